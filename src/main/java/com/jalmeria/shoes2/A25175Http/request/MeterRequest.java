/*
 * Holds the endpoint paths and request key names for the piece-counting (计件) calls as compile-time
 * string constants. Each nested class pairs one PATH with a Params class whose fields name the
 * keys that endpoint takes, so a caller writes MeterRequest.scanQrCode.PATH and
 * MeterRequest.scanQrCode.Params.code. There are no methods and no mutable state. Nothing here
 * checks which keys a caller sends or in what order calls are made. Every path has no leading
 * slash and starts with mobile/, emp/ or panel/.
 */
package com.jalmeria.shoes2.A25175Http.request;

/**
 * 计件系统，接口参数常量
 */
public class MeterRequest {
    // 扫码计件（新）
    public static final class scanQrCode {
        /**
         * PATH is a static final String set from a literal, so javac copies its value into each
         * class that reads it; after changing a value, recompile those callers too, not just this
         * file.
         */
        public static final String PATH = "mobile/manufacture/scanQrCode";
        /**
         * Params only gathers key names; the value paired with each key comes from whoever builds
         * the request.
         */
        public static final class Params {
            /**
             * A caller gets the string value, not the field name; here the two match, but in some
             * classes below they do not (see listMachineScanRecord.Params.code).
             */
            public static final String code = "code";
        }
    }

    // 扫码计件（新）产品确认计件
    public static final class scanQrCodeConfirm {
        /**
         * Belongs to the same mobile/manufacture family as scanQrCode, but takes its own keys
         * (process, unit, siid, fail) instead of code.
         */
        public static final String PATH = "mobile/manufacture/scanQrCodeConfirm";
        public static final class Params {
            public static final String process = "process";
            public static final String unit = "unit";
            /**
             * The key is lowercase siid, while scanCodeProcessConfirm,
             * scanEmpProductProcessConfirm and scanProductProcessConfirm use siId; take the
             * constant from the class of the endpoint being called instead of reusing another
             * class's field.
             */
            public static final String siid = "siid";
            /**
             * The same fail key is also a filter in listScanRecord.Params, so the two endpoints
             * share that spelling.
             */
            public static final String fail = "fail";
        }
    }

    // 扫码计件（新）撤销工序
    public static final class cancelQrCodeScanRecord2 {
        /**
         * Differs from cancelQrCodeScanRecord further down: this one targets
         * mobile/manufacture/cancelScanRecord with the single key srid, and that one targets
         * mobile/process/cancelQrCodeScanRecord with id and delAfter.
         */
        public static final String PATH = "mobile/manufacture/cancelScanRecord";
        public static final class Params {
            public static final String srid = "srid";
        }
    }

    // 扫码计件（新）检品计数工序计件记录*
    public static final class listScanRecord {
        public static final String PATH = "mobile/manufacture/listScanRecord";
        /**
         * The keys fall into groups: start/end bound a range, column/order pick the sort,
         * page/limit pick a page, and the rest (number, label, color, size, category and the ids)
         * are filters.
         */
        public static final class Params {
            public static final String cuid = "cuid";
            public static final String start = "start";
            public static final String end = "end";
            public static final String snumber = "snumber";
            public static final String number = "number";
            public static final String label = "label";
            public static final String color = "color";
            public static final String size = "size";
            public static final String category = "category";
            public static final String prName = "prName";
            public static final String pid = "pid";
            public static final String prid = "prid";
            public static final String column = "column";
            public static final String order = "order";
            public static final String page = "page";
            public static final String limit = "limit";
            public static final String fail = "fail";
            public static final String eid = "eid";
            /**
             * role also appears in listMachineScanRecord and listProcessScanRecord, but no emp/
             * list in this file takes it.
             */
            public static final String role = "role";
        }
    }

    // 扫码计件（新）检品计数工序计件记录*修改公司产品工序数量
    public static final class editScanRecord {
        /**
         * The path ends in editQrCodeScanRecordUnit, not editScanRecord; only the string value is
         * requested, so renaming the class leaves the call unchanged.
         */
        public static final String PATH = "emp/manufacture/editQrCodeScanRecordUnit";
        public static final class Params {
            public static final String srid = "srid";
            public static final String unit = "unit";
            /**
             * failUnit goes next to unit, so one edit can carry both counts for the record named
             * by srid.
             */
            public static final String failUnit = "failUnit";
        }
    }

    //设置计件书数量、生成二维码末尾序号
    public static final class setProductProcess {
        /**
         * Posts under emp/product, the only path in this file with that prefix.
         */
        public static final String PATH = "emp/product/setProductProcess";
        public static final class Params {
            /**
             * ids is a single key; how several ids are packed into it is left to the caller.
             */
            public static final String ids = "ids";
            public static final String processDetail = "processDetail";
        }
    }

    // 获取工序模板列表*
    public static final class listTemplate {
        /**
         * Pages with page/limit and filters by name, the same key set as listProcess2.
         */
        public static final String PATH = "emp/process/listTemplate";
        public static final class Params {
            public static final String name = "name";
            public static final String page = "page";
            public static final String limit = "limit";
        }
    }

    // 计件记录月统计*
    public static final class getScanReocrdMonthStatisic {
        /**
         * The value must match the requested path exactly, including the spelling
         * getScanReocrdMonthStatisic; if the Java name is ever changed, leave the string alone.
         */
        public static final String PATH = "emp/process/getScanReocrdMonthStatisic";
        /**
         * An empty Params keeps the same PATH-plus-Params shape as every other entry, so code
         * written against that shape still compiles for it.
         */
        public static final class Params {
        }
    }

    // 手动扫码设置
    public static final class setNeedTprint {
        public static final String PATH = "mobile/process/setNeedTprint";
        public static final class Params {
            /**
             * The single id key names the record to switch.
             */
            public static final String id = "id";
        }
    }

    // 查看机器人签到列表
    public static final class listMachine {
        public static final String PATH = "mobile/machine/listMachine";
        public static final class Params {
            /**
             * cmp is the key shared by listMachine, signInfo, getMeterSet, panelData and
             * searchProcessScanRecord.
             */
            public static final String cmp = "cmp";
        }
    }

    // 删除车间移交
    public static final class deleteScheduleEmp {
        public static final String PATH = "mobile/machine/deleteScheduleEmp";
        public static final class Params {
            /**
             * mseid is used only by this endpoint.
             */
            public static final String mseid = "mseid";
        }
    }

    // 离线扫码修改数量
    public static final class editMachineScanRecord {
        /**
         * Its key set (unit, srIds, spid, pid, price1, price2) is the same six keys
         * editQrCodeScanRecord uses under emp/process; only the path differs.
         */
        public static final String PATH = "mobile/machine/editQrCodeScanRecord";
        public static final class Params {
            public static final String unit = "unit";
            /**
             * srIds is plural, unlike the single srid of editScanRecord and
             * cancelQrCodeScanRecord2.
             */
            public static final String srIds = "srIds";
            public static final String spid = "spid";
            public static final String pid = "pid";
            public static final String price1 = "price1";
            public static final String price2 = "price2";
        }
    }

    // 离线扫码撤销
    public static final class cancelMachineScanRecord {
        /**
         * Takes the same id and delAfter keys as cancelQrCodeScanRecord; the two differ only in
         * the mobile/machine versus mobile/process path.
         */
        public static final String PATH = "mobile/machine/cancelQrCodeScanRecord";
        public static final class Params {
            public static final String id = "id";
            public static final String delAfter = "delAfter";
        }
    }

    // 离线扫码计件记录*
    public static final class listMachineScanRecord {
        public static final String PATH = "mobile/machine/listQrCodeScanRecord";
        public static final class Params {
            public static final String start = "start";
            public static final String end = "end";
            /**
             * msid ties this list to the sessions that scanCodeProcess and scanCodeProcessConfirm
             * also key by msid.
             */
            public static final String msid = "msid";
            public static final String onumber = "onumber";
            public static final String pnumber = "pnumber";
            /**
             * The Java field is code but the key sent is number, so a search for the literal
             * "code" misses this use. listEmpProcessScanRecord and listProcessScanRecord map the
             * same way.
             */
            public static final String code = "number";
            public static final String ename = "ename";
            public static final String mname = "mname";
            public static final String label = "label";
            public static final String color = "color";
            public static final String size = "size";
            public static final String category = "category";
            public static final String pname = "pname";
            public static final String mid = "mid";
            public static final String prid = "prid";
            public static final String column = "column";
            public static final String order = "order";
            public static final String role = "role";
            public static final String page = "page";
            public static final String limit = "limit";
            /**
             * complete is also a key of listEmpProcessScanRecord and listProcessScanRecord, but
             * listScanRecord and listQrCodeScanRecord do not take it.
             */
            public static final String complete = "complete";
            public static final String srid = "srid";
            public static final String snumber = "snumber";
        }
    }

    // 机器人下班
    public static final class signOut {
        public static final String PATH = "mobile/machine/signOut";
        /**
         * Empty: this endpoint names no keys.
         */
        public static final class Params {
        }
    }

    // 扫码记录工序确认计件
    public static final class scanCodeProcessConfirm {
        public static final String PATH = "mobile/machine/scanCodeProcessConfirm";
        public static final class Params {
            public static final String msid = "msid";
            /**
             * Camel-case siId, unlike the siid of scanQrCodeConfirm.
             */
            public static final String siId = "siId";
            public static final String processId = "processId";
        }
    }

    // 机器人扫码已做工序
    public static final class scanCodeProcess {
        public static final String PATH = "mobile/machine/scanCodeProcess";
        public static final class Params {
            public static final String msid = "msid";
            /**
             * Takes msid and code, so a scan is sent together with the session it belongs to.
             */
            public static final String code = "code";
        }
    }

    // 机器人扫码签到
    public static final class signIn {
        public static final String PATH = "mobile/machine/signIn";
        public static final class Params {
            /**
             * Sign-in sends only the scanned code, with no msid.
             */
            public static final String code = "code";
        }
    }

    // 计件定时器配置
    public static final class signInfo {
        public static final String PATH = "mobile/machine/signInfo";
        public static final class Params {
            /**
             * Keyed by cmp alone, like getMeterSet and panelData.
             */
            public static final String cmp = "cmp";
        }
    }


    // 计件管理/按条件筛选/筛选结果总数*
    public static final class getFilterCondition {
        public static final String PATH = "emp/process/getFilterCondition";
        /**
         * Only a start/end range; no paging or sort keys.
         */
        public static final class Params {
            public static final String start = "start";
            public static final String end = "end";
        }
    }

    // 获取计件设置*
    public static final class getMeterSet {
        public static final String PATH = "emp/system/getMeterSet";
        public static final class Params {
            /**
             * Same single cmp key as signInfo, but under emp/system.
             */
            public static final String cmp = "cmp";
        }
    }

    // 扫码记录按员工分组数据统计*
    public static final class getQrCodeScanRecordSumGroupByEmp {
        public static final String PATH = "emp/process/getQrCodeScanRecordSumGroupByEmp";
        public static final class Params {
            /**
             * The range keys are the only input; the grouping by employee is fixed by the path.
             */
            public static final String start = "start";
            public static final String end = "end";
        }
    }

    // 扫码记录列表*
    public static final class listQrCodeScanRecord {
        public static final String PATH = "emp/process/listQrCodeScanRecord";
        /**
         * Unlike the mobile lists, this emp/process list has no role or complete key.
         */
        public static final class Params {
            public static final String start = "start";
            public static final String end = "end";
            public static final String column = "column";
            public static final String order = "order";
            public static final String page = "page";
            public static final String limit = "limit";
            /**
             * Here the field is named number and sends number, while several mobile lists send the
             * same key through a field named code.
             */
            public static final String number = "number";
            public static final String snumber = "snumber";
            public static final String pnumber = "pnumber";
            public static final String enumber = "enumber";
            public static final String pname = "pname";
            public static final String ename = "ename";
            public static final String label = "label";
            public static final String color = "color";
            public static final String size = "size";
            public static final String category = "category";
            public static final String pid = "pid";
            public static final String prid = "prid";
            /**
             * eid filters one employee; listEmpProcessScanRecord uses emp instead.
             */
            public static final String eid = "eid";
        }
    }

    // 计件管理/按条件筛选/编辑工序计件*
    public static final class editQrCodeScanRecord {
        /**
         * Shares all six keys with editMachineScanRecord; choose the class by the path needed.
         */
        public static final String PATH = "emp/process/editQrCodeScanRecord";
        public static final class Params {
            public static final String srIds = "srIds";
            public static final String unit = "unit";
            public static final String price1 = "price1";
            public static final String price2 = "price2";
            public static final String spid = "spid";
            public static final String pid = "pid";
        }
    }

    // 工序移交
    public static final class processIn {
        public static final String PATH = "mobile/process/processIn";
        public static final class Params {
            public static final String code = "code";
            /**
             * mCode is the same key that mixCodeIsValid checks alone.
             */
            public static final String mCode = "mCode";
            public static final String wid = "wid";
            /**
             * wid and cid are used by no other endpoint in this file.
             */
            public static final String cid = "cid";
        }
    }

    // 验证工序内码*
    public static final class mixCodeIsValid {
        public static final String PATH = "mobile/process/mixCodeIsValid";
        public static final class Params {
            /**
             * mCode is the only key.
             */
            public static final String mCode = "mCode";
        }
    }

    // 员工计件记录*
    public static final class listEmpProcessScanRecord {
        public static final String PATH = "mobile/process/listEmpProcessScanRecord";
        public static final class Params {
            /**
             * emp names the employee here, as in the other two emp-scan endpoints.
             */
            public static final String emp = "emp";
            public static final String start = "start";
            public static final String end = "end";
            /**
             * The field code sends the key number.
             */
            public static final String code = "number";
            public static final String ename = "ename";
            public static final String label = "label";
            public static final String color = "color";
            public static final String size = "size";
            public static final String category = "category";
            public static final String pname = "pname";
            public static final String pnumber = "pnumber";
            public static final String prid = "prid";
            public static final String column = "column";
            public static final String order = "order";
            public static final String page = "page";
            public static final String limit = "limit";
            /**
             * complete comes last, after page and limit; field order has no effect on the keys.
             */
            public static final String complete = "complete";
        }
    }

    // 员工扫码确认计件
    public static final class scanEmpProductProcessConfirm {
        /**
         * Combines emp with siId, cuid, processId and srId; scanProductProcessConfirm takes the
         * same keys minus emp, plus checkUnit.
         */
        public static final String PATH = "mobile/process/scanEmpProductProcessConfirm";
        public static final class Params {
            public static final String emp = "emp";
            public static final String siId = "siId";
            public static final String cuid = "cuid";
            public static final String processId = "processId";
            public static final String srId = "srId";
        }
    }

    // 员工扫码已做工序
    public static final class scanEmpProductProcess {
        public static final String PATH = "mobile/process/scanEmpProductProcess";
        public static final class Params {
            public static final String emp = "emp";
            /**
             * Pairs emp with code, as scanCodeProcess pairs msid with code.
             */
            public static final String code = "code";
        }
    }

    // 检测员工二维码是否有效
    public static final class empQrInfo {
        public static final String PATH = "mobile/process/empQrInfo";
        public static final class Params {
            /**
             * The key is qrcode, not code as in the other scan endpoints.
             */
            public static final String qrcode = "qrcode";
        }
    }

    // 获取面板数据
    public static final class panelData {
        /**
         * The only path under panel/.
         */
        public static final String PATH = "panel/panelData";
        public static final class Params {
            public static final String cmp = "cmp";
        }
    }

    // 获取工序列表*
    public static final class listProcess2 {
        /**
         * Under emp/process and paged with page/limit, unlike listProcess below.
         */
        public static final String PATH = "emp/process/listProcess";
        public static final class Params {
            public static final String name = "name";
            public static final String page = "page";
            public static final String limit = "limit";
        }
    }

    // 获取工序列表*
    public static final class listProcess {
        /**
         * Under mobile/process with sort (column/order) and a valid filter, but no page/limit
         * keys.
         */
        public static final String PATH = "mobile/process/listProcess";
        public static final class Params {
            public static final String name = "name";
            public static final String column = "column";
            public static final String order = "order";
            public static final String valid = "valid";
        }
    }

    // 计件查询（员工账号）*
    public static final class searchProcessScanRecord {
        public static final String PATH = "mobile/process/searchProcessScanRecord";
        public static final class Params {
            public static final String cmp = "cmp";
            /**
             * Takes cmp plus code, the only scan lookup here that also sends cmp.
             */
            public static final String code = "code";
        }
    }

    // 撤销计件记录*
    public static final class cancelQrCodeScanRecord {
        public static final String PATH = "mobile/process/cancelQrCodeScanRecord";
        public static final class Params {
            public static final String id = "id";
            /**
             * delAfter sits next to id; cancelMachineScanRecord uses the same pair.
             */
            public static final String delAfter = "delAfter";
        }
    }

    // 员工个人计件记录*
    public static final class listProcessScanRecord {
        public static final String PATH = "mobile/process/listProcessScanRecord";
        public static final class Params {
            public static final String start = "start";
            public static final String end = "end";
            public static final String cuid = "cuid";
            /**
             * notCompletePrid and displayAll appear only in this list.
             */
            public static final String notCompletePrid = "notCompletePrid";
            public static final String prid = "prid";
            public static final String prName = "prName";
            /**
             * The field code sends the key number.
             */
            public static final String code = "number";
            public static final String snumber = "snumber";
            public static final String label = "label";
            public static final String color = "color";
            public static final String size = "size";
            public static final String category = "category";
            public static final String pid = "pid";
            public static final String column = "column";
            public static final String order = "order";
            public static final String eid = "eid";
            public static final String page = "page";
            public static final String limit = "limit";
            public static final String displayAll = "displayAll";
            public static final String role = "role";
            public static final String complete = "complete";
        }
    }

    // 计件（二维码）确认计件
    public static final class scanProductProcessConfirm {
        public static final String PATH = "mobile/process/scanProductProcessConfirm";
        public static final class Params {
            public static final String cuid = "cuid";
            public static final String siId = "siId";
            public static final String srId = "srId";
            public static final String processId = "processId";
            /**
             * checkUnit is used only by this confirm endpoint.
             */
            public static final String checkUnit = "checkUnit";
        }
    }

    // 计件（二维码）已做工序
    public static final class scanProductProcess {
        public static final String PATH = "mobile/process/scanProductProcess";
        public static final class Params {
            /**
             * code is the single key, the same as scanQrCode but under mobile/process.
             */
            public static final String code = "code";
        }
    }
}
