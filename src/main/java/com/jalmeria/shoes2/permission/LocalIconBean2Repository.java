/*
 * A lazily created singleton wrapping the greenDAO DAO for LocalIconBean2 rows, with insert,
 * delete, load, lookup by permission, and update. The DAO is taken from the application's
 * DaoSession when the instance is built.
 */
package com.jalmeria.shoes2.permission;

import com.jalmeria.shoes2.A25175AppApplication;
import com.jalmeria.shoes2.A25175Bean.LocalIconBean2;
import com.jalmeria.shoes2.greendao.gen.DaoSession;
import com.jalmeria.shoes2.greendao.gen.LocalIconBean2Dao;

import java.util.ArrayList;
import java.util.List;

public class LocalIconBean2Repository {

    /**
     * volatile lets the double-checked locking publish the instance safely.
     */
    private static volatile LocalIconBean2Repository instance;
    LocalIconBean2Dao dao = A25175AppApplication.getInstance().getDaoSession().getLocalIconBean2Dao();
    DaoSession session = A25175AppApplication.getInstance().getDaoSession();

    private LocalIconBean2Repository() {

    }

    public static LocalIconBean2Repository getInstance() {
        if (instance == null) {
            synchronized (LocalIconBean2Repository.class) {
                if (instance == null) {
                    instance = new LocalIconBean2Repository();
                }
            }
        }
        return instance;
    }


    public void insert(LocalIconBean2 p) {
        dao.insert(p);

    }

    public void deleteAll() {
        dao.deleteAll();

    }

    public void deleteByKey(long key) {
        dao.deleteByKey(key);

    }

    public List<LocalIconBean2> loadAll() {
        // Returns session-cached entities when there are any, since the identity scope is not
        // cleared, and an empty list instead of null.
        List<LocalIconBean2> all = dao.queryBuilder().list();
        if (all == null)
            return new ArrayList<>();

        return all;

    }


    public LocalIconBean2 findByPermission(String permission) {

        dao.detachAll();
        // Each permission should match at most one row: none gives null, and more than one makes
        // unique() throw.
        LocalIconBean2 permissionBean = dao.queryBuilder()
                .where(LocalIconBean2Dao.Properties.Permission.eq(permission))
                .build().unique();
        if (permissionBean == null) {
            return null;
        }

        return permissionBean;

    }


    public void update(LocalIconBean2 permission) {
        // Clears the identity scope, then writes the bean to the row that has its key.
        dao.detachAll();
        dao.update(permission);

    }
}
