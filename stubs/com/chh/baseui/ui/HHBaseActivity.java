package com.chh.baseui.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.chh.baseui.manger.HHUiTopManager;
import com.chh.baseui.utils.HHTipUtils;

/**
 * Stand-in for the base UI library's HHBaseActivity (com.chh.baseui, served by no registry): a
 * page is a top bar over the content that initView gives; initValues and initListeners follow.
 */
public abstract class HHBaseActivity extends Activity {
    private LinearLayout mBaseTopLayout;
    private HHUiTopManager mTopManager;
    protected FrameLayout mContentLayout;
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            processHandlerMsg(msg);
        }
    };

    public abstract View initView();

    public abstract void initValues();

    public abstract void initListeners();

    public abstract void processHandlerMsg(Message msg);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mTopManager = new HHUiTopManager(this);
        mBaseTopLayout = new LinearLayout(this);
        mBaseTopLayout.setOrientation(LinearLayout.VERTICAL);
        mBaseTopLayout.addView(mTopManager.getAvalibleManager().getTopView());
        mContentLayout = new FrameLayout(this);
        root.addView(mBaseTopLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        root.addView(mContentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        initPage();
    }

    protected void initPage() {
        mContentLayout.addView(initView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initValues();
        initListeners();
    }

    public Context getPageContext() {
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getViewByID(View parent, int id) {
        return (T) parent.findViewById(id);
    }

    public void setPageTitle(int resId) {
        mTopManager.getAvalibleManager().getTitleTextView().setText(resId);
    }

    public void showToast(String msg) {
        HHTipUtils.getInstance().showToast(this, msg);
    }

    public Handler getHandler() {
        return mHandler;
    }

    public HHUiTopManager getTopManager() {
        return mTopManager;
    }

    public LinearLayout getBaseTopLayout() {
        return mBaseTopLayout;
    }
}
