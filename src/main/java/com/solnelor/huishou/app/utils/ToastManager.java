/*
 * Shows short Android toasts built from the application context. The four text overloads lazily
 * create one shared Toast and reuse it, so a new message replaces the one showing rather than
 * queuing behind it. The view overload builds a new Toast on each call.
 */
package com.solnelor.huishou.app.utils;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solnelor.huishou.app.HuiShouApplication;
import com.solnelor.huishou.app.R;

/**
 * <p>
 * 吐司管理工具
 */
public class ToastManager {
    public static Toast mToast;
    public static LinearLayout mToastLayout;

    /**
     * 弹出吐司（String资源）
     *
     * @param id
     */
    public static void showToast(int id) {
        // Created only on the first call of any text overload; every later call reuses this
        // instance.
        if (mToast == null) {
            mToast = Toast.makeText(HuiShouApplication.getApp(), "", Toast.LENGTH_SHORT);
            mToastLayout = (LinearLayout) mToast.getView();
        }
        // Gravity is set again on each call because the four-argument overload may have left the
        // shared toast elsewhere; here it sits 80 pixels above the bottom.
        mToast.setGravity(Gravity.BOTTOM, 0, 80);
        mToast.setText(id);
        mToast.show();

    }

    /**
     * 弹出吐司（String）
     *
     * @param str
     */
    public static void showToast(String str) {

        if (mToast == null) {
            mToast = Toast.makeText(HuiShouApplication.getApp(), "", Toast.LENGTH_SHORT);
            mToastLayout = (LinearLayout) mToast.getView();
        }
        mToast.setGravity(Gravity.BOTTOM, 0, 80);
        mToast.setText(str);
        mToast.show();

    }

    /**
     * 弹出吐司（String,字体大小）
     *
     * @param str
     */
    public static void showToast(String str, int size) {
        if (mToast == null) {
            mToast = Toast.makeText(HuiShouApplication.getApp(), "", Toast.LENGTH_SHORT);
            mToastLayout = (LinearLayout) mToast.getView();
            // Text size is applied only when this call creates the toast: showToast("a", 20) then
            // showToast("b", 30) shows "b" at size 20.
            TextView textView = mToast.getView().findViewById(android.R.id.message);
            textView.setTextSize(size);
        }
        mToast.setGravity(Gravity.BOTTOM, 0, 80);
        mToast.setText(str);
        mToast.show();

    }

    /**
     * 弹出吐司（String,字体大小,显示位置）
     *
     * @param str
     */
    public static void showToast(String str, int size, int gravity) {
        if (mToast == null) {
            mToast = Toast.makeText(HuiShouApplication.getApp(), "", Toast.LENGTH_SHORT);
            mToastLayout = (LinearLayout) mToast.getView();
            TextView textView = mToast.getView().findViewById(android.R.id.message);
            textView.setTextSize(size);
        }

        mToast.setGravity(gravity, 0, 0);
        mToast.setText(str);
        mToast.show();

    }

    /**
     * 自定义吐司
     *
     * @param view
     * @param duration 显示时间长短
     * @param gravity  显示位置
     */
    public static void showToast(View view, int duration, int gravity) {
        Toast toast = Toast.makeText(HuiShouApplication.getApp(), "", Toast.LENGTH_SHORT);
        LinearLayout layout = (LinearLayout) toast.getView();
        // The default message view is removed so only the caller's view shows; the cast expects
        // the default toast view to be a LinearLayout.
        layout.removeAllViews();
        layout.addView(view);
        toast.setDuration(duration);
        layout.setBackgroundColor(ResUtils.getColor(R.color.transparent));
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }
}
