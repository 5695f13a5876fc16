/*
 * Static helpers used across the app: role-code mapping, password strength scoring and
 * character-rule checks built on two small regex helpers, app version lookup, cache directory
 * selection, JSON request-body building and file deletion. The password scorer calls
 * patternMatchFind once per character class and grades from the class count and the length.
 * getCacheDir prefers mounted external storage and otherwise uses the application's internal
 * cache, creating the directory when needed. The helpers keep no state, so they can be called in
 * any order.
 */
package com.dalvivik.client.business.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.dalvivik.client.business.R;
import com.dalvivik.client.business.app.DalvivikApplication;
import com.dalvivik.client.business.common.AppConfig;
import com.dalvivik.client.business.common.CommonConstants;
import com.google.gson.Gson;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit.mime.TypedString;

public class CommonUtils {

    /**
     * Upper-cases the code first, so "b_r_sale" maps to ROLE_SALE. Any unmatched code returns 0,
     * and a null role throws NullPointerException.
     */
    public static int getRole(String role) {
        int roleCode = 0;
        String str = role.toUpperCase();
        if ("B_R_ADMI".equals(str)) {
            roleCode = AppConfig.LoginCustomerRole.ROLE_ADMI;
        } else if ("B_R_PURC".equals(str)) {
            roleCode = AppConfig.LoginCustomerRole.ROLE_PURC;
        } else if ("B_R_SALE".equals(str)) {
            roleCode = AppConfig.LoginCustomerRole.ROLE_SALE;
        } else if ("B_R_SEND".equals(str)) {
            roleCode = AppConfig.LoginCustomerRole.ROLE_SEND;
        } else if ("T_ROLE".equals(str)) {
            roleCode = AppConfig.LoginCustomerRole.ROLE_TERMINAL;
        }
        return roleCode;
    }

    /**
     * Only "T_ROLE", in any case, yields true. Admin, purchase, sale, send and unknown codes all
     * give false.
     */
    public static boolean isTerminalRole(String role) {
        boolean isTerminal = false;
        String str = role.toUpperCase();
        if ("B_R_ADMI".equals(str)) {
            isTerminal = false;
        } else if ("B_R_PURC".equals(str)) {
            isTerminal = false;
        } else if ("B_R_SALE".equals(str)) {
            isTerminal = false;
        } else if ("T_ROLE".equals(str)) {
            isTerminal = true;
        }
        return isTerminal;
    }

    /**
     * Returns ERROR if the password has any character in the ideograph range below. Otherwise it
     * grades by length and by how many of four character classes appear. An empty password is
     * WEAK.
     */
    public static int checkPasswordStrength(String pwd) {
        int lv = AppConfig.PasswordStrength.WEAK;
        boolean digit = false; // 数字
        boolean lowercase = false; // 小写字母
        boolean uppercase = false; // 大写字母
        boolean special = false; // 特殊字符
        boolean preg = false;
        int len = pwd.length();
        if (len == 0)
            return lv;
        if (len > 200) {
            pwd = pwd.substring(0, CommonConstants.PASSWORD_MAX_LENGTH);
        }
        // Checked first, so a password with any character from U+4E00 to U+9FA5 (CJK ideographs)
        // is rejected before scoring.
        preg = patternMatchFind(pwd, "[\u4e00-\u9fa5]+?");
        if (preg) {
            return AppConfig.PasswordStrength.ERROR;
        }
        preg = patternMatchFind(pwd, "[0-9]+?");
        if (preg) {
            digit = true;
        }
        preg = patternMatchFind(pwd, "[a-z]");
        if (preg) {
            lowercase = true;
        }
        preg = patternMatchFind(pwd, "[A-Z]+?");
        if (preg) {
            uppercase = true;
        }
        // Anything that is not an ASCII digit or letter counts as special, spaces and punctuation
        // included.
        preg = patternMatchFind(pwd, "[^\\dA-Za-z]");
        if (preg) {
            special = true;
        }

        // level runs from 0 to 4. After the early ERROR return, every character falls into at
        // least one class, so a non-empty password scores at least 1.
        int level = 0;
        if (digit) {
            level++;
        }
        if (lowercase) {
            level++;
        }
        if (uppercase) {
            level++;
        }
        if (special) {
            level++;
        }
        // Example: "abc12345" is 8 long with level 2, giving MEDIUM. "abc123456XY" is 11 long with
        // level 3, giving TOUGH. "abcdefghijklm" is 13 long with level 1, giving MEDIUM.
        if (len < 6) {
            lv = AppConfig.PasswordStrength.WEAK;
        } else if (len >= 6 && len <= 8) {
            if (level == 1) {
                lv = AppConfig.PasswordStrength.WEAK;
            } else if (level > 1) {
                lv = AppConfig.PasswordStrength.MEDIUM;
            }
        } else if (len > 8 && len <= 11) {
            if (level <= 2) {
                lv = AppConfig.PasswordStrength.MEDIUM;
            } else if (level > 2) {
                lv = AppConfig.PasswordStrength.TOUGH;
            }
        } else if (len > 11) {
            if (level == 1) {
                lv = AppConfig.PasswordStrength.MEDIUM;
            } else if (level >= 2) {
                lv = AppConfig.PasswordStrength.TOUGH;
            }
        }

        return lv;
    }

    /**
     * Compiles the pattern on every call and succeeds if any substring matches, so lazy
     * quantifiers like "+?" don't change the result.
     */
    public static boolean patternMatchFind(String string, String regex) {
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(string);
        return matcher.find();
    }

    /**
     * Requires the whole string to be word characters (ASCII letters, digits, underscore), so an
     * empty string or one containing a space fails.
     */
    public static boolean checkNewPasswordRule(String pwd) {
        String regex = "^\\w+$";
        return patternMatch(pwd, regex);
    }

    public static boolean patternMatch(String string, String regex) {
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(string);
        return matcher.matches();
    }

    /**
     * Reads this package's versionName. If the package lookup fails, it returns the localized
     * version_unknown string instead.
     */
    public static String getVersionName(Context context) {
        String versionName = null;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = context.getString(R.string.version_unknown);
        }
        return versionName;
    }

    /**
     * Returns 0 when the package lookup fails.
     */
    public static int getVersionCode(Context context) {
        int version = 0;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Example: with storage mounted, dirName "img" gives <external root>/danluj/img, otherwise
     * <app cache>/img. The mkdirs result is ignored, so the returned File may not exist.
     */
    public static File getCacheDir(String dirName) {
        StringBuilder builder = new StringBuilder();
        if (isSDAvailable()) {
            builder.append(Environment.getExternalStorageDirectory().getAbsolutePath());
            builder.append(File.separator);
            builder.append("danluj");
            builder.append(File.separator);
            builder.append(dirName);
        } else {
            DalvivikApplication application = DalvivikApplication.getInstance();
            File cache = application.getCacheDir();
            builder.append(cache.getAbsolutePath());
            builder.append(File.separator);
            builder.append(dirName);
        }
        File file = new File(builder.toString());
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        return file;
    }


    private static boolean isSDAvailable() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * JSON 格式
     *
     * @param bean Object
     * @return TypedString
     */
    public static TypedString beanToTypeString(Object bean) {
        // Uses default Gson output, which leaves null fields out of the JSON.
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        return new TypedString(json);
    }

    /**
     * A missing path does nothing, and the delete result is not reported.
     */
    public static void deleteFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }


}
