/*
 * Describes one production plan in two shapes: planItems lists each spec flat with its quantities
 * as text, while product groups the specs per product with colour and size headers, their sums and
 * one detail per spec carrying an int total. Every class in the tree is Serializable, so the whole
 * plan can travel as one value. Nothing here can be changed after reading, since only getters
 * exist.
 */
package com.jalmeria.shoes2.A25175Bean.Product;

import java.io.Serializable;
import java.util.List;

/**
 * One production plan from planDetail: its items and, per product, the colour/size grid.
 */
public class PlanDetailBean implements Serializable {
    private String id;
    private String number;
    private String date;
    private String cdate;
    private String creator;
    private String note;
    /**
     * The plan total is an int, but each PlanItemsBean gives its quantity as text. Summing items
     * therefore needs a parse that handles empty or non-numeric text.
     */
    private int totalUnit;
    private List<PlanItemsBean> planItems;
    private List<ProductBean> product;

    public String getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public String getDate() {
        return date;
    }

    public String getCdate() {
        return cdate;
    }

    public String getCreator() {
        return creator;
    }

    public String getNote() {
        return note;
    }

    public int getTotalUnit() {
        return totalUnit;
    }

    public List<PlanItemsBean> getPlanItems() {
        return planItems;
    }

    public List<ProductBean> getProduct() {
        return product;
    }

    /**
     * One planned product spec; the quantities come as strings.
     */
    public static class PlanItemsBean implements Serializable {
        private String pid;
        private String spid;
        private String pnumber;
        private String pname;
        private String color;
        private String size;
        /**
         * unit and punit are strings, so parse them before any arithmetic.
         */
        private String unit;
        private String punit;

        public String getPid() {
            return pid;
        }

        public String getSpid() {
            return spid;
        }

        public String getPnumber() {
            return pnumber;
        }

        public String getPname() {
            return pname;
        }

        public String getColor() {
            return color;
        }

        public String getSize() {
            return size;
        }

        public String getUnit() {
            return unit;
        }

        public String getPunit() {
            return punit;
        }
    }

    /**
     * A product of the plan: its colours and sizes with their sums, and one detail per spec.
     */
    public static class ProductBean implements Serializable {
        private String pnumber;
        private String pname;
        /**
         * Nothing in the class ties the length of colorSum to colors, or sizeSum to sizes. Check
         * both sizes before pairing entries by index.
         */
        private List<String> colors;
        /**
         * Integer, not int, so an entry can be null, and unboxing it throws NullPointerException.
         */
        private List<Integer> colorSum;
        private List<String> sizes;
        private List<Integer> sizeSum;
        private List<DetailsBean> details;

        public String getPnumber() {
            return pnumber;
        }

        public String getPname() {
            return pname;
        }

        public List<String> getColors() {
            return colors;
        }

        public List<Integer> getColorSum() {
            return colorSum;
        }

        public List<String> getSizes() {
            return sizes;
        }

        public List<Integer> getSizeSum() {
            return sizeSum;
        }

        public List<DetailsBean> getDetails() {
            return details;
        }

        /**
         * Its fields match EPlanDetailBean except for the key, so copying one into a local row is
         * done field by field.
         */
        public static class DetailsBean implements Serializable {
            private String pid;
            private String spid;
            private String color;
            private String size;
            /**
             * An int here, unlike the text unit of PlanItemsBean.
             */
            private int totalUnit;

            public String getPid() {
                return pid;
            }

            public String getSpid() {
                return spid;
            }

            public String getColor() {
                return color;
            }

            public String getSize() {
                return size;
            }

            public int getTotalUnit() {
                return totalUnit;
            }
        }
    }
}
