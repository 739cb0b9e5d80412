/*
 * Describes one dictionary entry with ids, names, codes, two flags, an int SEQ and a DataType,
 * plus a local isCheck selection flag. Accessors store and return values unchanged.
 */
package com.ralbedor.healthservicedoctor.vo;

public class ListUserLabelDict {

    /**
     * DictID : string
     * DictDefID : string
     * DictName : string
     * DictDefCode : string
     * DictCode : string
     * AddFlag : true
     * CancelFlag : true
     * SEQ : 0
     * DataType : string
     */

    private String DictID;
    private String DictDefID;
    private String DictName;
    private String DictDefCode;
    private String DictCode;
    /**
     * AddFlag and CancelFlag are primitive booleans and SEQ is a primitive int, so an entry built
     * without them reads false, false and 0; a real SEQ of 0 cannot be told apart from a missing
     * one.
     */
    private boolean AddFlag;
    private boolean CancelFlag;
    private int SEQ;
    private String DataType;

    /**
     * isCheck is not among the keys listed above; it starts false and changes only through
     * setCheck. Its accessors isCheck and setCheck form a JavaBeans boolean property named check.
     */
    private boolean isCheck;

    public String getDictID() {
        return DictID;
    }

    public void setDictID(String DictID) {
        this.DictID = DictID;
    }

    public String getDictDefID() {
        return DictDefID;
    }

    public void setDictDefID(String DictDefID) {
        this.DictDefID = DictDefID;
    }

    public String getDictName() {
        return DictName;
    }

    public void setDictName(String DictName) {
        this.DictName = DictName;
    }

    public String getDictDefCode() {
        return DictDefCode;
    }

    public void setDictDefCode(String DictDefCode) {
        this.DictDefCode = DictDefCode;
    }

    public String getDictCode() {
        return DictCode;
    }

    public void setDictCode(String DictCode) {
        this.DictCode = DictCode;
    }

    public boolean isAddFlag() {
        return AddFlag;
    }

    public void setAddFlag(boolean AddFlag) {
        this.AddFlag = AddFlag;
    }

    public boolean isCancelFlag() {
        return CancelFlag;
    }

    public void setCancelFlag(boolean CancelFlag) {
        this.CancelFlag = CancelFlag;
    }

    public int getSEQ() {
        return SEQ;
    }

    public void setSEQ(int SEQ) {
        this.SEQ = SEQ;
    }

    public String getDataType() {
        return DataType;
    }

    public void setDataType(String DataType) {
        this.DataType = DataType;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
