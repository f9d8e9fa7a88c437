/*
 * Names the relative paths and key strings for shipment requests under mobile/order/send and
 * emp/order/send. Each nested class couples a PATH with a Params holder of key constants, and
 * nothing here runs code or keeps state. Every key constant's value equals its Java name except
 * one in getDeliverList.Params, which must be read by value.
 */
package com.jalmeria.shoes2.A25175Http.request;

public class DeliverRequest {


    public static final class cancelOrderDetailSend {
        public static final String PATH = "mobile/order/send/cancelOrderDetailSend";

        public static final class Params {
            /**
             * This is the only Params in this class with inRecord. It pairs with a data value and
             * a remark.
             */
            public final static String inRecord = "inRecord";
            public final static String data = "data";
            public final static String remark = "remark";
        }
    }

    public static final class cancelSendItemUnit {
        public static final String PATH = "mobile/order/send/cancelSendItemUnit";

        public static final class Params {
            /**
             * cancelSendItemUnit and editSendDetail both key on sdiid and differ only in the unit
             * key, cancelUnit here and sendedUnit there.
             */
            public final static String sdiid = "sdiid";
            public final static String cancelUnit = "cancelUnit";
        }
    }

    public static final class editSendDetail {
        public static final String PATH = "mobile/order/send/editSendDetail";

        public static final class Params {
            public final static String sdiid = "sdiid";
            public final static String sendedUnit = "sendedUnit";
        }
    }

    public static final class addProductSend {
        /**
         * addProductSend and addOrderSend define the same ten keys, so only the PATH distinguishes
         * the two requests.
         */
        public static final String PATH = "mobile/order/send/addProductSend";

        public static final class Params {
            public final static String cmp = "cmp";
            public final static String date = "date";
            public final static String wid = "wid";
            public final static String upStockDate = "upStockDate";
            public final static String detail = "detail";
            public final static String remark = "remark";
            public final static String cid = "cid";
            public final static String complete = "complete";
            public final static String stockIn = "stockIn";
            public final static String stock = "stock";
        }
    }

    public static final class addOrderSend {
        public static final String PATH = "mobile/order/send/addOrderSend";

        public static final class Params {
            public final static String cmp = "cmp";
            public final static String date = "date";
            public final static String wid = "wid";
            public final static String upStockDate = "upStockDate";
            public final static String detail = "detail";
            public final static String remark = "remark";
            public final static String cid = "cid";
            public final static String complete = "complete";
            public final static String stockIn = "stockIn";
            public final static String stock = "stock";
        }
    }

    public static final class saveOrderDetailSend {
        /**
         * Unlike the two add paths above, this one lists oid and lacks cid, complete, stockIn and
         * upStockDate.
         */
        public static final String PATH = "mobile/order/send/saveOrderDetailSend";

        public static final class Params {
            public final static String date = "date";
            public final static String wid = "wid";
            public final static String oid = "oid";
            public final static String detail = "detail";
            public final static String remark = "remark";
            public final static String cmp = "cmp";
            public final static String stock = "stock";
        }
    }

    /**
     * 获取订单待出货的明细
     */
    public static final class getNeedSendOrderDetail {
        public static final String PATH = "emp/order/send/getNeedSendOrderDetail";

        public static final class Params {
            /**
             * oid is the only key listed for this path.
             */
            public final static String oid = "oid";
        }
    }

    public static final class listSendDetail {
        /**
         * This path is under emp/ and adds sdid to the filter keys that getDeliverList shares. Its
         * ename constant keeps the value ename.
         */
        public static final String PATH = "emp/order/send/listSendDetail";

        public static final class Params {
            public final static String sdid = "sdid";
            public final static String oid = "oid";
            public final static String cmp = "cmp";
            public final static String column = "column";
            public final static String start = "start";
            public final static String end = "end";
            public final static String order = "order";
            public final static String page = "page";
            public final static String limit = "limit";
            public final static String remark = "remark";
            public final static String cname = "cname";
            public final static String onumber = "onumber";
            public final static String ename = "ename";
            public final static String stockOut = "stockOut";

        }
    }

    /**
     * 获取出货单列表的请求类
     */
    public static final class getDeliverList {
        /**
         * The class name differs from the path's final segment, listSend.
         */
        public static final String PATH = "mobile/order/send/listSend";

        public static final class Params {
            public final static String oid = "oid";
            public final static String cmp = "cmp";
            public final static String column = "column";
            public final static String start = "start";
            public final static String end = "end";
            public final static String order = "order";
            public final static String page = "page";
            public final static String limit = "limit";
            public final static String remark = "remark";
            public final static String cname = "cname";
            public final static String onumber = "onumber";
            /**
             * The value is saler, not ename, so any request built with this constant carries the
             * key saler. listSendDetail.Params.ename carries ename.
             */
            public final static String ename = "saler";
            public final static String stockOut = "stockOut";

            /**
             * The product filter keys prod, pname, pnumber, size and color appear only in this
             * Params within the class.
             */
            public final static String prod = "prod";
            public final static String pname = "pname";
            public final static String pnumber = "pnumber";
            public final static String size = "size";
            public final static String color = "color";


        }
    }
}
