/*
 * Builds and holds the single Retrofit client for the app's HTTP API and hands out typed service
 * proxies. getInstance creates one HttpRequest lazily. Its constructor fills the shared default
 * parameter map and builds an OkHttpClient with 30-second timeouts, retry on connection failure
 * and body-level logging to HHLog. It then builds a Retrofit on HOST_URL that uses
 * CommonConverterFactory and RxJava call adapters. getUserApi and getHomeApi create their service
 * on first call and return the same object afterwards.
 */
package com.solnelor.huishou.app.net;

import com.solnelor.huishou.app.net.api.HomeApi;
import com.solnelor.huishou.app.net.api.UserApi;
import com.chh.baseui.utils.HHLog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class HttpRequest {
    /**
     * In seconds; applied separately to the connect, read and write timeouts.
     */
    private static final int CONNECTION_TIMEOUT = 30;
    private Retrofit retrofit;
    private OkHttpClient okHttpClient;
    /**
     * volatile so that double-checked locking in getInstance never hands out a half-built
     * instance.
     */
    private static volatile HttpRequest httpRequest;
    /**
     * Set only in the constructor, so getDefaultParams returns null until getInstance has run
     * once.
     */
    private static Map<String, String> params;
    private static CallAdapter.Factory rxJavaCallAdapterFactory = RxJavaCallAdapterFactory.create();
    private UserApi mUserApi;
    private HomeApi mHomeApi;


    /**
     * Read only when the constructor builds Retrofit; changing it afterwards does not affect the
     * existing client.
     */
    public static String HOST_URL = "http://api.example/index.php/";



    /**
     * As an instance field initializer this runs before the constructor body, so the interceptor
     * exists when the client is built.
     */
    HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
            HHLog.i("RxJava", message);
        }
    });

    /**
     * Returns the shared map itself, so changes made by callers are seen by everyone who reads it.
     */
    public static Map<String, String> getDefaultParams() {
        return params;
    }

    /**
     * The first null check avoids locking once the instance exists; the second, inside the lock,
     * stops two threads from both constructing it.
     */
    public static HttpRequest getInstance() {
        if (httpRequest == null) {
            synchronized (HttpRequest.class) {
                if (httpRequest == null) {
                    httpRequest = new HttpRequest();
                }
            }
        }
        return httpRequest;
    }


    private HttpRequest() {
        params = new HashMap<>();
        params.put("source", "A");//android
        params.put("Token", "");

        if (retrofit == null) {
            // BODY level logs request and response lines, headers and bodies.
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            okHttpClient = new OkHttpClient.Builder()
                    .addNetworkInterceptor(
                            new Interceptor() {
                                @Override
                                public Response intercept(Chain chain) throws IOException {

                                    Request request = chain.request().newBuilder()
                                            .build();

                                    return chain.proceed(request);
                                }
                            })
                    //设置超时
                    .connectTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS)
                    //错误重连
                    .retryOnConnectionFailure(true)
                    .addInterceptor(interceptor)
                    .build();
            // Every service created from this Retrofit shares its client, base URL, converter and
            // RxJava adapter.
            retrofit = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(HOST_URL)
                    .addConverterFactory(CommonConverterFactory.create())
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build();
        }
    }

    //==============================php接口==============================
    public UserApi getUserApi() {
        // Created on the first call and reused on every later call.
        if (mUserApi == null) {
            mUserApi = retrofit.create(UserApi.class);
        }
        return mUserApi;
    }

    public HomeApi getHomeApi(){
        // Created on the first call and reused on every later call.
        if (mHomeApi == null){
            mHomeApi = retrofit.create(HomeApi.class);
        }
        return mHomeApi;
    }


}
