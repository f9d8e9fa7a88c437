package com.jalmeria.shoes2.A25175Bean;

import java.util.List;

/**
 * A page of products sent out to customers: total rows and this page.
 */
public class CustomerStockOutProductBean {
    private int total;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One customer, product and spec with the quantity sent out.
     */
    public static class DataBean {
        private String cnumber;
        private String cname;
        private String pnumber;
        private String pname;
        private String color;
        private String size;
        private int unit;

        public String getCnumber() {
            return cnumber;
        }

        public String getCname() {
            return cname;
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

        public int getUnit() {
            return unit;
        }
    }
}
