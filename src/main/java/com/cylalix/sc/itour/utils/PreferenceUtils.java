/*
 * Wraps one private SharedPreferences file as a lazily created singleton for login and first-run
 * state. getConfiguration returns the single instance, which opens the file through
 * TourApplication.I, so that field must be set before the first call. Every put commits at once
 * through one shared editor; account, user id and password are stored Base64-encoded and decoded
 * on read, while the flags are plain booleans with their own defaults.
 */
package com.cylalix.sc.itour.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.cylalix.sc.itour.TourApplication;

public class PreferenceUtils {

    private static final String CONFIG = "tour.config";
    public static final String TOUR_USERID="tour.userId";
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    
    public static final String TOUR_HASDOVAR = "tour.hasdovar";

    public static final String TOUR_ACCOUNT = "tour.account";
    public static final String TOUR_PWD = "tour.pwd";
    
    public static final String ACCOUNT_REMEMBER = "tour.remember";
    public static final String ACCOUNT_HAS_LOGIN = "tour.has.login";
    
    public static final String DOWNURL="client.update.url";
    
    public static final String TOUR_FRISTLOGIN="tour.fristLogin";

    private PreferenceUtils() {
        // Runs once, when PreferenceHolder is first touched; MODE_PRIVATE keeps the file to this
        // app.
        preferences = TourApplication.I.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        // One editor is kept and reused by every put and by clear.
        editor = preferences.edit();
    }

    public static PreferenceUtils getConfiguration() {
        return PreferenceHolder.INSTANCE;
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putString(String key, String value) {
        // commit writes synchronously on the calling thread before returning.
        editor.putString(key, value).commit();
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value).commit();
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value).commit();
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value).commit();
    }

    public String getAccount() {
        String encodedDefaultUsername = new String(Base64.encode("".getBytes(), Base64.DEFAULT));
        String encodedUsername = getString(TOUR_ACCOUNT, encodedDefaultUsername);
        // An empty stored value returns "" without decoding; otherwise the Base64 text is decoded
        // with the platform default charset, matching how setAccount encoded it.
        return TextUtils.isEmpty(encodedUsername) ? "" : new String(Base64.decode(encodedUsername, Base64.DEFAULT));
    }
    public String getUserId() {
        String encodedDefaultUserId = new String(Base64.encode("".getBytes(), Base64.DEFAULT));
        String encodedUserId = getString(TOUR_USERID, encodedDefaultUserId);
        return TextUtils.isEmpty(encodedUserId) ? "" : new String(Base64.decode(encodedUserId, Base64.DEFAULT));
    }
    public void setUserId(String userid) {
        // userid must not be null, since getBytes is called on it; getUserId reverses this
        // encoding.
        putString(TOUR_USERID, new String(Base64.encode(userid.getBytes(), Base64.DEFAULT)));
    }

    public void setAccount(String account) {
        putString(TOUR_ACCOUNT, new String(Base64.encode(account.getBytes(), Base64.DEFAULT)));
    }

    public String getPassword() {
        String encodedDefaultPassword = new String(Base64.encode("".getBytes(), Base64.DEFAULT));
        String encodedPassword = getString(TOUR_PWD, encodedDefaultPassword);
        return TextUtils.isEmpty(encodedPassword) ? "" : new String(Base64.decode(encodedPassword, Base64.DEFAULT));
    }

    public void setPassword(String password) {
        putString(TOUR_PWD, new String(Base64.encode(password.getBytes(), Base64.DEFAULT)));
    }

    public boolean isRemember() {
        // Defaults to true, so remembering is on until set otherwise, while hasLogin defaults to
        // false.
        return getBoolean(ACCOUNT_REMEMBER, true);
    }

    public void setRemember(boolean isRemember){
    	putBoolean(ACCOUNT_REMEMBER, isRemember);
    }
    
    public boolean hasLogin() {
        return getBoolean(ACCOUNT_HAS_LOGIN, false);
    }

    public void setHasLogin(boolean hasLogin) {
    	putBoolean(ACCOUNT_HAS_LOGIN, hasLogin);
    }
    
    public boolean isFristLogin() {
        // True until setFristLogin(false) is stored.
        return getBoolean(TOUR_FRISTLOGIN, true);
    }

    public void setFristLogin(boolean frist) {
    	putBoolean(TOUR_FRISTLOGIN, frist);
    }
    
    
    public boolean hasDoVar() {
        return getBoolean(TOUR_HASDOVAR, false);
    }

    public void setHasDoVar(boolean hasDo) {
    	putBoolean(TOUR_HASDOVAR, hasDo);
    }
    
    private static class PreferenceHolder {
        /**
         * Initializing this holder class builds the instance lazily and only once, and the JVM
         * makes that initialization thread-safe.
         */
        public static final PreferenceUtils INSTANCE = new PreferenceUtils();
    }

    public void clear(){
    	// Removes every key in this file, including account, password and all flags, so every
    	// getter returns its default again.
    	editor.clear();
    	editor.commit();
    }
}
