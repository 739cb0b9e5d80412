/*
 * Pairs an HTML content string with an Xybh value in one Serializable holder.
 */
package com.ralbedor.healthservicedoctor.vo.doctorsign;

import java.io.Serializable;

public class HtmlAndXybhBean implements Serializable {
    /**
     * These fields have no access modifier, so classes in this package can read and write them
     * directly, bypassing the accessors.
     */
    String HtmlContent;
    String Xybh;

    public String getHtmlContent() {
        return HtmlContent;
    }

    public void setHtmlContent(String htmlContent) {
        HtmlContent = htmlContent;
    }

    public String getXybh() {
        return Xybh;
    }

    public void setXybh(String xybh) {
        Xybh = xybh;
    }
}
