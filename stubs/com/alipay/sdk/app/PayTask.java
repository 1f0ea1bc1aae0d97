// Stand-in for the Alipay SDK's PayTask: billing is a service, so payV2 blocks briefly and answers
// unpaid (6001, or 4000 for empty order info) unless a test set the next status.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class PayTask {
    private static final long DELAY_MS = 200;
    private static final AtomicReference<String> nextStatus = new AtomicReference<>();

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Test hook: the status of the next payV2 with non-empty order info; null means unpaid (6001). */
    public static void setResultStatus(String status) {
        nextStatus.set(status);
    }

    /**
     * showLoading and the activity are ignored; the real payV2 opens Alipay or its web page and
     * blocks until the user is done.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        try {
            Thread.sleep(DELAY_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        String status;
        if (orderInfo == null || orderInfo.isEmpty()) {
            status = "4000";
        } else {
            String set = nextStatus.getAndSet(null);
            status = set != null ? set : "6001";
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", memoFor(status));
        return result;
    }

    private static String memoFor(String status) {
        switch (status) {
            case "9000":
                return "paid";
            case "6001":
                return "user cancelled: Alipay is not available here";
            case "4000":
                return "order info is empty";
            default:
                return "";
        }
    }
}
