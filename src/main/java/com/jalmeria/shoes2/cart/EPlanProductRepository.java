/*
 * Provides a lazily created singleton over the greenDAO DAO for EPlanProductBean rows: inserts,
 * deletions, full or flagged loads, lookup by pid and spid, and updates. The DAO is obtained from
 * the application's DaoSession at construction, which therefore has to exist before getInstance is
 * first called. Queries other than loadAll detach cached entities first.
 */
package com.jalmeria.shoes2.cart;

import com.jalmeria.shoes2.A25175AppApplication;
import com.jalmeria.shoes2.A25175Bean.Employee.EPlanProductBean;
import com.jalmeria.shoes2.greendao.gen.DaoSession;
import com.jalmeria.shoes2.greendao.gen.EPlanProductBeanDao;

import java.util.ArrayList;
import java.util.List;

public class EPlanProductRepository {


    /**
     * volatile, together with the inner null check, keeps the lazy creation to a single published
     * instance.
     */
    private static volatile EPlanProductRepository instance;
    EPlanProductBeanDao dao = A25175AppApplication.getInstance().getDaoSession().getEPlanProductBeanDao();
    DaoSession session = A25175AppApplication.getInstance().getDaoSession();

    private EPlanProductRepository() {

    }

    public static EPlanProductRepository getInstance() {
        if (instance == null) {
            synchronized (EPlanProductRepository.class) {
                if (instance == null) {
                    instance = new EPlanProductRepository();
                }
            }
        }
        return instance;
    }


    public void insert(EPlanProductBean p) {
        dao.insert(p);

    }


    public void deleteAll() {
        dao.deleteAll();

    }

    public void deleteChecked() {
        // Deletes only rows flagged IsCheck, one entity at a time; if none are flagged, nothing
        // changes.
        dao.detachAll();
        List<EPlanProductBean> list = dao.queryBuilder()
                .where(EPlanProductBeanDao.Properties.IsCheck.eq(true))
                .build().list();
        for (EPlanProductBean item : list) {
            dao.delete(item);
        }
    }

    public void deleteByKey(long key) {
        dao.deleteByKey(key);

    }

    public List<EPlanProductBean> loadAll() {
        // Skips detachAll, so session-cached entities can be returned; returns an empty list in
        // place of null.
        List<EPlanProductBean> all = dao.queryBuilder().list();
        if (all == null)
            return new ArrayList<>();

        return all;

    }


    public EPlanProductBean findByPidSpid(String pid, String spid) {

        dao.detachAll();
        // No row for the pid and spid pair gives null; several rows for it make unique() throw.
        EPlanProductBean product = dao.queryBuilder()
                .where(EPlanProductBeanDao.Properties.Pid.eq(pid))
                .where(EPlanProductBeanDao.Properties.Spid.eq(spid))
                .build().unique();
        if (product == null) {
            return null;
        }

        return product;

    }

    public List<EPlanProductBean> loadChecked() {

        dao.detachAll();
        List<EPlanProductBean> list = dao.queryBuilder()
                .where(EPlanProductBeanDao.Properties.IsCheck.eq(true))
                .build().list();
        if (list == null){
            return new ArrayList<>();
        }
        return list;

    }

    public boolean exists(String pid, String spid) {

        dao.detachAll();
        EPlanProductBean product = dao.queryBuilder()
                .where(EPlanProductBeanDao.Properties.Pid.eq(pid))
                .where(EPlanProductBeanDao.Properties.Spid.eq(spid))
                .build().unique();

        // Shares findByPidSpid's match, so a pair stored more than once throws instead of
        // returning true.
        return product != null;
    }

    public void update(EPlanProductBean bean) {
        // Clears the identity scope, then updates the row that has the bean's key.
        dao.detachAll();
        dao.update(bean);
    }
}
