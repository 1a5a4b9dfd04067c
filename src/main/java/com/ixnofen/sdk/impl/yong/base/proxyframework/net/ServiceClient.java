/*
 * Static helpers for the SDK service over HTTP. post merges the base parameters with the call's
 * fields, sends the form on a new thread and hands the outcome to the main thread through
 * JZSDK.runOnMainThread. postWaiting wraps post with a progress dialog and maps the answer's data
 * to a class with Gson, and fields flattens an object into form values. A network or parse error
 * is reported with code -1, a refusal with the service's code and an IOException carrying its msg,
 * and a success with the data object, which may be null.
 */
package com.ixnofen.sdk.impl.yong.base.proxyframework.net;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.ixnofen.sdk.JZSDK;
import com.ixnofen.sdk.impl.jzsdk.da.tools.DataSdkUtils;
import com.ixnofen.sdk.utils.ConfigWrapper;
import com.ixnofen.sdk.utils.ProgressDialogUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Client of the SDK service at the settings' JZSDK_SERVICE_URL. Each call posts a form of
 * DataSdkUtils' base parameters and its own fields to URL + path on a worker thread. The service
 * answers {"code":0,"msg":"","data":{...}}; another code is a refusal, handed on with its msg.
 */
public class ServiceClient {

    private static final String TAG = ServiceClient.class.getSimpleName();

    /**
     * The callback, which may be null for a report, runs on the main thread.
     */
    public static void post(Context context, final String path, Map<String, String> params,
                            final ModelCallback<JSONObject> callback, ConfigWrapper.Action... actions) {
        // The call's own fields are added after the base ones, so a field with the same key
        // replaces the base value.
        final Map<String, String> form = DataSdkUtils.getBaseParameter(context, actions);
        form.putAll(params);
        // The path is appended as is, so the setting must end where a path can follow. If the
        // setting is absent the URL becomes "nullinit", which new URL rejects, and the call fails
        // with code -1.
        final String url = DataSdkUtils.getMetaData(context, "JZSDK_SERVICE_URL") + path;
        // Each call gets a new thread with no pool or queue, so answers may arrive in any order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code;
                JSONObject data = null;
                Throwable error = null;
                try {
                    // A body that is not JSON, or has no int code, throws JSONException, which is
                    // caught below as code -1.
                    JSONObject answer = new JSONObject(request(url, form));
                    code = answer.getInt("code");
                    if (code == 0) {
                        // optJSONObject returns null when data is missing or not an object, and
                        // the call still counts as a success.
                        data = answer.optJSONObject("data");
                    } else {
                        // The service's code is kept for onFailure; a missing msg becomes an empty
                        // message.
                        error = new IOException(answer.optString("msg"));
                    }
                } catch (Exception e) {
                    // -1 marks a failure before any service code was read, such as a timeout, an
                    // HTTP status of 400 or more, or a malformed URL.
                    code = -1;
                    error = e;
                }
                Log.d(TAG, path + " answered " + code);
                // With a null callback the call is fire-and-forget, and only the log line records
                // the result.
                if (callback != null) {
                    // These are copied into finals because the anonymous Runnable can capture only
                    // effectively final locals, and code is assigned on more than one path.
                    final int resultCode = code;
                    final JSONObject result = data;
                    final Throwable failure = error;
                    JZSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // Success depends on error, not on code: code 0 with no error is a
                            // success even when the data is null.
                            if (failure == null) {
                                callback.onSuccess(result);
                            } else {
                                callback.onFailure(resultCode, failure);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * A call the player waits on: ProgressDialogUtils shows the message until the answer, whose
     * data Gson maps to the type.
     */
    public static <T> void postWaiting(final Activity activity, String path, Map<String, String> params, String message,
                                       final Class<T> type, final ModelCallback<T> callback, ConfigWrapper.Action... actions) {
        // Shown before the request starts; both outcomes below dismiss it before the caller's
        // callback runs.
        ProgressDialogUtils.getInstance().show(activity, message);
        post(activity, path, params, new ModelCallback<JSONObject>() {
            @Override
            public void onFailure(int errorCode, Throwable t) {
                ProgressDialogUtils.getInstance().dismiss(activity);
                callback.onFailure(errorCode, t);
            }

            @Override
            public void onSuccess(JSONObject result) {
                ProgressDialogUtils.getInstance().dismiss(activity);
                // A missing data object becomes the string "null", which Gson parses to null, so
                // the callback receives a null result.
                callback.onSuccess(new Gson().fromJson(String.valueOf(result), type));
            }
        }, actions);
    }

    /**
     * The fields Gson writes for an object, as form values; null fields are left out.
     */
    public static Map<String, String> fields(Object value) {
        Map<String, String> fields = new HashMap<>();
        // The value must serialize to a JSON object. getAsString converts strings, numbers and
        // booleans, so an int price of 600 becomes "600".
        for (Map.Entry<String, JsonElement> entry : new Gson().toJsonTree(value).getAsJsonObject().entrySet()) {
            fields.put(entry.getKey(), entry.getValue().getAsString());
        }
        return fields;
    }

    /**
     * Builds the urlencoded body by hand in UTF-8, in the map's iteration order, and sends a null
     * value as empty, so {a=x, b=null} becomes a=x&b=.
     */
    private static String request(String url, Map<String, String> form) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : form.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            String value = entry.getValue() == null ? "" : entry.getValue();
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connecting and reading each get ten seconds; when either runs out, a
        // SocketTimeoutException, which is an IOException, is thrown.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        // With doOutput set, HttpURLConnection sends the request as a POST once the output stream
        // is opened.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try {
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // For an HTTP status of 400 or more, getInputStream throws an IOException, so post
            // reports such answers as code -1.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                answer.write(buffer, 0, n);
            }
            in.close();
            return answer.toString("UTF-8");
        } finally {
            // Runs on success and on every exception alike.
            connection.disconnect();
        }
    }
}
