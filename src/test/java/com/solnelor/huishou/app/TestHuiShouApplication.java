/*
 * An application subclass for tests that starts one local ShopServer per JVM and points
 * HttpRequest.HOST_URL at it before the normal start-up runs. It also carries two helpers that the
 * activity tests import statically. The first is a polling wait that keeps draining the main
 * looper while server replies come in on other threads. The second is a depth-first view search
 * used to find tabs, progress bars and dialog buttons.
 */
package com.solnelor.huishou.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnelor.huishou.app.net.HttpRequest;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/**
 * Robolectric starts this in place of HuiShouApplication: it points HttpRequest.HOST_URL at the
 * shop server stand-in on loopback before the app builds its HttpRequest.
 */
public class TestHuiShouApplication extends HuiShouApplication {
    /**
     * A static shared by every test, which seed orders and balances on it. The apk link given here
     * is the one the version-dialog test expects the download intent to carry.
     */
    public static final ShopServer SHOP = new ShopServer("1.0.1", "http://127.0.0.1/download/app.apk");
    /**
     * Kept static because Robolectric builds a fresh application for each test, and the server
     * started by the first one has to be reused.
     */
    private static String hostUrl;

    @Override
    public void onCreate() {
        // Only the first onCreate starts the server. Later ones reuse its URL, so a second server
        // is never bound.
        if (hostUrl == null) {
            try {
                hostUrl = SHOP.start();
            } catch (IOException e) {
                // onCreate cannot declare IOException, so a failed start is rethrown unchecked and
                // the test run stops.
                throw new UncheckedIOException(e);
            }
        }
        // This has to come before super.onCreate. Otherwise the app would be set up against
        // whatever HOST_URL held before.
        HttpRequest.HOST_URL = hostUrl;
        super.onCreate();
    }

    /** Runs the main looper until the condition holds, as replies arrive from other threads. */
    public static void await(BooleanSupplier condition) {
        // At most 500 rounds, each idling the main looper and sleeping 10 ms, which is about five
        // seconds plus the idle time before it gives up.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The condition is checked again after the loop so that a reply landing during the last
        // sleep still counts.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** The first view of the type (a TextView with the text, when one is given) under v. */
    public static <T extends View> T find(View v, Class<T> type, String text) {
        // When text is given, a match is cast to TextView, so text should only be passed with
        // TextView types. The search is pre-order, visits children in index order and returns null
        // when nothing matches.
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
