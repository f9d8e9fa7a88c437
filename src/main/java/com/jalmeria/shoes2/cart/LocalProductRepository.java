/*
 * Keeps one lazily created greenDAO DAO wrapper for ELocalProductBean2 rows. It supports inserting
 * rows, deleting them by pid and spid, by flag, by key or all at once, loading them, finding them
 * by pid, spid and price, and updating them. The DAO is read from the application's DaoSession
 * when the instance is first built. Lookups detach cached entities first, so they see current
 * database rows.
 */
package com.jalmeria.shoes2.cart;

import com.jalmeria.shoes2.A25175AppApplication;
import com.jalmeria.shoes2.A25175Bean.Employee.ELocalProductBean2;
import com.jalmeria.shoes2.greendao.gen.DaoSession;
import com.jalmeria.shoes2.greendao.gen.ELocalProductBean2Dao;

import java.util.ArrayList;
import java.util.List;

public class LocalProductRepository {


    /**
     * volatile so that threads passing the unlocked check in getInstance see a fully initialised
     * instance.
     */
    private static volatile LocalProductRepository instance;
    ELocalProductBean2Dao dao = A25175AppApplication.getInstance().getDaoSession().getELocalProductBean2Dao();
    DaoSession session = A25175AppApplication.getInstance().getDaoSession();

    private LocalProductRepository() {

    }

    public static LocalProductRepository getInstance() {
        if (instance == null) {
            // The second null check inside the lock keeps two racing first callers from building
            // two instances.
            synchronized (LocalProductRepository.class) {
                if (instance == null) {
                    instance = new LocalProductRepository();
                }
            }
        }
        return instance;
    }


    public void insert(ELocalProductBean2 p) {
        dao.insert(p);

    }

    /**
     * A pair with no stored row deletes nothing. Price is not filtered here, so two rows that
     * differ only by price make unique() throw.
     */
    public void deleteByPidAndSpid(String pid, String spid) {

        dao.detachAll();
        ELocalProductBean2 lp = dao.queryBuilder()
                .where(ELocalProductBean2Dao.Properties.Pid.eq(pid))
                .where(ELocalProductBean2Dao.Properties.Spid.eq(spid))
                .build().unique();
        if (lp != null) {
            dao.delete(lp);
        }

    }

    public void deleteAll() {
        dao.deleteAll();

    }

    public void deleteChecked() {
        // Loads all rows with IsCheck set and deletes each one; an empty result leaves the table
        // unchanged.
        dao.detachAll();
        List<ELocalProductBean2> list = dao.queryBuilder()
                .where(ELocalProductBean2Dao.Properties.IsCheck.eq(true))
                .build().list();
        for (ELocalProductBean2 item : list) {
            dao.delete(item);
        }
    }

    public void deleteByKey(long key) {
        dao.deleteByKey(key);

    }

    public List<ELocalProductBean2> loadAll() {
        // Not preceded by detachAll, so entities cached in the session may be returned; gives an
        // empty list rather than null.
        List<ELocalProductBean2> all = dao.queryBuilder().list();
        if (all == null)
            return new ArrayList<>();

        return all;

    }


    public ELocalProductBean2 findByPidSpidPrice(String pid, String spid, String price) {

        dao.detachAll();
        // Adds price to the match, so rows with the same pid and spid but different prices are
        // told apart here. A triple that matches nothing gives null.
        ELocalProductBean2 product = dao.queryBuilder()
                .where(ELocalProductBean2Dao.Properties.Pid.eq(pid))
                .where(ELocalProductBean2Dao.Properties.Spid.eq(spid))
                .where(ELocalProductBean2Dao.Properties.Price.eq(price))
                .build().unique();
        if (product == null) {
            return null;
        }

        return product;

    }

    public List<ELocalProductBean2> loadChecked() {

        dao.detachAll();
        List<ELocalProductBean2> list = dao.queryBuilder()
                .where(ELocalProductBean2Dao.Properties.IsCheck.eq(true))
                .build().list();
        if (list == null){
            return new ArrayList<>();
        }
        return list;

    }

    public boolean exists(String pid, String spid, String price) {

        dao.detachAll();
        ELocalProductBean2 product = dao.queryBuilder()
                .where(ELocalProductBean2Dao.Properties.Pid.eq(pid))
                .where(ELocalProductBean2Dao.Properties.Spid.eq(spid))
                .where(ELocalProductBean2Dao.Properties.Price.eq(price))
                .build().unique();

        // True only for a single matching row; more than one row with the same pid, spid and price
        // makes unique() throw.
        return product != null;
    }

    public void update(ELocalProductBean2 productBean2) {
        // Detaches cached entities and then updates the row by the bean's key.
        dao.detachAll();
        dao.update(productBean2);
    }
}
