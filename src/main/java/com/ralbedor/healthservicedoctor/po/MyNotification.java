package com.ralbedor.healthservicedoctor.po;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * A custom notification received from the IM service and stored in table MY_NOTIFICATION.
 * Written by hand in the form greenDAO 3.3.0's generator produces; keep MyNotificationDao in step
 * with the fields here (same order, same types).
 *
 * tag is 1 for health reminders and 0 for system messages. Among system messages, type
 * "notify_text_only" marks an activity notification and any other type a signing one.
 */
@Entity
public class MyNotification {

    /** Type of the text-only system messages shown on the activity screen. */
    private static final String TYPE_ACTIVITY = "notify_text_only";

    /**
     * A null id on insert lets SQLite assign one. The DAO writes it back, and with AUTOINCREMENT,
     * ids of deleted rows are not reused.
     */
    @Id(autoincrement = true)
    private Long id;
    private String content;
    private String fromAccount;
    private String sessionId;
    private long time;
    /**
     * Stored as the constant's name. Renaming or removing a constant makes existing rows read back
     * as null.
     */
    @Convert(converter = SessionTypeConverter.class, columnType = String.class)
    private SessionTypeEnum sessionType;
    /**
     * As a primitive it defaults to 0, so a notification whose tag was never set counts as a
     * system message.
     */
    private int tag;
    private String type;
    private int level;
    /**
     * Stored as 0 or 1. New notifications start unread.
     */
    private boolean read;

    /**
     * Parameter order matches the column order readEntity passes in. Reordering the String
     * parameters would silently swap content, fromAccount and sessionId.
     */
    public MyNotification(Long id, String content, String fromAccount, String sessionId,
            long time, SessionTypeEnum sessionType, int tag, String type, int level,
            boolean read) {
        this.id = id;
        this.content = content;
        this.fromAccount = fromAccount;
        this.sessionId = sessionId;
        this.time = time;
        this.sessionType = sessionType;
        this.tag = tag;
        this.type = type;
        this.level = level;
        this.read = read;
    }

    /**
     * Leaves id null so insert assigns one, tag 0 and read false.
     */
    public MyNotification() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFromAccount() {
        return this.fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public SessionTypeEnum getSessionType() {
        return this.sessionType;
    }

    public void setSessionType(SessionTypeEnum sessionType) {
        this.sessionType = sessionType;
    }

    public int getTag() {
        return this.tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getLevel() {
        return this.level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean getRead() {
        return this.read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    /**
     * True for the text-only messages of the activity screen, the rows that
     * MyNotificationManager's activity queries select with Type.eq("notify_text_only").
     */
    public boolean isActivityType() {
        return TYPE_ACTIVITY.equals(type);
    }

    /**
     * True for any other non-null type, the rows the signing queries select with
     * Type.notEq("notify_text_only"); like that SQL condition, a null type matches neither.
     */
    public boolean isSignatureType() {
        return type != null && !TYPE_ACTIVITY.equals(type);
    }

    /**
     * Stores a SessionTypeEnum as its constant name. A name that is no longer a constant of the
     * enum reads back as null rather than failing the whole query.
     */
    public static class SessionTypeConverter implements PropertyConverter<SessionTypeEnum, String> {

        @Override
        public SessionTypeEnum convertToEntityProperty(String databaseValue) {
            // Checked first because Enum.valueOf throws NullPointerException on null, which the
            // catch below would not handle.
            if (databaseValue == null) {
                return null;
            }
            try {
                return SessionTypeEnum.valueOf(databaseValue);
            } catch (IllegalArgumentException e) {
                // A name that is no longer an enum constant lands here, and the field becomes
                // null.
                return null;
            }
        }

        @Override
        public String convertToDatabaseValue(SessionTypeEnum entityProperty) {
            return entityProperty == null ? null : entityProperty.name();
        }
    }
}
