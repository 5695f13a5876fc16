/*
 * Maps numeric result codes to the string resource IDs of their user messages. Each constant
 * stores the code as index and the resource as value, and the static getValue finds a code by
 * scanning all constants in declaration order.
 */
package com.dalvivik.client.business.common;

import com.dalvivik.client.business.R;

public enum MsgParseEnum {
    /**
     * Code 0 maps to resource 0, so getValue(0) returns 0 rather than the -1 given for unknown
     * codes.
     */
    none(0, 0),
    // 通信还是解析错误
    net_error(-2, R.string.net_error),

    http_error(-1, R.string.http_error),

    http_timeout(302, R.string.timeout_error),

    common_100(100, R.string.common_error_100),

    common_102(102, R.string.common_error_102),

    common_103(103, R.string.common_error_103),

    // 1010 登录
    login_1010(1010, R.string.login_error_1010),
    login_1011(1011, R.string.login_error_1011),

    login_1012(1012, R.string.login_error_1012),

    // 1020 获取订单列表
    order_list_1020(1020, R.string.order_list_error_1020),
    // 1030 获取订单详细信息
    order_detail_1030(1030, R.string.order_detail_error_1030),
    // 1040――获取订单状态
    order_status_1040(1040, R.string.order_status_error_1040),
    order_status_1041(1041, R.string.order_status_error_1041),
    order_status_1042(1042, R.string.order_status_error_1042),

    // 1080 获取订单状态数量
    order_count_1080(1080, R.string.order_count_error_1080),

    // 1050 获取商品列表
    merchandises_list_1050(1050, R.string.merchandises_list_error_1050),

    //1090 品牌分类列表
    brand_list_1090(1090, R.string.brand_list_error_1090),

    // 1301 校验密码是否正确
    check_password_is_invalid_1301(1301, R.string.check_password_is_invalid_error_1301),

    check_password_is_invalid_1300(1300, R.string.check_password_is_invalid_error_1300),

    // 1400 修改密码
    modify_password_1400(1400, R.string.modify_password_error_1400);

    private int value;
    private int index;

    /**
     * The parameters come as code then resource, the reverse of the field order above.
     */
    MsgParseEnum(int index, int value) {
        this.index = index;
        this.value = value;
    }

    /**
     * For example, getValue(1010) returns R.string.login_error_1010 and getValue(999) returns -1;
     * if two constants share an index, the first one declared wins.
     */
    public static int getValue(int index) {
        for (MsgParseEnum p : MsgParseEnum.values()) {
            if (p.getIndex() == index) {
                return p.value;
            }
        }
        return -1;
    }

    public int getValue() {
        return value;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Enum constants are single shared instances, so this changes the code that every later lookup
     * sees, across the whole app.
     */
    public void setIndex(int index) {
        this.index = index;
    }
}
