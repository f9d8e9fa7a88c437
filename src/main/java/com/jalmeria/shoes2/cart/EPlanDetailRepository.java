/*
 * A lazily created singleton around the greenDAO DAO for EPlanDetailBean rows, with insert,
 * delete, load, lookup by colour and size, and update. The DAO comes from the application's
 * DaoSession when the instance is first built.
 */
package com.jalmeria.shoes2.cart;

import com.jalmeria.shoes2.A25175AppApplication;
import com.jalmeria.shoes2.A25175Bean.Product.EPlanDetailBean;
import com.jalmeria.shoes2.greendao.gen.DaoSession;
import com.jalmeria.shoes2.greendao.gen.EPlanDetailBeanDao;

import java.util.ArrayList;
import java.util.List;

public class EPlanDetailRepository {

    /**
     * volatile plus the two null checks in getInstance make sure only one fully built instance is
     * shared.
     */
    private static volatile EPlanDetailRepository instance;
    EPlanDetailBeanDao dao = A25175AppApplication.getInstance().getDaoSession().getEPlanDetailBeanDao();
    DaoSession session = A25175AppApplication.getInstance().getDaoSession();

    private EPlanDetailRepository() {

    }

    public static EPlanDetailRepository getInstance() {
        if (instance == null) {
            synchronized (EPlanDetailRepository.class) {
                if (instance == null) {
                    instance = new EPlanDetailRepository();
                }
            }
        }
        return instance;
    }


    public void insert(EPlanDetailBean p) {
        dao.insert(p);

    }



    public void deleteAll() {
        dao.deleteAll();

    }

    public void deleteByKey(long key) {
        dao.deleteByKey(key);

    }

    public List<EPlanDetailBean> loadAll() {
        // Reads without clearing the identity scope and gives an empty list rather than null.
        List<EPlanDetailBean> all = dao.queryBuilder().list();
        if (all == null)
            return new ArrayList<>();

        return all;

    }


    public EPlanDetailBean findByColorSize(String color, String size) {

        dao.detachAll();
        // A colour and size pair that matches no row gives null, and more than one matching row
        // makes unique() throw.
        EPlanDetailBean product = dao.queryBuilder()
                .where(EPlanDetailBeanDao.Properties.Color.eq(color))
                .where(EPlanDetailBeanDao.Properties.Size.eq(size))
                .build().unique();
        if (product == null) {
            return null;
        }

        return product;

    }


    public void update(EPlanDetailBean productBean2) {
        // Detaches cached entities before writing the bean to the row that has its key.
        dao.detachAll();
        dao.update(productBean2);
    }
}
