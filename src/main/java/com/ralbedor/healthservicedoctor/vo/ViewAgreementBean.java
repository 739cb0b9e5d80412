/*
 * Describes one agreement record: id, institution id, type, text content and a used flag.
 */
package com.ralbedor.healthservicedoctor.vo;

public class ViewAgreementBean {

    private String Id;
    private String InstitutionId;
    private String Type;
    /**
     * Used is a primitive, so it reads false when unset or when the JSON lacks the key, never
     * null. isUsed therefore cannot tell a missing value from false.
     */
    private boolean Used;

    private String Content;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getInstitutionId() {
        return InstitutionId;
    }

    public void setInstitutionId(String institutionId) {
        InstitutionId = institutionId;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public boolean isUsed() {
        return Used;
    }

    public void setUsed(boolean used) {
        Used = used;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }
}
