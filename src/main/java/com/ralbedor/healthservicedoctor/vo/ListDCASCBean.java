/*
 * Pairs a Url string with one DCASCData record that holds the ids and names of a citizen and a
 * doctor, a follow content text and two time strings. The outer getData and setData only store and
 * return the reference, so data stays null until it is set.
 */
package com.ralbedor.healthservicedoctor.vo;

public class ListDCASCBean {

    private String Url;
    private DCASCData data;

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public DCASCData getData() {
        return data;
    }

    public void setData(DCASCData data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so each DCASCData instance is bound to an enclosing ListDCASCBean;
     * code outside the outer class must create one as outer.new DCASCData(). All eight fields are
     * Strings, FollowTime and CreateTime included, so no time parsing or ordering happens here,
     * and each accessor passes its value through unchanged.
     */
    public class DCASCData {

        private String ID;
        private String CitizenID;
        private String CitizenName;
        private String DoctorName;
        private String DoctorID;
        private String FollowContent;
        private String FollowTime;
        private String CreateTime;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getCitizenID() {
            return CitizenID;
        }

        public void setCitizenID(String CitizenID) {
            this.CitizenID = CitizenID;
        }

        public String getCitizenName() {
            return CitizenName;
        }

        public void setCitizenName(String CitizenName) {
            this.CitizenName = CitizenName;
        }

        public String getDoctorName() {
            return DoctorName;
        }

        public void setDoctorName(String DoctorName) {
            this.DoctorName = DoctorName;
        }

        public String getDoctorID() {
            return DoctorID;
        }

        public void setDoctorID(String DoctorID) {
            this.DoctorID = DoctorID;
        }

        public String getFollowContent() {
            return FollowContent;
        }

        public void setFollowContent(String FollowContent) {
            this.FollowContent = FollowContent;
        }

        public String getFollowTime() {
            return FollowTime;
        }

        public void setFollowTime(String FollowTime) {
            this.FollowTime = FollowTime;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }
    }
}
