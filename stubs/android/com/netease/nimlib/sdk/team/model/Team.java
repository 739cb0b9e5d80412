// Stand-in for the NIM IM SDK: a team (group chat).
package com.netease.nimlib.sdk.team.model;

import java.io.Serializable;

public interface Team extends Serializable {
    String getId();

    String getName();

    /** The owner's account. */
    String getCreator();
}
