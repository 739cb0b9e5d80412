/*
 * Search input made of a name and a list of certificates, each an id and type pair; the name and
 * the list stay null until set.
 */
package com.ralbedor.healthservicedoctor.vo;

import java.util.List;

public class SearchUHIDParams {

    private String Name;
    private List<CertificationsBean> Certifications;

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public List<CertificationsBean> getCertifications() {
        return Certifications;
    }

    public void setCertifications(List<CertificationsBean> Certifications) {
        this.Certifications = Certifications;
    }

    /**
     * Static nested, so it can be built without a SearchUHIDParams instance; CertId and CertType
     * are both null until set.
     */
    public static class CertificationsBean {

        private String CertId;
        private String CertType;
        public String getCertType() {
            return CertType;
        }

        public void setCertType(String CertType) {
            this.CertType = CertType;
        }

        public String getCertId() {
            return CertId;
        }

        public void setCertId(String CertId) {
            this.CertId = CertId;
        }
    }
}
