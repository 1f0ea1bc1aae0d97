package com.chh.baseui.manger;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chh.baseui.model.HHTopViewInfo;
import com.chh.baseui.utils.HHDensityUtils;

/**
 * Stand-in for the base UI library's default top bar: a back button that closes the page, a
 * centred title and a line below, styled by HHUiTopManager.mTopViewInfo.
 */
public class HHDefaultTopViewManager {
    private LinearLayout mTopView;
    private TextView mBackTextView;
    private TextView mTitleTextView;

    public HHDefaultTopViewManager(final Activity activity) {
        HHTopViewInfo info = HHUiTopManager.mTopViewInfo;
        RelativeLayout bar = new RelativeLayout(activity);
        bar.setBackgroundColor(info.topBackgroundColor);
        mBackTextView = new TextView(activity);
        int padding = HHDensityUtils.dip2px(activity, 12);
        mBackTextView.setPadding(padding, 0, padding, 0);
        mBackTextView.setGravity(Gravity.CENTER_VERTICAL);
        mBackTextView.setCompoundDrawablesWithIntrinsicBounds(info.backLeftDrawable, 0, 0, 0);
        mBackTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        bar.addView(mBackTextView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mTitleTextView = new TextView(activity);
        mTitleTextView.setTextSize(info.titleSize);
        mTitleTextView.setTextColor(info.titleTextColor);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.addView(mTitleTextView, titleParams);
        View line = new View(activity);
        line.setBackgroundColor(info.topLineColor);
        mTopView = new LinearLayout(activity);
        mTopView.setOrientation(LinearLayout.VERTICAL);
        mTopView.addView(bar, ViewGroup.LayoutParams.MATCH_PARENT, HHDensityUtils.dip2px(activity, 48));
        mTopView.addView(line, ViewGroup.LayoutParams.MATCH_PARENT, 1);
    }

    public View getTopView() {
        return mTopView;
    }

    public TextView getBackTextView() {
        return mBackTextView;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }
}
