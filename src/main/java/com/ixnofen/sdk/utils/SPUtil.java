package com.ixnofen.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ixnofen.sdk.JZSDK;

/**
 * Keeps objects as JSON in the SDK's SharedPreferences, under the application context.
 */
public class SPUtil {

    private static SharedPreferences preferences() {
        // The SDK instance must hold its application context before any read or write.
        return JZSDK.getInstance().getApplicationContext().getSharedPreferences("jzsdk", Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        preferences().edit().putString(key, new Gson().toJson(value)).apply();
    }

    /**
     * An empty object when nothing is kept under the key.
     */
    public static <T> T get(String key, Class<T> type) {
        // A missing key parses as "{}", giving an object with default fields, never null.
        return new Gson().fromJson(preferences().getString(key, "{}"), type);
    }
}
