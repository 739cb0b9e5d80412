/*
 * Pairs a classification key with a list of ValueBean entries. Each entry carries an id, a name, a
 * survey method string, and a separate group flag.
 */
package com.ralbedor.healthservicedoctor.bean;

import java.util.List;

public class GetArchivesListByClassifBean {

    private String Key;

    private List<ValueBean> Value;

    public String getKey() {
        return Key;
    }

    public void setKey(String Key) {
        this.Key = Key;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it affect this object.
     * It is null until setValue is called.
     */
    public List<ValueBean> getValue() {
        return Value;
    }

    public void setValue(List<ValueBean> Value) {
        this.Value = Value;
    }

    public static class ValueBean {
        private String Id;
        private String Name;
        private String SurveryWay;

        /**
         * Starts false, so an entry counts as non-group unless setGroup(true) is called.
         */
        private boolean isGroup = false;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getSurveryWay() {
            return SurveryWay;
        }

        public void setSurveryWay(String SurveryWay) {
            this.SurveryWay = SurveryWay;
        }

        public boolean isGroup() {
            return isGroup;
        }

        public void setGroup(boolean group) {
            isGroup = group;
        }
    }
}
