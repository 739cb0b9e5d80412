package com.ralbedor.healthservicedoctor.po;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds the DAO of each entity for one session, in the form greenDAO 3.3.0's generator produces
 * (written by hand). Each session clones the master's DaoConfig, so its identity scope (entity
 * cache) is its own.
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig myNotificationDaoConfig;

    private final MyNotificationDao myNotificationDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // get() returns null if DaoMaster did not register MyNotificationDao, and then this line
        // throws.
        myNotificationDaoConfig = daoConfigMap.get(MyNotificationDao.class).clone();
        // IdentityScopeType.None disables the entity cache for this session, and Session enables
        // it.
        myNotificationDaoConfig.initIdentityScope(type);

        myNotificationDao = new MyNotificationDao(myNotificationDaoConfig, this);

        // This lets the session's generic insert, load and delete methods find this DAO from a
        // MyNotification object.
        registerDao(MyNotification.class, myNotificationDao);
    }

    /** Clears the identity scope (entity cache) of every DAO of this session. */
    public void clear() {
        // Entities loaded after this are read fresh from the database. Objects held from earlier
        // are no longer the cached instances.
        myNotificationDaoConfig.clearIdentityScope();
    }

    public MyNotificationDao getMyNotificationDao() {
        return myNotificationDao;
    }

}
