/*
 * Adds per-row list state to a BaseMessage: the local record it came from and two checkbox flags.
 * All three are transient, so Gson skips them by default, and a parsed message starts with a null
 * notification and both flags false.
 */
package com.ralbedor.healthservicedoctor.vo;

import com.ralbedor.healthservicedoctor.po.MyNotification;

/**
 * 通知列表的一项：通知内容（type/text/params）加上本地记录与列表选择状态
 */
public class NotificationMessage<T> extends BaseMessage<T> {
    // 对应的本地通知记录
    private transient MyNotification notification;
    // 多选删除时是否选中
    private transient boolean checked;
    // 是否显示多选框
    private transient boolean showCheckBox;

    public MyNotification getNotification() {
        return notification;
    }

    public void setNotification(MyNotification notification) {
        this.notification = notification;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isShowCheckBox() {
        return showCheckBox;
    }

    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }
}
