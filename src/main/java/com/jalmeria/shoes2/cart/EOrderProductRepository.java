/*
 * Wraps the greenDAO DAO for EOrderProductBean rows in a lazily created singleton that offers
 * insert, delete, load, lookup by pid, spid and price, and update. The DAO and session are taken
 * from the application's DaoSession when the instance is first built, so that session must exist
 * before the first getInstance call. Most reads clear the DAO's identity scope first, so they
 * return entities read from the database rather than cached ones.
 */
package com.jalmeria.shoes2.cart;

import com.jalmeria.shoes2.A25175AppApplication;
import com.jalmeria.shoes2.A25175Bean.Employee.EOrderProductBean;
import com.jalmeria.shoes2.greendao.gen.DaoSession;
import com.jalmeria.shoes2.greendao.gen.EOrderProductBeanDao;

import java.util.ArrayList;
import java.util.List;

public class EOrderProductRepository {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile EOrderProductRepository instance;
    EOrderProductBeanDao dao = A25175AppApplication.getInstance().getDaoSession().getEOrderProductBeanDao();
    DaoSession session = A25175AppApplication.getInstance().getDaoSession();

    private EOrderProductRepository() {

    }

    public static EOrderProductRepository getInstance() {
        // The unlocked check skips the lock once the instance exists. The check inside the lock
        // stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (EOrderProductRepository.class) {
                if (instance == null) {
                    instance = new EOrderProductRepository();
                }
            }
        }
        return instance;
    }


    public void insert(EOrderProductBean p) {
        dao.insert(p);

    }


    public void deleteAll() {
        dao.deleteAll();

    }

    public void deleteChecked() {
        // Loads every row flagged IsCheck and deletes the rows one at a time; when none are
        // flagged, nothing is deleted.
        dao.detachAll();
        List<EOrderProductBean> list = dao.queryBuilder()
                .where(EOrderProductBeanDao.Properties.IsCheck.eq(true))
                .build().list();
        for (EOrderProductBean item : list) {
            dao.delete(item);
        }
    }

    public void deleteByKey(long key) {
        dao.deleteByKey(key);

    }

    public List<EOrderProductBean> loadAll() {
        // Does not clear the identity scope, so entities already cached in the session can come
        // back; gives an empty list rather than null.
        List<EOrderProductBean> all = dao.queryBuilder().list();
        if (all == null)
            return new ArrayList<>();

        return all;

    }


    public EOrderProductBean findByPidSpidPrice(String pid, String spid, String price) {

        dao.detachAll();
        // unique() gives null when no row matches all three fields and throws when more than one
        // row does.
        EOrderProductBean product = dao.queryBuilder()
                .where(EOrderProductBeanDao.Properties.Pid.eq(pid))
                .where(EOrderProductBeanDao.Properties.Spid.eq(spid))
                .where(EOrderProductBeanDao.Properties.Price.eq(price))
                .build().unique();
        if (product == null) {
            return null;
        }

        return product;

    }

    public List<EOrderProductBean> loadChecked() {

        dao.detachAll();
        List<EOrderProductBean> list = dao.queryBuilder()
                .where(EOrderProductBeanDao.Properties.IsCheck.eq(true))
                .build().list();
        if (list == null){
            return new ArrayList<>();
        }
        return list;

    }

    public boolean exists(String pid, String spid, String price) {

        dao.detachAll();
        EOrderProductBean product = dao.queryBuilder()
                .where(EOrderProductBeanDao.Properties.Pid.eq(pid))
                .where(EOrderProductBeanDao.Properties.Spid.eq(spid))
                .where(EOrderProductBeanDao.Properties.Price.eq(price))
                .build().unique();

        // Uses the same three-field match as findByPidSpidPrice, so a match that is not unique
        // throws here too.
        return product != null;
    }

    public void update(EOrderProductBean bean) {
        // Detaches cached entities, then writes the bean's fields to the row that has its key.
        dao.detachAll();
        dao.update(bean);
    }
}
