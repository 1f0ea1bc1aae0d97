package com.chh.baseui.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the base UI library's HHTipUtils: one progress dialog at a time, and toasts.
 */
public class HHTipUtils {
    private static final HHTipUtils INSTANCE = new HHTipUtils();
    private ProgressDialog mProgressDialog;

    public static HHTipUtils getInstance() {
        return INSTANCE;
    }

    public void showProgressDialog(Context context, String msg) {
        dismissProgressDialog();
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }

    public void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
