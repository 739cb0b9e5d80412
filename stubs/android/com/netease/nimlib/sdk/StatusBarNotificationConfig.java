// Stand-in for the NIM IM SDK (an in-memory sign-in and chat cloud).
package com.netease.nimlib.sdk;

/** Stand-in for the IM SDK's status-bar notification settings. */
public class StatusBarNotificationConfig {
    public boolean ring = true;
    public boolean vibrate = true;
    public boolean downTimeToggle = false;
    public String downTimeBegin = "22:00";
    public String downTimeEnd = "08:00";
}
