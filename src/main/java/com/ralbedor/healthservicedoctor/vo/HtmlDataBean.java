/*
 * Holds four strings: its own Id, a SignInfoId, an InstitutionId and a Content body. No accessor
 * checks or transforms anything, so each value, null included, is returned exactly as last set and
 * stays null until its setter runs.
 */
package com.ralbedor.healthservicedoctor.vo;

public class HtmlDataBean {

    private String Id;
    private String SignInfoId;
    private String InstitutionId;
    private String Content;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getSignInfoId() {
        return SignInfoId;
    }

    public void setSignInfoId(String SignInfoId) {
        this.SignInfoId = SignInfoId;
    }

    public String getInstitutionId() {
        return InstitutionId;
    }

    public void setInstitutionId(String InstitutionId) {
        this.InstitutionId = InstitutionId;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }
}
