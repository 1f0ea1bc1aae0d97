/*
 * Adapts an OkHttp callback. onResponse parses the body with Gson into the type argument of the
 * concrete subclass and posts onOK to the main thread. Network errors, non-2xx codes and parse
 * failures all reach onFailed, also on the main thread.
 */
package com.solnelor.huishou.app.ok_http_tools;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 把返回的JSON解析为T，在主线程回调
 */
public abstract class GsonObjectCallback<T> implements Callback {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public abstract void onOK(T t);

    public abstract void onFailed(Request request, IOException e);

    @Override
    public void onFailure(final Request request, final IOException e) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                onFailed(request, e);
            }
        });
    }

    @Override
    public void onResponse(Response response) throws IOException {
        final Request request = response.request();
        // Read before the status check so the body is consumed on both branches; a non-2xx code
        // becomes an IOException such as "HTTP 404".
        String body = response.body().string();
        if (!response.isSuccessful()) {
            onFailure(request, new IOException("HTTP " + response.code()));
            return;
        }
        // T comes from the direct superclass, so a subclass must extend GsonObjectCallback with a
        // concrete type, as in new GsonObjectCallback<VersionBean>(){}; otherwise this cast
        // throws.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        final T t;
        try {
            // Gson returns null for an empty body, so onOK can receive null; malformed JSON throws
            // and is turned into a failure below.
            t = new Gson().fromJson(body, type);
        } catch (RuntimeException e) {
            onFailure(request, new IOException(e));
            return;
        }
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                onOK(t);
            }
        });
    }
}
