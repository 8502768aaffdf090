/*
 * Builds one HistoryIdDao and one ProductMenuDao for a session from the config map that DaoMaster
 * supplies, and exposes them through getters.
 */
package com.dorvara.billing.data.model;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session holding the DAO instances, each with its own copy of the DAO config.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig historyIdDaoConfig;
    private final DaoConfig productMenuDaoConfig;

    private final HistoryIdDao historyIdDao;
    private final ProductMenuDao productMenuDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends
            AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning gives this session its own config and identity scope, so cached entities are not
        // shared with other sessions built from the same map.
        historyIdDaoConfig = daoConfigMap.get(HistoryIdDao.class).clone();
        historyIdDaoConfig.initIdentityScope(type);

        productMenuDaoConfig = daoConfigMap.get(ProductMenuDao.class).clone();
        productMenuDaoConfig.initIdentityScope(type);

        historyIdDao = new HistoryIdDao(historyIdDaoConfig, this);
        productMenuDao = new ProductMenuDao(productMenuDaoConfig, this);

        // Maps each entity class to its DAO, so the generic session methods such as insert(entity)
        // route to the right DAO.
        registerDao(Record.class, historyIdDao);
        registerDao(ProductItem.class, productMenuDao);
    }

    public HistoryIdDao getHistoryIdDao() {
        return historyIdDao;
    }

    public ProductMenuDao getProductMenuDao() {
        return productMenuDao;
    }

}
