/*
 * Writes debug messages to Android's log under one fixed tag.
 */
package com.ellator.utils;

import android.util.Log;

public class Timber {

    private static final String TAG = "ellator";

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
