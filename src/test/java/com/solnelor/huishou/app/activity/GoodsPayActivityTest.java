/*
 * Drives GoodsPayActivity against the shared ShopServer. Each test seeds an order (and sometimes a
 * balance) on the server, opens the activity with that order number and waits for its loading
 * dialog to close. It then taps the payment rows and the confirm button and checks the toasts, the
 * checkbox drawables and the WebViewActivity that gets launched. The Alipay outcome is steered
 * through PayTask.setResultStatus. Because server state is static and shared across tests, each
 * test uses its own order number.
 */
package com.solnelor.huishou.app.activity;

import static com.solnelor.huishou.app.TestHuiShouApplication.SHOP;
import static com.solnelor.huishou.app.TestHuiShouApplication.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.solnelor.huishou.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoodsPayActivityTest {
    /**
     * Used in the WeChat test both to register an installed package and to read activities started
     * on the application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private GoodsPayActivity open(String sn, String amount) {
        // A null amount opens without seeding, so the server answers with whatever it already
        // holds for sn. That is either an unknown order, or one seeded by an earlier open in the
        // same test, as with the second P13 open.
        if (amount != null) SHOP.addOrder(sn, amount);
        // With a null sn the extra is left out entirely, which exercises the server's
        // missing-parameter reply.
        Intent in = sn == null ? new Intent() : new Intent().putExtra("orderSn", sn);
        GoodsPayActivity a = Robolectric.buildActivity(GoodsPayActivity.class, in).setup().get();
        // setup() sends the order request. settle then polls until the latest dialog is no longer
        // showing, so the price and balance have been filled in before the test reads them.
        settle();
        return a;
    }

    private static void settle() {
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Toasts follow server replies that arrive on another thread, so the text is polled rather
     * than read once.
     */
    private static void toast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String text(GoodsPayActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(GoodsPayActivity a, int... ids) {
        for (int id : ids) a.findViewById(id).performClick();
    }

    /**
     * The activity must finish and must have started WebViewActivity with a url ending in urlEnd.
     * The url is passed as the assertion message so that a failure shows it.
     */
    private static void assertOpened(GoodsPayActivity a, String urlEnd) {
        await(a::isFinishing);
        Intent in = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), in.getComponent().getClassName());
        assertTrue(in.getStringExtra("url"), in.getStringExtra("url").endsWith(urlEnd));
    }

    /**
     * Index 2 of getCompoundDrawables is the right-hand drawable, and a missing one counts as 0.
     * So others = 0 means unchecked rows carry no drawable at all, which is the state on open;
     * after a tap they show cb_circle.
     */
    private static void assertChecked(GoodsPayActivity a, int row, int others) {
        for (int id : new int[]{R.id.tv_alipay, R.id.tv_wx, R.id.tv_yue}) {
            Drawable d = ((TextView) a.findViewById(id)).getCompoundDrawables()[2];
            assertEquals(id == row ? R.mipmap.cb_circle_checked : others, d == null ? 0 : shadowOf(d).getCreatedFromResId());
        }
    }

    @Test
    public void showsTitlePriceAndBalanceOrServerMessage() {
        SHOP.setBalance("88.8");
        GoodsPayActivity a = open("P10", "12.5");
        assertEquals("在线支付", a.getTopManager().getAvalibleManager().getTitleTextView().getText().toString());
        // An amount of 12.5 is shown with a yen sign and two decimals, and the balance 88.8
        // appears as 88.80.
        assertEquals("¥12.50", text(a, R.id.tv_price));
        assertTrue(text(a, R.id.tv_yue).contains("88.80"));
        // Opening an order the server doesn't know brings up the server's own message as a toast.
        open("P10-unknown", null);
        toast("订单不存在");
    }

    @Test
    public void missingOrderSnToastsServerError() {
        open(null, null);
        toast("参数错误");
    }

    @Test
    public void onlyTheTappedRowIsChecked() {
        GoodsPayActivity a = open("P11", "1");
        assertChecked(a, R.id.tv_alipay, 0);
        click(a, R.id.tv_wx);
        assertChecked(a, R.id.tv_wx, R.mipmap.cb_circle);
        click(a, R.id.tv_yue);
        assertChecked(a, R.id.tv_yue, R.mipmap.cb_circle);
    }

    @Test
    public void alipayResultDecidesOutcome() {
        GoodsPayActivity a = open("P12A", "3");
        // The first tap, before any status is set here, yields the cancel toast. Status 4000 then
        // gives the failure toast, and 9000 gives the success page.
        click(a, R.id.tv_sure);
        toast("取消支付");
        PayTask.setResultStatus("4000");
        click(a, R.id.tv_sure);
        toast("支付失败");
        // A failed payment leaves the activity open, so the user can tap confirm again.
        assertFalse(a.isFinishing());
        PayTask.setResultStatus("9000");
        click(a, R.id.tv_sure);
        assertOpened(a, "/wap/pay/success?snid=P12A");
    }

    @Test
    public void balancePaysOnlyWhenEnough() {
        // A balance of 4.99 is less than the amount of 5, so paying from the balance must be
        // refused.
        SHOP.setBalance("4.99");
        GoodsPayActivity a = open("P12Y", "5");
        click(a, R.id.tv_yue, R.id.tv_sure);
        toast("余额不足");
        assertFalse(a.isFinishing());
        // A shortfall starts no activity at all.
        assertNull(shadowOf(a).getNextStartedActivity());
        // The second tap succeeds without reopening, so the pay request goes by the balance the
        // server holds at that moment, not the one shown on screen.
        SHOP.setBalance("20");
        click(a, R.id.tv_sure);
        assertOpened(a, "/wap/pay/success?snid=P12Y");
        // 20 minus the order's 5 leaves 15.00 on the server, and the order is marked paid.
        assertEquals("15.00", SHOP.getBalance());
        assertTrue(SHOP.isPaid("P12Y"));
    }

    @Test
    public void wechatGetsServerPrepay() {
        // Registering a package named com.tencent.mm is what makes WeChat count as installed.
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wx);
        GoodsPayActivity a = open("P12W", "2");
        click(a, R.id.tv_wx, R.id.tv_sure);
        // The pay intent is started on the application context, so it is looked for there and not
        // on the activity.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent in = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm.opensdk.PAY", in.getAction());
        assertEquals("1000000000", in.getStringExtra("partnerId"));
        // prepayId must begin with "wx" followed by the same timeStamp the intent carries, and the
        // sign must be 32 characters long.
        assertTrue(in.getStringExtra("prepayId").startsWith("wx" + in.getStringExtra("timeStamp")));
        assertEquals("Sign=WXPay", in.getStringExtra("packageValue"));
        assertEquals(32, in.getStringExtra("sign").length());
    }

    @Test
    public void backKeyAndBackButtonOpenOrderList() {
        GoodsPayActivity a = open("P13", "1");
        // onKeyDown returns true, so the back key is consumed and opens the order list instead of
        // the default finish.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertOpened(a, "wap/user/myOrder?status=0");
        // P13 is reopened without seeding again; the order from the first open is still on the
        // server.
        a = open("P13", null);
        a.getTopManager().getAvalibleManager().getBackTextView().performClick();
        assertOpened(a, "wap/user/myOrder?status=0");
    }

    @Test
    public void date2TimeStampGivesSecondsOrEmpty() {
        // Ten seconds past the epoch in UTC parses to "10". Text that doesn't match the pattern
        // gives an empty string rather than an exception.
        assertEquals("10", GoodsPayActivity.date2TimeStamp("1970-01-01 00:00:10 +0000", "yyyy-MM-dd HH:mm:ss Z"));
        assertEquals("", GoodsPayActivity.date2TimeStamp("soon", "yyyy-MM-dd HH:mm:ss Z"));
    }
}
