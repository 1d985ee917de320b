package com.rt.db.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Session over the cart DAO. With the Session identity scope, loadAll hands back the same Cart
 * objects, so checks made in memory survive a reload.
 */
public class DaoSession extends AbstractDaoSession {

    private final CartDao cartDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        DaoConfig cartDaoConfig = daoConfigMap.get(CartDao.class).clone();
        cartDaoConfig.initIdentityScope(type);
        cartDao = new CartDao(cartDaoConfig, this);
        registerDao(Cart.class, cartDao);
    }

    public CartDao getCartDao() {
        return cartDao;
    }
}
