/*
 * Holds one page of suppliers read through getters; sortLetters is the only field with a setter,
 * so it is the one value that can be assigned after loading. Both classes are Serializable, so a
 * supplier can be serialized if its runtime district list is serializable too.
 */
package com.jalmeria.shoes2.A25175Bean.Material;

import java.io.Serializable;
import java.util.List;

/**
 * One page of suppliers.
 */
public class SupplyListBean implements Serializable {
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
        /**
         * sum, beginBill and beginReceive are text, so they must be parsed before arithmetic; each
         * is null when not filled.
         */
        private String sum;
        private String name;
        private String number;
        private String phone;
        private String contact;
        private String mail;
        /**
         * A list of text held by reference, not copied; null when not filled.
         */
        private List<String> district;
        private String address;
        private String category;
        /**
         * category and categoryStr are separate text fields, and nothing here derives one from the
         * other or keeps them in step.
         */
        private String categoryStr;
        private String beginBill;
        private String beginReceive;
        private String remark;
        private String sortLetters;

        public String getId() {
            return id;
        }

        public String getSum() {
            return sum;
        }

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }

        public String getPhone() {
            return phone;
        }

        public String getContact() {
            return contact;
        }

        public String getMail() {
            return mail;
        }

        public List<String> getDistrict() {
            return district;
        }

        public String getAddress() {
            return address;
        }

        public String getCategory() {
            return category;
        }

        public String getCategoryStr() {
            return categoryStr;
        }

        public String getBeginBill() {
            return beginBill;
        }

        public String getBeginReceive() {
            return beginReceive;
        }

        public String getRemark() {
            return remark;
        }

        public String getSortLetters() {
            return sortLetters;
        }

        /**
         * Replaces the stored value without checks, so null or an empty string is accepted as is.
         */
        public void setSortLetters(String sortLetters) {
            this.sortLetters = sortLetters;
        }
    }
}
