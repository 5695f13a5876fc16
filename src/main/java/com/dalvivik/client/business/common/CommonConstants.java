/*
 * Holds the password length limit and the password strength levels, which match
 * AppConfig.PasswordStrength value for value, with ERROR at -1.
 */
package com.dalvivik.client.business.common;

/**
 * 公用常量
 */
public class CommonConstants {

    public static final int PASSWORD_MAX_LENGTH = 16;      // 密码最大长度

    /**
     * 密码强度
     */
    public static class PasswordStrength {
        public final static int WEAK = 0;
        public final static int MEDIUM = 1;
        public final static int TOUGH = 2;
        public final static int ERROR = -1;
    }

}
