/*
 * Wraps the greenDAO DAO for LocalIconBean rows in a lazily created singleton, supporting insert,
 * delete, load, lookup by permission, update, and changing the order of one permission's row. The
 * DAO comes from the application's DaoSession at construction.
 */
package com.jalmeria.shoes2.permission;

import com.jalmeria.shoes2.A25175AppApplication;
import com.jalmeria.shoes2.A25175Bean.LocalIconBean;
import com.jalmeria.shoes2.greendao.gen.DaoSession;
import com.jalmeria.shoes2.greendao.gen.LocalIconBeanDao;

import java.util.ArrayList;
import java.util.List;

public class LocalIconBeanRepository {

    /**
     * volatile makes the double-checked creation in getInstance publish a complete object.
     */
    private static volatile LocalIconBeanRepository instance;
    LocalIconBeanDao dao = A25175AppApplication.getInstance().getDaoSession().getLocalIconBeanDao();
    DaoSession session = A25175AppApplication.getInstance().getDaoSession();

    private LocalIconBeanRepository() {

    }

    public static LocalIconBeanRepository getInstance() {
        if (instance == null) {
            synchronized (LocalIconBeanRepository.class) {
                if (instance == null) {
                    instance = new LocalIconBeanRepository();
                }
            }
        }
        return instance;
    }


    public void insert(LocalIconBean p) {
        dao.insert(p);

    }

    public void deleteAll() {
        dao.deleteAll();

    }

    public void deleteByKey(long key) {
        dao.deleteByKey(key);

    }

    public List<LocalIconBean> loadAll() {
        // Reads without detaching, so cached instances can appear; an empty table gives an empty
        // list.
        List<LocalIconBean> all = dao.queryBuilder().list();
        if (all == null)
            return new ArrayList<>();

        return all;

    }


    public LocalIconBean findByPermission(String permission) {

        dao.detachAll();
        // Gives null when no row has the permission and throws when several rows do.
        LocalIconBean iconBean = dao.queryBuilder()
                .where(LocalIconBeanDao.Properties.Permission.eq(permission))
                .build().unique();
        if (iconBean == null) {
            return null;
        }

        return iconBean;

    }


    public void update(LocalIconBean p) {
        dao.detachAll();
        dao.update(p);
    }

    /**
     * Requires exactly one stored row for the permission. It loads that row fresh, sets its order
     * and writes it back by key.
     */
    public void updateOrder(String permission, int order) {
        dao.detachAll();
        LocalIconBean iconBean = dao.queryBuilder().where(LocalIconBeanDao.Properties.Permission.eq(permission)).build().unique();
        iconBean.setOrder(order);
        dao.update(iconBean);
    }
}
