/*
 * Sends form-encoded POSTs through one OkHttpClient held by a lazily created singleton. Enqueued
 * callbacks run on an OkHttp worker thread, which is why GsonObjectCallback posts its results to
 * the main thread.
 */
package com.solnelor.huishou.app.ok_http_tools;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.util.Map;

/**
 * OkHttp表单请求
 */
public class MyOkHttp {
    private static MyOkHttp instance;
    private final OkHttpClient client = new OkHttpClient();

    public static synchronized MyOkHttp getOkHttpClientInstance() {
        if (instance == null) {
            instance = new MyOkHttp();
        }
        return instance;
    }

    public void runPOST(String url, Map<String, String> params, Callback callback) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // A null value is sent as an empty field instead of being left out.
            builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        client.newCall(new Request.Builder().url(url).post(builder.build()).build()).enqueue(callback);
    }
}
