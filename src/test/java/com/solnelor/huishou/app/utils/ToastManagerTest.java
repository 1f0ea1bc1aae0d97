/*
 * Checks that ToastManager reuses one shared Toast for every text message, updating its text and
 * gravity, while a custom view gets a new Toast that wraps the view in a LinearLayout. The shadow
 * gives text toasts the view a device below SDK 30 builds, so code that reaches into a text
 * toast's view finds the same structure.
 */
package com.solnelor.huishou.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solnelor.huishou.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ToastManagerTest.ShadowTextViewToast.class)
public class ToastManagerTest {

    /** Robolectric's text toasts have no view; a device below SDK 30 lays the text in a LinearLayout. */
    @Implements(Toast.class)
    public static class ShadowTextViewToast extends ShadowToast {
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            // The layout and message view are attached before setText, matching the order a device
            // uses for makeText.
            Toast toast = new Toast(context);
            LinearLayout layout = new LinearLayout(context);
            TextView message = new TextView(context);
            // This is the id a device gives the text view inside a text toast.
            message.setId(android.R.id.message);
            layout.addView(message);
            toast.setView(layout);
            toast.setText(text);
            toast.setDuration(duration);
            return toast;
        }
    }

    @Test
    public void textToastsShareOneToastAndCustomViewGetsItsOwn() {
        ToastManager.showToast("first");
        // Captured once; every later text call must hand back this same instance.
        Toast shared = ShadowToast.getLatestToast();
        // The string-resource overload goes through the same shared toast and replaces its text.
        ToastManager.showToast(R.string.order_onlin_pay);
        assertSame(shared, ShadowToast.getLatestToast());
        assertEquals("在线支付", ShadowToast.getTextOfLatestToast());
        // Even with a gravity given, the shared toast is reused and only its gravity changes.
        ToastManager.showToast("centre", 20, Gravity.CENTER);
        assertSame(shared, ShadowToast.getLatestToast());
        assertEquals(Gravity.CENTER, shared.getGravity());

        TextView custom = new TextView(RuntimeEnvironment.getApplication());
        // A custom view gets its own Toast holding a single LinearLayout with the view as its only
        // child, and the given duration.
        ToastManager.showToast(custom, Toast.LENGTH_LONG, Gravity.TOP);
        Toast own = ShadowToast.getLatestToast();
        assertNotSame(shared, own);
        LinearLayout layout = (LinearLayout) own.getView();
        assertEquals(1, layout.getChildCount());
        assertSame(custom, layout.getChildAt(0));
        assertEquals(Toast.LENGTH_LONG, own.getDuration());
    }
}
