/*
 * Subscribes an Observable on the io scheduler and delivers its events to the Observer on the
 * Android main thread; unsubscribing the returned Subscription stops any later callbacks.
 */
package com.solnelor.huishou.app.utils;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 网络请求：在io线程请求，在主线程回调
 */
public class HttpUtil {

    public static <T> Subscription getHttpResult(Observable<T> observable, Observer<T> observer) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
