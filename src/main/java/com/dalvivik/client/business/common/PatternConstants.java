/*
 * Regular expression strings for mobile numbers, new-password rules, single character classes,
 * contains-style checks and Chinese text.
 */
package com.dalvivik.client.business.common;

/**
 * 正则表达式
 */
public class PatternConstants {
    // 手机号码正则表达式
    public static final String PATTERN_MOBILE_PHONE_NUMBER = "^((13[0-9])|(15[0-35-9])|(18[0-9])|(14[5,7]))\\d{8}$";
    // 新密码规则
    public static final String PATTERN_NEW_PASSWORD_RULE = "^\\w+$";
    // 单字符匹配模式
    public static final String PATTERN_UPPER_CASE = "[A-Z]";
    public static final String PATTERN_LOWER_CASE = "[a-z]";
    public static final String PATTERN_NUMBER = "\\d";
    /**
     * Matches anything that is not a digit or ASCII letter, including underscore and spaces.
     */
    public static final String PATTERN_OTHER = "[^\\dA-Za-z]";

    // 包含匹配：出现1次或以上即可
    public static final String PATTERN_CONTAIN_UPPER_CASE = "[A-Z]+?";
    /**
     * Has no lazy +? suffix, unlike its upper-case and number siblings, but one letter is enough
     * for a match either way.
     */
    public static final String PATTERN_CONTAIN_LOWER_CASE = "[a-z]";
    public static final String PATTERN_CONTAIN_NUMBER = "[0-9]+?";
    public static final String PATTERN_CONTAIN_OTHER = "[^\\dA-Za-z]";

    public static final String PATTERN_CONTAIN_CHINESE = "[\u4e00-\u9fa5]+?";
    public static final String PATTERN_CHINESE = ".*[\u4e00-\u9fa5]+.*$";
}
