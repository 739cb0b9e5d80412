// Stand-in for the NIM IM SDK: the in-memory team behind Team.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

class TeamImpl implements Team {
    private final String id;
    private final String name;
    private final String creator;
    final TeamTypeEnum type;

    TeamImpl(String id, String name, String creator, TeamTypeEnum type) {
        this.id = id;
        this.name = name;
        this.creator = creator;
        this.type = type;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getCreator() {
        return creator;
    }
}
