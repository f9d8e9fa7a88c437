package com.jalmeria.shoes2.permission;

import com.jalmeria.shoes2.A25175AppApplication;
import com.jalmeria.shoes2.A25175Bean.LocalPermissionBean;
import com.jalmeria.shoes2.greendao.gen.DaoSession;
import com.jalmeria.shoes2.greendao.gen.LocalPermissionBeanDao;

import java.util.ArrayList;
import java.util.List;

/**
 * A lazily created singleton over the greenDAO DAO for LocalPermissionBean rows, offering insert,
 * delete, load, lookup by permission, and update. The DAO is fetched from the application's
 * DaoSession when the instance is first built.
 */
public class LocalPermissionRepository {

    /**
     * Declared volatile so the double-checked locking in getInstance publishes the instance fully
     * built.
     */
    private static volatile LocalPermissionRepository instance;
    LocalPermissionBeanDao dao = A25175AppApplication.getInstance().getDaoSession().getLocalPermissionBeanDao();
    DaoSession session = A25175AppApplication.getInstance().getDaoSession();

    private LocalPermissionRepository() {

    }

    public static LocalPermissionRepository getInstance() {
        if (instance == null) {
            synchronized (LocalPermissionRepository.class) {
                if (instance == null) {
                    instance = new LocalPermissionRepository();
                }
            }
        }
        return instance;
    }


    public void insert(LocalPermissionBean p) {
        dao.insert(p);

    }

    public void deleteAll() {
        dao.deleteAll();

    }

    public void deleteByKey(long key) {
        dao.deleteByKey(key);

    }

    public List<LocalPermissionBean> loadAll() {
        // Does not clear the identity scope first; an empty table gives an empty list rather than
        // null.
        List<LocalPermissionBean> all = dao.queryBuilder().list();
        if (all == null)
            return new ArrayList<>();

        return all;

    }


    public LocalPermissionBean findByPermission(String permission) {

        dao.detachAll();
        // unique() gives null for an unknown permission and throws if the permission is stored in
        // more than one row.
        LocalPermissionBean permissionBean = dao.queryBuilder()
                .where(LocalPermissionBeanDao.Properties.Permission.eq(permission))
                .build().unique();
        if (permissionBean == null) {
            return null;
        }

        return permissionBean;

    }


    public void update(LocalPermissionBean p) {
        // Detaches cached entities, then updates the row that has the bean's key.
        dao.detachAll();
        dao.update(p);

    }
}
