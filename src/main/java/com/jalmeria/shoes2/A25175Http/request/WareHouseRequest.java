/*
 * Gathers the path and form-field key strings for warehouse, stock-scan, shipment and inventory
 * endpoints, so that each nested class pairs one relative PATH with a Params class naming the keys
 * that endpoint reads. Nothing here sends a request; code that builds one picks a PATH and puts
 * values into a map under these Params names. Every value is a compile-time constant, so javac
 * inlines it into each class that reads it, and a changed string takes effect there only after
 * those classes are recompiled. Keys go out exactly as written, case included, so renaming a value
 * changes what the server receives.
 */
package com.jalmeria.shoes2.A25175Http.request;

/**
 * A namespace only: this class and its nested classes hold static constants and no instance state,
 * so nothing needs an instance of them.
 */
public class WareHouseRequest {

    /**
     * Paired with getWarehouseList2 below: both send the same three keys, page, name and limit,
     * and differ only in PATH, so a caller picks between the two lists by PATH alone.
     */
    public static final class getWarehouseList {
        /**
         * Relative, with no leading slash, in the same form as the paths in the Retrofit task
         * interfaces; when resolved against a base URL the way Retrofit does it, a leading slash
         * would start from the host root and drop any path the base URL carries.
         */
        public static final String PATH = "emp/product/listWareD";

        public static final class Params {
            public static final String page = "page";
            public static final String name = "name";
            public static final String limit = "limit";
        }

    }

    public static final class getWarehouseList2 {
        public static final String PATH = "emp/product/listWarehouse";

        public static final class Params {
            public static final String page = "page";
            public static final String name = "name";
            public static final String limit = "limit";
        }

    }

    /**
     * Scan-in shares wid, cid, code and codeIndex with scanOutRecord, so one piece of builder code
     * can fill those four for either direction; pos is the extra key here, while scanOutRecord
     * adds its own set instead.
     */
    public static final class scanInRecord {
        public static final String PATH = "mobile/stock/scanInRecord";

        public static final class Params {
            public static final String wid = "wid";
            public static final String pos = "pos";
            public static final String a = "a";
            public static final String cid = "cid";
            public static final String code = "code";
            public static final String codeIndex = "codeIndex";

        }

    }

    /**
     * Carries the four keys shared with scanInRecord plus outUnit, autoIn, sdid, strict, send and
     * oid; nothing here marks any key as required, the class only lists the names a caller may put
     * in its map.
     */
    public static final class scanOutRecord {
        public static final String PATH = "mobile/stock/scanOutRecord";

        public static final class Params {
            public static final String wid = "wid";
            public static final String outUnit = "outUnit";
            public static final String autoIn = "autoIn";
            public static final String cid = "cid";
            public static final String sdid = "sdid";
            public static final String code = "code";
            public static final String codeIndex = "codeIndex";
            public static final String strict = "strict";
            public static final String send = "send";
            public static final String oid = "oid";
        }

    }

    /**
     * getWaitSendOrder and getNeedSendOrderDetail both take cmp and oid; the detail call adds
     * odid, while this list call adds page, limit, column and order plus cust, number, remark,
     * datestart and dateend.
     */
    public static final class getWaitSendOrder {
        public static final String PATH = "mobile/stock/getWaitSendOrder";

        public static final class Params {
            public static final String cmp = "cmp";
            public static final String column = "column";
            public static final String order = "order";
            public static final String page = "page";
            public static final String limit = "limit";
            public static final String cust = "cust";
            public static final String number = "number";
            public static final String remark = "remark";
            /**
             * datestart and dateend are all lower case, unlike camelCase keys such as codeIndex
             * elsewhere, and are sent exactly as spelled here, so they must not be recased.
             */
            public static final String datestart = "datestart";
            public static final String dateend = "dateend";
            public static final String oid = "oid";

        }

    }

    public static final class getNeedSendOrderDetail {
        public static final String PATH = "mobile/stock/getNeedSendOrderDetail";

        public static final class Params {
            public static final String cmp = "cmp";
            public static final String odid = "odid";
            public static final String oid = "oid";
        }

    }

    /**
     * The widest key set in this class, with twenty keys; only the entries a caller actually puts
     * into its map become form fields, so it can send any subset.
     */
    public static final class getCollectionDetails {
        public static final String PATH = "mobile/stock/getCollectionDetails";

        public static final class Params {
            public static final String page = "page";
            public static final String limit = "limit";
            public static final String type = "type";
            public static final String sdid = "sdid";
            public static final String cmp = "cmp";
            public static final String pname = "pname";
            public static final String wid = "wid";
            public static final String color = "color";
            public static final String start = "start";
            /**
             * The Java name is lable, but the key sent is label, the same string as
             * getProductStock.Params.label; callers reach it through the field name lable.
             */
            public static final String lable = "label";
            public static final String category = "category";
            public static final String end = "end";
            public static final String size = "size";
            public static final String cname = "cname";
            public static final String pnumber = "pnumber";
            public static final String cnumber = "cnumber";
            public static final String oper = "oper";
            public static final String note = "note";
            public static final String ename = "ename";
            public static final String sinumber = "sinumber";
        }

    }

    /**
     * sumRecord shares column, order, page, limit, wid, pid, pname, pnumber, start and end with
     * the stock classes below, but has no color or size key.
     */
    public static final class sumRecord {
        public static final String PATH = "mobile/stock/sumRecord";

        public static final class Params {
            public static final String column = "column";
            public static final String order = "order";
            public static final String page = "page";
            public static final String limit = "limit";
            public static final String wid = "wid";
            public static final String pid = "pid";
            public static final String pname = "pname";
            public static final String pnumber = "pnumber";
            public static final String start = "start";
            public static final String end = "end";
        }

    }

    /**
     * addInboundRecord and addOutboundRecord share cid, date, detail and oper; the outbound call
     * adds pass and generateSend, so shared builder code should add those two only on the outbound
     * path, since nothing here filters keys.
     */
    public static final class addInboundRecord {
        public static final String PATH = "emp/product/addInboundRecord";

        public static final class Params {
            public static final String cid = "cid";
            public static final String date = "date";
            public static final String detail = "detail";
            public static final String oper = "oper";
        }

    }

    public static final class addOutboundRecord {
        public static final String PATH = "emp/product/addOutboundRecord";

        public static final class Params {
            public static final String cid = "cid";
            public static final String date = "date";
            public static final String detail = "detail";
            public static final String oper = "oper";
            public static final String pass = "pass";
            public static final String generateSend = "generateSend";
        }

    }

    /**
     * Every key of getProductStockDetail, namely wid, pid, color, size, send and confirmed, also
     * appears in this list call; the list path is under mobile/stock while the detail path is
     * under emp/product.
     */
    public static final class getProductStock {
        public static final String PATH = "mobile/stock/getProductStock";

        public static final class Params {
            public static final String page = "page";
            public static final String limit = "limit";
            public static final String column = "column";
            public static final String wid = "wid";
            public static final String order = "order";
            public static final String send = "send";
            public static final String confirmed = "confirmed";
            public static final String pname = "pname";
            public static final String pnumber = "pnumber";
            public static final String label = "label";
            public static final String category = "category";
            public static final String pid = "pid";
            public static final String color = "color";
            public static final String size = "size";
        }

    }

    public static final class getProductStockDetail {
        public static final String PATH = "emp/product/getProductStockDetail";

        public static final class Params {
            public static final String wid = "wid";
            public static final String pid = "pid";
            public static final String color = "color";
            public static final String send = "send";
            public static final String size = "size";
            public static final String confirmed = "confirmed";
        }

    }

    /**
     * editScanRecord names its record with srid, the same key kuaiStockIn uses, and carries wid
     * and pos as scanInRecord does, plus price, note, srUnit, pid and spid.
     */
    public static final class editScanRecord {
        public static final String PATH = "mobile/stock/editScanRecord";

        public static final class Params {
            public static final String wid = "wid";
            public static final String pos = "pos";
            public static final String price = "price";
            public static final String srid = "srid";
            public static final String note = "note";
            public static final String srUnit = "srUnit";
            public static final String pid = "pid";
            public static final String spid = "spid";
        }

    }

    /**
     * Shares the key warehouseInStock with getProductSpecByWare below.
     */
    public static final class getProductNotSendOrderDetail {
        public static final String PATH = "emp/order/send/getProductNotSendOrderDetail";

        public static final class Params {
            public static final String prods = "prods";
            public static final String warehouseInStock = "warehouseInStock";
        }

    }

    /**
     * stockTransfer sends just two keys, data and date.
     */
    public static final class stockTransfer {
        public static final String PATH = "emp/product/stockTransfer";

        public static final class Params {
            public static final String data = "data";
            public static final String date = "date";
        }

    }

    public static final class getProductSpecByWare {
        public static final String PATH = "emp/product/getProductSpecByWare";

        public static final class Params {
            public static final String page = "page";
            public static final String limit = "limit";
            public static final String query = "query";
            public static final String warehouseInStock = "warehouseInStock";
            public static final String needSend = "needSend";
        }

    }

    /**
     * addWareD and editWareD take the same seven keys, and the edit call adds id, so one builder
     * can fill both maps and add id only when editing.
     */
    public static final class addWareD {
        public static final String PATH = "emp/product/addWareD";

        public static final class Params {
            public static final String name = "name";
            public static final String directory = "directory";
            public static final String negative = "negative";
            public static final String emps = "emps";
            public static final String wauth = "wauth";
            public static final String remark = "remark";
            public static final String priority = "priority";
        }

    }

    /**
     * changeNegative sends only id and negative, a narrower call than editWareD, which also
     * carries negative.
     */
    public static final class changeNegative {
        public static final String PATH = "emp/product/changeNegative";

        public static final class Params {
            public static final String id = "id";
            public static final String negative = "negative";
        }

    }

    public static final class editWareD {
        public static final String PATH = "emp/product/editWareD";

        public static final class Params {
            public static final String id = "id";
            public static final String priority = "priority";
            public static final String directory = "directory";
            public static final String name = "name";
            public static final String negative = "negative";
            public static final String emps = "emps";
            public static final String wauth = "wauth";
            public static final String remark = "remark";
        }

    }

    /**
     * wareDDetail takes id, while deleteWare names its key deleteId, so the two cannot share one
     * key constant.
     */
    public static final class wareDDetail {
        public static final String PATH = "emp/product/wareDDetail";

        public static final class Params {
            public static final String id = "id";
        }

    }

    public static final class deleteWare {
        public static final String PATH = "emp/product/deleteWare";

        public static final class Params {
            public static final String deleteId = "deleteId";
        }

    }

    /**
     * Same paging keys plus pname, pnumber, cname, cnumber, color, size, start and end; unlike
     * getCollectionDetails it has no wid key.
     */
    public static final class getCustomerStockOutProduct {
        public static final String PATH = "emp/product/getCustomerStockOutProduct";

        public static final class Params {
            public static final String page = "page";
            public static final String limit = "limit";
            public static final String size = "size";
            public static final String pnumber = "pnumber";
            public static final String pname = "pname";
            public static final String cname = "cname";
            public static final String cnumber = "cnumber";
            public static final String start = "start";
            public static final String end = "end";
            public static final String color = "color";
        }

    }

    /**
     * Takes only wid, the same key the scan and stock classes use.
     */
    public static final class listWarehousePosition {
        public static final String PATH = "emp/product/listWarehousePosition";

        public static final class Params {
            public static final String wid = "wid";
        }

    }

    /**
     * otherScanIn and otherScanOut share code, note, juWarehouse and wms_co_id; the in call sends
     * wid and cid, the out call sends sdid instead. These paths start with jushuitan/ rather than
     * emp/ or mobile/.
     */
    public static final class otherScanIn {
        public static final String PATH = "jushuitan/otherScanIn";

        public static final class Params {
            public static final String wid = "wid";
            public static final String cid = "cid";
            public static final String code = "code";
            public static final String note = "note";
            public static final String juWarehouse = "juWarehouse";
            /**
             * wms_co_id is the only snake_case key in this class and is sent with its underscores
             * exactly as written.
             */
            public static final String wms_co_id = "wms_co_id";
        }

    }
    public static final class otherScanOut {
        public static final String PATH = "jushuitan/otherScanOut";

        public static final class Params {
            public static final String sdid = "sdid";
            public static final String code = "code";
            public static final String note = "note";
            public static final String juWarehouse = "juWarehouse";
            public static final String wms_co_id = "wms_co_id";
        }

    }
    /**
     * listJuWms takes only page and limit.
     */
    public static final class listJuWms {
        public static final String PATH = "jushuitan/listJuWms";

        public static final class Params {
            public static final String limit = "limit";
            public static final String page = "page";
        }

    }
    /**
     * Under the kuai/ prefix, kuaiWarehouse sends a single name key, while kuaiStockIn sends srid,
     * status and warehouseCode.
     */
    public static final class kuaiWarehouse {
        public static final String PATH = "kuai/listWarehouse";

        public static final class Params {
            public static final String name = "name";
        }

    }
    public static final class kuaiStockIn {
        public static final String PATH = "kuai/stockIn";

        public static final class Params {
            public static final String srid = "srid";
            public static final String status = "status";
            public static final String warehouseCode = "warehouseCode";
        }

    }




}
