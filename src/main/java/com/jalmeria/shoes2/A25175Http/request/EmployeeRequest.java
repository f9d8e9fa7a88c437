package com.jalmeria.shoes2.A25175Http.request;

/**
 * Request path and parameter-name constants for employee-side calls. Each nested class pairs one
 * PATH with the keys sent under it. The string values are the keys themselves, so changing a value
 * changes the request while renaming a Java field does not. Every PATH here is relative, with no
 * leading slash.
 */
public class EmployeeRequest {

    /**
     * String id		        id
     * String type		        类型：0 公告  1 消息
     */
    public final static class clickNotice {
        public final static String PATH = "mobile/notice/clickNotice";
        public final static class Params {
            public final static String id = "id";
            public final static String type = "type";
        }
    }

    /**
     * String name		名称模糊匹配
     * int page		        当前页
     * int limit		        页大小
     */
    public final static class getPostList {
        public final static String PATH = "emp/employee/getPostList";
        public final static class Params {
            public final static String name = "name";
            public final static String page = "page";
            public final static String limit = "limit";
        }
    }

    /**
     * String deleteId		 账号id
     */
    public final static class deleteCompanyAccount {
        public final static String PATH = "emp/company/deleteCompanyAccount";
        public final static class Params {
            public final static String deleteId = "deleteId";
        }
    }

    /** String name		名称
     * String money		余额
     * String account		帐号
     * int isdefault		是否默认账户 0 是 1 否
     */
    public final static class addCompanyAccount {
        public final static String PATH = "emp/company/addCompanyAccount";
        public final static class Params {
            public final static String name = "name";
            public final static String money = "money";
            public final static String account = "account";
            public final static String isdefault = "isdefault";
            /**
             * date and cmp are accepted alongside the four keys listed in the comment above.
             */
            public final static String date = "date";
            public final static String cmp = "cmp";
        }
    }

    /**
     * String id		        id
     * String name		        名称
     * String money		        余额
     * String account		    帐号
     * int isdefault		    默认账户 0 是 1 否
     * Date cdate		        创建时间
     * Date udate		        更新时间
     */
    public final static class editCompanyAccount {
        public final static String PATH = "emp/company/editCompanyAccount";
        public final static class Params {
            public final static String id = "id";//id
            public final static String date = "date";//单据日期
            public final static String name = "name";//账户名
            public final static String money = "money";//金额
            /**
             * balance and money are separate keys in this class, so an edit can carry both an
             * amount and an account balance.
             */
            public final static String balance = "balance";//账户余额
            public final static String account = "account";//账号
            public final static String isdefault = "isdefault";//默认账户 0 是 1 否
            public final static String cdate = "cdate";//创建时间
            public final static String udate = "udate";//更新时间
        }
    }

    /**
     * String deleteId		员工id
     */
    public final static class deleteEmployee {
        public final static String PATH = "emp/employee/deleteEmployee";
        public final static class Params {
            public final static String deleteId = "deleteId";
        }
    }

    /**
     * String id		id
     * String number		工号
     * String name		名称
     * String address		住址
     * String phone		联系电话
     * String pass		    初始身份证
     * String account		帐号
     * String induction		入职时间
     * String formal		转正时间
     * String salary		工资
     * String post		    职位
     * String valid		    是否启用
     * JSONArray rank		    级别
     * JSONArray roles		角色
     */
    public final static class editEmployee2 {
        /**
         * The endpoint name matches editEmployee below, but this one is under emp/ rather than
         * mobile/, so they are different routes. This one carries the full employee record,
         * including rank and roles arrays.
         */
        public final static String PATH = "emp/employee/editEmployee";
        public final static class Params {

            public final static String id = "id";//编辑时必传
            public final static String number = "number";//工号
            public final static String name = "name";//名称
            public final static String address = "address";//住址
            public final static String phone = "phone";//电话号码
            /**
             * The same key "pass" is labelled ID card here but password in editEmployee below, so
             * its meaning depends on which endpoint it is sent to.
             */
            public final static String pass = "pass";//身份证
            public final static String account = "account";//账号
            public final static String induction = "induction";//入职时间
            public final static String formal = "formal";//转正时间
            public final static String salary = "salary";//是否计算工资
            public final static String post = "post";//岗位
            public final static String valid = "valid";//是否有效
            public final static String rank = "rank";//工序
            public final static String roles = "roles";//角色
        }
    }

    /**
     * String query		检索命令
     * String cmp		企业id
     * Integer page		页码
     * Integer limit		页大小
     * String column		排序字段
     * String order		排序方式
     * String name		名字
     * String number		账号
     * String phone		电话
     * String address		地址
     * String rank		级别
     * String roles		角色
     * String valid		是否有效
     */
    public final static class listEmployee {
        public final static String PATH = "emp/employee/listEmployee";
        public final static class Params {
            public final static String query = "query";
            public final static String cmp = "cmp";
            public final static String page = "page";
            public final static String limit = "limit";
            public final static String column = "column";
            public final static String order = "order";

            public final static String name = "name";//名称
            public final static String number = "number";//编号
            public final static String phone = "phone";//电话
            public final static String address = "address";//地址
            public final static String rank = "rank";//级别
            public final static String roles = "roles";//角色id多个逗号分隔,例如1,2,3
            public final static String valid = "valid";//true或false是否有效
        }
    }

    /**
     * String number		工号
     * String name		名字
     * String phone		电话
     * String address		住址
     * String pass		    身份证
     * String account		专属账号
     * String induction		入职时间
     * String formal		转正时间
     * String salary		工资
     * String post		    职位
     * String valid		    是否启用默认启用
     * String rank		    级别
     * String roles		    角色
     * String cmp		    企业id
     */
    public final static class addEmployee {
        public final static String PATH = "emp/employee/addEmployee";
        public final static class Params {
            public final static String number = "number";
            public final static String name = "name";
            public final static String phone = "phone";
            public final static String address = "address";
            public final static String pass = "pass";
            public final static String account = "account";
            public final static String induction = "induction";
            public final static String formal = "formal";
            public final static String salary = "salary";
            public final static String post = "post";
            public final static String valid = "valid";
            public final static String rank = "rank";
            public final static String roles = "roles";
            public final static String cmp = "cmp";
        }
    }

    /**
     * String all		    是否查询所有角色
     * String cmp		    企业id
     */
    public final static class getRoles {
        public final static String PATH = "mobile/employee/getRoles";
        public final static class Params {
            public final static String all = "all";
            public final static String cmp = "cmp";
        }
    }

    /**
     * String cmp		企业id
     */
    public final static class getEnumber {
        public final static String PATH = "emp/employee/getEnumber";
        public final static class Params {
            public final static String cmp = "cmp";
        }
    }

    /**
     * String deleteId		id
     */
    public final static class deleteTransport {
        public final static String PATH = "emp/customer/deleteTransport";
        public final static class Params {
            public final static String deleteId = "deleteId";
        }
    }

    /**
     * String id		id
     * String name		名称
     * String address		地址
     * String phone		电话
     * String sort		    排序
     * String def		    是否默认
     * String valid		    是否有效
     */
    public final static class editTransport {
        public final static String PATH = "emp/customer/editTransport";
        public final static class Params {
            public final static String id = "id";//编辑时必传
            public final static String name = "name";//名称
            public final static String address = "address";//地址
            /**
             * district exists for addTransport and editTransport, but listTransport cannot filter
             * by it; its filters are only name, address and phone.
             */
            public final static String district = "district";//区域
            public final static String phone = "phone";//电话
            public final static String sort = "sort";//排序
            public final static String def = "def";//是否默认
            public final static String valid = "valid";//true或false是否有效
        }
    }

    /** String name		名字
     * String address		地址
     * String phone		电话
     * int page		当前页
     * int limit		页大小
     * String cmp		企业id
     */
    public final static class listTransport {
        public final static String PATH = "emp/customer/listTransport";
        public final static class Params {
            public final static String page = "page";
            public final static String limit = "limit";
            public final static String cmp = "cmp";
            public final static String name = "name";
            public final static String address = "address";
            public final static String phone = "phone";
        }
    }

    /**
     * String name		名称
     * String address		地址
     * String district		区域
     * String phone		电话
     * String sort		排序
     * String def		是否默认
     * String valid		是否有效
     */
    public final static class addTransport {
        public final static String PATH = "emp/customer/addTransport";
        public final static class Params {
            public final static String name = "name";
            public final static String address = "address";
            public final static String district = "district";
            public final static String phone = "phone";
            public final static String sort = "sort";
            public final static String def = "def";
            public final static String valid = "valid";
        }
    }

    /**
     * multipart/form-data		file	FILE	文件	否		无
     */
    public final static class setEmpImg {
        public final static String PATH = "emp/home/setEmpImg";
        public final static class Params {
            /**
             * This value is the multipart part name for the uploaded file, not an ordinary form
             * field.
             */
            public final static String file = "file";
        }
    }

    /**
     * String cmp		企业id
     * JSONArray data		受控产品字段
     */
    public final static class setCustomerProduct {
        public final static String PATH = "emp/system/setCustomerProduct";
        public final static class Params {
            public final static String cmp = "cmp";
            /**
             * The whole array of controlled product fields goes under this one key, scoped by cmp.
             */
            public final static String data = "data";
        }
    }

    /**
     * String key		标题key
     * String title		标题文本
     */
    public final static class setPrintTitle {
        public final static String PATH = "mobile/system/setPrintTitle";
        public final static class Params {
            public final static String key = "key";
            public final static String title = "title";
        }
    }

    /**
     * String key		标题key
     */
    public final static class getPrintTitle {
        public final static String PATH = "mobile/system/getPrintTitle";
        public final static class Params {
            public final static String key = "key";
        }
    }

    /**
     * String id		id
     * String footers		页尾列表
     * [
     *     List< Map< String,String> >
     *     [
     *         Map< String,String>
     *         {
     *             String key		key属性
     *             String value	文本属性
     *         }
     *     ]
     * ]
     */
    public final static class setPrintFooter {
        public final static String PATH = "mobile/system/setPrintFooter";
        public final static class Params {
            public final static String id = "id";
            /**
             * footers holds a list of key/value maps, so the whole list must be serialized into
             * the single value sent under this key.
             */
            public final static String footers = "footers";
        }
    }

    /**
     * Params is empty, so this request carries no keys defined here.
     */
    public final static class getPrintFooter {
        public final static String PATH = "mobile/system/getPrintFooter";
        public final static class Params {
        }
    }

    /**
     * Params is empty, as in getPrintFooter.
     */
    public final static class getLabels {
        public final static String PATH = "mobile/notice/getLabels";
        public final static class Params {
        }
    }

    /**
     * String cmp		企业id
     */
    public final static class getCustomerProduct {
        public final static String PATH = "emp/system/getCustomerProduct";
        public final static class Params {
            public final static String cmp = "cmp";
        }
    }

    /**
     * String key		String key，val_develop测试环境的key，pro生产环境的key
     * String cmp		String cmp，企业id
     */
    public final static class getAndroid {
        public final static String PATH = "mobile/system/getAndroid";
        public final static class Params {
            public final static String key = "key";
            public final static String cmp = "cmp";
        }
    }

    /**
     * String name		姓名
     * String phone		联系电话
     * String address		住址
     * String pass		密码
     */
    public final static class editEmployee {
        public final static String PATH = "mobile/employee/editEmployee";
        public final static class Params {
            /**
             * cmp is sent here although the comment above lists only name, phone, address and
             * pass. pass is labelled password for this endpoint.
             */
            public final static String cmp = "cmp";
            public final static String name = "name";
            public final static String phone = "phone";
            public final static String address = "address";
            public final static String pass = "pass";
        }
    }

    /**
     * String cmp		String cmp		企业id
     * String query		String query	fml、gys、zh、yh
     */
    public final static class getCompanyAccount {
        public final static String PATH = "emp/company/getCompanyAccount";
        public final static class Params {
            public final static String cmp = "cmp";
            /**
             * query takes one of the short codes listed above, passed through as given.
             */
            public final static String query = "query";
        }
    }

    /**
     * String name		联系人
     * String phone		联系电话
     * String content		反馈内容
     * List< Map< String,Object>> files	String files 图片
     */
    public final static class addFeedBack {
        /**
         * The class is named addFeedBack, but the path ends in feedback/feedback; callers refer to
         * the class name, not the path.
         */
        public final static String PATH = "mobile/feedback/feedback";
        public final static class Params {
            public final static String name = "name";
            public final static String phone = "phone";
            public final static String content = "content";
            public final static String files = "files";
        }
    }

    /**
     *  @Field("id")   int id		公告id
     */
    public final static class getMessageDetail {
        /**
         * The class name says message, but the route is under notice/, like the other notice calls
         * in this file.
         */
        public final static String PATH = "mobile/notice/getDetail";
        public final static class Params {
            public final static String id = "id";
        }
    }

    /**
     * @Field("label") String label		系统 or 邮箱
     * @Field("cmp") String cmp			企业id
     * @Field("page") int page			当前页
     * @Field("limit") int limit			页大小
     * @Field("read") int read			是否已读   0 已读   1 未读  null 代表所有
     *
     */
    public final static class getMessageList {
        public final static String PATH = "mobile/notice/getNotice";
        public final static class Params {
            public final static String label = "label";
            public final static String cmp = "cmp";
            public final static String page = "page";
            public final static String limit = "limit";
            /**
             * 0 means already read and 1 means unread; leaving the value out requests all
             * messages.
             */
            public final static String read = "read";
        }
    }

    //"page": 1
    //"limit": 15
    //"cmp": "DC"
    public final static class getCustomerList {
        public final static String PATH = "mobile/customer/listCustomer";
        public final static class Params {
            public final static String page = "page";
            public final static String limit = "limit";
            public final static String cmp = "cmp";
        }
    }



    //"mode": 1
    //"cmp": 2
    public final static class getOrderAmountInfo {
        /**
         * start and end are accepted in addition to the mode and cmp shown in the sample above.
         */
        public final static String PATH = "mobile/home/orderAmountInfo";
        public final static class Params {
            public final static String mode = "mode";
            public final static String cmp = "cmp";
            public final static String end = "end";
            public final static String start = "start";
        }
    }

    //String cmp			企业id
    //Integer platform    所属平台  0 未知  1公司版 2 客户端 3 厂家端
    public final static class getCustomerInfo {
        /**
         * This shares its path and both keys with getEmpInfo. Only the platform value (0 unknown,
         * 1 company, 2 client, 3 factory) tells the server which kind of user to return, so
         * changing this path without changing getEmpInfo separates the two.
         */
        public final static String PATH = "mobile/login/getLoginUser";
        public final static class Params {
            public final static String cmp = "cmp";
            public final static String platform = "platform";
        }
    }
    //String cmp  企业id
    //Integer platform  所属平台
    public final static class getEmpInfo {
        /**
         * This is the same route and keys as getCustomerInfo; the class chosen by the caller does
         * not reach the server, only the platform value does.
         */
        public final static String PATH = "mobile/login/getLoginUser";
        public final static class Params {
            public final static String cmp = "cmp";
            public final static String platform = "platform";
        }
    }



}
