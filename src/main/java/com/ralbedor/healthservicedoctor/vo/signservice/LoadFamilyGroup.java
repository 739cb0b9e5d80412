/*
 * Wraps the member list of a family group, which Gson fills from the Members key. Each element is
 * a SignedMemberModel with an added selection flag.
 */
package com.ralbedor.healthservicedoctor.vo.signservice;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 户主所在的签约家庭及其成员
 */
public class LoadFamilyGroup {
    @SerializedName("Members")
    private List<MembersBean> members;

    public List<MembersBean> getMembers() {
        return members;
    }

    public void setMembers(List<MembersBean> members) {
        this.members = members;
    }

    /**
     * 家庭成员：签约成员的字段加上选择界面的勾选状态；在 Intent 中以 ArrayList 传递，需可序列化
     */
    public static class MembersBean extends SignedMemberModel {
        /**
         * Has no SerializedName, so Gson maps it under its field name checked. It defaults to
         * false, so members start unchecked unless the JSON or the screen sets it.
         */
        private boolean checked;

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
