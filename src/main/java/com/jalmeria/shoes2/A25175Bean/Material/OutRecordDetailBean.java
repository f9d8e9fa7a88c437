/*
 * Holds one stock form as read-only data: header fields and a list of DetailBean lines, with no
 * setters or constructors. Both types are Serializable, so a whole form can be serialized if its
 * runtime detail list is serializable. Its DetailBean has the same fields as
 * MaterialDetailBean.DetailBean minus complete, stockAmount and isNew, yet the two types are
 * unrelated, so a line of one cannot be passed where the other is expected.
 */
package com.jalmeria.shoes2.A25175Bean.Material;

import java.io.Serializable;
import java.util.List;

/**
 * A material stock-in or stock-out form with its lines (material/order/inRecordDetail, outRecordDetail).
 */
public class OutRecordDetailBean implements Serializable {
    private String id;
    private String number;
    private String ware;
    private String wareName;
    private String date;
    private String emp;
    private String empName;
    private String creatorName;
    /**
     * Text, and not computed from the lines here; to check it a caller must parse it along with
     * each line's price and amount.
     */
    private String moneySum;
    private String remark;
    /**
     * Returned by reference, not copied; null when not filled.
     */
    private List<DetailBean> detail;

    public String getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public String getWare() {
        return ware;
    }

    public String getWareName() {
        return wareName;
    }

    public String getDate() {
        return date;
    }

    public String getEmp() {
        return emp;
    }

    public String getEmpName() {
        return empName;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getMoneySum() {
        return moneySum;
    }

    public String getRemark() {
        return remark;
    }

    public List<DetailBean> getDetail() {
        return detail;
    }

    public static class DetailBean implements Serializable {
        private String id;
        private String mid;
        private String msid;
        private String mname;
        private String mnumber;
        private String mspec1;
        private String mspec2;
        private String price;
        private String amount;
        private String packing;
        /**
         * The only numeric field of a line, 0 when not filled.
         */
        private int inter;
        private String remark;
        private String udate;

        public String getId() {
            return id;
        }

        public String getMid() {
            return mid;
        }

        public String getMsid() {
            return msid;
        }

        public String getMname() {
            return mname;
        }

        public String getMnumber() {
            return mnumber;
        }

        public String getMspec1() {
            return mspec1;
        }

        public String getMspec2() {
            return mspec2;
        }

        public String getPrice() {
            return price;
        }

        public String getAmount() {
            return amount;
        }

        public String getPacking() {
            return packing;
        }

        public int getInter() {
            return inter;
        }

        public String getRemark() {
            return remark;
        }

        public String getUdate() {
            return udate;
        }
    }
}
