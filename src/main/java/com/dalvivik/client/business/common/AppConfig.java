/*
 * Groups the app's constants into nested classes: preference keys, HTTP result codes, numeric and
 * string login role codes, order status codes, allow-status codes and password strength levels.
 * The role and password-strength groups carry the same values as the top-level LoginCustomerRole
 * and CommonConstants.PasswordStrength, so a change to one needs the same change to the other.
 */
package com.dalvivik.client.business.common;

/**
 * 常量
 */
public class AppConfig {
    /**
     * Serves only as a prefix for the version preference keys; SP_VERSION_CODE, for example,
     * becomes "com.dalvivik.client.business.activity.version.code".
     */
    private static final String APP_PACKAGE_NAME = "com.dalvivik.client.business.activity";
    public static final String APP_NAME = "dalvivik";
    // SharePreference Key
    public static final String SP_USER_INFO = "userinfo";
    public static final String SP_VERSION_CODE = APP_PACKAGE_NAME + ".version.code";
    public static final String SP_NEW_VERSION = APP_PACKAGE_NAME + ".new.version";

    /**
     * HTTP相关
     */
    public static class Http {
        /**
         * -1 is also the index of MsgParseEnum.http_error.
         */
        public final static int HTTP_ERROR = -1;
        public final static int HTTP_OK = 200;
    }
    /**
     * 登录客户角色Code
     */
    public static class LoginCustomerRole {
        /**
         * Numeric codes run from 0 to 4; the string markers below name the same roles with a B_R_
         * prefix, except the terminal, which uses T_ROLE.
         */
        public final static int ROLE_ADMI = 0;         // 管理员
        public final static int ROLE_PURC = 1;         // 采购员
        public final static int ROLE_SALE = 2;         // 营销员
        public final static int ROLE_TERMINAL = 3;     // 终端
        public final static int ROLE_SEND = 4;         // 发货员

        public final static String T_ROLE = "T_ROLE";               //含有终端
        public final static String B_R_ADMI = "B_R_ADMI";           //管理员
        public final static String B_R_PURC = "B_R_PURC";           //采购员
        public final static String B_R_SALE = "B_R_SALE";           //营销员
        public final static String B_R_SEND = "B_R_SEND";           //发货员
    }

    /**
     * 订单状态Key
     */
    public static class OrderStatusKey {
        /**
         * The all-orders key is a plain "0", while every other key here has the C0xx form.
         */
        public final static String ORDER_ALL = "0";                 //全部
        public final static String AWAIT_PAY = "C011";              //待付款
        public final static String ORDER_DEAL_CANCEL = "C012";      //交易取消
        public final static String ORDER_WAIT_RECV = "C017";        //待签收
        public final static String ORDER_WAIT_SEND = "C020";        //待发货
        public final static String ORDER_DEAL_COMPLETE = "C019";    //交易完成
    }

    /**
     * 允许状态Key
     */
    public static class AllowStatusKey {
        /**
         * String values "0" to "2", unlike the int codes in the role and strength groups.
         */
        public final static String AWAIT_CHECK = "0";             // 待审核
        public final static String ALLOW_PASS = "1";              // 已允许
        public final static String ALLOW_UNPASS = "2";            // 不允许
    }

    /**
     * 密码强度
     */
    public static class PasswordStrength {
        public final static int WEAK = 0;
        public final static int MEDIUM = 1;
        public final static int TOUGH = 2;
        /**
         * ERROR sits at -1, outside the 0 to 2 strength scale.
         */
        public final static int ERROR = -1;
    }
}
