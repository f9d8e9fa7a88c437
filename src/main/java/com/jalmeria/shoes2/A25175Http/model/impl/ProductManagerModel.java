/*
 * Turns each product, product-category and plan operation into one call on a ProductTask service.
 * Every method packs its string arguments into a fresh map under fixed keys, then hands the
 * resulting call and the caller's observer to HttpManager.commonBindObserver. Results reach the
 * caller only through that observer, and the methods themselves return nothing. The only shared
 * state is the single instance and the ProductTask it obtains from HttpManager once, when it is
 * constructed. Image upload differs from the rest: it builds multipart bodies from file paths
 * instead of string fields.
 */
package com.jalmeria.shoes2.A25175Http.model.impl;

import com.jalmeria.shoes2.A25175Bean.Employee.ChildrenBean;
import com.jalmeria.shoes2.A25175Bean.Product.PlanBean;
import com.jalmeria.shoes2.A25175Bean.Product.PlanDetailBean;
import com.jalmeria.shoes2.A25175Bean.Product.ProductBean;
import com.jalmeria.shoes2.A25175Bean.Product.ProductBean2;
import com.jalmeria.shoes2.A25175Bean.Product.ProductLableBean;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.HttpManager;
import com.jalmeria.shoes2.A25175Http.model.ProductModel;
import com.jalmeria.shoes2.A25175Http.task.ProductTask;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.io.File;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Callers reach this through getInstance, and the private constructor keeps it to one object, so
 * every request goes through the same ProductTask.
 */
public class ProductManagerModel implements ProductModel {
    /**
     * volatile makes the fully built instance visible to threads that read it outside the
     * synchronized block in getInstance.
     */
    private static volatile ProductManagerModel instance;
    /**
     * This is resolved once, when the single instance is built, and every method below sends its
     * request through it.
     */
    private  ProductTask task=HttpManager.getService(ProductTask.class);

    private ProductManagerModel() {
    }

    /**
     * Double-checked locking: the first null test skips the lock once the instance exists. The
     * second test, inside the lock, stops two threads that both saw null from each creating an
     * instance.
     */
    public final static ProductManagerModel getInstance(){
        if (instance==null){
            synchronized (ProductManagerModel.class){
                if (instance==null){
                    instance=new ProductManagerModel();
                }
            }
        }
        return instance;
    }
    @Override
    public void addPlan(String token,String cmp, String date, String number, String detail, String note, BaseHttpObserver<String> observer) {
        // Keys must match the names the server expects for this request. A new map per call means
        // concurrent requests never share parameters.
        Map<String, String> params = new HashMap<>();
        params.put("cmp", cmp);
        params.put("date", date);
        params.put("number", number);
        params.put("detail", detail);
        params.put("note", note);
        HttpManager.commonBindObserver(task.addPlan(token,params), observer);
    }
    @Override
    public void addProduct(String token,String cmp, String number, String name, String code, String category, String year, String label, String spec, String unit, String packing, String basePack, String price, String retail, String warehouse, String pos, String packstock, String minstock, String remark, String imgpath, String display, String valid, String normal, String banProcessIn, String out, String tabSpec, String specs, BaseHttpObserver<String> observer) {
        // All 26 fields go in exactly as given, including any the caller left null or empty, since
        // nothing is checked or trimmed here.
        Map<String, String> params = new HashMap<>();
        params.put("cmp", cmp);
        params.put("number", number);
        params.put("name", name);
        params.put("code", code);
        params.put("category", category);
        params.put("year", year);
        params.put("label", label);
        params.put("spec", spec);
        params.put("unit", unit);
        params.put("packing", packing);
        params.put("basePack", basePack);
        params.put("price", price);
        params.put("retail", retail);
        params.put("warehouse", warehouse);
        params.put("pos", pos);
        params.put("packstock", packstock);
        params.put("minstock", minstock);
        params.put("remark", remark);
        params.put("imgpath", imgpath);
        params.put("display", display);
        params.put("valid", valid);
        params.put("normal", normal);
        params.put("banProcessIn", banProcessIn);
        params.put("out", out);
        params.put("tabSpec", tabSpec);
        params.put("specs", specs);
        HttpManager.commonBindObserver(task.addProduct(token,params), observer);
    }

    @Override
    public void addProductClassify(String token,String cmp, String parent, String name, String priority, String level, BaseHttpObserver<String> observer) {
        // parent, priority and level travel as strings, so no numeric check happens before the
        // request.
        Map<String, String> params = new HashMap<>();
        params.put("cmp", cmp);
        params.put("parent", parent);
        params.put("name", name);
        params.put("priority", priority);
        params.put("level", level);
        HttpManager.commonBindObserver(task.addProductClassify(token,params), observer);
    }

    @Override
    public void deletePlan(String token,String deleteId, BaseHttpObserver<String> observer) {
        // Each delete sends a single deleteId key holding whatever string the caller passes.
        Map<String, String> params = new HashMap<>();
        params.put("deleteId", deleteId);
        HttpManager.commonBindObserver(task.deletePlan(token,params), observer);
    }

    @Override
    public void deleteProduct(String token,String deleteId, BaseHttpObserver<String> observer) {
        // Same one-key shape as deletePlan, sent to the product endpoint.
        Map<String, String> params = new HashMap<>();
        params.put("deleteId", deleteId);
        HttpManager.commonBindObserver(task.deleteProduct(token,params), observer);
    }

    @Override
    public void deleteProductClassify(String token,String deleteId, BaseHttpObserver<String> observer) {
        // Same one-key shape again, sent to the category endpoint.
        Map<String, String> params = new HashMap<>();
        params.put("deleteId", deleteId);
        HttpManager.commonBindObserver(task.deleteProductClassify(token,params), observer);
    }

    @Override
    public void editPlan(String token,String id, String date, String number, String detail, String note, BaseHttpObserver<String> observer) {
        // Unlike addPlan there is no cmp key, so the plan is identified by id alone.
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("date", date);
        params.put("number", number);
        params.put("detail", detail);
        params.put("note", note);
        HttpManager.commonBindObserver(task.editPlan(token,params), observer);
    }

    @Override
    public void editProduct(String token,String cmp, String id, String number, String name, String code, String category, String year, String label, String spec, String unit, String packing, String basePack, String price, String retail, String warehouse, String pos, String packstock, String minstock, String remark, String imgpath, String display, String valid, String normal, String banProcessIn, String out, String setPrice, String tabSpec, String specs, BaseHttpObserver<String> observer) {
        // Mirrors addProduct, adding id to pick the record and setPrice, which only the edit
        // request carries.
        Map<String, String> params = new HashMap<>();
        params.put("cmp", cmp);
        params.put("id", id);
        params.put("number", number);
        params.put("name", name);
        params.put("code", code);
        params.put("category", category);
        params.put("year", year);
        params.put("label", label);
        params.put("spec", spec);
        params.put("unit", unit);
        params.put("packing", packing);
        params.put("basePack", basePack);
        params.put("price", price);
        params.put("retail", retail);
        params.put("warehouse", warehouse);
        params.put("pos", pos);
        params.put("packstock", packstock);
        params.put("minstock", minstock);
        params.put("remark", remark);
        params.put("imgpath", imgpath);
        params.put("display", display);
        params.put("valid", valid);
        params.put("normal", normal);
        params.put("banProcessIn", banProcessIn);
        params.put("out", out);
        params.put("setPrice", setPrice);
        params.put("tabSpec", tabSpec);
        params.put("specs", specs);
        HttpManager.commonBindObserver(task.editProduct(token,params), observer);
    }

    @Override
    public void editProductClassify(String token,String cmp, String id, String parent, String name, String priority, String level, BaseHttpObserver<String> observer) {
        Map<String, String> params = new HashMap<>();
        params.put("cmp", cmp);
        params.put("id", id);
        params.put("parent", parent);
        params.put("name", name);
        params.put("priority", priority);
        params.put("level", level);
        HttpManager.commonBindObserver(task.editProductClassify(token,params), observer);
    }

    @Override
    public void generatePlanNumber(String token,String cmp, BaseHttpObserver<String> observer) {
        // Only the company goes up, and the observer receives the generated number as a String.
        Map<String, String> params = new HashMap<>();
        params.put("cmp", cmp);
        HttpManager.commonBindObserver(task.generatePlanNumber(token,params), observer);
    }

    @Override
    public void getGeneralSetting(String token,String cmp, BaseHttpObserver<ProductLableBean> observer) {
        // Reads the settings into a ProductLableBean, while the three setGeneralSetting methods
        // below write label, color and size through separate requests.
        Map<String, String> params = new HashMap<>();
        params.put("cmp", cmp);
        HttpManager.commonBindObserver(task.getGeneralSetting(token,params), observer);
    }

    @Override
    public void getPnumber(String token,String cmp, BaseHttpObserver<String> observer) {
        // Same single-key request as generatePlanNumber, sent through its own endpoint.
        Map<String, String> params = new HashMap<>();
        params.put("cmp", cmp);
        HttpManager.commonBindObserver(task.getPnumber(token,params), observer);
    }

    @Override
    public void getProdClassify(String token,String cmp, BaseHttpObserver<List<ChildrenBean>> observer) {
        // The observer receives the categories as a list of ChildrenBean.
        Map<String, String> params = new HashMap<>();
        params.put("cmp", cmp);
        HttpManager.commonBindObserver(task.getProdClassify(token,params), observer);
    }

    @Override
    public void getProductDetail(String token,String id, BaseHttpObserver<ProductBean> observer) {
        // getProductDetail and getProductDetail2 send the same id key and differ only in endpoint
        // and in the bean the reply is mapped to.
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        HttpManager.commonBindObserver(task.getProductDetail(token,params), observer);
    }

    @Override
    public void getProductDetail2(String token,String id, BaseHttpObserver<ProductBean2> observer) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        HttpManager.commonBindObserver(task.getProductDetail2(token,params), observer);
    }

    @Override
    public void getProductList(String token, String page, String limit, String cmp, String column, String order, String normal, String label, String year, String number, String name, String category, String spec, String barCode, String valid, BaseHttpObserver<List<ProductBean>> observer) {
        // page and limit are strings passed straight through, so no paging arithmetic is done on
        // this side.
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("limit", limit);
        params.put("cmp", cmp);
        params.put("column", column);
        params.put("order", order);
        params.put("normal", normal);
        params.put("label", label);
        params.put("year", "");
        params.put("number", number);
        params.put("name", name);
        params.put("category", category);
        params.put("spec", spec);
        params.put("barCode", barCode);
        params.put("valid", valid);
        HttpManager.commonBindObserver(task.getProductList(token,params), observer);
    }

    @Override
    public void listPlan(String token, String page, String limit, String start, String end, String number, String pnumber, String pname, String pid, String color, String size, BaseHttpObserver<PlanBean> observer) {
        // The observer receives a single PlanBean for the whole page rather than a list, and start
        // and end go up unchanged.
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("limit", limit);
        params.put("start", start);
        params.put("end", end);
        params.put("number", number);
        params.put("pnumber", pnumber);
        params.put("pname", pname);
        params.put("pid", pid);
        params.put("color", color);
        params.put("size", size);
        HttpManager.commonBindObserver(task.listPlan(token,params), observer);
    }

    @Override
    public void planDetail(String token,String id, BaseHttpObserver<PlanDetailBean> observer) {
        // Fetches one plan by id, mapped to PlanDetailBean.
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        HttpManager.commonBindObserver(task.planDetail(token,params), observer);
    }

    @Override
    public void setGeneralSetting(String token,String cmp, String label, BaseHttpObserver<String> observer) {
        // Writes only the label setting for company cmp.
        Map<String, String> params = new HashMap<>();
        params.put("cmp", cmp);
        params.put("label", label);
        HttpManager.commonBindObserver(task.setGeneralSetting(token,params), observer);
    }


    @Override
    public void setGeneralSetting2(String token,String cmp, String color, BaseHttpObserver<String> observer) {
        // Writes only the color setting, through its own endpoint.
        Map<String, String> params = new HashMap<>();
        params.put("cmp", cmp);
        params.put("color", color);
        HttpManager.commonBindObserver(task.setGeneralSetting2(token,params), observer);
    }

    @Override
    public void setGeneralSetting3(String token,String cmp, String size, BaseHttpObserver<String> observer) {
        // Writes only the size setting, through its own endpoint.
        Map<String, String> params = new HashMap<>();
        params.put("cmp", cmp);
        params.put("size", size);
        HttpManager.commonBindObserver(task.setGeneralSetting3(token,params), observer);
    }

    // The part key carries the file name so each file goes up as its own multipart "file" part
    @Override
    public void uploadImg(String token,List<String> paths, BaseHttpObserver<List<String>> observer) {
        // The map is keyed by file name, so two paths with the same file name in different folders
        // produce equal keys; the map compares keys by identity and both are sent.
        Map<String, RequestBody> params = new IdentityHashMap<>();
        // A null list fails here before any request is made. An empty list sends an empty map. No
        // check is made that a file exists, so a missing file only surfaces when its body is read
        // during the request.
        paths.forEach(path -> {
            File file = new File(path);
            // Every file is labelled image/jpg whatever its real type, so a .png path still goes
            // up with that media type.
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
            // The spliced quotes make the part header read name="file"; filename="<name>", so a
            // path ending in photo.png yields a part named file whose file name is photo.png. Each
            // concatenation makes a new String object, so even the same path listed twice gives
            // two entries.
            params.put("file\"; filename=\"" + file.getName(), requestBody);
        });
        // All files go up in one request, and the observer receives a list of strings in reply.
        HttpManager.commonBindObserver(task.uploadImg(token,params), observer);
    }
}
