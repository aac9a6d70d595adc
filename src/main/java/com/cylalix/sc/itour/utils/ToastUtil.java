/*
 * Shows short toasts through one shared Toast, created from the first caller's Context and reused
 * afterwards, so a new message replaces the text of the current one; any exception is swallowed.
 */
package com.cylalix.sc.itour.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 用于显示Toast内容。
 */
public class ToastUtil {
    static Toast toast;

    public static void showMessage(Context act, String msg) {
        try {
            if (toast == null) {
                toast = Toast.makeText(act, msg, Toast.LENGTH_SHORT);
            } else {
                toast.setText(msg);
            }
            toast.show();
        } catch (Exception e) {
        }
    }

    public static void showMessage(Context act, int msg) {
        try {
            if (toast == null) {
                toast = Toast.makeText(act, act.getString(msg), Toast.LENGTH_SHORT);
            } else {
                // setText with an int resolves the string resource itself.
                toast.setText(msg);
            }
            toast.show();
        } catch (Exception e) {
        }
    }
}
