/*
 * Supplies the relative paths and parameter key names for the order-related server calls, as
 * string constants grouped one nested class per endpoint. Each endpoint class pairs a PATH,
 * beginning with mobile/ or emp/ and never with a slash, with a nested Params class whose fields
 * name the keys a request to that path may carry. Nothing here builds, sends or checks a request
 * and no state is held, so the whole contract is that these literals match what the server
 * expects. In every Params class a field's name and its string value are identical; for example
 * editOrder.Params.invoicetype holds invoicetype.
 */
package com.jalmeria.shoes2.A25175Http.request;

/**
 * Holds no instance state; every member is static, so the class serves as a namespace. Each field
 * is a static final String set from a literal, which Java treats as a compile-time constant and
 * copies into each class that reads it, so after changing a value every caller must be recompiled
 * or it keeps sending the old string.
 */
public class OrderRequest {

    /**
     * 标记扫码 id,scaned
     */
    public static final class setSendScaned {
        /**
         * Of the three table and scan entries at the top, only this path uses the mobile/ prefix;
         * the other two sit under emp/employee/.
         */
        public static final String PATH = "mobile/order/send/setSendScaned";

        /**
         * Two keys, id and scaned; the spelling scaned must stay exactly as written even if the
         * Java field is renamed, since the value, not the field name, is the key string.
         */
        public static final class Params {
            /**
             * 配货订单id
             */
            public static final String id = "id";
            /**
             * 是否已扫码
             */
            public static final String scaned = "scaned";
        }
    }

    /**
     * 设置下拉列
     */
    public static final class setTableCols {
        /**
         * setTableCols and getTableCols differ only in their last path segment and declare the
         * same single key, so the write and the read name the table with the same tableName value.
         */
        public static final String PATH = "emp/employee/setTableCols";

        /**
         * Identical to getTableCols.Params but declared separately, so a change to this key has to
         * be made in both classes.
         */
        public static final class Params {
            /**
             * 订单 order，订单明细 orderDetail
             */
            public static final String tableName = "tableName";
        }
    }

    //获取下拉列
    public static final class getTableCols {
        /**
         * Read counterpart of setTableCols under the same emp/employee/ prefix.
         */
        public static final String PATH = "emp/employee/getTableCols";

        /**
         * tableName is the only key; unlike most reads in this class, no cmp or paging key is
         * declared.
         */
        public static final class Params {
            /**
             * 订单 order，订单明细 orderDetail
             */
            public static final String tableName = "tableName";
        }
    }

    //按客户查询配货清单
    public static final class getCustomerSendProduct {
        /**
         * Shares all ten parameter keys with getCustomerOrderProduct; the two paths differ only in
         * the extra send/ segment here.
         */
        public static final String PATH = "emp/order/send/getCustomerSendProduct";

        /**
         * Declares two paging schemes side by side, page with limit and start with end, and
         * nothing in these constants says which pair a caller must fill. Here start and end are
         * paging bounds, while the order statistics endpoints below use the same two literals as
         * time bounds, so a key's meaning depends on the endpoint it is sent to.
         */
        public static final class Params {
            /**
             * 款式名称
             */
            public static final String pname = "pname";
            /**
             * 客户名称
             */
            public static final String cname = "cname";
            /**
             * 款式编号
             */
            public static final String pnumber = "pnumber";
            /**
             * 客户编号
             */
            public static final String cnumber = "cnumber";
            /**
             * 颜色
             */
            public static final String color = "color";
            /**
             * 尺码
             */
            public static final String size = "size";
            /**
             * 分页-第几页
             */
            public static final String page = "page";
            /**
             * 分页-下标
             */
            public static final String start = "start";
            /**
             * 分页-上标
             */
            public static final String end = "end";
            /**
             * 分页-页大小
             */
            public static final String limit = "limit";

        }
    }

    //按客户查询订货清单
    public static final class getCustomerOrderProduct {
        /**
         * Same key set as getCustomerSendProduct, aimed at emp/order/ without the send/ segment.
         */
        public static final String PATH = "emp/order/getCustomerOrderProduct";

        /**
         * Field for field the same as getCustomerSendProduct.Params, copied rather than shared, so
         * editing one list leaves the other unchanged.
         */
        public static final class Params {
            /**
             * 款式名称
             */
            public static final String pname = "pname";
            /**
             * 客户名称
             */
            public static final String cname = "cname";
            /**
             * 款式编号
             */
            public static final String pnumber = "pnumber";
            /**
             * 客户编号
             */
            public static final String cnumber = "cnumber";
            /**
             * 颜色
             */
            public static final String color = "color";
            /**
             * 尺码
             */
            public static final String size = "size";
            /**
             * 分页-第几页
             */
            public static final String page = "page";
            /**
             * 分页-下标
             */
            public static final String start = "start";
            /**
             * 分页-上标
             */
            public static final String end = "end";
            /**
             * 分页-页大小
             */
            public static final String limit = "limit";

        }
    }

    /**
     * 仓库库存列表 product，valid，warehouseInStock，cmp，page，limit
     */
    public static final class listProductW {
        /**
         * Listed with the order endpoints although its path lies under emp/product/.
         */
        public static final String PATH = "emp/product/listProductW";

        /**
         * The key spelled product carries one of the query types named in its comment, not a
         * product id, and warehouseInStock carries a warehouse id; the class comment and these
         * fields give the six keys in the same order.
         */
        public static final class Params {
            /**
             * 查询类型 normal，valid，warehouse，warehouseInStock
             */
            public static final String product = "product";

            /**
             * 是否生效 true，false
             */
            public static final String valid = "valid";

            /**
             * 仓库ID
             */
            public static final String warehouseInStock = "warehouseInStock";

            /**
             * cmp carries no description here; the same literal appears in many other endpoints of
             * this class.
             */
            public static final String cmp = "cmp";

            /**
             * 第几页
             */
            public static final String page = "page";

            /**
             * 页大小
             */
            public static final String limit = "limit";
        }
    }

    /**
     * 将配货单选中项失效 ids
     */
    public static final class setOrderDetailValid {
        /**
         * Acts on a selection: all chosen detail ids travel together under ids, and valid carries
         * the single flag value sent with them.
         */
        public static final String PATH = "emp/order/setOrderDetailValid";

        /**
         * ids is documented as a run of ids each followed by a separator, so one value stands for
         * several rows.
         */
        public static final class Params {
            /**
             * id，id，
             */
            public static final String ids = "ids";
            /**
             * false
             */
            public static final String valid = "valid";
        }
    }

    /**
     * 订单修改 id，pid，spid，unit，price，valid，remark，cmp
     */
    public static final class editOrderDetail {
        /**
         * Edits a single order detail addressed by id; the order header has its own endpoint,
         * editOrder, under the same mobile/order/ prefix.
         */
        public static final String PATH = "mobile/order/editOrderDetail";

        /**
         * Eight keys, in the order the class comment lists them; only remark and cmp lack a
         * description.
         */
        public static final class Params {
            /**
             * 订单明细ID
             */
            public static final String id = "id";
            /**
             * 商品ID
             */
            public static final String pid = "pid";
            /**
             * 规格ID
             */
            public static final String spid = "spid";
            /**
             * 单位
             */
            public static final String unit = "unit";
            /**
             * 价格
             */
            public static final String price = "price";
            /**
             * 是否生效
             */
            public static final String valid = "valid";
            /**
             * remark is undocumented here; editOrder documents its own copy of the same literal as
             * a note.
             */
            public static final String remark = "remark";

            /**
             * Like listProductW, this class declares cmp without a description.
             */
            public static final String cmp = "cmp";

        }
    }

    /**
     * 订单修改 id, cid, accountid, remark, date, contact, adddetail, state, addfree, addpay, payed, emp, cmp, invoicetype
     */
    public static final class editOrder {
        /**
         * Header-level edit: its Params declares no detail or attach key, unlike addOrder, so
         * detail rows are not part of this key set.
         */
        public static final String PATH = "mobile/order/editOrder";

        /**
         * Fourteen keys, matching the class comment in count and order; invoicetype is the only
         * invoice field here, whereas addOrder also declares invoice address, phone, tax number
         * and bank keys.
         */
        public static final class Params {
            /**
             * 订单ID
             */
            public static final String id = "id";
            /**
             * 客户ID
             */
            public static final String cid = "cid";
            /**
             * 财务帐号ID
             */
            public static final String accountid = "accountid";
            /**
             * 备注
             */
            public static final String remark = "remark";
            /**
             * 下单日期
             */
            public static final String date = "date";
            /**
             * 联系人ID
             */
            public static final String contact = "contact";
            /**
             * 开明细标志
             */
            public static final String adddetail = "adddetail";
            /**
             * 订单状态
             */
            public static final String state = "state";
            /**
             * 是否增加优惠
             */
            public static final String addfree = "addfree";
            /**
             * 是否累计金额
             */
            public static final String addpay = "addpay";
            /**
             * 收款金额
             */
            public static final String payed = "payed";
            /**
             * 发货员
             */
            public static final String emp = "emp";
            /**
             * cmp is left undocumented here while the same literal in addOrder has a description.
             */
            public static final String cmp = "cmp";
            /**
             * 发票类型
             */
            public static final String invoicetype = "invoicetype";


        }
    }

    /**
     * 订单状态修改 ids，state
     */
    public static final class setOrderState {
        /**
         * Batch change: ids can name several orders in one value, and state holds the single
         * status sent with them.
         */
        public static final String PATH = "mobile/order/setOrderState";

        public static final class Params {
            /**
             * 如：objects订单ID，
             */
            public static final String ids = "ids";
            /**
             * 订单状态
             */
            public static final String state = "state";
            /**
             * cmp is declared though the class comment lists only ids and state.
             */
            public static final String cmp = "cmp";

        }
    }

    /**
     * 新增订单 type，cid，date，contact，accountid，state，cmp，emp，expect，invoice，invoicetype，pay，invoiceaddress，invoicephone，taxidentification，bankaccountnumber，bankname，number，payed，remark，detail，attach，pri，free，toPrint
     */
    public static final class addOrder {
        /**
         * Creation counterpart of editOrder with the widest key set in this class; the detail and
         * attach keys are described as lists, unlike the scalar header fields.
         */
        public static final String PATH = "mobile/order/addOrder";

        /**
         * Twenty-five keys following the order of the class comment; nothing checks the two
         * against each other, so a key added here should also be added to that list.
         */
        public static final class Params {
            /**
             * 订单类型
             */
            public static final String type = "type";
            /**
             * 客户ID
             */
            public static final String cid = "cid";
            /**
             * 下单日期
             */
            public static final String date = "date";
            /**
             * 联系人ID
             */
            public static final String contact = "contact";
            /**
             * 财务帐号ID
             */
            public static final String accountid = "accountid";
            /**
             * 订单状态
             */
            public static final String state = "state";
            /**
             * 所属公司
             */
            public static final String cmp = "cmp";
            /**
             * 发货员
             */
            public static final String emp = "emp";
            /**
             * 预计交货
             */
            public static final String expect = "expect";
            /**
             * 是否开票
             */
            public static final String invoice = "invoice";
            /**
             * 发票类型
             */
            public static final String invoicetype = "invoicetype";
            /**
             * 付款人
             */
            public static final String pay = "pay";
            /**
             * 发票地址
             */
            public static final String invoiceaddress = "invoiceaddress";
            /**
             * 发票电话
             */
            public static final String invoicephone = "invoicephone";
            /**
             * 税务识别号
             */
            public static final String taxidentification = "taxidentification";
            /**
             * 银行帐号
             */
            public static final String bankaccountnumber = "bankaccountnumber";
            /**
             * 银行名称
             */
            public static final String bankname = "bankname";
            /**
             * 订单编号
             */
            public static final String number = "number";
            /**
             * 收款金额
             */
            public static final String payed = "payed";
            /**
             * 备注
             */
            public static final String remark = "remark";
            /**
             * 明细列表
             */
            public static final String detail = "detail";
            /**
             * 附件列表
             */
            public static final String attach = "attach";
            /**
             * 采购价
             */
            public static final String pri = "pri";
            /**
             * 免单金额
             */
            public static final String free = "free";
            /**
             * 是否打印
             */
            public static final String toPrint = "toPrint";

        }
    }

    /**
     * 获取订单统计详情数据 cmp, odids
     */
    public static final class getStatisticDetail {
        /**
         * Takes a set of order style ids under odids rather than a single id, scoped by cmp.
         */
        public static final String PATH = "mobile/order/getStatisticDetail";

        /**
         * Only two keys; no dates or paging are declared, so the selection is made entirely
         * through odids.
         */
        public static final class Params {
            /**
             * 当前用户
             */
            public static final String cmp = "cmp";
            /**
             * 查询订单样式数组
             */
            public static final String odids = "odids";

        }
    }

    /**
     * 按营业员的订单统计2接口 cmp,model,eid,start,end,sendstate,confirmed
     */
    public static final class getOrderByEmployeeDetail {
        /**
         * The class is named for Employee while the path segment reads orderStatisticByEmpDetail;
         * code refers to the class name and the server sees only this literal.
         */
        public static final String PATH = "mobile/order/orderStatisticByEmpDetail";

        /**
         * Compared with getOrderByEmployee.Params it keeps cmp, model, start, end, sendstate and
         * confirmed, replaces the emps list with the single eid, and declares no page or limit
         * key.
         */
        public static final class Params {
            /**
             * 当前用户所属的商家
             */
            public static final String cmp = "cmp";
            /**
             * 页面模式，查询所有列表时为all
             */
            public static final String model = "model";
            /**
             * 查询营业员明细的ID
             */
            public static final String eid = "eid";
            /**
             * 开始时间
             */
            public static final String start = "start";
            /**
             * 结束时间
             */
            public static final String end = "end";
            /**
             * 配货状态,有值时必须为 0已开单未配货，1已配货
             */
            public static final String sendstate = "sendstate";
            /**
             * 是否已确认, Y是 F否, 为空表示都查询
             */
            public static final String confirmed = "confirmed";


        }
    }

    /**
     * 按营业员的订单统计2接口 cmp,model,emps,cids,states,start,end,ename,enumber,page,limit,pids,sendstate,notsend,cucategory,pcategory,confirmed
     */
    public static final class getOrderByEmployee {
        /**
         * Summary side of the employee statistics pair; getOrderByEmployeeDetail is the matching
         * detail path, and the customer and product pairs below follow the same summary-and-detail
         * layout.
         */
        public static final String PATH = "mobile/order/orderStatisticByEmp";

        /**
         * Seventeen keys, matching the class comment; emps and cids are both described only as
         * query ids and are told apart by name alone, and the filter trio notsend, cucategory and
         * pcategory also appears unchanged in the customer and product summaries.
         */
        public static final class Params {
            /**
             * 当前用户所属的商家
             */
            public static final String cmp = "cmp";
            /**
             * 页面模式
             */
            public static final String model = "model";
            /**
             * 查询条件ID
             */
            public static final String emps = "emps";
            /**
             * 查询条件ID
             */
            public static final String cids = "cids";
            /**
             * 订单状态
             */
            public static final String states = "states";
            /**
             * 开始时间
             */
            public static final String start = "start";
            /**
             * 结束时间
             */
            public static final String end = "end";
            /**
             * 查询条件营业员名称
             */
            public static final String ename = "ename";
            /**
             * 查询条件营业员编号
             */
            public static final String enumber = "enumber";
            /**
             * 第几页，默认是1
             */
            public static final String page = "page";
            /**
             * 查询页数
             */
            public static final String limit = "limit";
            /**
             * 查询条件商品ID
             */
            public static final String pids = "pids";
            /**
             * 条件：配货状态，有值时必须为 0已开单未配货，1已配货
             */
            public static final String sendstate = "sendstate";
            /**
             * 分组条件：是否显示未配完的订单（未配与部分配货都显示），有值表示按其查询，不显示未配完的订单
             */
            public static final String notsend = "notsend";
            /**
             * 分组条件：客户所属分类，有值表示按其查询
             */
            public static final String cucategory = "cucategory";
            /**
             * 分组条件：商品所属分类，有值表示按其查询
             */
            public static final String pcategory = "pcategory";
            /**
             * 是否已确认
             */
            public static final String confirmed = "confirmed";


        }
    }

    /**
     * 按客户的订单统计2接口的详情 model, cmp, start, end, cid, sendstate, confirmed
     */
    public static final class getOrderByCustomerDetail {
        /**
         * Detail path of the customer statistics pair; its class comment lists the keys in this
         * same order, with cid as the one customer selector.
         */
        public static final String PATH = "mobile/order/orderStatisticByCustDetail";

        /**
         * Same seven-key shape as the employee and product detail classes except for the selector,
         * cid here where those use eid and pid, so the three differ in that one key.
         */
        public static final class Params {
            /**
             * 页面模式，查询所有列表时为all
             */
            public static final String model = "model";
            /**
             * 当前用户所属的商家
             */
            public static final String cmp = "cmp";
            /**
             * 开始时间
             */
            public static final String start = "start";
            /**
             * 结束时间
             */
            public static final String end = "end";
            /**
             * 查询客户明细的ID
             */
            public static final String cid = "cid";
            /**
             * 配货状态,有值时必须为 0已开单未配货，1已配货
             */
            public static final String sendstate = "sendstate";
            /**
             * 是否已确认, Y是 F否, 为空表示都查询
             */
            public static final String confirmed = "confirmed";


        }
    }

    /**
     * 按客户的订单统计2接口 model, page, limit, cmp, cids, states, start, end, cname, cnumber, pnumber, pids, pname, size, color, sendstate, notsend, cucategory, pcategory, confirmed
     */
    public static final class getOrderByCustomer {
        /**
         * Summary path of the customer statistics pair, with product-level filters pnumber, pids,
         * pname, size and color on top of the customer ones.
         */
        public static final String PATH = "mobile/order/orderStatisticByCust";

        /**
         * Twenty keys; confirmed is described here only as whether confirmed, while the detail
         * class documents Y, F and empty for the same literal.
         */
        public static final class Params {
            /**
             * 页面模式
             */
            public static final String model = "model";
            /**
             * 已明细的方式查询时返回的为商品，最大查询一次的条数
             */
            public static final String page = "page";
            /**
             * limit sits beside page without a description of its own.
             */
            public static final String limit = "limit";

            /**
             * 当前用户所属的商家
             */
            public static final String cmp = "cmp";
            /**
             * 查询条件ID
             */
            public static final String cids = "cids";
            /**
             * 订单状态
             */
            public static final String states = "states";
            /**
             * 开始时间
             */
            public static final String start = "start";
            /**
             * 结束时间
             */
            public static final String end = "end";
            /**
             * 查询条件客户名称
             */
            public static final String cname = "cname";
            /**
             * 查询条件客户编号
             */
            public static final String cnumber = "cnumber";
            /**
             * 查询条件商品编码
             */
            public static final String pnumber = "pnumber";
            /**
             * 查询条件商品ID
             */
            public static final String pids = "pids";
            /**
             * 查询条件款式名称
             */
            public static final String pname = "pname";
            /**
             * 查询条件尺码
             */
            public static final String size = "size";
            /**
             * 查询条件颜色
             */
            public static final String color = "color";
            /**
             * 条件：配货状态，有值时必须为 0已开单未配货，1已配货
             */
            public static final String sendstate = "sendstate";
            /**
             * 分组条件：是否显示未配完的订单（未配与部分配货都显示），有值表示按其查询，不显示未配完的订单
             */
            public static final String notsend = "notsend";
            /**
             * 分组条件：客户所属分类，有值表示按其查询
             */
            public static final String cucategory = "cucategory";
            /**
             * 分组条件：商品所属分类，有值表示按其查询
             */
            public static final String pcategory = "pcategory";
            /**
             * 是否已确认
             */
            public static final String confirmed = "confirmed";

        }
    }

    /**
     * 按商品的订单统计2接口的详情 model, cmp, pid, start, end, sendstate, confirmed
     */
    public static final class getOrderByProductDetail {
        /**
         * Detail path of the product statistics pair, selecting one product through pid.
         */
        public static final String PATH = "mobile/order/orderStatisticByProdDetail";

        /**
         * Keys in the order of the class comment; only pid separates this from the customer detail
         * class.
         */
        public static final class Params {
            /**
             * 页面模式，查询所有列表时为all
             */
            public static final String model = "model";
            /**
             * 当前用户所属的商家
             */
            public static final String cmp = "cmp";
            /**
             * 开始时间
             */
            public static final String start = "start";
            /**
             * 结束时间
             */
            public static final String end = "end";
            /**
             * 查询商品明细的ID
             */
            public static final String pid = "pid";
            /**
             * 配货状态,有值时必须为 0已开单未配货，1已配货
             */
            public static final String sendstate = "sendstate";
            /**
             * 是否已确认, Y是 F否, 为空表示都查询
             */
            public static final String confirmed = "confirmed";


        }
    }

    /**
     * 按商品的订单统计2接口 model, page, limit, cmp, cids, states, start, end, pnumber, pids, pname, spname, pcategory, sendstate, notsend, cucategory, confirmed
     */
    public static final class getOrderByProduct {
        /**
         * Summary path of the product statistics pair; unlike the customer summary it filters
         * through the spname key rather than separate size and color keys.
         */
        public static final String PATH = "mobile/order/orderStatisticByProd";

        /**
         * Seventeen keys; cids here is documented as customer ids, while the employee summary
         * describes the same literal only as query ids.
         */
        public static final class Params {
            /**
             * 页面模式
             */
            public static final String model = "model";
            /**
             * 已明细的方式查询时返回的为商品，最大查询一次的条数
             */
            public static final String page = "page";
            /**
             * As in the customer summary, limit follows page with no comment.
             */
            public static final String limit = "limit";

            /**
             * 当前用户所属的商家
             */
            public static final String cmp = "cmp";
            /**
             * 查询条件客户ID
             */
            public static final String cids = "cids";
            /**
             * 订单状态
             */
            public static final String states = "states";
            /**
             * 开始时间
             */
            public static final String start = "start";
            /**
             * 结束时间
             */
            public static final String end = "end";
            /**
             * 查询条件商品编号
             */
            public static final String pnumber = "pnumber";
            /**
             * 查询条件商品ID
             */
            public static final String pids = "pids";
            /**
             * 查询条件商品名称
             */
            public static final String pname = "pname";
            /**
             * 查询条件款式尺码名称
             */
            public static final String spname = "spname";
            /**
             * 查询条件商品所属分类
             */
            public static final String pcategory = "pcategory";
            /**
             * 条件：配货状态，有值时必须为 0已开单未配货，1已配货
             */
            public static final String sendstate = "sendstate";
            /**
             * 分组条件：是否显示未配完的订单（未配与部分配货都显示），有值表示按其查询，不显示未配完的订单
             */
            public static final String notsend = "notsend";
            /**
             * 分组条件：客户所属分类，有值表示按其查询
             */
            public static final String cucategory = "cucategory";
            /**
             * 是否已确认
             */
            public static final String confirmed = "confirmed";

        }
    }

    /**
     * 获得订单期号 cmp
     */
    public static final class getOnumber {
        /**
         * Takes cmp alone; no date, type or count key is declared.
         */
        public static final String PATH = "mobile/order/getOnumber";

        public static final class Params {
            /**
             * cmp is the whole parameter set and has no description.
             */
            public static final String cmp = "cmp";

        }
    }

    /**
     * 获取order详情包含的id
     */
    public static final class getOrderDetail {
        /**
         * Fetches one order by id; unlike most reads in this class it declares no cmp key.
         */
        public static final String PATH = "mobile/order/orderDetail";

        public static final class Params {
            /**
             * 订单id
             */
            public static final String id = "id";
        }
    }

    /**
     * 获取订单列表
     */
    public static final class getOrderList {
        /**
         * Paged order list: page and limit drive paging, and the other keys are filters and sort
         * options.
         */
        public static final String PATH = "mobile/order/listOrder";

        /**
         * Date bounds here are datestart and dateend, not the start and end of the statistics
         * classes, and the key named order holds a sort direction paired with column rather than
         * anything about an order record.
         */
        public static final class Params {
            /**
             * 订单状态
             */
            public static final String state = "state";
            /**
             * 所属部门
             */
            public static final String cmp = "cmp";

            /**
             * 订单号
             */
            public static final String number = "number";
            /**
             * 公司名称
             */
            public static final String cust = "cust";
            /**
             * 收货地址
             */
            public static final String cuAddress = "cuAddress";
            /**
             * 备注
             */
            public static final String remark = "remark";
            /**
             * 营业员编号
             */
            public static final String enumber = "enumber";
            /**
             * 营业员姓名
             */
            public static final String ename = "ename";
            /**
             * 商品编号
             * 支持模糊查询
             */
            public static final String prod = "prod";
            /**
             * 订单开始日期
             */
            public static final String datestart = "datestart";
            /**
             * 订单结束日期
             */
            public static final String dateend = "dateend";
            /**
             * 需要排序的列名
             */
            public static final String column = "column";
            /**
             * 需要排序的顺序
             */
            public static final String order = "order";
            /**
             * 订单类型
             */
            public static final String type = "type";
            /**
             * 是否已回款 1：未回款，2：部分回款，3：已回款
             */
            public static final String payed = "payed";
            /**
             * 是否未配货
             */
            public static final String notsend = "notsend";
            /**
             * 第几页
             */
            public static final String page = "page";
            /**
             * 页大小
             */
            public static final String limit = "limit";

        }

    }


}
