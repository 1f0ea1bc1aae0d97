/*
 * Checks MainActivity's tab host and the scan page's first layout. The main screen has no shared
 * top bar, creates the image cache directory on start and shows four radio tabs labelled from
 * array_main. Each tab tap leaves exactly one fragment of the matching class, attached and
 * visible. The tabs are walked from last to first, so the first tap already moves away from the
 * start page and every later tap is a real switch.
 */
package com.solnelor.huishou.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.solnelor.huishou.app.TestHuiShouApplication.find;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.solnelor.huishou.app.R;
import com.solnelor.huishou.app.constant.ConstantParam;
import com.solnelor.huishou.app.fragment.GoodsFragment;
import com.solnelor.huishou.app.fragment.MainFragment;
import com.solnelor.huishou.app.fragment.TopicFragment;
import com.solnelor.huishou.app.fragment.UserCenterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void fourTabsEachShowTheirPage() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // An empty base top layout means this activity shows none of the shared top bar.
        assertEquals(0, activity.getBaseTopLayout().getChildCount());
        assertTrue(new File(ConstantParam.IMAGE_SAVE_CACHE).isDirectory());
        RadioGroup tabs = find(activity.getWindow().getDecorView(), RadioGroup.class, null);
        String[] names = activity.getResources().getStringArray(R.array.array_main);
        assertEquals(4, tabs.getChildCount());
        Class<?>[] pages = {MainFragment.class, GoodsFragment.class, TopicFragment.class, UserCenterFragment.class};
        for (int i = 3; i >= 0; i--) {
            RadioButton tab = (RadioButton) tabs.getChildAt(i);
            assertEquals(names[i], tab.getText().toString());
            tab.performClick();
            // Fragment transactions are committed through the main looper, so it is idled before
            // the fragment list is read.
            shadowOf(Looper.getMainLooper()).idle();
            List<Fragment> shown = activity.getFragmentManager().getFragments();
            // Exactly one fragment after each switch shows that pages are replaced, not added and
            // hidden.
            assertEquals(1, shown.size());
            assertEquals(pages[i], shown.get(0).getClass());
            assertTrue(shown.get(0).getView().isShown());
        }
    }

    @Test
    public void scanPageShowsItsLayoutAtOnce() {
        Activity_Img activity = Robolectric.setupActivity(Activity_Img.class);
        ProgressBar loading = find(activity.getWindow().getDecorView(), ProgressBar.class, null);
        // The loading bar is gone as soon as setup ends, and its sibling at index 1 is already on
        // screen.
        assertEquals(View.GONE, loading.getVisibility());
        assertTrue(((ViewGroup) loading.getParent()).getChildAt(1).isShown());
    }
}
