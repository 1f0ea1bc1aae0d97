/*
 * Main tabbed screen built on HHBaseMainActivity, which asks this class for the tab icons, tab
 * names, a radio-button template, a fragment per index and the bottom-bar background; four tabs
 * are supplied. initValues also empties the base top layout and makes sure the image cache
 * directory exists.
 */
package com.solnelor.huishou.app.activity;

import android.graphics.drawable.Drawable;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;

import com.solnelor.huishou.app.R;
import com.solnelor.huishou.app.constant.ConstantParam;
import com.solnelor.huishou.app.fragment.GoodsFragment;
import com.solnelor.huishou.app.fragment.MainFragment;
import com.solnelor.huishou.app.fragment.TopicFragment;
import com.solnelor.huishou.app.fragment.UserCenterFragment;
import com.chh.baseui.ui.HHBaseMainActivity;
import com.chh.baseui.utils.HHDensityUtils;

import java.io.File;

/**
 * 主界面
 */
public class MainActivity extends HHBaseMainActivity {

    @Override
    public void initValues() {
        super.initValues();
        // Removing every view from the base top layout leaves the main screen without the shared
        // title bar.
        getBaseTopLayout().removeAllViews();
        File fileCache = new File(ConstantParam.IMAGE_SAVE_CACHE);
        if (!fileCache.exists()) {
            // mkdirs also creates any missing parent directories of the cache path.
            fileCache.mkdirs();
        }
    }


    /**
     * These four drawables, the names in R.array.array_main and the indices 0 to 3 in getFragment
     * are matched by position, so adding or reordering a tab means changing all three together.
     */
    @Override
    protected int[] getDrawableIDs() {
        return new int[]{R.drawable.selector_rb_main1, R.drawable.selector_rb_main2, R.drawable.selector_rb_main3, R.drawable.selector_rb_main4};
    }

    @Override
    protected String[] getItemNames() {
        return getResources().getStringArray(R.array.array_main);
    }

    @Override
    protected RadioButton getItemStyle() {
        // Returns a new button on each call: the 5 dp vertical padding is converted to pixels for
        // the screen density, and setTextSize(12) is in sp.
        RadioButton mRb = new RadioButton(this);
        int paddingSize = HHDensityUtils.dip2px(this, 5);
        mRb.setPadding(0, paddingSize, 0, paddingSize);
        mRb.setTextColor(getResources().getColorStateList(R.color.selector_rb_main_textcolors));
        mRb.setTextSize(12);
        return mRb;
    }

    @Override
    protected Fragment getFragment(int index) {
        // Any index outside 0 to 3 leaves this null, and null is returned.
        Fragment mFragment = null;
        switch (index) {
            case 0:
                mFragment = new MainFragment();
                break;
            case 1:
                mFragment = new GoodsFragment();
                break;
            case 2:
                mFragment = new TopicFragment();
                break;
            case 3:
                mFragment = new UserCenterFragment();
                break;
        }

        return mFragment;
    }

    @Override
    protected Drawable getMainBottomBackgroundDrawable() {
        return getResources().getDrawable(R.mipmap.main_bottom_bg);
    }

    /**
     * This screen uses no handler messages.
     */
    @Override
    public void processHandlerMsg(Message msg) {

    }
}
