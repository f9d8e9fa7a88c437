/*
 * Wraps the generated greenDAO DAO for LocalMPBean5 rows in one shared instance that forwards
 * inserts, lookups, updates and deletes to it. Rows are matched by primary key, by pid and spid
 * (plus price for lookups), or by IsCheck being true for bulk reads and deletes. Before each
 * filtered query and before updates, the DAO's entity cache is cleared so results reflect the
 * database rather than objects handed out earlier.
 */
package com.jalmeria.shoes2.cart;

import com.jalmeria.shoes2.A25175AppApplication;
import com.jalmeria.shoes2.A25175Bean.Material.LocalMPBean5;
import com.jalmeria.shoes2.greendao.gen.DaoSession;
import com.jalmeria.shoes2.greendao.gen.LocalMPBean5Dao;

import java.util.ArrayList;
import java.util.List;

public class LocalMPBean5Repository {
    /**
     * volatile lets a thread that sees a non-null instance without the lock also see it fully
     * constructed, field initialisers included.
     */
    private static volatile LocalMPBean5Repository instance;

    private LocalMPBean5Repository() { }

    /**
     * The outer check avoids the lock once built; the inner check, under the lock, stops two
     * threads that both saw null from each creating one.
     */
    public static LocalMPBean5Repository getInstance() {
        if (instance == null) {
            synchronized (LocalMPBean5Repository.class) {
                if (instance == null) {
                    instance = new LocalMPBean5Repository();
                }
            }
        }
        return instance;
    }

    /**
     * This is initialised on the first getInstance() call, so A25175AppApplication's DaoSession must be
     * ready by then.
     */
    LocalMPBean5Dao materialDao5 = A25175AppApplication.getInstance().getDaoSession().getLocalMPBean5Dao();
    DaoSession session = A25175AppApplication.getInstance().getDaoSession();

    public void insert(LocalMPBean5 mp5) {
        materialDao5.insert(mp5);
    }

    public void deleteByPidAndSpid(String pid, String spid) {
        materialDao5.detachAll();

        LocalMPBean5 mp5 = materialDao5.queryBuilder()
                .where(LocalMPBean5Dao.Properties.Pid.eq(pid))
                .where(LocalMPBean5Dao.Properties.Spid.eq(spid))
                .build()
                .unique();
        // unique() returns null when no row has this pid and spid, so nothing is deleted, and
        // throws when several rows share them, since price is not filtered.
        if (mp5 != null) {
            materialDao5.delete(mp5);
        }
    }

    public void deleteAll() {
        materialDao5.deleteAll();
    }

    public void deleteChecked(){
        materialDao5.detachAll();

        // Rows with IsCheck true are deleted one call at a time; an empty result deletes nothing.
        List<LocalMPBean5> list = materialDao5.queryBuilder().where(LocalMPBean5Dao.Properties.IsCheck.eq(true)).build().list();
        for(LocalMPBean5 mp5 : list){
            materialDao5.delete(mp5);
        }
    }

    public void deleteByKey(long id) {
        materialDao5.deleteByKey(id);
    }

    /**
     * No cache clear here, and an empty list is returned in place of null.
     */
    public List<LocalMPBean5> getAll() {
        List<LocalMPBean5> list = materialDao5.queryBuilder().list();
        return (list != null) ? list : new ArrayList<>();
    }

    public LocalMPBean5 findByPidSpidPrice(String pid, String spid, String price) {
        materialDao5.detachAll();
        // All three where conditions must hold, so rows sharing pid and spid but priced
        // differently are told apart by price.
        LocalMPBean5 mp5 = materialDao5.queryBuilder()
                .where(LocalMPBean5Dao.Properties.Pid.eq(pid))
                .where(LocalMPBean5Dao.Properties.Spid.eq(spid))
                .where(LocalMPBean5Dao.Properties.Price.eq(price))
                .build()
                .unique();
        return (mp5 != null) ? mp5 : null;
    }

    public List<LocalMPBean5> getChecked() {
        materialDao5.detachAll();
        List<LocalMPBean5> list = materialDao5.queryBuilder().where(LocalMPBean5Dao.Properties.IsCheck.eq(true)).build().list();
        return list != null ? list : new ArrayList<>();
    }

    /**
     * Same filter as findByPidSpidPrice, so it is true exactly when that method would return a
     * row.
     */
    public boolean exists(String pid, String spid, String price) {
        materialDao5.detachAll();
        LocalMPBean5 mp5 = materialDao5.queryBuilder()
                .where(LocalMPBean5Dao.Properties.Pid.eq(pid))
                .where(LocalMPBean5Dao.Properties.Spid.eq(spid))
                .where(LocalMPBean5Dao.Properties.Price.eq(price))
                .build()
                .unique();
        return mp5 != null;
    }

    public void update(LocalMPBean5 mp5) {
        // Cached entities are dropped first so later queries reload the row; update then writes
        // every field of the bean to the row with its key.
        materialDao5.detachAll();
        materialDao5.update(mp5);
    }
}
