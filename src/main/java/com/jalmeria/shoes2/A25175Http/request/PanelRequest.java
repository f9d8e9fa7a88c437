/*
 * Supplies the relative paths and parameter key names for dashboard summary calls, every one under
 * emp/home/, as string constants with one nested class per call. Most calls take a start and end
 * bound plus a type for the day range, a few take only a warehouse id under wid or a completion
 * flag, and several declare an empty Params class because they take no parameters. No request is
 * built or sent here, and the classes share nothing beyond repeated key literals.
 */
package com.jalmeria.shoes2.A25175Http.request;

/**
 * All members are static compile-time constants, so their values are copied into callers at
 * compile time and a change needs those callers rebuilt.
 */
public class PanelRequest {

    /**
     * 上一天还和前天的开单配货情况 start，end，type
     */
    public static final class getDaysReturn {
        /**
         * One of the start, end and type range calls; getPurchaseInfo alone adds a fourth key,
         * rtype.
         */
        public static final String PATH = "emp/home/getDaysReturn";

        /**
         * Each range class declares its own copies of start, end and type, so renaming one leaves
         * the others untouched.
         */
        public static final class Params {
            /**
             * 开始
             */
            public static final String start = "start";
            /**
             * 结束
             */
            public static final String end = "end";
            /**
             * 天数区间
             */
            public static final String type = "type";
        }
    }

    /**
     * 采购情况 start，end，type，rtype
     */
    public static final class getPurchaseInfo {
        public static final String PATH = "emp/home/getPurchaseInfo";

        public static final class Params {
            /**
             * 开始
             */
            public static final String start = "start";
            /**
             * 结束
             */
            public static final String end = "end";
            /**
             * 天数区间
             */
            public static final String type = "type";

            /**
             * rtype has no description; it is the only key that sets getPurchaseInfo apart from
             * the other range calls.
             */
            public static final String rtype = "rtype";
        }
    }

    /**
     * 采购待完成概况 start，end，type
     */
    public static final class getSpreadPurchase {
        public static final String PATH = "emp/home/getSpreadPurchase";

        public static final class Params {
            /**
             * 开始
             */
            public static final String start = "start";
            /**
             * 结束
             */
            public static final String end = "end";
            /**
             * 天数区间
             */
            public static final String type = "type";
        }
    }

    /**
     * 采购总申请数
     * 无参数
     */
    public static final class getPurchaseSum {
        /**
         * Takes no parameters; Params is empty yet declared, so every call in this class has both
         * a PATH and a Params class.
         */
        public static final String PATH = "emp/home/getPurchaseSum";

        /**
         * Empty: no key constants exist for this call.
         */
        public static final class Params {
        }
    }

    /**
     * 配货开单统计 start，end，type
     */
    public static final class getOrderSendInfo {
        public static final String PATH = "emp/home/getOrderSendInfo";

        public static final class Params {
            /**
             * 开始时间
             */
            public static final String start = "start";
            /**
             * 结束时间
             */
            public static final String end = "end";
            /**
             * 天数区间
             */
            public static final String type = "type";
        }
    }

    /**
     * 库存统计 wid
     */
    public static final class getStockInfo {
        /**
         * Scoped by warehouse through wid, as are getProductsStock and getSpreadStock; none of the
         * three takes a date range.
         */
        public static final String PATH = "emp/home/getStockInfo";

        public static final class Params {
            /**
             * 仓库id
             */
            public static final String wid = "wid";
        }
    }

    /**
     * 款式库存情况 wid
     */
    public static final class getProductsStock {
        public static final String PATH = "emp/home/getProductsStock";

        public static final class Params {
            /**
             * 仓库id
             */
            public static final String wid = "wid";
        }
    }

    /**
     * 款式库存待完成概况 ，wid，
     */
    public static final class getSpreadStock {
        /**
         * Third of the wid-only stock calls.
         */
        public static final String PATH = "emp/home/getSpreadStock";

        public static final class Params {
            /**
             * 仓库id
             */
            public static final String wid = "wid";
        }
    }

    /**
     * 款式状态统计 *
     * 无参数
     */
    public static final class getStateStock {
        /**
         * Another parameterless call with an empty Params class.
         */
        public static final String PATH = "emp/home/getStateStock";

        public static final class Params {
        }
    }


    /**
     * 上一次完成时间 start，end，type，
     */
    public static final class getProductsMeter {
        /**
         * Same start, end and type keys as getDaysMeter, with type described here as a day count.
         */
        public static final String PATH = "emp/home/getProductsMeter";

        public static final class Params {
            /**
             * 开始时间
             */
            public static final String start = "start";
            /**
             * 结束时间
             */
            public static final String end = "end";
            /**
             * 天数
             */
            public static final String type = "type";
        }
    }

    /**
     * 制单完工情况 start，end，type，
     */
    public static final class getDaysMeter {
        /**
         * Declares the same three keys as getProductsMeter under its own path.
         */
        public static final String PATH = "emp/home/getDaysMeter";

        public static final class Params {
            /**
             * 开始时间
             */
            public static final String start = "start";
            /**
             * 结束时间
             */
            public static final String end = "end";
            /**
             * 天数
             */
            public static final String type = "type";
        }
    }


    /**
     * 制单待完工情况概况 complete，
     */
    public static final class getSpreadMeter {
        /**
         * Its one key, complete, uses 0 for yes and 1 for no, so a caller mapping true to 1 would
         * ask for the opposite set.
         */
        public static final String PATH = "emp/home/getSpreadMeter";

        public static final class Params {
            /**
             * 是否完工   0是， 1否
             */
            public static final String complete = "complete";
        }
    }

    /**
     * 制单总条数  *
     * 无参数
     */
    public static final class getMeterSum {
        /**
         * Parameterless count call; Params is empty.
         */
        public static final String PATH = "emp/home/getMeterSum";

        public static final class Params {
        }
    }

    /**
     * 上一天还和前天的财务情况 start，end，type
     */
    public static final class getSumPayment2 {
        /**
         * Shares its PATH with getSumPayment further down: this class declares start, end and type
         * while getSumPayment declares none, so the two names address one server path with or
         * without a date range.
         */
        public static final String PATH = "emp/home/getSumPayment";

        public static final class Params {
            /**
             * 开始
             */
            public static final String start = "start";
            /**
             * 结束
             */
            public static final String end = "end";
            /**
             * 天数区间
             */
            public static final String type = "type";
        }
    }

    /**
     * 上一天还和前天的款项情况(实收) start，end，type
     */
    public static final class getDaysCollection {
        /**
         * Range call for collected amounts, with the same three keys as getDaysPayment and
         * getPaymentInfo.
         */
        public static final String PATH = "emp/home/getDaysCollection";

        public static final class Params {
            /**
             * 开始
             */
            public static final String start = "start";
            /**
             * 结束
             */
            public static final String end = "end";
            /**
             * 天数区间
             */
            public static final String type = "type";
        }
    }

    /**
     * 按日统计付款 start，end，type
     */
    public static final class getDaysPayment {
        /**
         * Daily payments with the shared start, end and type keys.
         */
        public static final String PATH = "emp/home/getDaysPayment";

        public static final class Params {
            /**
             * 开始
             */
            public static final String start = "start";
            /**
             * 结束
             */
            public static final String end = "end";
            /**
             * 天数区间
             */
            public static final String type = "type";
        }
    }

    /**
     * 款项情况统计 start，end，type
     */
    public static final class getPaymentInfo {
        /**
         * Range summary for payments; its Params matches the daily range calls key for key.
         */
        public static final String PATH = "emp/home/getPaymentInfo";

        public static final class Params {
            /**
             * 开始
             */
            public static final String start = "start";
            /**
             * 结束
             */
            public static final String end = "end";
            /**
             * 天数区间
             */
            public static final String type = "type";
        }
    }


    /**
     * 现金款总额  *
     * 无参数
     */
    public static final class getSumPayment {
        /**
         * Same PATH literal as getSumPayment2; changing one path without the other makes the two
         * diverge.
         */
        public static final String PATH = "emp/home/getSumPayment";

        public static final class Params {
        }
    }

    /**
     * 订单昨日还和前日的统计 start，end，type
     */
    public static final class getDaysOrder {
        public static final String PATH = "emp/home/getDaysOrder";

        public static final class Params {
            /**
             * 开始
             */
            public static final String start = "start";
            /**
             * 结束
             */
            public static final String end = "end";
            /**
             * 天数区间
             */
            public static final String type = "type";
        }
    }

    /**
     * 各状态订单统计   *
     * 无参数
     */
    public static final class getStateOrder {
        /**
         * Parameterless, like getStateStock.
         */
        public static final String PATH = "emp/home/getStateOrder";

        public static final class Params {
        }
    }

    /**
     * 上一天还和前天的订单情况 start，end，type
     */
    public static final class getOrderCount {
        /**
         * Takes the same three range keys as getDaysOrder under a different path.
         */
        public static final String PATH = "emp/home/getOrderCount";

        public static final class Params {
            /**
             * 开始
             */
            public static final String start = "start";
            /**
             * 结束
             */
            public static final String end = "end";
            /**
             * 天数区间
             */
            public static final String type = "type";
        }
    }


}
