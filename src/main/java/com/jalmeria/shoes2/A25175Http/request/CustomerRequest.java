/*
 * Collects relative endpoint paths and key strings for customer requests, mostly under
 * emp/customer and mobile/customer, with one under emp/system. Each nested class holds a PATH
 * constant and a Params holder of key constants, and nothing is computed, stored or called here.
 * Several near-duplicate classes point at different paths with different key sets. Picking a class
 * therefore fixes both the endpoint and the keys listed for it. All values are compile-time
 * constants that Java inlines into using classes, so those need recompiling after a value changes.
 */
package com.jalmeria.shoes2.A25175Http.request;

/**
 * 客户接口请求类
 */
public class CustomerRequest {

    public static final class getDataStorage {

        /**
         * This is the only path in this class outside the customer segment, under emp/system.
         */
        public static final String PATH = "emp/system/getDataStorage";

        public static final class Params {
            /**
             * key and share are the only two keys listed for this path.
             */
            public static final String key = "key";
            public static final String share = "share";
        }
    }


    /**
     * 删除业务关系的请求类
     */
    public static final class removeEmployeeCustomer {

        /**
         * This path uses the plural key ids, as do deleteFollowUp and setCustomerValid.
         * deleteCustomerClassify uses deleteId and deleteCustomer uses deleteIds, so delete keys
         * are not interchangeable.
         */
        public static final String PATH = "emp/customer/removeEmployeeCustomer";

        public static final class Params {
            public static final String ids = "ids";
        }
    }

    /**
     * 删除跟进记录的请求类
     */
    public static final class deleteFollowUp {

        public static final String PATH = "emp/customer/deleteFollowUp";

        public static final class Params {
            public static final String ids = "ids";
        }
    }

    /**
     * 编辑跟进记录
     */
    public static final class editFollowUp {


        /**
         * The keys are those of addFollowUp plus id, which picks the record to edit.
         */
        public static final String PATH = "emp/customer/editFollowUp";

        public static final class Params {
            public static final String cmid = "cmid";
            public static final String id = "id";
            public static final String date = "date";
            public static final String info = "info";
            public static final String attach = "attach";
            public static final String cid = "cid";
        }
    }


    /**
     * 获取客户公司的跟进记录
     */
    public static final class getFollowUpList {


        public static final String PATH = "emp/customer/getFollowUpList";

        public static final class Params {
            /**
             * Takes one cid, whereas getContactMapList takes a cids key with page and limit.
             */
            public static final String cid = "cid";
        }
    }

    /**
     * 修改客户公司的地址
     */
    public static final class editContactMap {


        /**
         * The keys are addContactMap's location keys plus id. lat and lng travel alongside the
         * text address keys province, city, county, street and value.
         */
        public static final String PATH = "emp/customer/editContactMap";

        public static final class Params {
            public static final String cid = "cid";
            public static final String id = "id";
            public static final String province = "province";
            public static final String city = "city";
            public static final String county = "county";
            public static final String street = "street";
            public static final String value = "value";
            public static final String lat = "lat";
            public static final String lng = "lng";
        }
    }

    /**
     * 获取多家公司的地址列表
     */
    public static final class getContactMapList {
        public static final String PATH = "emp/customer/getContactMapList";

        public static final class Params {
            public static final String cids = "cids";
            public static final String page = "page";
            public static final String limit = "limit";
        }
    }

    /**
     * 跟进记录上传文件的请求类
     */
    public static final class upload {


        /**
         * The only key is file. addFollowUp and editFollowUp list a separate attach key.
         */
        public static final String PATH = "emp/customer/upload";

        public static final class Params {
            public static final String file = "file";
        }
    }

    /**
     * 添加跟进信息的类
     */
    public static final class addFollowUp {


        /**
         * addFollowUp lists cid and cmid together, with info, date and attach.
         */
        public static final String PATH = "emp/customer/addFollowUp";

        public static final class Params {
            public static final String cid = "cid";
            public static final String cmid = "cmid";
            public static final String info = "info";
            public static final String date = "date";
            public static final String attach = "attach";
        }
    }

    /**
     * 新增地址的请求类
     */
    public static final class addContactMap {


        public static final String PATH = "emp/customer/addContactMap";

        public static final class Params {
            public static final String cid = "cid";
            public static final String province = "province";
            public static final String city = "city";
            public static final String county = "county";
            public static final String street = "street";
            public static final String value = "value";
            public static final String lat = "lat";
            public static final String lng = "lng";
        }
    }


    /**
     * 获取已存在的客户状态
     */
    public static final class getCustomerState {


        public static final String PATH = "emp/customer/getCustomerState";

        /**
         * Params is empty, so this path defines no keys, and a request built from this class
         * carries none of the constants here.
         */
        public static final class Params {

        }
    }

    /**
     * 删除客户分类的请求类
     */
    public static final class deleteCustomerClassify {


        public static final String PATH = "emp/customer/deleteCustomerClassify";

        public static final class Params {
            public static final String deleteId = "deleteId";
        }
    }

    /**
     * 编辑客户分类的请求类
     */
    public static final class editCustomerClassify {


        /**
         * The keys are those of addCustomerClassify plus id. The set matches editPaymentClassify
         * in AccountRequest, but the path differs.
         */
        public static final String PATH = "emp/customer/editCustomerClassify";

        public static final class Params {
            public static final String priority = "priority";
            public static final String level = "level";
            public static final String cmp = "cmp";
            public static final String parent = "parent";
            public static final String id = "id";
            public static final String name = "name";
        }
    }

    /**
     * 新增客户分类的请求类
     */
    public static final class addCustomerClassify {


        public static final String PATH = "emp/customer/addCustomerClassify";

        public static final class Params {
            public static final String name = "name";
            public static final String priority = "priority";
            public static final String level = "level";
            public static final String parent = "parent";
            public static final String cmp = "cmp";
        }
    }

    /**
     * 设置客户标签的名字
     */
    public static final class setCustomerRanksSetting {


        /**
         * ranks is the only key. The matching read path, getCustomerRanksSetting, sits under
         * mobile/ and takes cmp instead.
         */
        public static final String PATH = "emp/customer/setCustomerRanksSetting";

        public static final class Params {
            public static final String ranks = "ranks";
        }
    }


    /**
     * 获取运输方式的请求类
     */
    public static final class listTransport {


        /**
         * This is a customer-folder path under mobile/ that lists transport entries with cmp, page
         * and limit.
         */
        public static final String PATH = "mobile/customer/listTransport";

        public static final class Params {

            public static final String cmp = "cmp";
            public static final String page = "page";
            public static final String limit = "limit";
        }
    }

    /**
     * 获取客户详情的请求类
     */
    public static final class customerDetail {


        /**
         * This path is under emp/ and takes cmp and id. getCustomerDetail below uses
         * mobile/customer/customerDetail with only id, so the final segment is the same but the
         * prefix and keys differ.
         */
        public static final String PATH = "emp/customer/customerDetail";

        public static final class Params {
            public static final String cmp = "cmp";
            public static final String id = "id";
        }
    }

    /**
     * 编辑客户基本信息的请求类
     */
    public static final class editCustomer {


        public static final String PATH = "emp/customer/editCustomer";

        public static final class Params {
            /**
             * The keys are addCustomer's plus id, with one difference: this set lists shareEmp
             * where addCustomer lists showEmp. The string values differ, so one constant cannot
             * stand in for the other.
             */
            public static final String id = "id";
            public static final String laiyuan = "laiyuan";
            public static final String contacts = "contacts";
            public static final String phone = "phone";
            public static final String youxiang = "youxiang";
            public static final String wangzhi = "wangzhi";
            public static final String hangye = "hangye";
            public static final String bankname = "bankname";
            public static final String bankaccountnumber = "bankaccountnumber";
            public static final String invoice = "invoice";
            public static final String invoiceaddress = "invoiceaddress";
            public static final String beginBill = "beginBill";
            public static final String discount = "discount";
            public static final String start = "start";
            public static final String end = "end";
            public static final String remark = "remark";
            public static final String cmp = "cmp";
            public static final String emp = "emp";
            public static final String cnumber = "cnumber";
            public static final String cname = "cname";
            public static final String sendLimit = "sendLimit";
            public static final String rank = "rank";
            public static final String self = "self";
            public static final String shareEmp = "shareEmp";
            public static final String valid = "valid";
            public static final String state = "state";
            public static final String invoicephone = "invoicephone";
            public static final String username = "username";
            public static final String password = "password";
            public static final String category = "category";
            public static final String taxIdentification = "taxIdentification";
        }
    }

    /**
     * 删除客户的请求类
     */
    public static final class deleteCustomer {


        /**
         * This path is under mobile/, unlike most write paths in this class. It takes cmp and the
         * plural deleteIds key.
         */
        public static final String PATH = "mobile/customer/deleteCustomer";

        public static final class Params {

            public static final String cmp = "cmp";
            public static final String deleteIds = "deleteIds";
        }
    }

    /**
     * 设置客户有效状态的请求类
     */
    public static final class setCustomerValid {


        public static final String PATH = "mobile/customer/setCustomerValid";

        public static final class Params {

            /**
             * valid goes with an ids key here. The single-customer edit path lists valid alongside
             * its other keys.
             */
            public static final String cmp = "cmp";
            public static final String valid = "valid";
            public static final String ids = "ids";

        }
    }

    /**
     * 获取客户的分类
     */
    public static final class getCustomerClassify {


        public static final String PATH = "mobile/customer/getCustomerClassify";

        public static final class Params {
            public static final String cmp = "cmp";
        }
    }

    /**
     * 获取客户的标签
     */
    public static final class getCustomerRanksSetting {


        public static final String PATH = "mobile/customer/getCustomerRanksSetting";

        public static final class Params {
            public static final String cmp = "cmp";
        }
    }

    /**
     * 获取客户编号
     */
    public static final class getCNumber {


        /**
         * Only cmp is listed, so this path takes no customer identifier.
         */
        public static final String PATH = "mobile/customer/getCNumber";

        public static final class Params {

            public static final String cmp = "cmp";
        }
    }

    /**
     * 添加客户的请求类
     */
    public static final class addCustomer {


        public static final String PATH = "emp/customer/addCustomer";

        public static final class Params {
            public static final String laiyuan = "laiyuan";
            public static final String contacts = "contacts";
            public static final String phone = "phone";
            public static final String youxiang = "youxiang";
            public static final String wangzhi = "wangzhi";
            public static final String hangye = "hangye";
            public static final String bankname = "bankname";
            public static final String bankaccountnumber = "bankaccountnumber";
            public static final String invoice = "invoice";
            public static final String invoiceaddress = "invoiceaddress";
            public static final String beginBill = "beginBill";
            public static final String discount = "discount";
            public static final String start = "start";
            public static final String end = "end";
            public static final String remark = "remark";
            public static final String cmp = "cmp";
            public static final String emp = "emp";
            public static final String cnumber = "cnumber";
            public static final String cname = "cname";
            public static final String sendLimit = "sendLimit";
            public static final String rank = "rank";
            public static final String self = "self";
            /**
             * This is showEmp, where editCustomer lists shareEmp. Otherwise the key set equals
             * editCustomer's minus id.
             */
            public static final String showEmp = "showEmp";
            public static final String valid = "valid";
            public static final String state = "state";
            public static final String invoicephone = "invoicephone";
            public static final String username = "username";
            public static final String password = "password";
            public static final String category = "category";
            public static final String taxIdentification = "taxIdentification";
        }
    }

    /**
     * 获取客户详情的请求类
     */
    public static final class getCustomerDetail {


        /**
         * The class name adds a get prefix that the path's final segment, customerDetail, lacks.
         */
        public static final String PATH = "mobile/customer/customerDetail";

        public static final class Params {
            public static final String id = "id";
        }
    }

    /**
     * 获取客户列表的请求类
     */
    public static final class getCustomerList2 {


        /**
         * This path goes to listCustomerInfo and filters by customer, phone and state.
         * getCustomerList below goes to listCustomer and uses contactname and contactphone
         * instead.
         */
        public static final String PATH = "mobile/customer/listCustomerInfo";

        public static final class Params {
            public static final String cmp = "cmp";
            public static final String page = "page";
            public static final String limit = "limit";
            public static final String customer = "customer";
            public static final String category = "category";
            public static final String cnumber = "cnumber";
            public static final String cname = "cname";
            public static final String phone = "phone";
            public static final String state = "state";
        }
    }

    /**
     * 获取客户列表的请求类
     */
    public static final class getCustomerList {


        /**
         * This path shares cmp, page, limit, category, cnumber and cname with getCustomerList2. It
         * has no state key.
         */
        public static final String PATH = "mobile/customer/listCustomer";

        public static final class Params {
            public static final String cmp = "cmp";
            public static final String page = "page";
            public static final String limit = "limit";
            public static final String contactname = "contactname";
            public static final String contactphone = "contactphone";
            public static final String category = "category";
            public static final String cnumber = "cnumber";
            public static final String cname = "cname";
        }
    }
}
