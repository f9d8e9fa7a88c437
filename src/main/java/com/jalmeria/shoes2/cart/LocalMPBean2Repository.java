/*
 * Wraps the generated greenDAO DAO for LocalMPBean2 rows in one shared instance that passes
 * inserts, lookups, updates and deletes straight to it. Rows are matched by primary key, by pid
 * and spid (plus price for lookups), or by IsCheck being true for bulk reads and deletes. Before
 * each filtered query and before updates, the DAO's entity cache is cleared so results are rebuilt
 * from the database rather than taken from objects handed out earlier.
 */
package com.jalmeria.shoes2.cart;

import com.jalmeria.shoes2.A25175AppApplication;
import com.jalmeria.shoes2.A25175Bean.Material.LocalMPBean2;
import com.jalmeria.shoes2.greendao.gen.DaoSession;
import com.jalmeria.shoes2.greendao.gen.LocalMPBean2Dao;

import java.util.ArrayList;
import java.util.List;

public class LocalMPBean2Repository {
    private static LocalMPBean2Repository instance;

    private LocalMPBean2Repository() { }

    /**
     * The outer null check skips the lock once the instance exists; the inner one, under the class
     * lock, keeps two threads that both saw null from each creating an instance.
     */
    public static LocalMPBean2Repository getInstance() {
        if (instance == null) {
            synchronized (LocalMPBean2Repository.class) {
                if (instance == null) {
                    instance = new LocalMPBean2Repository();
                }
            }
        }
        return instance;
    }

    /**
     * This is initialised on the first getInstance() call, so A25175AppApplication's DaoSession must
     * exist before then.
     */
    LocalMPBean2Dao materialDao2 = A25175AppApplication.getInstance().getDaoSession().getLocalMPBean2Dao();
    DaoSession session = A25175AppApplication.getInstance().getDaoSession();

    public void insert(LocalMPBean2 mp2) {
        materialDao2.insert(mp2);
    }

    public void deleteByPidAndSpid(String pid, String spid) {
        materialDao2.detachAll();

        LocalMPBean2 mp2 = materialDao2.queryBuilder()
                .where(LocalMPBean2Dao.Properties.Pid.eq(pid))
                .where(LocalMPBean2Dao.Properties.Spid.eq(spid))
                .build()
                .unique();
        // unique() returns null when no row has this pid and spid, so nothing is deleted; it
        // throws when several rows share them, since price is not filtered here.
        if (mp2 != null) {
            materialDao2.delete(mp2);
        }
    }

    public void deleteAll() {
        materialDao2.deleteAll();
    }

    public void deleteChecked(){
        materialDao2.detachAll();

        // Each row with IsCheck true is deleted with its own call; if none are checked, nothing is
        // deleted.
        List<LocalMPBean2> list = materialDao2.queryBuilder().where(LocalMPBean2Dao.Properties.IsCheck.eq(true)).build().list();
        for(LocalMPBean2 mp2 : list){
            materialDao2.delete(mp2);
        }
    }

    public void deleteByKey(long id) {
        materialDao2.deleteByKey(id);
    }

    /**
     * No cache clear runs before this read, and the fallback gives callers an empty list instead
     * of null.
     */
    public List<LocalMPBean2> getAll() {
        List<LocalMPBean2> list = materialDao2.queryBuilder().list();
        return (list != null) ? list : new ArrayList<>();
    }

    public LocalMPBean2 findByPidSpidPrice(String pid, String spid, String price) {
        materialDao2.detachAll();
        // The where clauses are joined with AND: of two rows sharing pid and spid but with
        // different prices, only the one with this price matches.
        LocalMPBean2 mp2 = materialDao2.queryBuilder()
                .where(LocalMPBean2Dao.Properties.Pid.eq(pid))
                .where(LocalMPBean2Dao.Properties.Spid.eq(spid))
                .where(LocalMPBean2Dao.Properties.Price.eq(price))
                .build()
                .unique();
        return (mp2 != null) ? mp2 : null;
    }

    public List<LocalMPBean2> getChecked() {
        materialDao2.detachAll();
        List<LocalMPBean2> list = materialDao2.queryBuilder().where(LocalMPBean2Dao.Properties.IsCheck.eq(true)).build().list();
        return list != null ? list : new ArrayList<>();
    }

    /**
     * Uses the same three-field filter as findByPidSpidPrice, so it is true exactly when that
     * method would return a row.
     */
    public boolean exists(String pid, String spid, String price) {
        materialDao2.detachAll();
        LocalMPBean2 mp2 = materialDao2.queryBuilder()
                .where(LocalMPBean2Dao.Properties.Pid.eq(pid))
                .where(LocalMPBean2Dao.Properties.Spid.eq(spid))
                .where(LocalMPBean2Dao.Properties.Price.eq(price))
                .build()
                .unique();
        return mp2 != null;
    }

    public void update(LocalMPBean2 mp2) {
        // Cached entities are dropped before update writes the bean's fields to the row with its
        // key, so later queries reload the row instead of reusing an older cached object.
        materialDao2.detachAll();
        materialDao2.update(mp2);
    }
}
