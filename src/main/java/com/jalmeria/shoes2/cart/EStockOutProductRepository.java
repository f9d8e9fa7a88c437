/*
 * Wraps the generated greenDAO DAO for EStockOutProductBean rows in one shared instance that
 * forwards inserts, lookups, updates and deletes to it. Rows are matched by primary key, by pid,
 * spid and price together, or by IsCheck being true for bulk reads and deletes. Before each
 * filtered query and before updates, the DAO's entity cache is cleared so results reflect the
 * database rather than objects handed out earlier.
 */
package com.jalmeria.shoes2.cart;

import com.jalmeria.shoes2.A25175AppApplication;
import com.jalmeria.shoes2.A25175Bean.Employee.EStockOutProductBean;
import com.jalmeria.shoes2.greendao.gen.DaoSession;
import com.jalmeria.shoes2.greendao.gen.EStockOutProductBeanDao;

import java.util.ArrayList;
import java.util.List;

public class EStockOutProductRepository {
    /**
     * volatile makes a thread that reads a non-null instance outside the lock also see its fields
     * fully initialised.
     */
    private static volatile EStockOutProductRepository instance;

    private EStockOutProductRepository() { }

    /**
     * The first null check skips the lock after creation; the second, inside the lock, keeps two
     * threads that both saw null from building two instances.
     */
    public static EStockOutProductRepository getInstance() {
        if (instance == null) {
            synchronized (EStockOutProductRepository.class) {
                if (instance == null) {
                    instance = new EStockOutProductRepository();
                }
            }
        }
        return instance;
    }

    /**
     * This is initialised on the first getInstance() call, so A25175AppApplication's DaoSession must be
     * ready before any use.
     */
    EStockOutProductBeanDao stockOutDao = A25175AppApplication.getInstance().getDaoSession().getEStockOutProductBeanDao();
    DaoSession session = A25175AppApplication.getInstance().getDaoSession();

    public void insert(EStockOutProductBean bean) {
        stockOutDao.insert(bean);
    }

    public void deleteAll() {
        stockOutDao.deleteAll();
    }

    public void deleteChecked(){
        stockOutDao.detachAll();

        // Loads every row with IsCheck true and deletes each with a separate call; if none are
        // checked, nothing is deleted.
        List<EStockOutProductBean> list = stockOutDao.queryBuilder()
                .where(EStockOutProductBeanDao.Properties.IsCheck.eq(true)).build().list();
        for(EStockOutProductBean bean : list){
            stockOutDao.delete(bean);
        }
    }

    public void deleteByKey(long id) {
        stockOutDao.deleteByKey(id);
    }

    /**
     * Unlike the filtered reads, this one does not clear the cache first, and it never hands back
     * null.
     */
    public List<EStockOutProductBean> getAll() {
        List<EStockOutProductBean> list = stockOutDao.queryBuilder().list();
        return (list != null) ? list : new ArrayList<>();
    }

    public EStockOutProductBean findByPidSpidPrice(String pid, String spid, String price) {
        stockOutDao.detachAll();
        // The where calls combine with AND: two rows with the same pid and spid but different
        // prices yield only the one priced as given; no match gives null and several matches make
        // unique() throw.
        EStockOutProductBean bean = stockOutDao.queryBuilder()
                .where(EStockOutProductBeanDao.Properties.Pid.eq(pid))
                .where(EStockOutProductBeanDao.Properties.Spid.eq(spid))
                .where(EStockOutProductBeanDao.Properties.Price.eq(price))
                .build()
                .unique();
        return (bean != null) ? bean : null;
    }

    public List<EStockOutProductBean> getChecked() {
        stockOutDao.detachAll();
        List<EStockOutProductBean> list = stockOutDao.queryBuilder()
                .where(EStockOutProductBeanDao.Properties.IsCheck.eq(true)).build().list();
        return list != null ? list : new ArrayList<>();
    }

    /**
     * Runs the same three-field query as findByPidSpidPrice, so it is true exactly when that
     * method finds a bean.
     */
    public boolean exists(String pid, String spid, String price) {
        stockOutDao.detachAll();
        EStockOutProductBean bean = stockOutDao.queryBuilder()
                .where(EStockOutProductBeanDao.Properties.Pid.eq(pid))
                .where(EStockOutProductBeanDao.Properties.Spid.eq(spid))
                .where(EStockOutProductBeanDao.Properties.Price.eq(price))
                .build()
                .unique();
        return bean != null;
    }

    public void update(EStockOutProductBean bean) {
        // Cached entities are cleared before update writes this bean's fields to the row with its
        // key, so later reads rebuild the row from the database.
        stockOutDao.detachAll();
        stockOutDao.update(bean);
    }
}
