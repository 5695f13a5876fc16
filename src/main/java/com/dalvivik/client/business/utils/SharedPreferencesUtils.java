/*
 * Static wrapper over one private preferences file named "dalvivik". initConfigFile must run
 * before any other method because it sets the shared static sp and edit; until then every call
 * throws NullPointerException. All writes go through that one shared editor, and each write
 * commits at once, so values are persisted synchronously. Fixed keys hold the login name,
 * password, user id, version and popup flags, next to the generic typed get and put helpers.
 */
package com.dalvivik.client.business.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {
    public final static String STRING_NONE = "";

    /**
     * Bound by initConfigFile and shared by every caller. Calling initConfigFile again rebinds
     * both.
     */
    private static SharedPreferences sp = null;
    private static SharedPreferences.Editor edit = null;
    private static String USERID = "userid";
    private static String LOGIN_NAME = "loginName";
    private static String PASSWORD = "password";
    private static String COMPANYCODE = "companyCode";
    private static String COMPANYPUBLICCODE = "companyPublicCode";
    private static String VERSION = "version";
    private static String UPDATE_VERSION = "updateVersion";
    private static String LOGIN_NAME_POP = "isPop";
    /**
     * A plain in-memory field; nothing here reads or writes it through the preferences file.
     */
    public static String USER_NAME = "";


    public static void initConfigFile(Context context) {
        sp = context.getSharedPreferences("dalvivik", Context.MODE_PRIVATE);
        edit = sp.edit();
        edit.commit();
    }

    /**
     * Returns a fresh editor separate from the shared one, so the caller must commit it.
     */
    public static SharedPreferences.Editor getEditor() {
        return sp.edit();
    }

    public static void putString(String key, String value) {
        edit.putString(key, value).commit();
    }

    /**
     * A missing key reads as STRING_NONE. The typed getters below likewise default to 0, 0L, 0f or
     * false.
     */
    public static String getString(String key) {
        return sp.getString(key, STRING_NONE);
    }

    public static String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public static int getInt(String key) {
        return sp.getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        edit.putInt(key, value).commit();
    }

    /**
     * Returns a boxed Long from the primitive read.
     */
    public static Long getLong(String key) {
        return sp.getLong(key, 0);
    }

    public static void putLong(String key, long value) {
        edit.putLong(key, value).commit();
    }

    public static boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        edit.putBoolean(key, value).commit();
    }


    /**
     * All three keys are written in a single commit, so they are saved together.
     */
    public static void setLoginNameAndPassword(String loginName, String password,String userid) {
        edit.putString(LOGIN_NAME, loginName);
        edit.putString(PASSWORD, password);
        edit.putString(USERID, userid);
        edit.commit();
    }

    /**
     * These are instance methods, but they work on the same static preferences as the static ones.
     */
    public void setUserid(Context mContext, String uid) {
        edit.putString(USERID, uid);
        edit.commit();
    }

    public void setLoginName(String loginName) {
        edit.putString(LOGIN_NAME, loginName);
        edit.commit();
    }

    public static void setPassword(String password) {
        edit.putString(PASSWORD, password);
        edit.commit();
    }

    public String getUserid() {
        return sp.getString(USERID, "");
    }

    public static String getLoginName() {
        return sp.getString(LOGIN_NAME, "");
    }

    public static String getPassword() {
        return sp.getString(PASSWORD, "");
    }

    /**
     * Also removes the user id, undoing setLoginNameAndPassword in one commit.
     */
    public static void clearLoginNameAndPassword() {
        edit.remove(LOGIN_NAME);
        edit.remove(PASSWORD);
        edit.remove(USERID);
        edit.commit();
    }

    public static void clearLoginName() {
        edit.remove(LOGIN_NAME);
        edit.commit();
    }

    public static void clearPassword() {
        edit.remove(PASSWORD);
        edit.commit();
    }

    public static void clearCompanyCode() {
        edit.remove(COMPANYCODE);
        edit.remove(COMPANYPUBLICCODE);
        edit.commit();
    }

    public static void setVersion(Context mContext, String version) {
        edit.putString(VERSION, version);
        edit.commit();
    }

    public static String getVersion() {
        return sp.getString(VERSION, "");
    }

    public static void clearVersion() {
        edit.remove(VERSION);
        edit.commit();
    }

    public static void setIsPop(String isPop) {
        edit.putString(LOGIN_NAME_POP, isPop);
        edit.commit();
    }

    public static String getIsPop() {
        return sp.getString(LOGIN_NAME_POP, "");
    }

    public static void setUpdateVersion(String isPop) {
        edit.putString(UPDATE_VERSION, isPop);
        edit.commit();
    }

    public static String getUpdateVersion() {
        return sp.getString(UPDATE_VERSION, "");
    }

    public static Float getFloat(String key)
    {
        return sp.getFloat(key,0);
    }
    public static void putFloat(String key,Float value)
    {
        edit.putFloat(key,value).commit();
    }
    /**
     * Removes every key in the "dalvivik" file, including login data and version.
     */
    public static void clear()
    {
        edit.clear();
        edit.commit();
    }


}
