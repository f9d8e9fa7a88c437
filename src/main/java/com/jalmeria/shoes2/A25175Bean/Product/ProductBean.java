/*
 * Describes a product for display and editing: product-level text and int counts, image and
 * category lists, one SpecsBean per colour/size spec, and a StockBean that breaks stock down into
 * detail rows. Prices stay as text, while unit, stock and not-sent figures are ints, so an absent
 * number reads as 0 rather than null. After the object is built, only SpecsBean's amount, part and
 * shuang and DetailBean's wid and wname can change, because every other field has only a getter.
 * Every class is Serializable, so the whole tree can be put in an Intent or Bundle as one value.
 */
package com.jalmeria.shoes2.A25175Bean.Product;

import java.io.Serializable;
import java.util.List;

/**
 * A product with its specs and stock.
 */
public class ProductBean implements Serializable {
    private String id;
    private String name;
    private String number;
    private String code;
    private String spec;
    private String year;
    private String packing;
    /**
     * price is text, so parse it before computing with it. The parse fails on empty or non-numeric
     * text.
     */
    private String price;
    /**
     * The counts are primitive ints, which top out at 2,147,483,647, so large sums built from them
     * can overflow.
     */
    private int unit;
    private int stock;
    private int normal;
    private int minstock;
    private int notSendUnit;
    private int stockAmount;
    private int stockParts;
    private int notSendAmount;
    private int notSendParts;
    private List<String> img;
    private List<String> categorys;
    private List<SpecsBean> specs;
    /**
     * stockW is a separate object from the plain stock count above. It stays null when it is not
     * filled, so check it before reading its detail.
     */
    private StockBean stockW;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getCode() {
        return code;
    }

    public String getSpec() {
        return spec;
    }

    public String getYear() {
        return year;
    }

    public String getPacking() {
        return packing;
    }

    public String getPrice() {
        return price;
    }

    public int getUnit() {
        return unit;
    }

    public int getStock() {
        return stock;
    }

    public int getNormal() {
        return normal;
    }

    public int getMinstock() {
        return minstock;
    }

    public int getNotSendUnit() {
        return notSendUnit;
    }

    public int getStockAmount() {
        return stockAmount;
    }

    public int getStockParts() {
        return stockParts;
    }

    public int getNotSendAmount() {
        return notSendAmount;
    }

    public int getNotSendParts() {
        return notSendParts;
    }

    public List<String> getImg() {
        return img;
    }

    public List<String> getCategorys() {
        return categorys;
    }

    public List<SpecsBean> getSpecs() {
        return specs;
    }

    public StockBean getStockW() {
        return stockW;
    }

    /**
     * amount, part and shuang are the only fields of a spec with setters. Every other spec value
     * is read-only to other code.
     */
    public static class SpecsBean implements Serializable {
        private String id;
        private String color;
        private String size;
        private String price;
        private List<String> img;
        private int unit;
        private int amount;
        private int part;
        private int shuang;
        /**
         * wid is an int; StockBean.DetailBean carries a wid of the same type.
         */
        private int wid;
        private int stock;
        private int stockAmount;
        private int stockParts;
        private int notSendUnit;
        private int notSendAmount;
        private int notSendParts;

        public String getId() {
            return id;
        }

        public String getColor() {
            return color;
        }

        public String getSize() {
            return size;
        }

        public String getPrice() {
            return price;
        }

        public List<String> getImg() {
            return img;
        }

        public int getUnit() {
            return unit;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public int getPart() {
            return part;
        }

        public void setPart(int part) {
            this.part = part;
        }

        public int getShuang() {
            return shuang;
        }

        public void setShuang(int shuang) {
            this.shuang = shuang;
        }

        public int getWid() {
            return wid;
        }

        public int getStock() {
            return stock;
        }

        public int getStockAmount() {
            return stockAmount;
        }

        public int getStockParts() {
            return stockParts;
        }

        public int getNotSendUnit() {
            return notSendUnit;
        }

        public int getNotSendAmount() {
            return notSendAmount;
        }

        public int getNotSendParts() {
            return notSendParts;
        }
    }

    /**
     * Holds the stock totals beside a detail list per colour and size. The class does not check
     * that the details add up to the totals.
     */
    public static class StockBean implements Serializable {
        private int stock;
        private int stockAmount;
        private int stockParts;
        private List<DetailBean> detail;

        public int getStock() {
            return stock;
        }

        public int getStockAmount() {
            return stockAmount;
        }

        public int getStockParts() {
            return stockParts;
        }

        public List<DetailBean> getDetail() {
            return detail;
        }

        /**
         * wid and wname can be written after reading, while color and size are fixed once read.
         */
        public static class DetailBean implements Serializable {
            private String color;
            private String size;
            private int wid;
            private String wname;

            public String getColor() {
                return color;
            }

            public String getSize() {
                return size;
            }

            public int getWid() {
                return wid;
            }

            public void setWid(int wid) {
                this.wid = wid;
            }

            public void setWname(String wname) {
                this.wname = wname;
            }
        }
    }
}
