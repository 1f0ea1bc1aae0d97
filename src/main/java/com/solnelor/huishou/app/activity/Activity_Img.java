/*
 * A static page that inflates the activity_saoyisao layout and at once reports a successful load.
 * It sets up no listeners, values or handler messages.
 */
package com.solnelor.huishou.app.activity;

import android.os.Message;
import android.view.View;

import com.solnelor.huishou.app.R;
import com.chh.baseui.model.HHLoadState;
import com.chh.baseui.ui.HHBaseDataActivity;

public class Activity_Img extends HHBaseDataActivity {
    @Override
    public void onPageLoad() {
        // Nothing is fetched, so the page switches to its loaded state straight away.
        changeLoadState(HHLoadState.SUCCESS);
    }

    @Override
    public View initView() {
        // With a null parent, the inflated view is not attached here.
        return View.inflate(getPageContext(), R.layout.activity_saoyisao,null);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void processHandlerMsg(Message msg) {

    }

    @Override
    public boolean initOnCreate() {
        return false;
    }

    @Override
    public void initValues() {

    }
}
