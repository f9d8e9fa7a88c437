package com.jalmeria.shoes2.cart;

import com.jalmeria.shoes2.A25175AppApplication;
import com.jalmeria.shoes2.A25175Bean.Material.LocalMPBean;
import com.jalmeria.shoes2.greendao.gen.LocalMPBeanDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton over the stored material cart (LocalMPBean rows), looked up by pid, spid and price.
 * The application's DaoSession must exist before the first getInstance call.
 */
public class LocalCartManager {

    private static volatile LocalCartManager instance;
    LocalMPBeanDao dao = A25175AppApplication.getInstance().getDaoSession().getLocalMPBeanDao();

    private LocalCartManager() {
    }

    public static LocalCartManager getInstance() {
        if (instance == null) {
            synchronized (LocalCartManager.class) {
                if (instance == null) {
                    instance = new LocalCartManager();
                }
            }
        }
        return instance;
    }

    public void insert(LocalMPBean bean) {
        dao.insert(bean);
    }

    public void update(LocalMPBean bean) {
        dao.detachAll();
        dao.update(bean);
    }

    public List<LocalMPBean> getAll() {
        List<LocalMPBean> list = dao.queryBuilder().list();
        return list != null ? list : new ArrayList<>();
    }

    public List<LocalMPBean> getList() {
        return getAll();
    }

    public List<LocalMPBean> loadAll() {
        return getAll();
    }

    /** Null when no row has this pid, spid and price; the price is compared as text. */
    public LocalMPBean findItem(String pid, String spid, String price) {
        dao.detachAll();
        return dao.queryBuilder()
                .where(LocalMPBeanDao.Properties.Pid.eq(pid))
                .where(LocalMPBeanDao.Properties.Spid.eq(spid))
                .where(LocalMPBeanDao.Properties.Price.eq(price))
                .build().unique();
    }

    public boolean exists(String pid, String spid, String price) {
        return findItem(pid, spid, price) != null;
    }

    public void deleteByKey(long key) {
        dao.deleteByKey(key);
    }

    public void remove(long key) {
        deleteByKey(key);
    }

    public void deleteAll() {
        dao.deleteAll();
    }

    public void clearAll() {
        deleteAll();
    }

    /** Deletes the checked rows, which are the ones just ordered. */
    public void clearChecked() {
        dao.detachAll();
        List<LocalMPBean> list = dao.queryBuilder().where(LocalMPBeanDao.Properties.IsCheck.eq(true)).build().list();
        for (LocalMPBean bean : list) {
            dao.delete(bean);
        }
    }

    public void clearOrdered() {
        clearChecked();
    }
}
