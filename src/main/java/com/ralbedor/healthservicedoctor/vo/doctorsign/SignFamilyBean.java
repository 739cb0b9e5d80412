/*
 * Holds seven string fields, GRDAID, LSH, MPI, XM, ZJHM, ZJLX and JTDAID, with plain accessors
 * that only read or assign. It does not implement Serializable, and nothing here validates or
 * defaults the values, so unset fields read as null.
 */
package com.ralbedor.healthservicedoctor.vo.doctorsign;

public class SignFamilyBean {

    private String GRDAID;
    private String LSH;
    private String MPI;
    private String XM;
    private String ZJHM;
    private String ZJLX;
    private String JTDAID;

    /**
     * The accessors appear in a different order from the fields, but each one maps to the field of
     * the same name.
     */
    public String getLSH() {
        return LSH;
    }

    public void setLSH(String LSH) {
        this.LSH = LSH;
    }

    public String getMPI() {
        return MPI;
    }

    public void setMPI(String MPI) {
        this.MPI = MPI;
    }

    public String getGRDAID() {
        return GRDAID;
    }

    public void setGRDAID(String GRDAID) {
        this.GRDAID = GRDAID;
    }

    public String getZJLX() {
        return ZJLX;
    }

    public void setZJLX(String ZJLX) {
        this.ZJLX = ZJLX;
    }

    public String getZJHM() {
        return ZJHM;
    }

    public void setZJHM(String ZJHM) {
        this.ZJHM = ZJHM;
    }

    public String getXM() {
        return XM;
    }

    public void setXM(String XM) {
        this.XM = XM;
    }

    public String getJTDAID() {
        return JTDAID;
    }

    public void setJTDAID(String JTDAID) {
        this.JTDAID = JTDAID;
    }
}
