/*
 * Models a signing service package as a three-level tree: the top object holds package-wide
 * settings and a list of HSEServicebagshistoryListBean bags, and each bag holds its own price data
 * and a list of HSEServiceItemHistoryListBean items. Both nested levels are non-static inner
 * classes, so every bag needs an enclosing package object and every item needs an enclosing bag.
 * All accessors store and return fields unchanged, with no validation or cross-level syncing. The
 * only fields outside the listed keys sit on the item level.
 */
package com.ralbedor.healthservicedoctor.vo;

import java.util.List;

public class ListSignServicePriceItems {
    /**
     * CREATE_USER_ID : string
     * DELETE_FLAG : true
     * DESCRIPTION : string
     * ENABLE_FLAG : true
     * HISTORY_PACKAGE_ID : string
     * INSTITUTION_ID : string
     * ITEM_LEVEL : string
     * LIMITED_CODE : string
     * NAME : string
     * PROTOCAL_ID : string
     * SERVICE_PACKAGE_ID : string
     * SIGN_FORM : string
     * SIGN_MAX_MONTHS : string
     * SIGN_MIN_MONTHS : string
     * SIGN_MONTH_CONDITION : string
     * SIGN_YEAR_AHEAD : string
     * SIGN_YEAR_CONDITION : string
     * VALIDITY_FROM : string
     * VALIDITY_TO : string
     * VERSION_NO : string
     * HSEServicebagshistoryList : [{"BREIF":"string","CREATE_USER_ID":"s","CURRENT_PRICE":"double","DELETE_FLAG":true,"ENABLE_FLAG":true,"HISTORY_BAG_ID":"s","INSTITUTION_ID":"s","NAME":"s","PRICE":"double","PRICE_CODE":"s","PRICE_LEVEL":"s","REQUIRED":true,"SERVICE_BAG_ID":"s","VALIDITY_FROM":"s","VALIDITY_TO":"s","VERSION_NO":"s","HSEServiceItemHistoryList":[{"BRIEF":"s","CURRENT_PRICE":"double","DELETE_FALG":true,"ENABLE_FLAG":true,"HISTORY_BAG_ID":"s","HISTORY_ITEM_ID":"s","NAME":"s","PRICE":"double","PRICE_CODE":"s","REQUIRED":true,"SEQ":"s","SERVICE_ITEM_ID":"s","VALIDITYTO":"s","VALIDITY_FROM":"s","VERSION_NO":"s"}]}]
     */

    private String CREATE_USER_ID;
    /**
     * A primitive boolean, so a package whose flag was never set reads as false; the same holds
     * for ENABLE_FLAG below.
     */
    private boolean DELETE_FLAG;
    private String DESCRIPTION;
    private boolean ENABLE_FLAG;
    /**
     * HISTORY_PACKAGE_ID and SERVICE_PACKAGE_ID are two independent String ids; nothing here ties
     * one to the other or checks either for null.
     */
    private String HISTORY_PACKAGE_ID;
    private String INSTITUTION_ID;
    private String ITEM_LEVEL;
    private String LIMITED_CODE;
    private String NAME;
    private String PROTOCAL_ID;
    private String SERVICE_PACKAGE_ID;
    private String SIGN_FORM;
    /**
     * SIGN_MAX_MONTHS and SIGN_MIN_MONTHS are held as Strings, so any numeric use needs parsing by
     * the caller: Integer.parseInt("12") gives 12, while null or non-digit text makes parseInt
     * throw NumberFormatException.
     */
    private String SIGN_MAX_MONTHS;
    private String SIGN_MIN_MONTHS;
    /**
     * SIGN_MONTH_CONDITION, SIGN_YEAR_AHEAD and SIGN_YEAR_CONDITION are plain Strings that this
     * class neither interprets nor checks.
     */
    private String SIGN_MONTH_CONDITION;
    private String SIGN_YEAR_AHEAD;
    private String SIGN_YEAR_CONDITION;
    /**
     * VALIDITY_FROM and VALIDITY_TO are stored as Strings with no ordering check, so a bean whose
     * VALIDITY_FROM falls after VALIDITY_TO is accepted as is.
     */
    private String VALIDITY_FROM;
    private String VALIDITY_TO;
    private String VERSION_NO;
    /**
     * Null until setHSEServicebagshistoryList runs; the setter keeps the given list and the getter
     * returns that same reference. Callers iterating it must handle both null and an empty list,
     * and edits made through the returned list are visible on this object.
     */
    private List<HSEServicebagshistoryListBean> HSEServicebagshistoryList;

    public String getCREATE_USER_ID() {
        return CREATE_USER_ID;
    }

    public void setCREATE_USER_ID(String CREATE_USER_ID) {
        this.CREATE_USER_ID = CREATE_USER_ID;
    }

    public boolean isDELETE_FLAG() {
        return DELETE_FLAG;
    }

    public void setDELETE_FLAG(boolean DELETE_FLAG) {
        this.DELETE_FLAG = DELETE_FLAG;
    }

    public String getDESCRIPTION() {
        return DESCRIPTION;
    }

    public void setDESCRIPTION(String DESCRIPTION) {
        this.DESCRIPTION = DESCRIPTION;
    }

    public boolean isENABLE_FLAG() {
        return ENABLE_FLAG;
    }

    public void setENABLE_FLAG(boolean ENABLE_FLAG) {
        this.ENABLE_FLAG = ENABLE_FLAG;
    }

    public String getHISTORY_PACKAGE_ID() {
        return HISTORY_PACKAGE_ID;
    }

    public void setHISTORY_PACKAGE_ID(String HISTORY_PACKAGE_ID) {
        this.HISTORY_PACKAGE_ID = HISTORY_PACKAGE_ID;
    }

    public String getINSTITUTION_ID() {
        return INSTITUTION_ID;
    }

    public void setINSTITUTION_ID(String INSTITUTION_ID) {
        this.INSTITUTION_ID = INSTITUTION_ID;
    }

    public String getITEM_LEVEL() {
        return ITEM_LEVEL;
    }

    public void setITEM_LEVEL(String ITEM_LEVEL) {
        this.ITEM_LEVEL = ITEM_LEVEL;
    }

    public String getLIMITED_CODE() {
        return LIMITED_CODE;
    }

    public void setLIMITED_CODE(String LIMITED_CODE) {
        this.LIMITED_CODE = LIMITED_CODE;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getPROTOCAL_ID() {
        return PROTOCAL_ID;
    }

    public void setPROTOCAL_ID(String PROTOCAL_ID) {
        this.PROTOCAL_ID = PROTOCAL_ID;
    }

    public String getSERVICE_PACKAGE_ID() {
        return SERVICE_PACKAGE_ID;
    }

    public void setSERVICE_PACKAGE_ID(String SERVICE_PACKAGE_ID) {
        this.SERVICE_PACKAGE_ID = SERVICE_PACKAGE_ID;
    }

    public String getSIGN_FORM() {
        return SIGN_FORM;
    }

    public void setSIGN_FORM(String SIGN_FORM) {
        this.SIGN_FORM = SIGN_FORM;
    }

    public String getSIGN_MAX_MONTHS() {
        return SIGN_MAX_MONTHS;
    }

    public void setSIGN_MAX_MONTHS(String SIGN_MAX_MONTHS) {
        this.SIGN_MAX_MONTHS = SIGN_MAX_MONTHS;
    }

    public String getSIGN_MIN_MONTHS() {
        return SIGN_MIN_MONTHS;
    }

    public void setSIGN_MIN_MONTHS(String SIGN_MIN_MONTHS) {
        this.SIGN_MIN_MONTHS = SIGN_MIN_MONTHS;
    }

    public String getSIGN_MONTH_CONDITION() {
        return SIGN_MONTH_CONDITION;
    }

    public void setSIGN_MONTH_CONDITION(String SIGN_MONTH_CONDITION) {
        this.SIGN_MONTH_CONDITION = SIGN_MONTH_CONDITION;
    }

    public String getSIGN_YEAR_AHEAD() {
        return SIGN_YEAR_AHEAD;
    }

    public void setSIGN_YEAR_AHEAD(String SIGN_YEAR_AHEAD) {
        this.SIGN_YEAR_AHEAD = SIGN_YEAR_AHEAD;
    }

    public String getSIGN_YEAR_CONDITION() {
        return SIGN_YEAR_CONDITION;
    }

    public void setSIGN_YEAR_CONDITION(String SIGN_YEAR_CONDITION) {
        this.SIGN_YEAR_CONDITION = SIGN_YEAR_CONDITION;
    }

    public String getVALIDITY_FROM() {
        return VALIDITY_FROM;
    }

    public void setVALIDITY_FROM(String VALIDITY_FROM) {
        this.VALIDITY_FROM = VALIDITY_FROM;
    }

    public String getVALIDITY_TO() {
        return VALIDITY_TO;
    }

    public void setVALIDITY_TO(String VALIDITY_TO) {
        this.VALIDITY_TO = VALIDITY_TO;
    }

    public String getVERSION_NO() {
        return VERSION_NO;
    }

    public void setVERSION_NO(String VERSION_NO) {
        this.VERSION_NO = VERSION_NO;
    }

    public List<HSEServicebagshistoryListBean> getHSEServicebagshistoryList() {
        return HSEServicebagshistoryList;
    }

    public void setHSEServicebagshistoryList(List<HSEServicebagshistoryListBean> HSEServicebagshistoryList) {
        this.HSEServicebagshistoryList = HSEServicebagshistoryList;
    }

    /**
     * One bag of the package. As a non-static inner class, each instance carries a hidden
     * reference to a ListSignServicePriceItems, so outside code builds one as pkg.new
     * HSEServicebagshistoryListBean(). It repeats INSTITUTION_ID, VALIDITY_FROM, VALIDITY_TO and
     * VERSION_NO at bag level, and nothing here keeps them in step with the package's values.
     */
    public class HSEServicebagshistoryListBean {
        /**
         * BREIF : string
         * CREATE_USER_ID : s
         * CURRENT_PRICE : double
         * DELETE_FLAG : true
         * ENABLE_FLAG : true
         * HISTORY_BAG_ID : s
         * INSTITUTION_ID : s
         * NAME : s
         * PRICE : double
         * PRICE_CODE : s
         * PRICE_LEVEL : s
         * REQUIRED : true
         * SERVICE_BAG_ID : s
         * VALIDITY_FROM : s
         * VALIDITY_TO : s
         * VERSION_NO : s
         * HSEServiceItemHistoryList : [{"BRIEF":"s","CURRENT_PRICE":"double","DELETE_FALG":true,"ENABLE_FLAG":true,"HISTORY_BAG_ID":"s","HISTORY_ITEM_ID":"s","NAME":"s","PRICE":"double","PRICE_CODE":"s","REQUIRED":true,"SEQ":"s","SERVICE_ITEM_ID":"s","VALIDITYTO":"s","VALIDITY_FROM":"s","VERSION_NO":"s"}]
         */

        private String BREIF;
        private String CREATE_USER_ID;
        /**
         * CURRENT_PRICE and PRICE are primitive doubles, so unset prices read as 0.0 rather than
         * null. A double cannot hold most decimal fractions exactly, for example 0.1 + 0.2 gives
         * 0.30000000000000004, so sums of prices need rounding before they are shown or compared.
         */
        private double CURRENT_PRICE;
        private boolean DELETE_FLAG;
        private boolean ENABLE_FLAG;
        /**
         * HISTORY_BAG_ID and SERVICE_BAG_ID are separate Strings. The items below also carry
         * HISTORY_BAG_ID and SERVICE_BAG_ID fields, and nothing in these classes checks that an
         * item's values match those of its enclosing bag.
         */
        private String HISTORY_BAG_ID;
        private String INSTITUTION_ID;
        private String NAME;
        private double PRICE;
        private String PRICE_CODE;
        private String PRICE_LEVEL;
        /**
         * REQUIRED, like DELETE_FLAG and ENABLE_FLAG, is a primitive boolean and defaults to false
         * when never set.
         */
        private boolean REQUIRED;
        private String SERVICE_BAG_ID;
        private String VALIDITY_FROM;
        private String VALIDITY_TO;
        private String VERSION_NO;
        /**
         * Holds the bag's items; it is null until set, and the getter returns the same list
         * reference that the setter received.
         */
        private List<HSEServiceItemHistoryListBean> HSEServiceItemHistoryList;

        public String getBREIF() {
            return BREIF;
        }

        public void setBREIF(String BREIF) {
            this.BREIF = BREIF;
        }

        public String getCREATE_USER_ID() {
            return CREATE_USER_ID;
        }

        public void setCREATE_USER_ID(String CREATE_USER_ID) {
            this.CREATE_USER_ID = CREATE_USER_ID;
        }

        public double getCURRENT_PRICE() {
            return CURRENT_PRICE;
        }

        public void setCURRENT_PRICE(double CURRENT_PRICE) {
            this.CURRENT_PRICE = CURRENT_PRICE;
        }

        public double getPRICE() {
            return PRICE;
        }

        public void setPRICE(double PRICE) {
            this.PRICE = PRICE;
        }


        public boolean isDELETE_FLAG() {
            return DELETE_FLAG;
        }

        public void setDELETE_FLAG(boolean DELETE_FLAG) {
            this.DELETE_FLAG = DELETE_FLAG;
        }

        public boolean isENABLE_FLAG() {
            return ENABLE_FLAG;
        }

        public void setENABLE_FLAG(boolean ENABLE_FLAG) {
            this.ENABLE_FLAG = ENABLE_FLAG;
        }

        public String getHISTORY_BAG_ID() {
            return HISTORY_BAG_ID;
        }

        public void setHISTORY_BAG_ID(String HISTORY_BAG_ID) {
            this.HISTORY_BAG_ID = HISTORY_BAG_ID;
        }

        public String getINSTITUTION_ID() {
            return INSTITUTION_ID;
        }

        public void setINSTITUTION_ID(String INSTITUTION_ID) {
            this.INSTITUTION_ID = INSTITUTION_ID;
        }

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }


        public String getPRICE_CODE() {
            return PRICE_CODE;
        }

        public void setPRICE_CODE(String PRICE_CODE) {
            this.PRICE_CODE = PRICE_CODE;
        }

        public String getPRICE_LEVEL() {
            return PRICE_LEVEL;
        }

        public void setPRICE_LEVEL(String PRICE_LEVEL) {
            this.PRICE_LEVEL = PRICE_LEVEL;
        }

        public boolean isREQUIRED() {
            return REQUIRED;
        }

        public void setREQUIRED(boolean REQUIRED) {
            this.REQUIRED = REQUIRED;
        }

        public String getSERVICE_BAG_ID() {
            return SERVICE_BAG_ID;
        }

        public void setSERVICE_BAG_ID(String SERVICE_BAG_ID) {
            this.SERVICE_BAG_ID = SERVICE_BAG_ID;
        }

        public String getVALIDITY_FROM() {
            return VALIDITY_FROM;
        }

        public void setVALIDITY_FROM(String VALIDITY_FROM) {
            this.VALIDITY_FROM = VALIDITY_FROM;
        }

        public String getVALIDITY_TO() {
            return VALIDITY_TO;
        }

        public void setVALIDITY_TO(String VALIDITY_TO) {
            this.VALIDITY_TO = VALIDITY_TO;
        }

        public String getVERSION_NO() {
            return VERSION_NO;
        }

        public void setVERSION_NO(String VERSION_NO) {
            this.VERSION_NO = VERSION_NO;
        }

        public List<HSEServiceItemHistoryListBean> getHSEServiceItemHistoryList() {
            return HSEServiceItemHistoryList;
        }

        public void setHSEServiceItemHistoryList(List<HSEServiceItemHistoryListBean> HSEServiceItemHistoryList) {
            this.HSEServiceItemHistoryList = HSEServiceItemHistoryList;
        }

        /**
         * One item inside a bag, again a non-static inner class, so creating one needs an
         * enclosing bag instance: bag.new HSEServiceItemHistoryListBean(). Besides the keys listed
         * below it keeps isServiceType and SERVICE_BAG_ID.
         */
        public class HSEServiceItemHistoryListBean {
            /**
             * BRIEF : s
             * CURRENT_PRICE : double
             * DELETE_FALG : true
             * ENABLE_FLAG : true
             * HISTORY_BAG_ID : s
             * HISTORY_ITEM_ID : s
             * NAME : s
             * PRICE : double
             * PRICE_CODE : s
             * REQUIRED : true
             * SEQ : s
             * SERVICE_ITEM_ID : s
             * VALIDITYTO : s
             * VALIDITY_FROM : s
             * VERSION_NO : s
             */

            private boolean isServiceType;
            private String BRIEF;
            /**
             * Item prices are primitive doubles too, reading 0.0 when unset, so a free item and an
             * item whose price was never filled look the same.
             */
            private double CURRENT_PRICE;
            /**
             * The item-level delete flag is DELETE_FALG, with accessors isDELETE_FALG and
             * setDELETE_FALG. This name differs from DELETE_FLAG on the package and the bag, so
             * code that reads the flag across levels must call each by its own name.
             */
            private boolean DELETE_FALG;
            private boolean ENABLE_FLAG;
            private String HISTORY_BAG_ID;
            /**
             * HISTORY_ITEM_ID and SERVICE_ITEM_ID are two independent String ids; neither is
             * checked for null or uniqueness, so two items in one list may share either.
             */
            private String HISTORY_ITEM_ID;
            private String NAME;
            private double PRICE;
            private String PRICE_CODE;
            private boolean REQUIRED;
            /**
             * SEQ is a String, so sorting items by it compares text: "10" sorts before "9" unless
             * the caller first parses it to a number.
             */
            private String SEQ;
            private String SERVICE_ITEM_ID;
            /**
             * The item end date is VALIDITYTO, without the underscore that VALIDITY_TO has at the
             * other two levels; its accessors are getVALIDITYTO and setVALIDITYTO.
             */
            private String VALIDITYTO;
            private String VALIDITY_FROM;
            private String VERSION_NO;
            /**
             * SERVICE_BAG_ID is not among the keys listed above; it stays null unless a caller
             * sets it, and nothing here fills it from the enclosing bag's SERVICE_BAG_ID.
             */
            private String SERVICE_BAG_ID;

            public String getBRIEF() {
                return BRIEF;
            }

            public void setBRIEF(String BRIEF) {
                this.BRIEF = BRIEF;
            }

            public double getCURRENT_PRICE() {
                return CURRENT_PRICE;
            }

            public void setCURRENT_PRICE(double CURRENT_PRICE) {
                this.CURRENT_PRICE = CURRENT_PRICE;
            }

            public boolean isDELETE_FALG() {
                return DELETE_FALG;
            }

            public void setDELETE_FALG(boolean DELETE_FALG) {
                this.DELETE_FALG = DELETE_FALG;
            }

            public boolean isENABLE_FLAG() {
                return ENABLE_FLAG;
            }

            public void setENABLE_FLAG(boolean ENABLE_FLAG) {
                this.ENABLE_FLAG = ENABLE_FLAG;
            }

            public String getHISTORY_BAG_ID() {
                return HISTORY_BAG_ID;
            }

            public void setHISTORY_BAG_ID(String HISTORY_BAG_ID) {
                this.HISTORY_BAG_ID = HISTORY_BAG_ID;
            }

            public String getHISTORY_ITEM_ID() {
                return HISTORY_ITEM_ID;
            }

            public void setHISTORY_ITEM_ID(String HISTORY_ITEM_ID) {
                this.HISTORY_ITEM_ID = HISTORY_ITEM_ID;
            }

            public String getNAME() {
                return NAME;
            }

            public void setNAME(String NAME) {
                this.NAME = NAME;
            }

            public double getPRICE() {
                return PRICE;
            }

            public void setPRICE(double PRICE) {
                this.PRICE = PRICE;
            }

            public String getPRICE_CODE() {
                return PRICE_CODE;
            }

            public void setPRICE_CODE(String PRICE_CODE) {
                this.PRICE_CODE = PRICE_CODE;
            }

            public boolean isREQUIRED() {
                return REQUIRED;
            }

            public void setREQUIRED(boolean REQUIRED) {
                this.REQUIRED = REQUIRED;
            }

            public String getSEQ() {
                return SEQ;
            }

            public void setSEQ(String SEQ) {
                this.SEQ = SEQ;
            }

            public String getSERVICE_ITEM_ID() {
                return SERVICE_ITEM_ID;
            }

            public void setSERVICE_ITEM_ID(String SERVICE_ITEM_ID) {
                this.SERVICE_ITEM_ID = SERVICE_ITEM_ID;
            }

            public String getVALIDITYTO() {
                return VALIDITYTO;
            }

            public void setVALIDITYTO(String VALIDITYTO) {
                this.VALIDITYTO = VALIDITYTO;
            }

            public String getVALIDITY_FROM() {
                return VALIDITY_FROM;
            }

            public void setVALIDITY_FROM(String VALIDITY_FROM) {
                this.VALIDITY_FROM = VALIDITY_FROM;
            }

            public String getVERSION_NO() {
                return VERSION_NO;
            }

            public void setVERSION_NO(String VERSION_NO) {
                this.VERSION_NO = VERSION_NO;
            }

            /**
             * isServiceType is also outside the listed keys; it starts false and changes only
             * through setServiceType. The pair isServiceType and setServiceType follows the
             * JavaBeans boolean pattern and so forms a property named serviceType.
             */
            public boolean isServiceType() {
                return isServiceType;
            }

            public void setServiceType(boolean serviceType) {
                isServiceType = serviceType;
            }

            public String getSERVICE_BAG_ID() {
                return SERVICE_BAG_ID;
            }

            public void setSERVICE_BAG_ID(String SERVICE_BAG_ID) {
                this.SERVICE_BAG_ID = SERVICE_BAG_ID;
            }
        }
    }
}
