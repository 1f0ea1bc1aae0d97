package com.chh.baseui.ui;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.chh.baseui.model.HHLoadState;

/**
 * Stand-in for the base UI library's HHBaseDataActivity: a page that loads data. initOnCreate
 * runs before initView; a page whose initOnCreate returns false gets onPageLoad. The content
 * shows in the SUCCESS state, a loading view in the LOADING state, which is the first.
 */
public abstract class HHBaseDataActivity extends HHBaseActivity {
    private ProgressBar mLoadingView;
    private HHLoadState mLoadState = HHLoadState.LOADING;

    public abstract boolean initOnCreate();

    public abstract void onPageLoad();

    @Override
    protected void initPage() {
        mLoadingView = new ProgressBar(this);
        mContentLayout.addView(mLoadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        boolean loadsItself = initOnCreate();
        super.initPage();
        changeLoadState(mLoadState);
        if (!loadsItself) {
            onPageLoad();
        }
    }

    public void changeLoadState(HHLoadState state) {
        mLoadState = state;
        for (int i = 0; i < mContentLayout.getChildCount(); i++) {
            View child = mContentLayout.getChildAt(i);
            boolean shown = (child == mLoadingView) == (state == HHLoadState.LOADING);
            child.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }
}
