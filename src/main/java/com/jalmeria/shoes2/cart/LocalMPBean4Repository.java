/*
 * Wraps the generated greenDAO DAO for LocalMPBean4 rows in one shared instance that passes
 * inserts, lookups, updates and deletes straight to it. Rows are matched by primary key, by pid
 * and spid (plus price for lookups), or by IsCheck being true for bulk reads and deletes. Before
 * each filtered query and before updates, the DAO's entity cache is cleared so results are rebuilt
 * from the database rather than taken from objects handed out earlier.
 */
package com.jalmeria.shoes2.cart;

import com.jalmeria.shoes2.A25175AppApplication;
import com.jalmeria.shoes2.A25175Bean.Material.LocalMPBean4;
import com.jalmeria.shoes2.greendao.gen.DaoSession;
import com.jalmeria.shoes2.greendao.gen.LocalMPBean4Dao;

import java.util.ArrayList;
import java.util.List;

public class LocalMPBean4Repository {
    private static LocalMPBean4Repository instance;

    private LocalMPBean4Repository() { }

    /**
     * The first null check skips the lock after creation; the second, inside the lock, keeps two
     * racing threads from building two instances.
     */
    public static LocalMPBean4Repository getInstance() {
        if (instance == null) {
            synchronized (LocalMPBean4Repository.class) {
                if (instance == null) {
                    instance = new LocalMPBean4Repository();
                }
            }
        }
        return instance;
    }

    /**
     * This is set up on the first getInstance() call, which needs A25175AppApplication's DaoSession to
     * exist already.
     */
    LocalMPBean4Dao materialDao4 = A25175AppApplication.getInstance().getDaoSession().getLocalMPBean4Dao();
    DaoSession session = A25175AppApplication.getInstance().getDaoSession();

    public void insert(LocalMPBean4 mp4) {
        materialDao4.insert(mp4);
    }

    public void deleteByPidAndSpid(String pid, String spid) {
        materialDao4.detachAll();

        LocalMPBean4 mp4 = materialDao4.queryBuilder()
                .where(LocalMPBean4Dao.Properties.Pid.eq(pid))
                .where(LocalMPBean4Dao.Properties.Spid.eq(spid))
                .build()
                .unique();
        // No matching pid and spid makes unique() return null and the delete is skipped; more than
        // one match makes it throw, because price is left out of this filter.
        if (mp4 != null) {
            materialDao4.delete(mp4);
        }
    }

    public void deleteAll() {
        materialDao4.deleteAll();
    }

    public void deleteChecked(){
        materialDao4.detachAll();

        // Deletes each row whose IsCheck is true with a separate call; with none checked, nothing
        // changes.
        List<LocalMPBean4> list = materialDao4.queryBuilder().where(LocalMPBean4Dao.Properties.IsCheck.eq(true)).build().list();
        for(LocalMPBean4 mp4 : list){
            materialDao4.delete(mp4);
        }
    }

    public void deleteByKey(long id) {
        materialDao4.deleteByKey(id);
    }

    /**
     * No cache clear runs before this read, and callers always get a list, empty in place of null.
     */
    public List<LocalMPBean4> getAll() {
        List<LocalMPBean4> list = materialDao4.queryBuilder().list();
        return (list != null) ? list : new ArrayList<>();
    }

    public LocalMPBean4 findByPidSpidPrice(String pid, String spid, String price) {
        materialDao4.detachAll();
        // The where calls are ANDed, so pid, spid and price must all match; of two rows differing
        // only in price, just the one with this price is found.
        LocalMPBean4 mp4 = materialDao4.queryBuilder()
                .where(LocalMPBean4Dao.Properties.Pid.eq(pid))
                .where(LocalMPBean4Dao.Properties.Spid.eq(spid))
                .where(LocalMPBean4Dao.Properties.Price.eq(price))
                .build()
                .unique();
        return (mp4 != null) ? mp4 : null;
    }

    public List<LocalMPBean4> getChecked() {
        materialDao4.detachAll();
        List<LocalMPBean4> list = materialDao4.queryBuilder().where(LocalMPBean4Dao.Properties.IsCheck.eq(true)).build().list();
        return list != null ? list : new ArrayList<>();
    }

    /**
     * Applies the same filter as findByPidSpidPrice, so it is true exactly when that method
     * returns a row.
     */
    public boolean exists(String pid, String spid, String price) {
        materialDao4.detachAll();
        LocalMPBean4 mp4 = materialDao4.queryBuilder()
                .where(LocalMPBean4Dao.Properties.Pid.eq(pid))
                .where(LocalMPBean4Dao.Properties.Spid.eq(spid))
                .where(LocalMPBean4Dao.Properties.Price.eq(price))
                .build()
                .unique();
        return mp4 != null;
    }

    public void update(LocalMPBean4 mp4) {
        // The cache is cleared before update writes the bean's fields to the row with its key, so
        // later reads rebuild the row from the database.
        materialDao4.detachAll();
        materialDao4.update(mp4);
    }
}
