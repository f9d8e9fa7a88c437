/*
 * Wraps the generated greenDAO DAO for LocalMPBean3 rows in one shared instance that passes
 * inserts, lookups, updates and deletes straight to it. Rows are matched by primary key, by pid
 * and spid (plus price for lookups), or by IsCheck being true for bulk reads and deletes. Before
 * each filtered query and before updates, the DAO's entity cache is cleared so results are rebuilt
 * from the database rather than taken from objects handed out earlier.
 */
package com.jalmeria.shoes2.cart;

import com.jalmeria.shoes2.A25175AppApplication;
import com.jalmeria.shoes2.A25175Bean.Material.LocalMPBean3;
import com.jalmeria.shoes2.greendao.gen.DaoSession;
import com.jalmeria.shoes2.greendao.gen.LocalMPBean3Dao;

import java.util.ArrayList;
import java.util.List;

public class LocalMPBean3Repository {
    private static LocalMPBean3Repository instance;

    private LocalMPBean3Repository() { }

    /**
     * The outer null check avoids locking once built; the inner check, under the class lock, stops
     * two threads that both saw null from each creating an instance.
     */
    public static LocalMPBean3Repository getInstance() {
        if (instance == null) {
            synchronized (LocalMPBean3Repository.class) {
                if (instance == null) {
                    instance = new LocalMPBean3Repository();
                }
            }
        }
        return instance;
    }

    /**
     * This runs on the first getInstance() call, so A25175AppApplication's DaoSession must already be
     * available.
     */
    LocalMPBean3Dao materialDao3 = A25175AppApplication.getInstance().getDaoSession().getLocalMPBean3Dao();
    DaoSession session = A25175AppApplication.getInstance().getDaoSession();

    public void insert(LocalMPBean3 mp3) {
        materialDao3.insert(mp3);
    }

    public void deleteByPidAndSpid(String pid, String spid) {
        materialDao3.detachAll();

        LocalMPBean3 mp3 = materialDao3.queryBuilder()
                .where(LocalMPBean3Dao.Properties.Pid.eq(pid))
                .where(LocalMPBean3Dao.Properties.Spid.eq(spid))
                .build()
                .unique();
        // unique() gives null when no row has this pid and spid, which skips the delete, and
        // throws when more than one row has them, as price is not in this filter.
        if (mp3 != null) {
            materialDao3.delete(mp3);
        }
    }

    public void deleteAll() {
        materialDao3.deleteAll();
    }

    public void deleteChecked(){
        materialDao3.detachAll();

        // Rows with IsCheck true are loaded and deleted one call at a time; an empty result
        // deletes nothing.
        List<LocalMPBean3> list = materialDao3.queryBuilder().where(LocalMPBean3Dao.Properties.IsCheck.eq(true)).build().list();
        for(LocalMPBean3 mp3 : list){
            materialDao3.delete(mp3);
        }
    }

    public void deleteByKey(long id) {
        materialDao3.deleteByKey(id);
    }

    /**
     * This read does not clear the cache first, and it returns an empty list rather than null.
     */
    public List<LocalMPBean3> getAll() {
        List<LocalMPBean3> list = materialDao3.queryBuilder().list();
        return (list != null) ? list : new ArrayList<>();
    }

    public LocalMPBean3 findByPidSpidPrice(String pid, String spid, String price) {
        materialDao3.detachAll();
        // Every where condition must hold: two rows with equal pid and spid but different prices
        // give only the one priced as passed in.
        LocalMPBean3 mp3 = materialDao3.queryBuilder()
                .where(LocalMPBean3Dao.Properties.Pid.eq(pid))
                .where(LocalMPBean3Dao.Properties.Spid.eq(spid))
                .where(LocalMPBean3Dao.Properties.Price.eq(price))
                .build()
                .unique();
        return (mp3 != null) ? mp3 : null;
    }

    public List<LocalMPBean3> getChecked() {
        materialDao3.detachAll();
        List<LocalMPBean3> list = materialDao3.queryBuilder().where(LocalMPBean3Dao.Properties.IsCheck.eq(true)).build().list();
        return list != null ? list : new ArrayList<>();
    }

    /**
     * Same query as findByPidSpidPrice, so it returns true exactly when that method would return a
     * row.
     */
    public boolean exists(String pid, String spid, String price) {
        materialDao3.detachAll();
        LocalMPBean3 mp3 = materialDao3.queryBuilder()
                .where(LocalMPBean3Dao.Properties.Pid.eq(pid))
                .where(LocalMPBean3Dao.Properties.Spid.eq(spid))
                .where(LocalMPBean3Dao.Properties.Price.eq(price))
                .build()
                .unique();
        return mp3 != null;
    }

    public void update(LocalMPBean3 mp3) {
        // Clearing the cache first means later queries load this row again rather than an earlier
        // cached copy; update then writes the bean to the row with its key.
        materialDao3.detachAll();
        materialDao3.update(mp3);
    }
}
