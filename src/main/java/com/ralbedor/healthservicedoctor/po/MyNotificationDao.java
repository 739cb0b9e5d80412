/*
 * Maps MyNotification entities to rows of the MY_NOTIFICATION table for greenDAO's AbstractDao.
 * Properties gives each column an ordinal, and createTable, both bindValues methods, both
 * readEntity methods and readKey must use that same order. The bind methods use 1-based statement
 * indexes, which are the ordinal plus one, while the read methods use cursor indexes, which are
 * offset plus the ordinal. The session type goes through SessionTypeConverter both ways, and the
 * boolean read flag is stored as 1 or 0. After an insert, updateKeyAfterInsert writes the new row
 * id back into the entity.
 */
package com.ralbedor.healthservicedoctor.po;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.ralbedor.healthservicedoctor.po.MyNotification.SessionTypeConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MY_NOTIFICATION", in the form greenDAO 3.3.0's generator produces (written by
 * hand). Column order here, in createTable, in the bind methods and in readEntity must match the
 * ordinals of Properties.
 */
public class MyNotificationDao extends AbstractDao<MyNotification, Long> {

    /**
     * Must match the table name written in createTable and dropTable.
     */
    public static final String TABLENAME = "MY_NOTIFICATION";

    /**
     * Properties of entity MyNotification.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The id maps to column _id, the only property marked as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        public final static Property FromAccount = new Property(2, String.class, "fromAccount", false, "FROM_ACCOUNT");
        public final static Property SessionId = new Property(3, String.class, "sessionId", false, "SESSION_ID");
        public final static Property Time = new Property(4, long.class, "time", false, "TIME");
        /**
         * Declared as String because the converter stores the enum by its constant name.
         */
        public final static Property SessionType = new Property(5, String.class, "sessionType", false, "SESSION_TYPE");
        public final static Property Tag = new Property(6, int.class, "tag", false, "TAG");
        public final static Property Type = new Property(7, String.class, "type", false, "TYPE");
        public final static Property Level = new Property(8, int.class, "level", false, "LEVEL");
        public final static Property Read = new Property(9, boolean.class, "read", false, "READ");
    }

    /**
     * One converter for this DAO, used by the bind and read methods.
     */
    private final SessionTypeConverter sessionTypeConverter = new SessionTypeConverter();

    public MyNotificationDao(DaoConfig config) {
        super(config);
    }

    public MyNotificationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, creating an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Primitive fields get NOT NULL columns, while object fields may hold NULL; AUTOINCREMENT
        // keeps SQLite from reusing the ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"MY_NOTIFICATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CONTENT\" TEXT," + // 1: content
                "\"FROM_ACCOUNT\" TEXT," + // 2: fromAccount
                "\"SESSION_ID\" TEXT," + // 3: sessionId
                "\"TIME\" INTEGER NOT NULL ," + // 4: time
                "\"SESSION_TYPE\" TEXT," + // 5: sessionType
                "\"TAG\" INTEGER NOT NULL ," + // 6: tag
                "\"TYPE\" TEXT," + // 7: type
                "\"LEVEL\" INTEGER NOT NULL ," + // 8: level
                "\"READ\" INTEGER NOT NULL );"); // 9: read
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists set, dropping a missing table does nothing instead of failing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MY_NOTIFICATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MyNotification entity) {
        // Statements are reused, so bindings are cleared first; a field that is skipped below as
        // null then binds NULL rather than the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves index 1 NULL, so SQLite assigns the key on insert.
            stmt.bindLong(1, id);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }

        String fromAccount = entity.getFromAccount();
        if (fromAccount != null) {
            stmt.bindString(3, fromAccount);
        }

        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(4, sessionId);
        }
        stmt.bindLong(5, entity.getTime());

        SessionTypeEnum sessionType = entity.getSessionType();
        if (sessionType != null) {
            // Stored as the constant name; a null type leaves the column NULL.
            stmt.bindString(6, sessionTypeConverter.convertToDatabaseValue(sessionType));
        }
        stmt.bindLong(7, entity.getTag());

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(8, type);
        }
        stmt.bindLong(9, entity.getLevel());
        // Stored as 1 for true and 0 for false, which readEntity turns back with a non-zero test.
        stmt.bindLong(10, entity.getRead() ? 1L : 0L);
    }

    /**
     * Same binding as the method above, for the platform SQLiteStatement; the two must be changed
     * together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MyNotification entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }

        String fromAccount = entity.getFromAccount();
        if (fromAccount != null) {
            stmt.bindString(3, fromAccount);
        }

        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(4, sessionId);
        }
        stmt.bindLong(5, entity.getTime());

        SessionTypeEnum sessionType = entity.getSessionType();
        if (sessionType != null) {
            stmt.bindString(6, sessionTypeConverter.convertToDatabaseValue(sessionType));
        }
        stmt.bindLong(7, entity.getTag());

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(8, type);
        }
        stmt.bindLong(9, entity.getLevel());
        stmt.bindLong(10, entity.getRead() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset is the column where this entity's columns start in the cursor, so the key sits at
        // offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MyNotification readEntity(Cursor cursor, int offset) {
        // Nullable columns become null through isNull checks, while NOT NULL columns are read
        // directly as primitives.
        MyNotification entity = new MyNotification( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // content
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fromAccount
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sessionId
                cursor.getLong(offset + 4), // time
                cursor.isNull(offset + 5) ? null : sessionTypeConverter.convertToEntityProperty(cursor.getString(offset + 5)), // sessionType
                cursor.getInt(offset + 6), // tag
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // type
                cursor.getInt(offset + 8), // level
                cursor.getShort(offset + 9) != 0 // read
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MyNotification entity, int offset) {
        // Fills an existing entity in place, column by column in the same order as the constructor
        // call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFromAccount(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSessionId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.getLong(offset + 4));
        entity.setSessionType(cursor.isNull(offset + 5) ? null : sessionTypeConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setTag(cursor.getInt(offset + 6));
        entity.setType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLevel(cursor.getInt(offset + 8));
        // Any non-zero value reads as true, which matches the 1 or 0 written by bindValues.
        entity.setRead(cursor.getShort(offset + 9) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(MyNotification entity, long rowId) {
        // Puts the row id SQLite gave the inserted row into the entity, so later updates and
        // deletes find that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MyNotification entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MyNotification entity) {
        // A new entity has a null id until updateKeyAfterInsert sets it.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO write changes to existing rows of this table.
        return true;
    }

}
