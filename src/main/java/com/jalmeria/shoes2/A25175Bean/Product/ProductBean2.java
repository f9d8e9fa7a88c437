/*
 * Holds one product record as plain serializable data, with no logic beyond storing and returning
 * values. The outer bean keeps product-level text values, int flags and lists of colors, sizes,
 * images and labels. It nests three data types: SpecsBean describes one entry with a single color
 * and size, TabSpecBean pairs a name with color and size lists, and AppSpecBean has no fields.
 * Lists come in through setters and go out through getters as the same objects, so a caller and
 * the bean share any list handed over. Nothing checks values, relates fields to each other or
 * requires calls in any order.
 */
package com.jalmeria.shoes2.A25175Bean.Product;

import com.jalmeria.shoes2.A25175Bean.Meter.ProcessModelBean;

import java.io.Serializable;
import java.util.List;

public class ProductBean2 implements Serializable {

    /**
     * Its type, AppSpecBean, declares no fields, so this value can only be null or present; it
     * holds no data.
     */
    private AppSpecBean appSpec;
    /**
     * Int fields such as this one read 0 until set, while String and List fields read null, so a
     * caller can't tell an unset flag from an explicit 0.
     */
    private int autoStockin;
    private int banProcessIn;
    private String basePack;
    private String category;
    /**
     * Kept apart from the single category string; setting one never updates the other.
     */
    private List<String> categorys;
    private String cdate;
    private String code;
    /**
     * The product-level color and size lists sit beside the per-entry color and size strings in
     * specs, and nothing here keeps the two in agreement.
     */
    private List<String> color;
    private int display;
    private String id;
    private List<String> img;
    private List<String> label;
    private String minstock;
    private String name;
    private int normal;
    private String number;
    private int out;
    private String packing;
    private String pos;
    /**
     * Price, retail, stock and minstock are held as String, so no numeric format or range is
     * enforced here.
     */
    private String price;
    /**
     * Element type comes from ProcessModelBean; serializing this bean succeeds only if those
     * elements can be serialized too.
     */
    private List<ProcessModelBean.ProcessBean> process;
    private String remark;
    private String retail;
    private int show;
    private List<String> size;
    private String spec;
    /**
     * Each element carries one color and one size string, unlike the lists on the outer bean.
     */
    private List<SpecsBean> specs;
    private String stock;
    /**
     * Each element pairs a name with its own color and size lists.
     */
    private List<TabSpecBean> tabSpec;
    private String typename;
    private String udate;
    private int unit;
    private int valid;
    private String warehouse;
    private String warehouseName;
    private String year;

    /**
     * Getters return the stored reference itself, with no copy and no default, so unset objects
     * come back as null.
     */
    public AppSpecBean getAppSpec() {
        return appSpec;
    }

    public int getAutoStockin() {
        return autoStockin;
    }

    public int getBanProcessIn() {
        return banProcessIn;
    }

    public String getBasePack() {
        return basePack;
    }

    public String getCategory() {
        return category;
    }

    /**
     * The returned list is the bean's own object, so adding to or removing from it changes this
     * bean's contents.
     */
    public List<String> getCategorys() {
        return categorys;
    }

    public String getCdate() {
        return cdate;
    }

    public String getCode() {
        return code;
    }

    public List<String> getColor() {
        return color;
    }

    public int getDisplay() {
        return display;
    }

    public String getId() {
        return id;
    }

    public List<String> getImg() {
        return img;
    }

    public List<String> getLabel() {
        return label;
    }

    public String getMinstock() {
        return minstock;
    }

    public String getName() {
        return name;
    }

    public int getNormal() {
        return normal;
    }

    public String getNumber() {
        return number;
    }

    public int getOut() {
        return out;
    }

    public String getPacking() {
        return packing;
    }

    public String getPos() {
        return pos;
    }

    public String getPrice() {
        return price;
    }

    public List<ProcessModelBean.ProcessBean> getProcess() {
        return process;
    }

    public String getRemark() {
        return remark;
    }

    public String getRetail() {
        return retail;
    }

    public int getShow() {
        return show;
    }

    public List<String> getSize() {
        return size;
    }

    public String getSpec() {
        return spec;
    }

    public List<SpecsBean> getSpecs() {
        return specs;
    }

    public String getStock() {
        return stock;
    }

    public List<TabSpecBean> getTabSpec() {
        return tabSpec;
    }

    public String getTypename() {
        return typename;
    }

    public String getUdate() {
        return udate;
    }

    public int getUnit() {
        return unit;
    }

    public int getValid() {
        return valid;
    }

    public String getWarehouse() {
        return warehouse;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public String getYear() {
        return year;
    }

    /**
     * Setters accept any value, null included, and keep it as given without validation.
     */
    public void setAppSpec(AppSpecBean appSpec) {
        this.appSpec = appSpec;
    }

    public void setAutoStockin(int autoStockin) {
        this.autoStockin = autoStockin;
    }

    public void setBanProcessIn(int banProcessIn) {
        this.banProcessIn = banProcessIn;
    }

    public void setBasePack(String basePack) {
        this.basePack = basePack;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Keeps the caller's list object, so later changes the caller makes to it show through
     * getCategorys.
     */
    public void setCategorys(List<String> categorys) {
        this.categorys = categorys;
    }

    public void setCdate(String cdate) {
        this.cdate = cdate;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setColor(List<String> color) {
        this.color = color;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(List<String> img) {
        this.img = img;
    }

    public void setLabel(List<String> label) {
        this.label = label;
    }

    public void setMinstock(String minstock) {
        this.minstock = minstock;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNormal(int normal) {
        this.normal = normal;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOut(int out) {
        this.out = out;
    }

    public void setPacking(String packing) {
        this.packing = packing;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Stored by reference; mutating the passed list afterwards alters what getProcess returns.
     */
    public void setProcess(List<ProcessModelBean.ProcessBean> process) {
        this.process = process;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRetail(String retail) {
        this.retail = retail;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public void setSize(List<String> size) {
        this.size = size;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    /**
     * Stored by reference, so the caller and this bean share the same list of entries.
     */
    public void setSpecs(List<SpecsBean> specs) {
        this.specs = specs;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public void setTabSpec(List<TabSpecBean> tabSpec) {
        this.tabSpec = tabSpec;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public void setUdate(String udate) {
        this.udate = udate;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }

    public void setWarehouse(String warehouse) {
        this.warehouse = warehouse;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * Declares no fields, so an instance carries no data of its own and serializes with nothing
     * but its class.
     */
    public static class AppSpecBean implements Serializable {
    }

    /**
     * One entry of the specs list: its own code, price, retail, position, single color and size,
     * images and int flags.
     */
    public static class SpecsBean implements Serializable {
        private String code;
        private String color;
        private int existProcess;
        /**
         * An int here, while the outer bean's id is a String, so the two ids can't be compared
         * without conversion.
         */
        private int id;
        private List<String> img;
        private int jvalid;
        private String pos;
        private String price;
        private String retail;
        private String size;
        private int svalid;
        private int unit;
        private int valid;
        private String wid;

        public String getCode() {
            return code;
        }

        public String getColor() {
            return color;
        }

        public int getExistProcess() {
            return existProcess;
        }

        public int getId() {
            return id;
        }

        /**
         * Returns the entry's own image list, not a copy.
         */
        public List<String> getImg() {
            return img;
        }

        public int getJvalid() {
            return jvalid;
        }

        public String getPos() {
            return pos;
        }

        public String getPrice() {
            return price;
        }

        public String getRetail() {
            return retail;
        }

        public String getSize() {
            return size;
        }

        public int getSvalid() {
            return svalid;
        }

        public int getUnit() {
            return unit;
        }

        public int getValid() {
            return valid;
        }

        public String getWid() {
            return wid;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setExistProcess(int existProcess) {
            this.existProcess = existProcess;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Keeps the list passed in, so it stays shared with the caller.
         */
        public void setImg(List<String> img) {
            this.img = img;
        }

        public void setJvalid(int jvalid) {
            this.jvalid = jvalid;
        }

        public void setPos(String pos) {
            this.pos = pos;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setRetail(String retail) {
            this.retail = retail;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public void setSvalid(int svalid) {
            this.svalid = svalid;
        }

        public void setUnit(int unit) {
            this.unit = unit;
        }

        public void setValid(int valid) {
            this.valid = valid;
        }

        public void setWid(String wid) {
            this.wid = wid;
        }
    }

    /**
     * Groups a name with color and size lists; nothing checks that the lists are non-empty or free
     * of duplicates.
     */
    public static class TabSpecBean implements Serializable {
        private List<String> color;
        private String name;
        private List<String> size;

        public List<String> getColor() {
            return color;
        }

        public String getName() {
            return name;
        }

        public List<String> getSize() {
            return size;
        }

        /**
         * Stored by reference like every other list in this file.
         */
        public void setColor(List<String> color) {
            this.color = color;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSize(List<String> size) {
            this.size = size;
        }
    }
}
