/*
 * Supplies the rows of the follow-up form list together with the request and reply for creating a
 * follow-up. The outer class has no JSON annotations and is built in code: a row with group set
 * carries formTypeName as a heading, otherwise formImageId and formName describe a form.
 * CreateFollowupModel has setters only and is serialized by Gson as the request, while
 * CreateFollowupBackModel has a getter only and is parsed from the reply.
 */
package com.ralbedor.healthservicedoctor.vo;

import com.google.gson.annotations.SerializedName;

/**
 * 随访表单列表项：分组标题行（formTypeName）或表单行（图标 + 名称）
 */
public class VisitFormData {

    private String formTypeName;
    private boolean group;
    private int formImageId;
    private String formName;

    public String getFormTypeName() {
        return formTypeName;
    }

    public void setFormTypeName(String formTypeName) {
        this.formTypeName = formTypeName;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public int getFormImageId() {
        return formImageId;
    }

    public void setFormImageId(int formImageId) {
        this.formImageId = formImageId;
    }

    public String getFormName() {
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    /**
     * 创建随访请求
     */
    public static class CreateFollowupModel {
        /** 表单类型，如 高血压 */
        @SerializedName("Type")
        private String type;
        /** 随访方式，如 门诊、家庭、电话 */
        @SerializedName("Method")
        private String method;
        /**
         * Like the other fields here this stays null until set, and Gson omits null fields by
         * default, which is how ManagePlanId is left out of the request when no plan is set.
         */
        @SerializedName("CitizenId")
        private String citizenId;
        /** 管理计划 id，只在按计划随访时发送 */
        @SerializedName("ManagePlanId")
        private String managePlanId;

        public void setType(String type) {
            this.type = type;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public void setCitizenId(String citizenId) {
            this.citizenId = citizenId;
        }

        public void setManagePlanId(String managePlanId) {
            this.managePlanId = managePlanId;
        }
    }

    /**
     * 创建随访返回：随访表单页地址
     */
    public static class CreateFollowupBackModel {
        @SerializedName("Url")
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
