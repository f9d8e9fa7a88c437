/*
 * Creates and holds one greenDAO session over a Database. For each of seventeen entity types it
 * copies the shared DaoConfig from the supplied map and gives the copy an identity scope of the
 * requested type. It then builds the DAO from that copy and this session, and registers the DAO
 * under its entity class. The steps run in that order because a DAO needs its scoped config and
 * registration needs the built DAO. Callers reach the DAOs through the getters, and clear()
 * empties every config's identity scope at once.
 */
package com.jalmeria.shoes2.greendao.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.jalmeria.shoes2.A25175Bean.LocalIconBean;
import com.jalmeria.shoes2.A25175Bean.LocalIconBean2;
import com.jalmeria.shoes2.A25175Bean.LocalPermissionBean;
import com.jalmeria.shoes2.A25175Bean.Employee.ELocalProductBean;
import com.jalmeria.shoes2.A25175Bean.Employee.ELocalProductBean2;
import com.jalmeria.shoes2.A25175Bean.Employee.EOrderProductBean;
import com.jalmeria.shoes2.A25175Bean.Employee.EPlanProductBean;
import com.jalmeria.shoes2.A25175Bean.Employee.EPlanProductBean2;
import com.jalmeria.shoes2.A25175Bean.Product.EPlanDetailBean;
import com.jalmeria.shoes2.A25175Bean.Employee.EStockInProductBean;
import com.jalmeria.shoes2.A25175Bean.Employee.EStockOutProductBean;
import com.jalmeria.shoes2.A25175Bean.Employee.EStockTransferBean;
import com.jalmeria.shoes2.A25175Bean.Material.LocalMPBean;
import com.jalmeria.shoes2.A25175Bean.Material.LocalMPBean2;
import com.jalmeria.shoes2.A25175Bean.Material.LocalMPBean3;
import com.jalmeria.shoes2.A25175Bean.Material.LocalMPBean4;
import com.jalmeria.shoes2.A25175Bean.Material.LocalMPBean5;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These are per-session copies, one per DAO, and each holds the identity scope its DAO caches
     * entities in. That is why clear() walks these config fields and not the DAOs themselves.
     */
    private final DaoConfig localIconBeanDaoConfig;
    private final DaoConfig localIconBean2DaoConfig;
    private final DaoConfig localPermissionBeanDaoConfig;
    private final DaoConfig eLocalProductBeanDaoConfig;
    private final DaoConfig eLocalProductBean2DaoConfig;
    private final DaoConfig eOrderProductBeanDaoConfig;
    private final DaoConfig ePlanProductBeanDaoConfig;
    private final DaoConfig ePlanProductBean2DaoConfig;
    private final DaoConfig ePlanDetailBeanDaoConfig;
    private final DaoConfig eStockInProductBeanDaoConfig;
    private final DaoConfig eStockOutProductBeanDaoConfig;
    private final DaoConfig eStockTransferBeanDaoConfig;
    private final DaoConfig localMPBeanDaoConfig;
    private final DaoConfig localMPBean2DaoConfig;
    private final DaoConfig localMPBean3DaoConfig;
    private final DaoConfig localMPBean4DaoConfig;
    private final DaoConfig localMPBean5DaoConfig;

    /**
     * Each DAO is created once in the constructor and handed out unchanged by its getter. Every
     * caller of a given session therefore shares the same DAO instance and the same identity
     * scope.
     */
    private final LocalIconBeanDao localIconBeanDao;
    private final LocalIconBean2Dao localIconBean2Dao;
    private final LocalPermissionBeanDao localPermissionBeanDao;
    private final ELocalProductBeanDao eLocalProductBeanDao;
    private final ELocalProductBean2Dao eLocalProductBean2Dao;
    private final EOrderProductBeanDao eOrderProductBeanDao;
    private final EPlanProductBeanDao ePlanProductBeanDao;
    private final EPlanProductBean2Dao ePlanProductBean2Dao;
    private final EPlanDetailBeanDao ePlanDetailBeanDao;
    private final EStockInProductBeanDao eStockInProductBeanDao;
    private final EStockOutProductBeanDao eStockOutProductBeanDao;
    private final EStockTransferBeanDao eStockTransferBeanDao;
    private final LocalMPBeanDao localMPBeanDao;
    private final LocalMPBean2Dao localMPBean2Dao;
    private final LocalMPBean3Dao localMPBean3Dao;
    private final LocalMPBean4Dao localMPBean4Dao;
    private final LocalMPBean5Dao localMPBean5Dao;

    /**
     * daoConfigMap must hold an entry for every one of the seventeen DAO classes. A missing entry
     * makes get return null, and the clone() that follows throws NullPointerException, aborting
     * construction. The single type argument is applied to all seventeen configs, so every DAO in
     * the session uses the same kind of identity scope.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone is taken before initIdentityScope, so the scope is created on this session's
        // copy rather than on the map entry. That entry may be reused to build other sessions,
        // which would otherwise share cached entities with this one.
        localIconBeanDaoConfig = daoConfigMap.get(LocalIconBeanDao.class).clone();
        localIconBeanDaoConfig.initIdentityScope(type);

        // Every following pair repeats the same clone-then-scope steps for its own DAO class.
        // Adding an entity type means adding a config field, a pair here, a construction, a
        // registration and a line in clear().
        localIconBean2DaoConfig = daoConfigMap.get(LocalIconBean2Dao.class).clone();
        localIconBean2DaoConfig.initIdentityScope(type);

        localPermissionBeanDaoConfig = daoConfigMap.get(LocalPermissionBeanDao.class).clone();
        localPermissionBeanDaoConfig.initIdentityScope(type);

        eLocalProductBeanDaoConfig = daoConfigMap.get(ELocalProductBeanDao.class).clone();
        eLocalProductBeanDaoConfig.initIdentityScope(type);

        eLocalProductBean2DaoConfig = daoConfigMap.get(ELocalProductBean2Dao.class).clone();
        eLocalProductBean2DaoConfig.initIdentityScope(type);

        eOrderProductBeanDaoConfig = daoConfigMap.get(EOrderProductBeanDao.class).clone();
        eOrderProductBeanDaoConfig.initIdentityScope(type);

        ePlanProductBeanDaoConfig = daoConfigMap.get(EPlanProductBeanDao.class).clone();
        ePlanProductBeanDaoConfig.initIdentityScope(type);

        ePlanProductBean2DaoConfig = daoConfigMap.get(EPlanProductBean2Dao.class).clone();
        ePlanProductBean2DaoConfig.initIdentityScope(type);

        ePlanDetailBeanDaoConfig = daoConfigMap.get(EPlanDetailBeanDao.class).clone();
        ePlanDetailBeanDaoConfig.initIdentityScope(type);

        eStockInProductBeanDaoConfig = daoConfigMap.get(EStockInProductBeanDao.class).clone();
        eStockInProductBeanDaoConfig.initIdentityScope(type);

        eStockOutProductBeanDaoConfig = daoConfigMap.get(EStockOutProductBeanDao.class).clone();
        eStockOutProductBeanDaoConfig.initIdentityScope(type);

        eStockTransferBeanDaoConfig = daoConfigMap.get(EStockTransferBeanDao.class).clone();
        eStockTransferBeanDaoConfig.initIdentityScope(type);

        localMPBeanDaoConfig = daoConfigMap.get(LocalMPBeanDao.class).clone();
        localMPBeanDaoConfig.initIdentityScope(type);

        localMPBean2DaoConfig = daoConfigMap.get(LocalMPBean2Dao.class).clone();
        localMPBean2DaoConfig.initIdentityScope(type);

        localMPBean3DaoConfig = daoConfigMap.get(LocalMPBean3Dao.class).clone();
        localMPBean3DaoConfig.initIdentityScope(type);

        localMPBean4DaoConfig = daoConfigMap.get(LocalMPBean4Dao.class).clone();
        localMPBean4DaoConfig.initIdentityScope(type);

        localMPBean5DaoConfig = daoConfigMap.get(LocalMPBean5Dao.class).clone();
        localMPBean5DaoConfig.initIdentityScope(type);

        // Construction must come after the configs above, because each DAO takes its already
        // scoped config object. Passing this lets the DAO refer back to this session.
        localIconBeanDao = new LocalIconBeanDao(localIconBeanDaoConfig, this);
        localIconBean2Dao = new LocalIconBean2Dao(localIconBean2DaoConfig, this);
        localPermissionBeanDao = new LocalPermissionBeanDao(localPermissionBeanDaoConfig, this);
        eLocalProductBeanDao = new ELocalProductBeanDao(eLocalProductBeanDaoConfig, this);
        eLocalProductBean2Dao = new ELocalProductBean2Dao(eLocalProductBean2DaoConfig, this);
        eOrderProductBeanDao = new EOrderProductBeanDao(eOrderProductBeanDaoConfig, this);
        ePlanProductBeanDao = new EPlanProductBeanDao(ePlanProductBeanDaoConfig, this);
        ePlanProductBean2Dao = new EPlanProductBean2Dao(ePlanProductBean2DaoConfig, this);
        ePlanDetailBeanDao = new EPlanDetailBeanDao(ePlanDetailBeanDaoConfig, this);
        eStockInProductBeanDao = new EStockInProductBeanDao(eStockInProductBeanDaoConfig, this);
        eStockOutProductBeanDao = new EStockOutProductBeanDao(eStockOutProductBeanDaoConfig, this);
        eStockTransferBeanDao = new EStockTransferBeanDao(eStockTransferBeanDaoConfig, this);
        localMPBeanDao = new LocalMPBeanDao(localMPBeanDaoConfig, this);
        localMPBean2Dao = new LocalMPBean2Dao(localMPBean2DaoConfig, this);
        localMPBean3Dao = new LocalMPBean3Dao(localMPBean3DaoConfig, this);
        localMPBean4Dao = new LocalMPBean4Dao(localMPBean4DaoConfig, this);
        localMPBean5Dao = new LocalMPBean5Dao(localMPBean5DaoConfig, this);

        // registerDao records in the base class which DAO serves which entity class. The session's
        // generic entity methods, such as insert or load called with an entity or entity class,
        // look the DAO up in that record. An entity class not registered here cannot go through
        // those generic methods.
        registerDao(LocalIconBean.class, localIconBeanDao);
        registerDao(LocalIconBean2.class, localIconBean2Dao);
        registerDao(LocalPermissionBean.class, localPermissionBeanDao);
        registerDao(ELocalProductBean.class, eLocalProductBeanDao);
        registerDao(ELocalProductBean2.class, eLocalProductBean2Dao);
        registerDao(EOrderProductBean.class, eOrderProductBeanDao);
        registerDao(EPlanProductBean.class, ePlanProductBeanDao);
        registerDao(EPlanProductBean2.class, ePlanProductBean2Dao);
        registerDao(EPlanDetailBean.class, ePlanDetailBeanDao);
        registerDao(EStockInProductBean.class, eStockInProductBeanDao);
        registerDao(EStockOutProductBean.class, eStockOutProductBeanDao);
        registerDao(EStockTransferBean.class, eStockTransferBeanDao);
        registerDao(LocalMPBean.class, localMPBeanDao);
        registerDao(LocalMPBean2.class, localMPBean2Dao);
        registerDao(LocalMPBean3.class, localMPBean3Dao);
        registerDao(LocalMPBean4.class, localMPBean4Dao);
        registerDao(LocalMPBean5.class, localMPBean5Dao);
    }

    /**
     * Drops the cached key-to-instance mappings of all seventeen identity scopes. Later loads
     * through any DAO of this session then build objects from the rows again instead of returning
     * instances cached earlier. Objects already handed out are not changed by this call.
     */
    public void clear() {
        localIconBeanDaoConfig.clearIdentityScope();
        localIconBean2DaoConfig.clearIdentityScope();
        localPermissionBeanDaoConfig.clearIdentityScope();
        eLocalProductBeanDaoConfig.clearIdentityScope();
        eLocalProductBean2DaoConfig.clearIdentityScope();
        eOrderProductBeanDaoConfig.clearIdentityScope();
        ePlanProductBeanDaoConfig.clearIdentityScope();
        ePlanProductBean2DaoConfig.clearIdentityScope();
        ePlanDetailBeanDaoConfig.clearIdentityScope();
        eStockInProductBeanDaoConfig.clearIdentityScope();
        eStockOutProductBeanDaoConfig.clearIdentityScope();
        eStockTransferBeanDaoConfig.clearIdentityScope();
        localMPBeanDaoConfig.clearIdentityScope();
        localMPBean2DaoConfig.clearIdentityScope();
        localMPBean3DaoConfig.clearIdentityScope();
        localMPBean4DaoConfig.clearIdentityScope();
        localMPBean5DaoConfig.clearIdentityScope();
    }

    /**
     * Like every getter below, it returns the instance created in the constructor and never builds
     * a new one, so repeated calls give the same object.
     */
    public LocalIconBeanDao getLocalIconBeanDao() {
        return localIconBeanDao;
    }

    public LocalIconBean2Dao getLocalIconBean2Dao() {
        return localIconBean2Dao;
    }

    public LocalPermissionBeanDao getLocalPermissionBeanDao() {
        return localPermissionBeanDao;
    }

    public ELocalProductBeanDao getELocalProductBeanDao() {
        return eLocalProductBeanDao;
    }

    public ELocalProductBean2Dao getELocalProductBean2Dao() {
        return eLocalProductBean2Dao;
    }

    public EOrderProductBeanDao getEOrderProductBeanDao() {
        return eOrderProductBeanDao;
    }

    public EPlanProductBeanDao getEPlanProductBeanDao() {
        return ePlanProductBeanDao;
    }

    public EPlanProductBean2Dao getEPlanProductBean2Dao() {
        return ePlanProductBean2Dao;
    }

    public EPlanDetailBeanDao getEPlanDetailBeanDao() {
        return ePlanDetailBeanDao;
    }

    public EStockInProductBeanDao getEStockInProductBeanDao() {
        return eStockInProductBeanDao;
    }

    public EStockOutProductBeanDao getEStockOutProductBeanDao() {
        return eStockOutProductBeanDao;
    }

    public EStockTransferBeanDao getEStockTransferBeanDao() {
        return eStockTransferBeanDao;
    }

    public LocalMPBeanDao getLocalMPBeanDao() {
        return localMPBeanDao;
    }

    public LocalMPBean2Dao getLocalMPBean2Dao() {
        return localMPBean2Dao;
    }

    public LocalMPBean3Dao getLocalMPBean3Dao() {
        return localMPBean3Dao;
    }

    public LocalMPBean4Dao getLocalMPBean4Dao() {
        return localMPBean4Dao;
    }

    /**
     * This DAO was cloned, scoped, built and registered last in the constructor. Its config is
     * also the last one cleared in clear().
     */
    public LocalMPBean5Dao getLocalMPBean5Dao() {
        return localMPBean5Dao;
    }

}
