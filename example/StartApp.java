import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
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
 * Starts the app as Android would, under Robolectric: the shop server stand-in on loopback, the
 * manifest's launcher activity, then the web shell and the payment screen it opens, printing
 * what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HuiShouApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartApp {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        ShopServer shop = new ShopServer("1.0.1", "http://127.0.0.1/download/app.apk");
        shop.addOrder("SN1001", "12.50");
        shop.setBalance("100.00");
        HttpRequest.HOST_URL = shop.start();
        System.out.println("shop server: " + HttpRequest.HOST_URL);

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        System.out.println("\n== " + launch.getComponent().getShortClassName());
        RadioGroup tabs = find(main.getWindow().getDecorView(), RadioGroup.class);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            RadioButton tab = (RadioButton) tabs.getChildAt(i);
            System.out.println("tab " + tab.getText() + (tab.isChecked() ? " (checked)" : ""));
        }
        System.out.println("page: " + main.getFragmentManager().getFragments().get(0).getClass().getSimpleName());

        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("url", HttpRequest.HOST_URL + "wap/index")).setup().get();
        System.out.println("\n== WebViewActivity");
        WebView webView = web.findViewById(R.id.webview);
        System.out.println("page loaded: " + shadowOf(webView).getLastLoadedUrl());
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UIAlertView);
        printDialog(ShadowDialog.getLatestDialog());
        ShadowDialog.getLatestDialog().dismiss();

        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, HttpRequest.HOST_URL + "wap/pay/index?snid=SN1001");
        Intent pay = shadowOf(web).getNextStartedActivity();
        while (pay != null && pay.getComponent() == null) {
            pay = shadowOf(web).getNextStartedActivity();
        }
        GoodsPayActivity goodsPay = Robolectric.buildActivity(GoodsPayActivity.class, pay).setup().get();
        TextView price = goodsPay.findViewById(R.id.tv_price);
        waitFor(() -> price.getText().length() > 0);
        System.out.println("\n== GoodsPayActivity (order SN1001)");
        System.out.println("title: " + goodsPay.getTopManager().getAvalibleManager().getTitleTextView().getText());
        for (int id : new int[]{R.id.tv_price, R.id.tv_alipay, R.id.tv_wx, R.id.tv_yue, R.id.tv_sure}) {
            System.out.println(((TextView) goodsPay.findViewById(id)).getText());
        }
        shop.stop();
    }

    private static void printDialog(Dialog dialog) {
        System.out.println("dialog:");
        printTexts(dialog.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            printTexts(((ViewGroup) view).getChildAt(i));
        }
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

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
