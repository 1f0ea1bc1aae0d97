/*
 * Default RxJava observer for network calls. onNext does nothing and onCompleted only logs.
 * onError logs any non-empty message and then shows a toast chosen by the exception's class.
 * HttpException gives the generic request-failure text, and ApiException shows its own server
 * message. Socket, timeout and network errors each map to a string resource. Any other throwable
 * is only logged.
 */
package com.solnelor.huishou.app.net;

import android.accounts.NetworkErrorException;
import android.text.TextUtils;

import com.solnelor.huishou.app.R;
import com.solnelor.huishou.app.utils.ResUtils;
import com.solnelor.huishou.app.utils.ToastManager;
import com.chh.baseui.utils.HHLog;

import java.net.SocketException;
import java.util.concurrent.TimeoutException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observer;

public class CommonObserver<T> implements Observer<T> {
    private static final String TAG = "CommonObserver";
    @Override
    public void onCompleted() {
        HHLog.i(TAG,"onCompleted()");
    }

    @Override
    public void onError(Throwable e) {
        // The guard keeps a null or empty message out of the log.
        if (!TextUtils.isEmpty(e.getMessage())) {
            HHLog.i(TAG,e.getMessage());
        }
        //会请求失败的错误提示
        if (e instanceof HttpException) {
            ToastManager.showToast(ResUtils.getString(R.string.fail_request));
        } else if (e instanceof ApiException) {
                ToastManager.showToast(e.getMessage());

        } else if (e instanceof SocketException) {
            ToastManager.showToast(R.string.generic_server_down);
        } else if (e instanceof TimeoutException) {
            ToastManager.showToast(R.string.error_timeout);
        } else if (e instanceof NetworkErrorException) {
            ToastManager.showToast(R.string.generic_error);
        }
    }

    @Override
    public void onNext(T t) {

    }


}
