/*
 * Checks that application start-up, run by Robolectric before the test body, leaves the singleton,
 * a push registration id, the shared top-bar style and the home API object in place.
 */
package com.solnelor.huishou.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.chh.baseui.manger.HHUiTopManager;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HuiShouApplicationTest {

    @Test
    public void startUpSetsUpSdksTopBarAndHttp() {
        // The cast holds for any subclass of HuiShouApplication the runner creates, and by this
        // point its onCreate has already run.
        HuiShouApplication app = (HuiShouApplication) RuntimeEnvironment.getApplication();
        assertSame(app, HuiShouApplication.getInstance());
        assertFalse(JPushInterface.getRegistrationID(app).isEmpty());
        // The top-bar style lives in static fields on HHUiTopManager, so these asserts read
        // whatever start-up wrote there.
        assertEquals(18, HHUiTopManager.mTopViewInfo.titleSize);
        assertEquals(app.getColor(R.color.white), HHUiTopManager.mTopViewInfo.titleTextColor);
        assertEquals(R.mipmap.base_back, HHUiTopManager.mTopViewInfo.backLeftDrawable);
        assertNotNull(app.getHomeApi());
        // Getting the same object twice shows that getHomeApi hands back one cached instance
        // rather than building a new one on each call.
        assertSame(app.getHomeApi(), app.getHomeApi());
    }
}
