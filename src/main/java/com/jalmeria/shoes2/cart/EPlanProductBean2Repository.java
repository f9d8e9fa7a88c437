/*
 * Holds the greenDAO DAO for EPlanProductBean2 rows in a lazily created singleton, offering
 * insert, delete of all, flagged or keyed rows, loading, lookup by pid and spid, and update. The
 * DAO is taken from the application's DaoSession when the instance is built, so that session must
 * be ready first. Lookups clear the identity scope so results come from the database.
 */
package com.jalmeria.shoes2.cart;

import com.jalmeria.shoes2.A25175AppApplication;
import com.jalmeria.shoes2.A25175Bean.Employee.EPlanProductBean2;
import com.jalmeria.shoes2.greendao.gen.DaoSession;
import com.jalmeria.shoes2.greendao.gen.EPlanProductBean2Dao;

import java.util.ArrayList;
import java.util.List;

public class EPlanProductBean2Repository {


    /**
     * Marked volatile so the double-checked creation in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile EPlanProductBean2Repository instance;
    EPlanProductBean2Dao dao = A25175AppApplication.getInstance().getDaoSession().getEPlanProductBean2Dao();
    DaoSession session = A25175AppApplication.getInstance().getDaoSession();

    private EPlanProductBean2Repository() {

    }

    public static EPlanProductBean2Repository getInstance() {
        if (instance == null) {
            synchronized (EPlanProductBean2Repository.class) {
                if (instance == null) {
                    instance = new EPlanProductBean2Repository();
                }
            }
        }
        return instance;
    }


    public void insert(EPlanProductBean2 p) {
        dao.insert(p);

    }


    public void deleteAll() {
        dao.deleteAll();

    }

    public void deleteChecked() {
        // Clears cached entities, then deletes each row whose IsCheck flag is true; with no such
        // rows, this does nothing.
        dao.detachAll();
        List<EPlanProductBean2> list = dao.queryBuilder()
                .where(EPlanProductBean2Dao.Properties.IsCheck.eq(true))
                .build().list();
        for (EPlanProductBean2 item : list) {
            dao.delete(item);
        }
    }

    public void deleteByKey(long key) {
        dao.deleteByKey(key);

    }

    public List<EPlanProductBean2> loadAll() {
        // The only read that skips detachAll, so it can return instances cached in the session;
        // empty tables give an empty list.
        List<EPlanProductBean2> all = dao.queryBuilder().list();
        if (all == null)
            return new ArrayList<>();

        return all;

    }


    public EPlanProductBean2 findByPidSpid(String pid, String spid) {

        dao.detachAll();
        // Matches on pid and spid only: no match gives null, and two or more matches make unique()
        // throw.
        EPlanProductBean2 product = dao.queryBuilder()
                .where(EPlanProductBean2Dao.Properties.Pid.eq(pid))
                .where(EPlanProductBean2Dao.Properties.Spid.eq(spid))
                .build().unique();
        if (product == null) {
            return null;
        }

        return product;

    }

    public List<EPlanProductBean2> loadChecked() {

        dao.detachAll();
        List<EPlanProductBean2> list = dao.queryBuilder()
                .where(EPlanProductBean2Dao.Properties.IsCheck.eq(true))
                .build().list();
        if (list == null){
            return new ArrayList<>();
        }
        return list;

    }

    public boolean exists(String pid, String spid) {

        dao.detachAll();
        EPlanProductBean2 product = dao.queryBuilder()
                .where(EPlanProductBean2Dao.Properties.Pid.eq(pid))
                .where(EPlanProductBean2Dao.Properties.Spid.eq(spid))
                .build().unique();

        // True when exactly one row has this pair; more than one matching row throws from
        // unique().
        return product != null;
    }

    public void update(EPlanProductBean2 bean) {
        // Writes by primary key after the identity scope has been cleared.
        dao.detachAll();
        dao.update(bean);
    }
}
