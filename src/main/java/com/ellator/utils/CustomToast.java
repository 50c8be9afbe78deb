/*
 * Shows a short toast through the application context, so it needs no activity.
 */
package com.ellator.utils;

import android.widget.Toast;

import com.ellator.base.BaseApplication;

public class CustomToast {

    public static void showToast(String message) {
        Toast.makeText(BaseApplication.instance, message, Toast.LENGTH_SHORT).show();
    }
}
