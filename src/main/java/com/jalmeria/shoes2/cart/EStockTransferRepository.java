/*
 * Wraps the generated greenDAO DAO for EStockTransferBean rows in one shared instance that passes
 * inserts, lookups, updates and deletes through to it. Rows are matched by primary key, by pid,
 * spid and price, or by IsCheck being true for bulk reads and deletes. Before each filtered query
 * and before updates, the DAO's entity cache is cleared so the data comes from the database and
 * not from objects returned earlier.
 */
package com.jalmeria.shoes2.cart;

import com.jalmeria.shoes2.A25175AppApplication;
import com.jalmeria.shoes2.A25175Bean.Employee.EStockTransferBean;
import com.jalmeria.shoes2.greendao.gen.DaoSession;
import com.jalmeria.shoes2.greendao.gen.EStockTransferBeanDao;

import java.util.ArrayList;
import java.util.List;

public class EStockTransferRepository {
    /**
     * volatile ensures a thread reading a non-null instance without the lock also sees the object
     * fully built.
     */
    private static volatile EStockTransferRepository instance;

    private EStockTransferRepository() { }

    /**
     * The outer check avoids the lock once an instance exists; the inner one, under the lock,
     * stops two racing threads from each creating one.
     */
    public static EStockTransferRepository getInstance() {
        if (instance == null) {
            synchronized (EStockTransferRepository.class) {
                if (instance == null) {
                    instance = new EStockTransferRepository();
                }
            }
        }
        return instance;
    }

    /**
     * This runs on the first getInstance() call, which requires A25175AppApplication's DaoSession to be
     * set up already.
     */
    EStockTransferBeanDao transferDao = A25175AppApplication.getInstance().getDaoSession().getEStockTransferBeanDao();
    DaoSession session = A25175AppApplication.getInstance().getDaoSession();

    public void insert(EStockTransferBean bean) {
        transferDao.insert(bean);
    }

    public void deleteAll() {
        transferDao.deleteAll();
    }

    public void deleteChecked(){
        transferDao.detachAll();

        // Rows with IsCheck true are fetched, then deleted one at a time; an empty list deletes
        // nothing.
        List<EStockTransferBean> list = transferDao.queryBuilder()
                .where(EStockTransferBeanDao.Properties.IsCheck.eq(true)).build().list();
        for(EStockTransferBean bean : list){
            transferDao.delete(bean);
        }
    }

    public void deleteByKey(long id) {
        transferDao.deleteByKey(id);
    }

    /**
     * No cache clear happens here, and an empty list stands in for null.
     */
    public List<EStockTransferBean> getAll() {
        List<EStockTransferBean> list = transferDao.queryBuilder().list();
        return (list != null) ? list : new ArrayList<>();
    }

    public EStockTransferBean findByPidSpidPrice(String pid, String spid, String price) {
        transferDao.detachAll();
        // All of pid, spid and price must match; unique() returns null when nothing does and
        // throws when more than one row does.
        EStockTransferBean bean = transferDao.queryBuilder()
                .where(EStockTransferBeanDao.Properties.Pid.eq(pid))
                .where(EStockTransferBeanDao.Properties.Spid.eq(spid))
                .where(EStockTransferBeanDao.Properties.Price.eq(price))
                .build()
                .unique();
        return (bean != null) ? bean : null;
    }

    public List<EStockTransferBean> getChecked() {
        transferDao.detachAll();
        List<EStockTransferBean> list = transferDao.queryBuilder()
                .where(EStockTransferBeanDao.Properties.IsCheck.eq(true)).build().list();
        return list != null ? list : new ArrayList<>();
    }

    /**
     * Shares findByPidSpidPrice's filter, so it is true exactly when that method would return a
     * bean.
     */
    public boolean exists(String pid, String spid, String price) {
        transferDao.detachAll();
        EStockTransferBean bean = transferDao.queryBuilder()
                .where(EStockTransferBeanDao.Properties.Pid.eq(pid))
                .where(EStockTransferBeanDao.Properties.Spid.eq(spid))
                .where(EStockTransferBeanDao.Properties.Price.eq(price))
                .build()
                .unique();
        return bean != null;
    }

    public void update(EStockTransferBean bean) {
        // The cache is dropped first so later queries reload the row; update then writes the
        // bean's fields to the row with its key.
        transferDao.detachAll();
        transferDao.update(bean);
    }
}
