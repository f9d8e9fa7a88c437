/*
 * Holds the login-related endpoint constants. Each nested class pairs a relative PATH with a
 * Params class whose string values are the request field names. Callers use PATH to choose the
 * endpoint and the Params constants as field keys, so changing a constant's value changes the name
 * sent on the wire.
 */
package com.jalmeria.shoes2.A25175Http.request;

public class LoginRequest {

    /**
     * type 0 员工版登录，1 客户端登录，2 厂家端登录
     */
    public final static class tryLogin {
        /**
         * tryLogin has its own path, separate from the one shared by customerLogin and
         * employeeLogin, but it uses the same four keys.
         */
        public final static String PATH = "mobile/login/tryLogin";
        public final static class Params {
            public final static String cmp = "cmp";
            public final static String username = "username";
            public final static String password = "password";
            public final static String type = "type";
        }
    }

    /**
     * String cmp		企业id
     */
    public final static class getCompanyName {
        public final static String PATH = "mobile/login/company";
        public final static class Params {
            public final static String cmp = "cmp";
        }
    }

    /**
     * String cmp			企业id
     * String username		用户名
     * String password		密码
     * Integer type		    类型 0 员工版登录，1 客户端登录，2 厂家端登录
     */
    public final static class customerLogin {
        /**
         * customerLogin and employeeLogin have identical paths and keys, so the value sent under
         * type is what tells them apart (0, 1 or 2, as in the comment above).
         */
        public final static String PATH = "mobile/login/login";
        public final static class Params {
            public final static String cmp = "cmp";
            public final static String username = "username";
            public final static String password = "password";
            public final static String type = "type";
        }
    }

    /**
     * String cmp			企业id
     * String username		用户名
     * String password		密码
     * Integer type		    类型 0 员工版登录，1 客户端登录，2 厂家端登录
     */
    public final static class employeeLogin {
        /**
         * This path matches customerLogin's. Changing only one of the two makes the flows hit
         * different endpoints.
         */
        public final static String PATH = "mobile/login/login";
        public final static class Params {
            public final static String cmp = "cmp";
            public final static String username = "username";
            public final static String password = "password";
            public final static String type = "type";
        }
    }

    /**
     * String cmp			企业id
     * String username		用户名
     * String password		密码
     */
    public final static class listOpenVersion {
        /**
         * Unlike the mobile/ login calls, this one uses the emp/ prefix and has no type key.
         */
        public final static String PATH = "emp/login/listOpenVersion";
        public final static class Params {
            public final static String cmp = "cmp";
            public final static String username = "username";
            public final static String password = "password";
        }
    }

    /**
     * String qrcode		二维码
     */
    public final static class empQrInfo {
        public final static String PATH = "mobile/login/empQrInfo";
        public final static class Params {
            public final static String qrcode = "qrcode";
        }
    }

    /**
     * String companyName	公司名
     * String phone			手机号
     * String version		版本
     */
    public final static class register {
        public final static String PATH = "emp/login/register";
        public final static class Params {
            public final static String companyName = "companyName";
            public final static String phone = "phone";
            /**
             * password is sent as a key here even though the doc comment above does not list it.
             */
            public final static String password = "password";
            public final static String version = "version";
        }
    }

    /**
     * String code		登录码
     */
    public final static class confirmLogin {
        public final static String PATH = "emp/login/confirmLogin";
        public final static class Params {
            public final static String code = "code";
        }
    }

    public final static class unReg {
        public final static String PATH = "mobile/login/unReg";
        /**
         * No field keys are declared for unReg.
         */
        public final static class Params {

        }
    }


}
