/*
 * Compares the installed versionCode of a package with a given one: isApplicationUpdatable is true
 * when the installed code is lower, isApplicationEquals when it is equal, and both are false for
 * an empty name or a package that is not installed.
 */
package com.cylalix.sc.itour.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class PublicValidate {
    /**
     * 是否需要更新
     */
    public static boolean isApplicationUpdatable(Context context, String packageName, int versionCode) {
        boolean result = false;
        if(!TextUtils.isEmpty(packageName)) {
            // The context is checked only when a name is given, so a null context with an empty
            // name returns false without throwing.
            if(context == null)
                throw new IllegalArgumentException("context may not be null.");
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
                // E.g. installed 5 and requested 6 gives true; 6 and 6 gives false here but true
                // in isApplicationEquals.
                if(pi.versionCode < versionCode) {
                    result = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return result;
    }
    
    /**
     * 判断包名、版本号是否一致
     */
    public static boolean isApplicationEquals(Context context, String packageName, int versionCode) {
        boolean result = false;
        if(!TextUtils.isEmpty(packageName)) {
            if(context == null)
                throw new IllegalArgumentException("context may not be null.");
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
                if(pi.versionCode == versionCode) {
                    result = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return result;
    }
}
