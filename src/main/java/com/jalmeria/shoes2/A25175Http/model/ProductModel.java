/*
 * Declares the product calls: production plans, products, product classifications, the
 * company-wide label, color and size settings, number generation and image upload. No method
 * returns a value; each one hands its reply to the BaseHttpObserver passed last. Writes and
 * deletes report a String, and reads report the matching bean or list. Every field travels as a
 * String, including prices, years and flags.
 */
package com.jalmeria.shoes2.A25175Http.model;

import com.jalmeria.shoes2.A25175Bean.Employee.ChildrenBean;
import com.jalmeria.shoes2.A25175Bean.Product.PlanBean;
import com.jalmeria.shoes2.A25175Bean.Product.PlanDetailBean;
import com.jalmeria.shoes2.A25175Bean.Product.ProductBean;
import com.jalmeria.shoes2.A25175Bean.Product.ProductBean2;
import com.jalmeria.shoes2.A25175Bean.Product.ProductLableBean;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;

import java.util.List;

public interface ProductModel {
    void addPlan(String token,String cmp, String date, String number, String detail, String note, BaseHttpObserver<String> observer);

    /**
     * Takes each product field as a separate String in this fixed order. editProduct keeps the
     * same order but adds id after cmp and setPrice before tabSpec, so positional callers of the
     * two differ by exactly these two arguments.
     */
    void addProduct(String token,String cmp, String number, String name, String code, String category, String year, String label, String spec, String unit, String packing, String basePack, String price, String retail, String warehouse, String pos, String packstock, String minstock, String remark, String imgpath, String display, String valid, String normal, String banProcessIn, String out, String tabSpec, String specs, BaseHttpObserver<String> observer);

    void addProductClassify(String token,String cmp, String parent, String name, String priority, String level, BaseHttpObserver<String> observer);

    void deletePlan(String token,String deleteId, BaseHttpObserver<String> observer);

    void deleteProduct(String token,String deleteId, BaseHttpObserver<String> observer);

    void deleteProductClassify(String token,String deleteId, BaseHttpObserver<String> observer);

    /**
     * Names the plan by id and sends no cmp, unlike addPlan. It keeps addPlan's order for date,
     * number, detail and note.
     */
    void editPlan(String token,String id, String date, String number, String detail, String note, BaseHttpObserver<String> observer);

    void editProduct(String token,String cmp, String id, String number, String name, String code, String category, String year, String label, String spec, String unit, String packing, String basePack, String price, String retail, String warehouse, String pos, String packstock, String minstock, String remark, String imgpath, String display, String valid, String normal, String banProcessIn, String out, String setPrice, String tabSpec, String specs, BaseHttpObserver<String> observer);

    void editProductClassify(String token,String cmp, String id, String parent, String name, String priority, String level, BaseHttpObserver<String> observer);

    void generatePlanNumber(String token,String cmp, BaseHttpObserver<String> observer);

    void getGeneralSetting(String token,String cmp, BaseHttpObserver<ProductLableBean> observer);

    void getPnumber(String token,String cmp, BaseHttpObserver<String> observer);

    void getProdClassify(String token,String cmp, BaseHttpObserver<List<ChildrenBean>> observer);

    void getProductDetail(String token,String id, BaseHttpObserver<ProductBean> observer);

    void getProductDetail2(String token,String id, BaseHttpObserver<ProductBean2> observer);

    /**
     * The reply is a bare List of ProductBean, the same bean type getProductDetail returns, so the
     * type itself carries no total count for paging.
     */
    void getProductList(String token, String page, String limit, String cmp, String column, String order, String normal, String label, String year, String number, String name, String category, String spec, String barCode, String valid, BaseHttpObserver<List<ProductBean>> observer);

    /**
     * Unlike getProductList, the plan list comes back as one PlanBean rather than a List, and it
     * takes no cmp argument.
     */
    void listPlan(String token, String page, String limit, String start, String end, String number, String pnumber, String pname, String pid, String color, String size, BaseHttpObserver<PlanBean> observer);

    void planDetail(String token,String id, BaseHttpObserver<PlanDetailBean> observer);

    /**
     * The three setters each send one value for the given cmp: label here, color in
     * setGeneralSetting2 and size in setGeneralSetting3. getGeneralSetting reads them back as a
     * single ProductLableBean.
     */
    void setGeneralSetting(String token,String cmp, String label, BaseHttpObserver<String> observer);

    void setGeneralSetting2(String token,String cmp, String color, BaseHttpObserver<String> observer);

    void setGeneralSetting3(String token,String cmp, String size, BaseHttpObserver<String> observer);

    /**
     * Takes several local paths in one call and reports back a List<String>. The signature does
     * not fix how the returned entries pair with the paths.
     */
    void uploadImg(String token,List<String> paths, BaseHttpObserver<List<String>> observer);
}
