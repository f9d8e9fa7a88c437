/*
 * Holds one page of materials, each DataBean describing a material and its list of SpecsBean
 * variants. The page and DataBean are read through getters, with specs the only DataBean field
 * that can be replaced, while SpecsBean is fully mutable through setters. DataBean and SpecsBean
 * are Serializable but the page class is not, so a single material can be serialized while the
 * page as a whole cannot. SpecsBean is also used by ProductListForWare, so a change to it affects
 * both classes.
 */
package com.jalmeria.shoes2.A25175Bean.Material;

import java.io.Serializable;
import java.util.List;

/**
 * One page of materials (material/product/listProduct), each with its specs.
 */
public class MaterialProductBean {
    /**
     * Kept apart from data; the class does not tie this count to data.size(), so code should not
     * assume they match.
     */
    private int total;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String id;
        private String number;
        private String name;
        private String weight;
        private String packing;
        private String price;
        private String barCode;
        /**
         * A primitive int, 0 when the value was never filled.
         */
        private int inter;
        private String supply;
        private String sname;
        private String cate;
        /**
         * cateStr, spec1, spec2 and img are lists of text held by reference; each is null if not
         * filled, and a DataBean serializes only if these runtime lists are serializable.
         */
        private List<String> cateStr;
        private String pinpai;
        private String chandi;
        private String remark;
        private List<String> spec1;
        private List<String> spec2;
        private List<String> img;
        /**
         * The only DataBean field with a setter, so the list of variants can be swapped after the
         * rest of the material is loaded.
         */
        private List<SpecsBean> specs;

        public String getId() {
            return id;
        }

        public String getNumber() {
            return number;
        }

        public String getName() {
            return name;
        }

        public String getWeight() {
            return weight;
        }

        public String getPacking() {
            return packing;
        }

        public String getPrice() {
            return price;
        }

        public String getBarCode() {
            return barCode;
        }

        public int getInter() {
            return inter;
        }

        public String getSupply() {
            return supply;
        }

        public String getSname() {
            return sname;
        }

        public String getCate() {
            return cate;
        }

        public List<String> getCateStr() {
            return cateStr;
        }

        public String getPinpai() {
            return pinpai;
        }

        public String getChandi() {
            return chandi;
        }

        public String getRemark() {
            return remark;
        }

        public List<String> getSpec1() {
            return spec1;
        }

        public List<String> getSpec2() {
            return spec2;
        }

        public List<String> getImg() {
            return img;
        }

        public List<SpecsBean> getSpecs() {
            return specs;
        }

        /**
         * Stores the given reference as is, so later changes to that list show through this bean,
         * and passing null leaves the material with no variants.
         */
        public void setSpecs(List<SpecsBean> specs) {
            this.specs = specs;
        }

        /**
         * One variant of a material, with an id and the spec1 and spec2 values that tell it apart;
         * every field has a setter, so instances can be built in code as well as filled from data.
         */
        public static class SpecsBean implements Serializable {
            private String id;
            private String spec1;
            private String spec2;
            private String price;
            private String barCode;
            /**
             * A float, unlike the text price, and 0.0 when not set; float precision means a value
             * such as 0.1 is held only approximately.
             */
            private float unit;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getSpec1() {
                return spec1;
            }

            public void setSpec1(String spec1) {
                this.spec1 = spec1;
            }

            public String getSpec2() {
                return spec2;
            }

            public void setSpec2(String spec2) {
                this.spec2 = spec2;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getBarCode() {
                return barCode;
            }

            public void setBarCode(String barCode) {
                this.barCode = barCode;
            }

            public float getUnit() {
                return unit;
            }

            public void setUnit(float unit) {
                this.unit = unit;
            }
        }
    }
}
