/*
 * Numeric role codes 0 to 4 and string role markers for the logged-in customer, identical value
 * for value to AppConfig.LoginCustomerRole.
 */
package com.dalvivik.client.business.common;

/**
 * 登录客户角色
 */
public class LoginCustomerRole {
    public final static int ROLE_ADMI = 0;         // 管理员
    public final static int ROLE_PURC = 1;         // 采购员
    public final static int ROLE_SALE = 2;         // 营销员
    public final static int ROLE_TERMINAL = 3;     // 终端
    public final static int ROLE_SEND = 4;         // 发货员

    /**
     * Only the terminal marker lacks the B_R_ prefix.
     */
    public final static String T_ROLE = "T_ROLE";               //含有终端
    public final static String B_R_ADMI = "B_R_ADMI";           //管理员
    public final static String B_R_PURC = "B_R_PURC";           //采购员
    public final static String B_R_SALE = "B_R_SALE";           //营销员
    public final static String B_R_SEND = "B_R_SEND";           //发货员
}
