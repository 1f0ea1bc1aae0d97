/*
 * Runs the app's startup under Robolectric as a JUnit test and prints what each screen shows.
 * start() first launches ShopServer with one order and a balance, and points HttpRequest.HOST_URL
 * at it. It then resolves every launcher activity of the app's own package, builds each through
 * its lifecycle, and prints the tab bar for MainActivity or the page and dialog for
 * WebViewActivity. Last, it feeds a pay link to the web shell's WebViewClient, builds
 * GoodsPayActivity from the intent that produces, and prints the price and payment choices once
 * the price arrives.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solnelor.huishou.app.HuiShouApplication;
import com.solnelor.huishou.app.R;
import com.solnelor.huishou.app.activity.GoodsPayActivity;
import com.solnelor.huishou.app.activity.MainActivity;
import com.solnelor.huishou.app.activity.WebViewActivity;
import com.solnelor.huishou.app.net.HttpRequest;
import com.solnelor.huishou.app.utils.UIAlertView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/**
 * Starts the app as Android would, under Robolectric: the shop server stand-in on loopback, each
 * of the manifest's launcher activities from its launcher intent, then the payment screen that a
 * pay link in the web shell opens, printing what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HuiShouApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartApp {

    /**
     * Runs the class through JUnitCore so that the RunWith runner sets up the Robolectric
     * environment; calling start() directly would have no Android runtime behind it.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        // JUnitCore.runClasses adds no console listener, so each failure's stack trace is printed
        // here or it would not be seen.
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit status is 0 when every test passed and 1 otherwise, so a script can check the
        // run.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // The server keeps the order and balance added below; start() returns its base URL, and
        // the pay link later is that URL with a relative path appended, so it is used as a prefix.
        ShopServer shop = new ShopServer("1.0.1", "http://127.0.0.1/download/app.apk");
        shop.addOrder("SN1001", "12.50");
        shop.setBalance("100.00");
        // Set before any activity is built, so requests made while the activities start go to the
        // local server.
        HttpRequest.HOST_URL = shop.start();
        System.out.println("shop server: " + HttpRequest.HOST_URL);

        // Limiting the launcher intent to the app's own package keeps other installed launcher
        // activities out of the query.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        WebViewActivity web = null;
        // Every activity that answers MAIN/LAUNCHER is started in the order the package manager
        // returns them; the last WebViewActivity seen is kept for the pay step.
        for (ResolveInfo entry : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0)) {
            // An explicit copy of the launcher intent that names this activity, with NEW_TASK
            // added as a home screen would add it.
            Intent launch = new Intent(launcher).setClassName(entry.activityInfo.packageName, entry.activityInfo.name)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // setup() drives create, start and resume and makes the window visible, so the views
            // and any dialogs shown during startup exist afterwards.
            Activity activity = Robolectric.buildActivity(Class.forName(entry.activityInfo.name).asSubclass(Activity.class), launch)
                    .setup().get();
            // Prints the simple class name, so a.b.MainActivity becomes MainActivity, and the
            // label the launcher icon would show.
            System.out.println("\n== " + entry.activityInfo.name.substring(entry.activityInfo.name.lastIndexOf('.') + 1)
                    + " (launcher icon " + entry.loadLabel(activity.getPackageManager()) + ")");
            if (activity instanceof MainActivity) {
                printTabs((MainActivity) activity);
            } else if (activity instanceof WebViewActivity) {
                web = (WebViewActivity) activity;
                printShell(web);
            }
        }

        WebView webView = web.findViewById(R.id.webview);
        // Calling the WebViewClient directly acts like the page navigating to the pay link for
        // order SN1001; the client is expected to start an activity instead of loading the link.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, HttpRequest.HOST_URL + "wap/pay/index?snid=SN1001");
        // Intents without a component, such as implicit ones, are skipped until the explicit one
        // that names the payment screen.
        Intent pay = shadowOf(web).getNextStartedActivity();
        while (pay != null && pay.getComponent() == null) {
            pay = shadowOf(web).getNextStartedActivity();
        }
        // Built from the captured intent, so whatever extras the web shell put into it reach
        // GoodsPayActivity.
        GoodsPayActivity goodsPay = Robolectric.buildActivity(GoodsPayActivity.class, pay).setup().get();
        TextView price = goodsPay.findViewById(R.id.tv_price);
        // The price arrives asynchronously; waiting until tv_price has text keeps the printout
        // from showing an empty price.
        waitFor(() -> price.getText().length() > 0);
        System.out.println("\n== GoodsPayActivity (order SN1001)");
        System.out.println("title: " + goodsPay.getTopManager().getAvalibleManager().getTitleTextView().getText());
        for (int id : new int[]{R.id.tv_price, R.id.tv_alipay, R.id.tv_wx, R.id.tv_yue, R.id.tv_sure}) {
            System.out.println(((TextView) goodsPay.findViewById(id)).getText());
        }
        // Stops the local server after the last screen has been printed.
        shop.stop();
    }

    /**
     * Treats the first RadioGroup found depth-first in the window as the tab bar and prints each
     * tab, marking the checked one; every child is cast to RadioButton, so the group must hold
     * only those.
     */
    private static void printTabs(MainActivity main) {
        RadioGroup tabs = find(main.getWindow().getDecorView(), RadioGroup.class);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            RadioButton tab = (RadioButton) tabs.getChildAt(i);
            System.out.println("tab " + tab.getText() + (tab.isChecked() ? " (checked)" : ""));
        }
        // The page is the class of the first fragment held by the activity's FragmentManager.
        System.out.println("page: " + main.getFragmentManager().getFragments().get(0).getClass().getSimpleName());
    }

    private static void printShell(WebViewActivity web) throws InterruptedException {
        // Robolectric records the URL the WebView was last asked to load instead of loading it.
        System.out.println("page loaded: " + shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        // A toast line is printed only if startup showed a toast; ShadowToast keeps only the
        // latest one.
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        // The dialog can appear after startup work posted to the main looper, so this waits until
        // the latest dialog is a UIAlertView.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UIAlertView);
        printDialog(ShadowDialog.getLatestDialog());
        // Dismissed after printing so that the dialog does not stay over the shell.
        ShadowDialog.getLatestDialog().dismiss();
    }

    private static void printDialog(Dialog dialog) {
        System.out.println("dialog:");
        printTexts(dialog.getWindow().getDecorView());
    }

    /**
     * Walks the tree depth-first and prints every non-empty TextView, buttons included, indented
     * two spaces; for a view that is not a ViewGroup the loop condition fails at once, which ends
     * the recursion.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            printTexts(((ViewGroup) view).getChildAt(i));
        }
    }

    /**
     * Polls the condition up to 500 times, each time running the tasks pending on the main looper
     * and then sleeping 10 ms, so it gives up after about 5 seconds; on timeout it returns quietly
     * and the caller carries on.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Pre-order depth-first search that returns the first view which is an instance of type, the
     * root included, or null when there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
