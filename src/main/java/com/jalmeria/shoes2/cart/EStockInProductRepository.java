/*
 * Wraps the generated greenDAO DAO for EStockInProductBean rows in one shared instance that passes
 * inserts, lookups, updates and deletes straight to it. Rows are matched by primary key, by pid,
 * spid and price, or by IsCheck being true for bulk reads and deletes. Before each filtered query
 * and before updates, the DAO's entity cache is cleared so results come from the database rather
 * than from objects handed out earlier.
 */
package com.jalmeria.shoes2.cart;

import com.jalmeria.shoes2.A25175AppApplication;
import com.jalmeria.shoes2.A25175Bean.Employee.EStockInProductBean;
import com.jalmeria.shoes2.greendao.gen.DaoSession;
import com.jalmeria.shoes2.greendao.gen.EStockInProductBeanDao;

import java.util.ArrayList;
import java.util.List;

public class EStockInProductRepository {
    /**
     * volatile lets a thread that sees a non-null instance without taking the lock also see it
     * fully constructed, field initialisers included.
     */
    private static volatile EStockInProductRepository instance;

    private EStockInProductRepository() { }

    /**
     * The outer check avoids locking once built; the inner check, under the lock, stops two racing
     * threads from each creating an instance.
     */
    public static EStockInProductRepository getInstance() {
        if (instance == null) {
            synchronized (EStockInProductRepository.class) {
                if (instance == null) {
                    instance = new EStockInProductRepository();
                }
            }
        }
        return instance;
    }

    /**
     * This is set up on the first getInstance() call, which needs A25175AppApplication's DaoSession to
     * exist already.
     */
    EStockInProductBeanDao stockInDao = A25175AppApplication.getInstance().getDaoSession().getEStockInProductBeanDao();
    DaoSession session = A25175AppApplication.getInstance().getDaoSession();

    public void insert(EStockInProductBean bean) {
        stockInDao.insert(bean);
    }

    public void deleteAll() {
        stockInDao.deleteAll();
    }

    public void deleteChecked(){
        stockInDao.detachAll();

        // Only rows with IsCheck true are loaded, then deleted one call at a time; an empty result
        // deletes nothing.
        List<EStockInProductBean> list = stockInDao.queryBuilder()
                .where(EStockInProductBeanDao.Properties.IsCheck.eq(true)).build().list();
        for(EStockInProductBean bean : list){
            stockInDao.delete(bean);
        }
    }

    public void deleteByKey(long id) {
        stockInDao.deleteByKey(id);
    }

    /**
     * No cache clear runs before this read, and callers get an empty list rather than null.
     */
    public List<EStockInProductBean> getAll() {
        List<EStockInProductBean> list = stockInDao.queryBuilder().list();
        return (list != null) ? list : new ArrayList<>();
    }

    public EStockInProductBean findByPidSpidPrice(String pid, String spid, String price) {
        stockInDao.detachAll();
        // All three where conditions must hold; unique() gives null for no match and throws if
        // more than one row matches.
        EStockInProductBean bean = stockInDao.queryBuilder()
                .where(EStockInProductBeanDao.Properties.Pid.eq(pid))
                .where(EStockInProductBeanDao.Properties.Spid.eq(spid))
                .where(EStockInProductBeanDao.Properties.Price.eq(price))
                .build()
                .unique();
        return (bean != null) ? bean : null;
    }

    public List<EStockInProductBean> getChecked() {
        stockInDao.detachAll();
        List<EStockInProductBean> list = stockInDao.queryBuilder()
                .where(EStockInProductBeanDao.Properties.IsCheck.eq(true)).build().list();
        return list != null ? list : new ArrayList<>();
    }

    /**
     * Same filter as findByPidSpidPrice, so this is true exactly when that method returns a bean.
     */
    public boolean exists(String pid, String spid, String price) {
        stockInDao.detachAll();
        EStockInProductBean bean = stockInDao.queryBuilder()
                .where(EStockInProductBeanDao.Properties.Pid.eq(pid))
                .where(EStockInProductBeanDao.Properties.Spid.eq(spid))
                .where(EStockInProductBeanDao.Properties.Price.eq(price))
                .build()
                .unique();
        return bean != null;
    }

    public void update(EStockInProductBean bean) {
        // Clearing the cache first means later queries reload this row instead of reusing an
        // earlier cached copy; update then writes the bean to the row with its key.
        stockInDao.detachAll();
        stockInDao.update(bean);
    }
}
