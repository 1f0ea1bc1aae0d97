/*
 * Feeds CommonObserver.onError one throwable of each kind and checks the toast chosen for it. An
 * HTTP error gives fail_request, an ApiException shows its own message, a SocketException gives
 * the server-down string and a TimeoutException gives the timeout string. Any other kind, such as
 * NetworkErrorException, falls back to the generic error.
 */
package com.solnelor.huishou.app.net;

import static org.junit.Assert.assertEquals;

import android.accounts.NetworkErrorException;
import android.app.Application;

import com.solnelor.huishou.app.R;

import java.net.SocketException;
import java.util.concurrent.TimeoutException;

import okhttp3.ResponseBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

@RunWith(RobolectricTestRunner.class)
public class CommonObserverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static void check(Throwable e, String toast) {
        // A fresh observer each time, so no state carries over from one check to the next.
        new CommonObserver<>().onError(e);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onErrorToastsByErrorKind() {
        // A 500 reply with an empty body, built through Response.error, stands for any failed HTTP
        // status.
        check(new HttpException(Response.error(500, ResponseBody.create(null, ""))), app.getString(R.string.fail_request));
        // The second constructor argument is the text that ends up in the toast.
        check(new ApiException("fail", "msg"), "msg");
        check(new SocketException(), app.getString(R.string.generic_server_down));
        check(new TimeoutException(), app.getString(R.string.error_timeout));
        check(new NetworkErrorException(), app.getString(R.string.generic_error));
    }
}
