package com.chh.baseui.fra;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the base UI library's HHBaseDataFragment: the data page's hooks for a fragment,
 * whose view is what initView gives; a fragment whose initOnCreate returns false gets onPageLoad.
 */
public abstract class HHBaseDataFragment extends Fragment {

    public abstract View initView();

    public abstract boolean initOnCreate();

    public abstract void initValues();

    public abstract void onPageLoad();

    public abstract void processHandlerMsg(Message msg);

    public abstract void initListeners();

    public Context getPageContext() {
        return getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boolean loadsItself = initOnCreate();
        View view = initView();
        initValues();
        initListeners();
        if (!loadsItself) {
            onPageLoad();
        }
        return view;
    }
}
