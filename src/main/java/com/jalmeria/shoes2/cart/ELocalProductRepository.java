/*
 * Wraps the generated greenDAO DAO for ELocalProductBean rows in one shared instance that passes
 * inserts, lookups, updates and deletes straight to it. Rows are matched by primary key, by pid
 * and spid (plus price for lookups), or by IsCheck being true for bulk reads and deletes. Before
 * each filtered query and before updates, the DAO's entity cache is cleared so results are rebuilt
 * from the database rather than taken from objects handed out earlier.
 */
package com.jalmeria.shoes2.cart;

import com.jalmeria.shoes2.A25175AppApplication;
import com.jalmeria.shoes2.A25175Bean.Employee.ELocalProductBean;
import com.jalmeria.shoes2.greendao.gen.DaoSession;
import com.jalmeria.shoes2.greendao.gen.ELocalProductBeanDao;

import java.util.ArrayList;
import java.util.List;

public class ELocalProductRepository {
    private static ELocalProductRepository instance;

    private ELocalProductRepository() { }

    /**
     * The outer null check skips the lock once the instance exists; the inner one, under the class
     * lock, keeps two threads that both saw null from each creating an instance.
     */
    public static ELocalProductRepository getInstance() {
        if (instance == null) {
            synchronized (ELocalProductRepository.class) {
                if (instance == null) {
                    instance = new ELocalProductRepository();
                }
            }
        }
        return instance;
    }

    /**
     * This runs on the first getInstance() call, so A25175AppApplication and its DaoSession must already
     * exist by then.
     */
    ELocalProductBeanDao localProductDao = A25175AppApplication.getInstance().getDaoSession().getELocalProductBeanDao();
    DaoSession session = A25175AppApplication.getInstance().getDaoSession();

    public void insert(ELocalProductBean bean) {
        localProductDao.insert(bean);
    }

    public void deleteByPidAndSpid(String pid, String spid) {
        localProductDao.detachAll();

        ELocalProductBean bean = localProductDao.queryBuilder()
                .where(ELocalProductBeanDao.Properties.Pid.eq(pid))
                .where(ELocalProductBeanDao.Properties.Spid.eq(spid))
                .build()
                .unique();
        // unique() returns null when no row has this pid and spid, so nothing is deleted; it
        // throws instead when several rows share them, because price is not part of this filter.
        if (bean != null) {
            localProductDao.delete(bean);
        }
    }

    public void deleteAll() {
        localProductDao.deleteAll();
    }

    public void deleteChecked(){
        localProductDao.detachAll();

        // Each checked row is deleted with its own call; an empty result deletes nothing.
        List<ELocalProductBean> list = localProductDao.queryBuilder().where(ELocalProductBeanDao.Properties.IsCheck.eq(true)).build().list();
        for(ELocalProductBean bean : list){
            localProductDao.delete(bean);
        }
    }

    public void deleteByKey(long id) {
        localProductDao.deleteByKey(id);
    }

    /**
     * No cache clear runs here, and the fallback gives callers an empty list rather than null.
     */
    public List<ELocalProductBean> getAll() {
        List<ELocalProductBean> list = localProductDao.queryBuilder().list();
        return (list != null) ? list : new ArrayList<>();
    }

    public ELocalProductBean findByPidSpidPrice(String pid, String spid, String price) {
        localProductDao.detachAll();
        // The where clauses are joined with AND: of two rows sharing pid and spid but priced
        // differently, only the one with this price matches.
        ELocalProductBean bean = localProductDao.queryBuilder()
                .where(ELocalProductBeanDao.Properties.Pid.eq(pid))
                .where(ELocalProductBeanDao.Properties.Spid.eq(spid))
                .where(ELocalProductBeanDao.Properties.Price.eq(price))
                .build()
                .unique();
        return (bean != null) ? bean : null;
    }

    public List<ELocalProductBean> getChecked() {
        localProductDao.detachAll();
        List<ELocalProductBean> list = localProductDao.queryBuilder().where(ELocalProductBeanDao.Properties.IsCheck.eq(true)).build().list();
        return list != null ? list : new ArrayList<>();
    }

    /**
     * Uses the same three-field filter as findByPidSpidPrice, so it is true exactly when that
     * method would return a bean.
     */
    public boolean exists(String pid, String spid, String price) {
        localProductDao.detachAll();
        ELocalProductBean bean = localProductDao.queryBuilder()
                .where(ELocalProductBeanDao.Properties.Pid.eq(pid))
                .where(ELocalProductBeanDao.Properties.Spid.eq(spid))
                .where(ELocalProductBeanDao.Properties.Price.eq(price))
                .build()
                .unique();
        return bean != null;
    }

    public void update(ELocalProductBean bean) {
        // Cached entities are dropped before update writes the bean's fields to the row with its
        // key, so later queries load the row again instead of returning an older cached object.
        localProductDao.detachAll();
        localProductDao.update(bean);
    }
}
