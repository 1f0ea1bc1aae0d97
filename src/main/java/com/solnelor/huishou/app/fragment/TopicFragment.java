/*
 * Page fragment that only inflates the fragment_topic layout; its value, loading, message and
 * listener hooks are left empty.
 */
package com.solnelor.huishou.app.fragment;

import android.os.Message;
import android.view.View;

import com.solnelor.huishou.app.R;
import com.chh.baseui.fra.HHBaseDataFragment;

public class TopicFragment extends HHBaseDataFragment {
    @Override
    public View initView() {
        // The null root returns the inflated view unattached, so the base class decides where it
        // goes.
        return View.inflate(getPageContext(), R.layout.fragment_topic, null);
    }

    @Override
    public boolean initOnCreate() {
        return false;
    }

    @Override
    public void initValues() {

    }

    @Override
    public void onPageLoad() {

    }

    @Override
    public void processHandlerMsg(Message msg) {

    }

    @Override
    public void initListeners() {

    }
}
