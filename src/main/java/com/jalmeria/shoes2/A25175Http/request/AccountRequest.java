/*
 * Holds the relative endpoint paths and key strings for the payment requests under emp/payment and
 * mobile/payment. Each nested class pairs one PATH constant with a Params holder whose constants
 * name the keys listed for that path. There are no methods, state or required call order here. A
 * constant's string value, not its Java name, is what any request built from it carries. Every
 * value is a compile-time constant, so Java copies it into each class that uses it, and those
 * classes must be recompiled after a value is edited.
 */
package com.jalmeria.shoes2.A25175Http.request;

public class AccountRequest {


    public static final class cancelOrderPayment {
        /**
         * The path has no leading slash, so it reads as relative; the same holds for every PATH in
         * this class.
         */
        public static final String PATH = "emp/payment/cancelOrderPayment";

        public static final class Params {
            /**
             * This is the path's only key, and it is spelled paids. Other cancel paths in this
             * class use ids or uuids instead, so keys cannot be swapped between paths.
             */
            public final static String paids = "paids";
        }
    }

    public static final class editOrderPayment {
        /**
         * Params defines no id or oid key, unlike getOrderPayment below, so paydata, freedata and
         * remark are the only keys this path lists.
         */
        public static final String PATH = "emp/payment/editOrderPayment";

        public static final class Params {
            public final static String paydata = "paydata";
            public final static String freedata = "freedata";
            public final static String remark = "remark";
        }
    }

    public static final class getOrderPayment {
        public static final String PATH = "emp/payment/getOrderPayment";

        public static final class Params {
            /**
             * The single key is oid. editOrderPayment and cancelOrderPayment do not list this key.
             */
            public final static String oid = "oid";
        }
    }

    public static final class deletePaymentClassify {
        /**
         * deletePaymentClassify and cancelOtherFee both use the key deleteId, while
         * cancelOtherPayment uses ids and cancelCustomerPayment uses uuids.
         */
        public static final String PATH = "emp/payment/deletePaymentClassify";

        public static final class Params {
            public final static String deleteId = "deleteId";
        }
    }

    public static final class editPaymentClassify {
        public static final String PATH = "emp/payment/editPaymentClassify";

        public static final class Params {
            /**
             * These are the keys of addPaymentClassify below plus id, which selects the entry
             * being edited.
             */
            public final static String id = "id";
            public final static String name = "name";
            public final static String priority = "priority";
            public final static String level = "level";
            public final static String parent = "parent";
            public final static String cmp = "cmp";
        }
    }

    public static final class addPaymentClassify {
        public static final String PATH = "emp/payment/addPaymentClassify";

        public static final class Params {
            public final static String name = "name";
            public final static String priority = "priority";
            public final static String level = "level";
            public final static String parent = "parent";
            public final static String cmp = "cmp";
        }
    }

    public static final class cancelOtherFee {
        public static final String PATH = "emp/payment/cancelOtherFee";

        public static final class Params {
            public final static String deleteId = "deleteId";
        }
    }

    public static final class editOtherFee {
        public static final String PATH = "emp/payment/editOtherFee";

        public static final class Params {
            /**
             * Keys match what a single other-fee entry lists, and id picks the entry. addOtherFee
             * instead sends its content as one data value.
             */
            public final static String id = "id";
            public final static String title = "title";
            public final static String amount = "amount";
            public final static String date = "date";
            public final static String remark = "remark";
            public final static String cid = "cid";
        }
    }

    public static final class listOtherFee {
        /**
         * The list keys fall into filters (title, remark, cid, creator), a sort pair (column,
         * order), a start and end pair, and a page and limit pair. The same pattern recurs in the
         * other list paths here.
         */
        public static final String PATH = "emp/payment/listOtherFee";

        public static final class Params {
            public final static String title = "title";
            public final static String remark = "remark";
            public final static String cid = "cid";
            public final static String creator = "creator";
            public final static String column = "column";
            public final static String start = "start";
            public final static String end = "end";
            public final static String order = "order";
            public final static String page = "page";
            public final static String limit = "limit";
        }
    }

    public static final class addOtherFee {
        public static final String PATH = "emp/payment/addOtherFee";

        public static final class Params {
            /**
             * Only data and cmp are defined, the same two keys as batchAddCustomerPayment and
             * batchAddPayment, though each pair goes to a different path.
             */
            public final static String data = "data";
            public final static String cmp = "cmp";
        }
    }

    public static final class editOtherPayment {
        public static final String PATH = "emp/payment/editOtherPayment";

        public static final class Params {
            /**
             * editOtherPayment lists both supply and balance, which no other Params in this class
             * defines.
             */
            public static final String amount = "amount";
            public static final String id = "id";
            public static final String date = "date";
            public static final String remark = "remark";
            public static final String type = "type";
            public static final String supply = "supply";
            public static final String balance = "balance";
        }
    }

    public static final class editCustomerPayment {
        public static final String PATH = "emp/payment/editCustomerPayment";

        public static final class Params {
            /**
             * The entry is keyed by uuid, matching the plural uuids key of cancelCustomerPayment,
             * rather than by id.
             */
            public static final String uuid = "uuid";
            public static final String free = "free";
            public static final String pay = "pay";
            public static final String date = "date";
            public static final String otherBack = "otherBack";
            public static final String back = "back";
            public static final String remark = "remark";
            public static final String accountId = "accountId";
        }
    }

    public static final class cancelOtherPayment {
        /**
         * The first path here with the mobile/ prefix. Prefixes in this class alternate between
         * emp/ and mobile/, so the prefix cannot be inferred from the kind of operation.
         */
        public static final String PATH = "mobile/payment/cancelOtherPayment";

        public static final class Params {
            public static final String ids = "ids";
        }
    }

    public static final class cancelCustomerPayment {
        public static final String PATH = "mobile/payment/cancelCustomerPayment";

        public static final class Params {
            public static final String uuids = "uuids";
        }
    }

    public static final class batchAddCustomerPayment {
        public static final String PATH = "mobile/payment/batchAddCustomerPayment";

        public static final class Params {
            public static final String data = "data";
            public static final String cmp = "cmp";
        }
    }

    public static final class batchAddPayment {
        public static final String PATH = "mobile/payment/batchAddPayment";

        public static final class Params {
            public static final String data = "data";
            public static final String cmp = "cmp";
        }
    }

    public static final class getPaymentClassify {
        public static final String PATH = "mobile/payment/getPaymentClassify";

        public static final class Params {
            public static final String cmp = "cmp";
        }
    }

    public static final class getNeedPayment {
        /**
         * getNeedPayment is the only path in this class listing both cucids and cids, plus the
         * showown key.
         */
        public static final String PATH = "emp/payment/getNeedPayment";

        public static final class Params {
            public static final String cmp = "cmp";
            public static final String cucids = "cucids";
            public static final String cids = "cids";
            public static final String page = "page";
            public static final String start = "start";
            public static final String limit = "limit";
            public static final String end = "end";
            public static final String showown = "showown";
        }
    }

    public static final class getCustomerPayment {
        public static final String PATH = "emp/payment/getCustomerPayment";

        public static final class Params {
            /**
             * Same paging and date keys as getNeedPayment, plus sendComplete and a single cid in
             * place of cids.
             */
            public static final String cid = "cid";
            public static final String cmp = "cmp";
            public static final String page = "page";
            public static final String start = "start";
            public static final String limit = "limit";
            public static final String end = "end";
            public static final String sendComplete = "sendComplete";
        }
    }

    public static final class listOtherPayment {
        /**
         * listOtherPayment sits under emp/, while listCustomerPayment below, with a similar key
         * set, sits under mobile/.
         */
        public static final String PATH = "emp/payment/listOtherPayment";

        public static final class Params {
            public static final String cmp = "cmp";
            public static final String cid = "cid";
            public static final String column = "column";
            public static final String start = "start";
            public static final String end = "end";
            public static final String order = "order";
            public static final String page = "page";
            public static final String limit = "limit";
        }
    }

    /**
     * 获取客户的收款列表
     */
    public static final class listCustomerPayment {
        /**
         * Beyond the shared sort, date and paging keys, creator, onumber, remark and from are
         * listed only for this path among the payment list paths.
         */
        public static final String PATH = "mobile/payment/listCustomerPayment";

        public static final class Params {
            public static final String cmp = "cmp";
            public static final String cid = "cid";
            public static final String column = "column";
            public static final String start = "start";
            public static final String end = "end";
            public static final String order = "order";
            public static final String page = "page";
            public static final String limit = "limit";
            public static final String creator = "creator";
            public static final String onumber = "onumber";
            public static final String remark = "remark";
            public static final String from = "from";
        }
    }

    /**
     * 获取账本的记录列表
     */
    public static final class getAccountList {
        /**
         * The class name does not match the path's final segment, listPayment. Searching by
         * endpoint must use this PATH value, not the class name.
         */
        public static final String PATH = "mobile/payment/listPayment";

        public static final class Params {
            public static final String cmp = "cmp";
            public static final String cid = "cid";
            public static final String column = "column";
            public static final String order = "order";
            public static final String page = "page";
            public static final String limit = "limit";
            public static final String title = "title";
            public static final String remark = "remark";
            public static final String category = "category";
            /**
             * The from key also appears in listCustomerPayment, and category appears only here in
             * this class.
             */
            public static final String from = "from";
        }
    }


}
