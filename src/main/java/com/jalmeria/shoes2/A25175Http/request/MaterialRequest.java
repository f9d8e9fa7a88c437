/*
 * Holds string constants for a set of server endpoints covering materials, product and supplier
 * categories, warehouses, purchase and return orders, stock in/out records and code scans. Each
 * nested class pairs one PATH, a relative path with no scheme, host or leading slash, with a
 * Params holder whose fields are the request key names. In every Params the field's value is the
 * same text as the field's name. There is no state and no required call order; code elsewhere
 * reads these values by name to build requests.
 */
package com.jalmeria.shoes2.A25175Http.request;

/**
 * Only static nested classes, and no fields of its own. Entries are not grouped by path prefix:
 * material/product, material/order, material/supply, material/ware, material/code, jushuitan and
 * emp/process paths are interleaved, so find an entry by its PATH string rather than by its
 * position in the file.
 */
public class MaterialRequest {
    /**
     * The key set is addProduct's sixteen keys plus id, which makes seventeen. Any product field
     * added to one of the two lists has to be added to the other as well, or create and edit
     * requests will carry different fields.
     */
    public static final class editProduct {
        /**
         * A static final String initialised with a literal is a compile-time constant, so javac
         * copies the text into every class that reads it. After changing a value, recompile those
         * classes too, or they keep sending the old path.
         */
        public static final String PATH = "material/product/editProduct";

        /**
         * Each field's value repeats its name. An IDE rename changes only the Java name and leaves
         * the key text as it was; editing only the value makes the name and the sent key differ.
         * Change both together.
         */
        public static final class Params {
            public static final String id = "id";
            public static final String barCode = "barCode";
            public static final String number = "number";
            public static final String pinpai = "pinpai";
            public static final String cate = "cate";
            public static final String chandi = "chandi";
            public static final String inter = "inter";
            public static final String name = "name";
            public static final String specs = "specs";
            public static final String price = "price";
            public static final String spec1 = "spec1";
            public static final String spec2 = "spec2";
            public static final String packing = "packing";
            public static final String supply = "supply";
            public static final String remark = "remark";
            public static final String imgpath = "imgpath";
            public static final String weight = "weight";
        }
    }

    /**
     * Unlike the other delete entries, this one has a cmp key next to deleteId. cmp also appears
     * in addProductClassify and addSupplyClassify, and nowhere else in this file.
     */
    public static final class deleteProduct {
        public static final String PATH = "material/product/deleteProduct";

        public static final class Params {
            public static final String deleteId = "deleteId";
            public static final String cmp = "cmp";
        }
    }

    /**
     * The class name and the path's last segment differ: the path ends in generateNum. Two other
     * entries end in the same segment, generateOrderNum under material/order and generateNum under
     * material/supply. Only the prefix tells the three apart, so copy the whole string when
     * reusing one.
     */
    public static final class getProductNum {
        public static final String PATH = "material/product/generateNum";

        /**
         * Empty, so this entry defines no keys. It still keeps the PATH-plus-Params shape that the
         * other entries share; the same empty form appears in the getSupplyClassify, generate…Num
         * and getProdClassify entries.
         */
        public static final class Params {
        }
    }

    /**
     * The same keys as editProduct except id, which the create path does not take.
     */
    public static final class addProduct {
        public static final String PATH = "material/product/addProduct";

        public static final class Params {
            /**
             * Spelled with a capital C here and in editProduct, while listProduct's filter key is
             * the lowercase "barcode". They are different strings, so one constant cannot be used
             * in place of the other.
             */
            public static final String barCode = "barCode";
            public static final String number = "number";
            public static final String pinpai = "pinpai";
            public static final String cate = "cate";
            public static final String chandi = "chandi";
            public static final String inter = "inter";
            public static final String name = "name";
            public static final String specs = "specs";
            public static final String price = "price";
            public static final String spec1 = "spec1";
            public static final String spec2 = "spec2";
            public static final String packing = "packing";
            public static final String supply = "supply";
            public static final String remark = "remark";
            public static final String imgpath = "imgpath";
            public static final String weight = "weight";
        }
    }

    /**
     * Filters on category, whereas listProduct uses cate, and it adds a stock key that no other
     * entry has. page and limit form the paging pair used by the list entries.
     */
    public static final class listProductSpec {
        public static final String PATH = "material/product/listProductSpec";

        public static final class Params {
            public static final String limit = "limit";
            public static final String category = "category";
            public static final String page = "page";
            public static final String spec1 = "spec1";
            public static final String spec2 = "spec2";
            public static final String name = "name";
            public static final String number = "number";
            public static final String stock = "stock";
        }


    }

    /**
     * Takes only deleteId. This is the shape most delete entries share, with deleteProduct's extra
     * cmp as the exception.
     */
    public static final class deleteProductClassify {
        public static final String PATH = "material/product/deleteProductClassify";

        public static final class Params {
            public static final String deleteId = "deleteId";
        }
    }

    /**
     * A new category carries parent and priority as well as name and cmp. editProductClassify
     * defines only id and name, so its keys cannot express a change of parent or priority.
     */
    public static final class addProductClassify {
        public static final String PATH = "material/product/addProductClassify";

        public static final class Params {
            public static final String cmp = "cmp";
            public static final String name = "name";
            public static final String parent = "parent";
            public static final String priority = "priority";

        }
    }

    /**
     * The edit form has two keys: id picks the category and name is the new name.
     */
    public static final class editProductClassify {
        public static final String PATH = "material/product/editProductClassify";

        public static final class Params {
            public static final String id = "id";
            public static final String name = "name";

        }
    }

    /**
     * Lives under material/code, not under the class name's wording. It has one key, code;
     * materialScanIn uses the same key and adds mwid and repeat.
     */
    public static final class materialScanOut {
        public static final String PATH = "material/code/scanOut";

        public static final class Params {
            public static final String code = "code";
        }
    }

    /**
     * The scan-in counterpart of materialScanOut: code plus mwid and repeat, under the same
     * material/code prefix.
     */
    public static final class materialScanIn {
        public static final String PATH = "material/code/scanIn";

        public static final class Params {
            public static final String code = "code";
            public static final String mwid = "mwid";
            public static final String repeat = "repeat";
        }
    }

    /**
     * Under the jushuitan prefix rather than material. Some keys are snake_case (wms_co_id,
     * supplier_id) while the rest of the file is camelCase or lowercase, so keep each spelling
     * exactly as written.
     */
    public static final class juScanIn {
        public static final String PATH = "jushuitan/juScanIn";

        public static final class Params {
            public static final String code = "code";
            public static final String poid = "poid";
            public static final String soid = "soid";
            public static final String wms_co_id = "wms_co_id";
            public static final String cid = "cid";
            public static final String wid = "wid";
            public static final String supplier_id = "supplier_id";
        }
    }

    /**
     * Also under jushuitan. It filters on poid, soid and code, takes a start/end range, and pages
     * with page and limit.
     */
    public static final class listJuPurchase {
        public static final String PATH = "jushuitan/listJuPurchase";

        public static final class Params {
            public static final String poid = "poid";
            public static final String soid = "soid";
            public static final String code = "code";
            public static final String start = "start";
            public static final String end = "end";
            public static final String page = "page";
            public static final String limit = "limit";
        }
    }

    /**
     * One key, id, under material/order, the same prefix as the in/out record entries.
     */
    public static final class empOutRecord {
        public static final String PATH = "material/order/empOutRecord";

        public static final class Params {
            public static final String id = "id";
        }
    }

    /**
     * Its path is under emp/process, not a material prefix, even though it is declared in this
     * class. planId and wid are its only keys.
     */
    public static final class getPlanMaterial {
        public static final String PATH = "emp/process/getPlanMaterial";

        public static final class Params {
            public static final String planId = "planId";
            public static final String wid = "wid";
        }
    }

    /**
     * addWare's three keys plus id. The fields are declared in a different order in the two
     * classes, which does not matter because each constant is read by name.
     */
    public static final class editWare {
        public static final String PATH = "material/ware/editWare";

        public static final class Params {
            public static final String id = "id";
            public static final String name = "name";
            public static final String sort = "sort";
            public static final String remark = "remark";

        }
    }

    /**
     * Creating a warehouse takes name, remark and sort, with no id.
     */
    public static final class addWare {
        public static final String PATH = "material/ware/addWare";

        public static final class Params {
            public static final String name = "name";
            public static final String remark = "remark";
            public static final String sort = "sort";

        }
    }

    /**
     * The first of three supplier-category entries that mirror the product-category ones: delete
     * by deleteId, edit by id and name, add with name, cmp, parent and priority.
     */
    public static final class deleteSupplyClassify {
        public static final String PATH = "material/supply/deleteSupplyClassify";

        public static final class Params {
            public static final String deleteId = "deleteId";
        }
    }

    /**
     * As with editProductClassify, only id and name are defined, so parent and priority have no
     * key here.
     */
    public static final class editSupplyClassify {
        public static final String PATH = "material/supply/editSupplyClassify";

        public static final class Params {
            public static final String id = "id";
            public static final String name = "name";
        }
    }

    /**
     * Has the same four keys as addProductClassify (cmp, name, parent, priority), declared in a
     * different order.
     */
    public static final class addSupplyClassify {
        public static final String PATH = "material/supply/addSupplyClassify";

        public static final class Params {
            public static final String name = "name";
            public static final String cmp = "cmp";
            public static final String parent = "parent";
            public static final String priority = "priority";
        }
    }

    /**
     * Four numbered page/limit pairs, so a single request can page four separate lists on their
     * own. For example, page2 and limit2 move the second list without touching the others. id and
     * start/end appear once and apply across them.
     */
    public static final class supplyPayment {
        public static final String PATH = "material/supply/supplyPayment";

        public static final class Params {
            public static final String id = "id";
            public static final String page1 = "page1";
            public static final String limit1 = "limit1";
            public static final String page2 = "page2";
            public static final String limit2 = "limit2";
            public static final String page3 = "page3";
            public static final String limit3 = "limit3";
            public static final String page4 = "page4";
            public static final String limit4 = "limit4";
            public static final String start = "start";
            public static final String end = "end";
        }
    }

    /**
     * No keys; the supplier counterpart of getProdClassify.
     */
    public static final class getSupplyClassify {
        public static final String PATH = "material/supply/getSupplyClassify";

        public static final class Params {
        }
    }

    /**
     * Removes a warehouse by deleteId alone.
     */
    public static final class deleteWare {
        public static final String PATH = "material/ware/deleteWare";

        public static final class Params {
            public static final String deleteId = "deleteId";
        }
    }

    /**
     * createInRecord's six keys plus id. The line items travel under data, while return and order
     * entries use detail for theirs.
     */
    public static final class editInRecord {
        public static final String PATH = "material/order/editInRecord";

        public static final class Params {
            public static final String id = "id";
            public static final String date = "date";
            public static final String mwid = "mwid";
            public static final String remark = "remark";
            public static final String eid = "eid";
            public static final String number = "number";
            public static final String data = "data";

        }
    }

    /**
     * Deletes a stock-in record by deleteId.
     */
    public static final class deleteInRecord {
        public static final String PATH = "material/order/deleteInRecord";

        public static final class Params {
            public static final String deleteId = "deleteId";
        }
    }

    /**
     * Fetches one stock-in record by id; outRecordDetail is the matching stock-out form.
     */
    public static final class inRecordDetail {
        public static final String PATH = "material/order/inRecordDetail";

        public static final class Params {
            public static final String id = "id";
        }
    }

    /**
     * Its eleven keys are the same as listOutRecord's. column and order appear together in several
     * list entries next to the page and limit paging keys.
     */
    public static final class listInRecord {
        public static final String PATH = "material/order/listInRecord";

        public static final class Params {
            public static final String limit = "limit";
            public static final String page = "page";
            public static final String ware = "ware";
            public static final String number = "number";
            public static final String eid = "eid";
            public static final String ename = "ename";
            public static final String remark = "remark";
            public static final String start = "start";
            public static final String end = "end";
            public static final String column = "column";
            public static final String order = "order";
        }
    }

    /**
     * Creates a stock-in record. It has no id key, and generateInRecordNum is a separate entry
     * with no keys.
     */
    public static final class createInRecord {
        public static final String PATH = "material/order/createInRecord";

        public static final class Params {
            public static final String date = "date";
            public static final String mwid = "mwid";
            public static final String remark = "remark";
            public static final String eid = "eid";
            public static final String number = "number";
            public static final String data = "data";

        }
    }

    /**
     * No keys, under material/order, next to generateOutRecordNum and generateReturnNum.
     */
    public static final class generateInRecordNum {
        public static final String PATH = "material/order/generateInRecordNum";

        public static final class Params {
        }
    }

    /**
     * Key for key the same as editInRecord (id, date, mwid, remark, eid, number, data); only the
     * path differs.
     */
    public static final class editOutRecord {
        public static final String PATH = "material/order/editOutRecord";

        public static final class Params {
            public static final String id = "id";
            public static final String date = "date";
            public static final String mwid = "mwid";
            public static final String remark = "remark";
            public static final String eid = "eid";
            public static final String number = "number";
            public static final String data = "data";

        }
    }

    /**
     * Looks up one stock-out record by id.
     */
    public static final class outRecordDetail {
        public static final String PATH = "material/order/outRecordDetail";

        public static final class Params {
            public static final String id = "id";
        }
    }

    /**
     * Deletes a stock-out record by deleteId.
     */
    public static final class deleteOutRecord {
        public static final String PATH = "material/order/deleteOutRecord";

        public static final class Params {
            public static final String deleteId = "deleteId";
        }
    }

    /**
     * Same eleven keys as listInRecord, so a filter added to one and not the other makes the two
     * lists diverge.
     */
    public static final class listOutRecord {
        public static final String PATH = "material/order/listOutRecord";

        public static final class Params {
            public static final String limit = "limit";
            public static final String page = "page";
            public static final String ware = "ware";
            public static final String number = "number";
            public static final String eid = "eid";
            public static final String ename = "ename";
            public static final String remark = "remark";
            public static final String start = "start";
            public static final String end = "end";
            public static final String column = "column";
            public static final String order = "order";
        }
    }

    /**
     * Sits under material/order, not material/product. Besides paging and sorting keys it adds
     * ware, name, number and remark filters.
     */
    public static final class listProductSpecByWare {
        public static final String PATH = "material/order/listProductSpecByWare";

        public static final class Params {
            public static final String ware = "ware";
            public static final String page = "page";
            public static final String limit = "limit";
            public static final String name = "name";
            public static final String number = "number";
            public static final String remark = "remark";
            public static final String column = "column";
            public static final String order = "order";
        }
    }

    /**
     * No keys; one of the generate…Num entries under material/order.
     */
    public static final class generateOutRecordNum {
        public static final String PATH = "material/order/generateOutRecordNum";

        public static final class Params {
        }
    }

    /**
     * Deletes a return by deleteId, the same shape as deleteOrder, deleteRecord and deleteDetail
     * below.
     */
    public static final class deleteReturn {
        public static final String PATH = "material/order/deleteReturn";

        public static final class Params {
            public static final String deleteId = "deleteId";
        }
    }

    /**
     * Deletes a purchase order by deleteId.
     */
    public static final class deleteOrder {
        public static final String PATH = "material/order/deleteOrder";

        public static final class Params {
            public static final String deleteId = "deleteId";
        }
    }

    /**
     * Three keys, id, msg and pass, and no field data, unlike editOrder.
     */
    public static final class editOrderPass {
        public static final String PATH = "material/order/editOrderPass";

        public static final class Params {
            public static final String id = "id";
            public static final String msg = "msg";
            public static final String pass = "pass";
        }
    }

    /**
     * Edits a single record through id, date, amount, price and remark; there is no data or detail
     * list.
     */
    public static final class editRecord {
        public static final String PATH = "material/order/editRecord";

        public static final class Params {
            public static final String id = "id";
            public static final String date = "date";
            public static final String amount = "amount";
            public static final String price = "price";
            public static final String remark = "remark";
        }
    }

    /**
     * Deletes a record by deleteId.
     */
    public static final class deleteRecord {
        public static final String PATH = "material/order/deleteRecord";

        public static final class Params {
            public static final String deleteId = "deleteId";
        }
    }

    /**
     * With seventeen keys it is the second-largest filter set here, after listOrder's twenty-two.
     * The modid, mnumber, mname, mspec, onumber and oper keys appear in no other entry.
     */
    public static final class listRecord {
        public static final String PATH = "material/order/listRecord";

        public static final class Params {
            public static final String limit = "limit";
            public static final String page = "page";
            public static final String type = "type";
            public static final String ware = "ware";
            public static final String number = "number";
            public static final String remark = "remark";
            public static final String start = "start";
            public static final String end = "end";
            public static final String column = "column";
            public static final String order = "order";
            public static final String modid = "modid";
            public static final String mnumber = "mnumber";
            public static final String mname = "mname";
            public static final String mspec = "mspec";
            public static final String onumber = "onumber";
            public static final String ename = "ename";
            public static final String oper = "oper";
        }
    }

    /**
     * Deletes an order detail line by deleteId.
     */
    public static final class deleteDetail {
        public static final String PATH = "material/order/deleteDetail";

        public static final class Params {
            public static final String deleteId = "deleteId";
        }
    }

    /**
     * The class name and the path both end in editOrderDetil. The path has to match the server's
     * route letter for letter, so don't change its spelling here alone.
     */
    public static final class editOrderDetil {
        public static final String PATH = "material/order/editOrderDetil";

        /**
         * Among the order keys, present appears only here, next to amount, price and remark.
         */
        public static final class Params {
            public static final String id = "id";
            public static final String amount = "amount";
            public static final String price = "price";
            public static final String present = "present";
            public static final String remark = "remark";
        }
    }

    /**
     * Fourteen keys, including both supply and the separate supplyName and supplyNumber, plus a
     * type key shared with listRecord.
     */
    public static final class listDetail {
        public static final String PATH = "material/order/listDetail";

        public static final class Params {
            public static final String limit = "limit";
            public static final String page = "page";
            public static final String supplyName = "supplyName";
            public static final String supplyNumber = "supplyNumber";
            public static final String ename = "ename";
            public static final String enumber = "enumber";
            public static final String supply = "supply";
            public static final String type = "type";
            public static final String number = "number";
            public static final String remark = "remark";
            public static final String start = "start";
            public static final String end = "end";
            public static final String column = "column";
            public static final String order = "order";
        }
    }

    /**
     * Fifteen keys. Compared with listDetail it adds eid and wid and has no type key.
     */
    public static final class listReturn {
        public static final String PATH = "material/order/listReturn";

        public static final class Params {
            public static final String limit = "limit";
            public static final String page = "page";
            public static final String eid = "eid";
            public static final String wid = "wid";
            public static final String supplyName = "supplyName";
            public static final String supplyNumber = "supplyNumber";
            public static final String ename = "ename";
            public static final String enumber = "enumber";
            public static final String number = "number";
            public static final String supply = "supply";
            public static final String remark = "remark";
            public static final String start = "start";
            public static final String end = "end";
            public static final String column = "column";
            public static final String order = "order";
        }
    }

    /**
     * No keys; it sits beside editReturn and createReturn in the return entries.
     */
    public static final class generateReturnNum {
        public static final String PATH = "material/order/generateReturnNum";

        public static final class Params {
        }
    }

    /**
     * createReturn's seven keys plus id. The lines go under detail, not the data key that the
     * in/out record entries use.
     */
    public static final class editReturn {
        public static final String PATH = "material/order/editReturn";

        public static final class Params {
            public static final String id = "id";
            public static final String date = "date";
            public static final String mwid = "mwid";
            public static final String remark = "remark";
            public static final String number = "number";
            public static final String supply = "supply";
            public static final String pay = "pay";
            public static final String detail = "detail";

        }
    }

    /**
     * Creating a return takes date, mwid, remark, number, supply, pay and detail, and no id.
     */
    public static final class createReturn {
        public static final String PATH = "material/order/createReturn";

        public static final class Params {
            public static final String date = "date";
            public static final String mwid = "mwid";
            public static final String remark = "remark";
            public static final String number = "number";
            public static final String supply = "supply";
            public static final String pay = "pay";
            public static final String detail = "detail";

        }
    }

    /**
     * Looks up one purchase order by id.
     */
    public static final class orderDetail {
        public static final String PATH = "material/order/orderDetail";

        public static final class Params {
            public static final String id = "id";
        }
    }

    /**
     * The largest key set in the file, with twenty-two keys. Some filters come as id-and-text
     * pairs, such as pid beside pname and pnumber, or cid beside cname and cnumber.
     */
    public static final class listOrder {
        public static final String PATH = "material/order/listOrder";

        public static final class Params {
            public static final String limit = "limit";
            public static final String page = "page";
            public static final String start = "start";
            public static final String end = "end";
            public static final String state = "state";
            public static final String supplyName = "supplyName";
            public static final String supplyNumber = "supplyNumber";
            public static final String ename = "ename";
            public static final String enumber = "enumber";
            public static final String pname = "pname";
            public static final String pnumber = "pnumber";
            public static final String cname = "cname";
            public static final String cnumber = "cnumber";
            public static final String number = "number";
            public static final String supply = "supply";
            public static final String pid = "pid";
            public static final String cid = "cid";
            public static final String eid = "eid";
            public static final String wid = "wid";
            public static final String remark = "remark";
            public static final String column = "column";
            public static final String order = "order";
        }
    }

    /**
     * The path ends in generateNum under material/order, not in the class's own name.
     */
    public static final class generateOrderNum {
        public static final String PATH = "material/order/generateNum";

        public static final class Params {
        }
    }

    /**
     * createOrder's eleven keys plus id, so twelve in all. As with the other add/edit pairs, the
     * two lists have to stay in step.
     */
    public static final class editOrder {
        public static final String PATH = "material/order/editOrder";

        public static final class Params {
            public static final String id = "id";
            public static final String date = "date";
            public static final String pid = "pid";
            public static final String cid = "cid";
            public static final String number = "number";
            public static final String free = "free";
            public static final String pay = "pay";
            public static final String mwid = "mwid";
            public static final String state = "state";
            public static final String remark = "remark";
            public static final String supply = "supply";
            public static final String detail = "detail";
        }
    }

    /**
     * Has a state key alongside free, pay and supply, and no id.
     */
    public static final class createOrder {
        public static final String PATH = "material/order/createOrder";

        public static final class Params {
            public static final String date = "date";
            public static final String pid = "pid";
            public static final String cid = "cid";
            public static final String number = "number";
            public static final String free = "free";
            public static final String pay = "pay";
            public static final String mwid = "mwid";
            public static final String state = "state";
            public static final String remark = "remark";
            public static final String supply = "supply";
            public static final String detail = "detail";
        }
    }

    /**
     * The same six keys as createInRecord, with the lines under data.
     */
    public static final class createOutRecord {
        public static final String PATH = "material/order/createOutRecord";

        public static final class Params {
            public static final String date = "date";
            public static final String mwid = "mwid";
            public static final String remark = "remark";
            public static final String eid = "eid";
            public static final String number = "number";
            public static final String data = "data";

        }
    }

    /**
     * A subset of the in-record keys: id, date, mwid and data, with no remark, eid or number.
     */
    public static final class orderInRecord {
        public static final String PATH = "material/order/orderInRecord";

        public static final class Params {
            public static final String id = "id";
            public static final String date = "date";
            public static final String mwid = "mwid";
            public static final String data = "data";

        }
    }

    /**
     * Looks up one supplier by id; supplyPayment also takes an id.
     */
    public static final class supplyDetail {
        public static final String PATH = "material/supply/supplyDetail";

        public static final class Params {
            public static final String id = "id";
        }
    }

    /**
     * Ten keys. query is defined only here, next to field-specific filters such as phone, contact
     * and address.
     */
    public static final class listSupply {
        public static final String PATH = "material/supply/listSupply";

        public static final class Params {
            public static final String limit = "limit";
            public static final String page = "page";
            public static final String category = "category";
            public static final String name = "name";
            public static final String number = "number";
            public static final String remark = "remark";
            public static final String phone = "phone";
            public static final String contact = "contact";
            public static final String address = "address";
            public static final String query = "query";
        }
    }

    /**
     * The path is material/supply/generateNum, which shares its last segment with getProductNum
     * and generateOrderNum.
     */
    public static final class generateNum {
        public static final String PATH = "material/supply/generateNum";

        public static final class Params {
        }
    }

    /**
     * addSupply's eleven keys plus id. beginBill and beginReceive appear only in these two
     * supplier entries.
     */
    public static final class editSupply {
        public static final String PATH = "material/supply/editSupply";

        public static final class Params {
            public static final String id = "id";
            public static final String category = "category";
            public static final String name = "name";
            public static final String number = "number";
            public static final String remark = "remark";
            public static final String phone = "phone";
            public static final String contact = "contact";
            public static final String mail = "mail";
            public static final String district = "district";
            public static final String address = "address";
            public static final String beginBill = "beginBill";
            public static final String beginReceive = "beginReceive";
        }
    }

    /**
     * Deletes a supplier by deleteId.
     */
    public static final class deleteSupply {
        public static final String PATH = "material/supply/deleteSupply";

        public static final class Params {
            public static final String deleteId = "deleteId";
        }
    }

    /**
     * Creating a supplier takes the same fields as editing one, without id.
     */
    public static final class addSupply {
        public static final String PATH = "material/supply/addSupply";

        public static final class Params {
            public static final String category = "category";
            public static final String name = "name";
            public static final String number = "number";
            public static final String remark = "remark";
            public static final String phone = "phone";
            public static final String contact = "contact";
            public static final String mail = "mail";
            public static final String district = "district";
            public static final String address = "address";
            public static final String beginBill = "beginBill";
            public static final String beginReceive = "beginReceive";
        }
    }

    /**
     * Has name and remark filters with page and limit, but no column or order sort keys.
     */
    public static final class listWare {
        public static final String PATH = "material/ware/listWare";

        public static final class Params {
            public static final String name = "name";
            public static final String remark = "remark";
            public static final String limit = "limit";
            public static final String page = "page";
        }
    }

    /**
     * No keys; getSupplyClassify is the supplier counterpart.
     */
    public static final class getProdClassify {
        public static final String PATH = "material/product/getProdClassify";

        public static final class Params {
        }
    }

    /**
     * Uses spec (singular) and lowercase barcode. addProduct and editProduct instead use specs,
     * spec1, spec2 and barCode, so a filter key cannot be copied from the product form.
     */
    public static final class listProduct {
        public static final String PATH = "material/product/listProduct";

        public static final class Params {
            public static final String limit = "limit";
            public static final String page = "page";
            public static final String cate = "cate";
            public static final String name = "name";
            public static final String supplyName = "supplyName";
            public static final String number = "number";
            public static final String pinpai = "pinpai";
            public static final String chandi = "chandi";
            public static final String spec = "spec";
            public static final String barcode = "barcode";
            public static final String remark = "remark";
            public static final String supply = "supply";
            public static final String column = "column";
            public static final String order = "order";
        }
    }


}
