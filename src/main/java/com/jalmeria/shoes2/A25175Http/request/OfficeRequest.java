/*
 * Holds the endpoint paths and request key names for the office calls: approvals and their
 * attachments, employee classes, the accounting company, performance (业绩) records, and holiday and
 * shift-swap entries. Each nested class pairs one PATH with a Params class of key constants. There
 * are no methods and no state. Every path here starts with emp/ and has no leading slash. Since
 * the fields are compile-time constants, callers get copies of the values and need recompiling
 * when a value here changes.
 */
package com.jalmeria.shoes2.A25175Http.request;

/**
 * 办公系统-接口参数常量
 */
public class OfficeRequest {
    // 创建审批
    public static final class createApprove {
        /**
         * createApprove and editApprove share most keys; the create side uses attachid where edit
         * uses addattach.
         */
        public static final String PATH = "emp/approve/createApprove";

        public static final class Params {
            public static final String type = "type";
            public static final String start = "start";
            public static final String end = "end";
            public static final String matter = "matter";
            public static final String appfpid = "appfpid";
            /**
             * appfid and appfpid are sent as two separate keys, here and in editApprove.
             */
            public static final String appfid = "appfid";
            public static final String remark = "remark";
            public static final String amount = "amount";
            public static final String account = "account";
            public static final String content = "content";
            public static final String send = "send";
            /**
             * attachid appears only on create; editApprove sends attachments through addattach
             * instead.
             */
            public static final String attachid = "attachid";
            public static final String cid = "cid";
            /**
             * sendEid sits next to send; both keys are also in editApprove.
             */
            public static final String sendEid = "sendEid";
        }
    }

    // 上传app
    public static final class uploadAndroid {
        /**
         * Under emp/system rather than emp/approve, although it sits among the approval entries.
         */
        public static final String PATH = "emp/system/uploadAndroid";

        /**
         * Empty: this entry names no keys, only a path.
         */
        public static final class Params {
        }
    }

    // 上传附件
    public static final class upload {
        public static final String PATH = "emp/approve/upload";

        /**
         * Empty like uploadAndroid; the attachment endpoint defines no named keys here.
         */
        public static final class Params {
        }
    }

    // 审批模板列表*
    public static final class getApproveModelList {
        public static final String PATH = "emp/approve/getApproveModelList";

        public static final class Params {
            /**
             * Only page/limit, with no filter keys.
             */
            public static final String page = "page";
            public static final String limit = "limit";
        }
    }

    // 删除附件
    public static final class deleteAttach {
        public static final String PATH = "emp/approve/deleteAttach";

        public static final class Params {
            /**
             * ids is plural, so one call names several attachments.
             */
            public static final String ids = "ids";
        }
    }

    // 获取审批申请列表*
    public static final class getApproveList {
        public static final String PATH = "emp/approve/getApproveList";

        /**
         * type, state and matter filter the list; page/limit pick a page.
         */
        public static final class Params {
            public static final String type = "type";
            public static final String state = "state";
            public static final String matter = "matter";
            public static final String page = "page";
            public static final String limit = "limit";
        }
    }

    // 编辑审批记录
    public static final class editApprove {
        public static final String PATH = "emp/approve/editApprove";

        public static final class Params {
            /**
             * Equals createApprove's keys minus attachid, plus id for the record and addattach for
             * new attachments.
             */
            public static final String id = "id";
            public static final String type = "type";
            public static final String start = "start";
            public static final String end = "end";
            public static final String send = "send";
            public static final String remark = "remark";
            public static final String amount = "amount";
            public static final String account = "account";
            public static final String matter = "matter";
            public static final String content = "content";
            /**
             * addattach replaces createApprove's attachid on edit.
             */
            public static final String addattach = "addattach";
            public static final String appfid = "appfid";
            public static final String appfpid = "appfpid";
            public static final String cid = "cid";
            public static final String sendEid = "sendEid";
        }
    }

    // 删除审批
    public static final class deleteApprove {
        public static final String PATH = "emp/approve/deleteApprove";

        public static final class Params {
            /**
             * Takes ids, like deleteAttach, deleteAchieve and deleteHoliday.
             */
            public static final String ids = "ids";
        }
    }

    // 查看审批详情记录
    public static final class getApproveDetail {
        public static final String PATH = "emp/approve/getApproveDetail";

        public static final class Params {
            public static final String id = "id";
        }
    }

    // 通过审批
    public static final class passApprove {
        public static final String PATH = "emp/approve/passApprove";

        public static final class Params {
            /**
             * reply goes with pass, so one call can carry both the decision and its note for every
             * id in ids.
             */
            public static final String reply = "reply";
            public static final String ids = "ids";
            public static final String pass = "pass";
            /**
             * number is sent alongside ids and pass.
             */
            public static final String number = "number";
        }
    }

    // 获取员工分类列表*
    public static final class getEmployeeClassify {
        public static final String PATH = "emp/employee/getEmployeeClassify";

        /**
         * Empty: the classify list takes no keys.
         */
        public static final class Params {
        }
    }


    // 获取审批费用明细列表
    public static final class getApproveFeeList {
        public static final String PATH = "emp/approve/getApproveFeeList";

        public static final class Params {
            /**
             * cid is also a key of createApprove and editApprove.
             */
            public static final String cid = "cid";
        }
    }


    // 获取当前核算公司*
    public static final class getCurrentAccounting {
        public static final String PATH = "emp/attendance/getCurrentAccounting";

        public static final class Params {
            /**
             * cmp, year and month together name one period of one company.
             */
            public static final String cmp = "cmp";
            public static final String month = "month";
            public static final String year = "year";
        }
    }

    // 添加业绩*
    public static final class addAchieve {
        public static final String PATH = "emp/salary/score/addAchieve";

        /**
         * addAchieve sends cmp, but editAchieve does not.
         */
        public static final class Params {
            public static final String eid = "eid";
            public static final String cmp = "cmp";
            public static final String remark = "remark";
            public static final String amount = "amount";
            public static final String year = "year";
            public static final String month = "month";
            /**
             * date is sent alongside year and month, here and in editAchieve.
             */
            public static final String date = "date";
        }
    }

    // 获取业绩列表*
    public static final class getAchieveList {
        public static final String PATH = "emp/salary/score/getAchieveList";

        public static final class Params {
            public static final String start = "start";
            public static final String end = "end";
            /**
             * eids is plural here, while add and edit take a single eid.
             */
            public static final String eids = "eids";
            public static final String cmp = "cmp";
            public static final String enumber = "enumber";
            public static final String ename = "ename";
            public static final String remark = "remark";
            public static final String page = "page";
            public static final String limit = "limit";
        }
    }

    // 删除业绩*
    public static final class deleteAchieve {
        public static final String PATH = "emp/salary/score/deleteAchieve";

        public static final class Params {
            /**
             * ids names every record to remove.
             */
            public static final String ids = "ids";
        }
    }

    // 修改业绩*
    public static final class editAchieve {
        public static final String PATH = "emp/salary/score/editAchieve";

        public static final class Params {
            /**
             * Same keys as addAchieve except cmp is dropped and id picks the record.
             */
            public static final String eid = "eid";
            public static final String remark = "remark";
            public static final String id = "id";
            public static final String amount = "amount";
            public static final String year = "year";
            public static final String month = "month";
            public static final String date = "date";
        }
    }

    // 获取节假日、调休列表*
    public static final class getHolidayList {
        public static final String PATH = "emp/holiday/getHolidayList";

        /**
         * This list filters by type, title, remark, festival and a start/end range, but has no
         * rest key.
         */
        public static final class Params {
            public static final String type = "type";
            public static final String title = "title";
            public static final String remark = "remark";
            public static final String start = "start";
            public static final String end = "end";
            public static final String festival = "festival";
            public static final String page = "page";
            public static final String limit = "limit";
        }
    }

    // 删除节假日、调休
    public static final class deleteHoliday {
        public static final String PATH = "emp/holiday/deleteHoliday";

        public static final class Params {
            /**
             * ids is plural, matching the other delete endpoints.
             */
            public static final String ids = "ids";
        }
    }

    // 修改节假日、调休
    public static final class editHoliday {
        public static final String PATH = "emp/holiday/editHoliday";

        public static final class Params {
            /**
             * Equals addHoliday's keys plus id.
             */
            public static final String id = "id";
            public static final String type = "type";
            public static final String rest = "rest";
            public static final String title = "title";
            public static final String start = "start";
            public static final String end = "end";
            public static final String remark = "remark";
            public static final String festival = "festival";
        }
    }

    // 创建节假日、调休
    public static final class addHoliday {
        public static final String PATH = "emp/holiday/addHoliday";

        public static final class Params {
            public static final String type = "type";
            /**
             * rest appears only in add and edit, not in the list filters.
             */
            public static final String rest = "rest";
            public static final String title = "title";
            public static final String start = "start";
            public static final String end = "end";
            public static final String remark = "remark";
            /**
             * festival is shared with getHolidayList and editHoliday.
             */
            public static final String festival = "festival";
        }
    }
}
