/*
 * Holds one message: an integer id, a time string, a title and its content text.
 */
package com.ralbedor.healthservicedoctor.bean;

public class MessageBean {
    private int msgID;
    private String time;
    private String txtTitle;
    private String txtContent;

    /**
     * This is the only constructor, and once a constructor is declared Java supplies no
     * no-argument one, so every instance is built with all four values. The setters can still
     * change each value later.
     */
    public MessageBean(int msgID, String time, String txtTitle, String txtContent) {
        this.msgID = msgID;
        this.time = time;
        this.txtTitle = txtTitle;
        this.txtContent = txtContent;
    }

    public int getMsgID() {
        return msgID;
    }

    public void setMsgID(int msgID) {
        this.msgID = msgID;
    }

    public String getTxtTitle() {
        return txtTitle;
    }

    public void setTxtTitle(String txtTitle) {
        this.txtTitle = txtTitle;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTxtContent() {
        return txtContent;
    }

    public void setTxtContent(String txtContent) {
        this.txtContent = txtContent;
    }
}
