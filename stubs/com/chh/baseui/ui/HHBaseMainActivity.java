package com.chh.baseui.ui;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Stand-in for the base UI library's HHBaseMainActivity: a main page with a bottom bar of radio
 * tabs; checking tab i shows getFragment(i) above it, the first tab at start.
 */
public abstract class HHBaseMainActivity extends HHBaseActivity {
    private FrameLayout mFragmentLayout;
    private RadioGroup mRadioGroup;

    protected abstract int[] getDrawableIDs();

    protected abstract String[] getItemNames();

    protected abstract RadioButton getItemStyle();

    protected abstract Fragment getFragment(int index);

    protected abstract Drawable getMainBottomBackgroundDrawable();

    @Override
    public View initView() {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        mFragmentLayout = new FrameLayout(this);
        mFragmentLayout.setId(View.generateViewId());
        layout.addView(mFragmentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        mRadioGroup = new RadioGroup(this);
        mRadioGroup.setOrientation(RadioGroup.HORIZONTAL);
        mRadioGroup.setBackground(getMainBottomBackgroundDrawable());
        layout.addView(mRadioGroup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return layout;
    }

    @Override
    public void initValues() {
        String[] names = getItemNames();
        int[] drawableIDs = getDrawableIDs();
        for (int i = 0; i < names.length; i++) {
            RadioButton button = getItemStyle();
            button.setId(View.generateViewId());
            button.setText(names[i]);
            button.setGravity(Gravity.CENTER);
            button.setButtonDrawable(null);
            button.setCompoundDrawablesWithIntrinsicBounds(0, drawableIDs[i], 0, 0);
            mRadioGroup.addView(button, new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int index = group.indexOfChild(group.findViewById(checkedId));
                getFragmentManager().beginTransaction().replace(mFragmentLayout.getId(), getFragment(index)).commit();
            }
        });
        ((RadioButton) mRadioGroup.getChildAt(0)).setChecked(true);
    }

    @Override
    public void initListeners() {
    }
}
