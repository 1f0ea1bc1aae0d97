/*
 * Exercises WebViewActivity, the web shell around the shop site, through the WebViewClient and
 * WebChromeClient that Robolectric captures from its WebView. start() builds the activity for a
 * path under HOST_URL and keeps the controller, activity and web view in fields. go() feeds a URL
 * to shouldOverrideUrlLoading, whose result says whether the shell took the link over (true) or
 * let the page load it (false). next() takes the next intent the activity started. The tests then
 * check toasts, dialogs, intents and the last loaded URL.
 */
package com.solnelor.huishou.app.activity;

import static android.Manifest.permission.*;
import static android.location.LocationManager.GPS_PROVIDER;
import static org.junit.Assert.*;
import static com.solnelor.huishou.app.TestHuiShouApplication.find;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solnelor.huishou.app.R;
import com.solnelor.huishou.app.TestHuiShouApplication;
import com.solnelor.huishou.app.net.HttpRequest;
import com.solnelor.huishou.app.utils.UIAlertView;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    /**
     * Application context used for system services, package registration, permissions and
     * broadcasts.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The controller is kept so a test can pause the activity.
     */
    private ActivityController<WebViewActivity> c;
    private WebViewActivity a;
    private WebView w;
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void noAccount() {
        // The UMShareAPI account is static, so clearing it keeps the WeChat login test from
        // leaking an account into later tests.
        UMShareAPI.setAccount(null);
    }

    @Test
    public void loadsPageAsksForLocationAndShowsOrdersOncePageFinished() {
        // Robolectric starts with GPS on
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(GPS_PROVIDER, false);
        // With GPS off, start-up both toasts a request to turn location on and opens the location
        // settings screen.
        String url = start("wap/user/myOrder?status=0");
        // The url extra is loaded exactly as given.
        assertEquals(url, shadowOf(w).getLastLoadedUrl());
        assertTrue(w.getSettings().getJavaScriptEnabled());
        assertTrue(w.getSettings().getDomStorageEnabled());
        // Start-up requests at least the fine and coarse location permissions.
        assertTrue(Arrays.asList(shadowOf(a).getLastRequestedPermission().requestedPermissions)
                .containsAll(Arrays.asList(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)));
        assertTrue(ShadowToast.showedToast("请手动打开定位服务"));
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, next().getAction());
        ProgressBar bar = find(a.getWindow().getDecorView(), ProgressBar.class, null);
        // The progress bar shows and the web view stays hidden until onPageFinished, which is
        // called by hand here to swap them.
        assertTrue(bar.isShown());
        assertFalse(w.isShown());
        shadowOf(w).getWebViewClient().onPageFinished(w, url);
        assertFalse(bar.isShown());
        assertTrue(w.isShown());
        // The origin the shell expects is the scheme and authority of the loaded URL with a
        // trailing slash.
        String site = Uri.parse(url).getScheme() + "://" + Uri.parse(url).getAuthority() + "/";
        List<String> answers = new ArrayList<>();
        GeolocationPermissions.Callback callback = (origin, allow, retain) -> answers.add(origin + " " + allow + " " + retain);
        shadowOf(w).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://other.example/", callback);
        shadowOf(w).getWebChromeClient().onGeolocationPermissionsShowPrompt(site, callback);
        // Geolocation is granted only to the shop's own origin and is never retained; any other
        // origin is denied.
        assertEquals(Arrays.asList("http://other.example/ false false", site + " true false"), answers);
    }

    @Test
    public void launcherEntryOpensTheShopSite() {
        // Finds the launcher entry whose class is WebViewActivity; get() throws if the manifest
        // has none.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ActivityInfo shell = app.getPackageManager().queryIntentActivities(launch, 0).stream().map(r -> r.activityInfo)
                .filter(i -> i.name.equals(WebViewActivity.class.getName())).findFirst().get();
        assertEquals("99回收", shell.loadLabel(app.getPackageManager()).toString());
        a = Robolectric.buildActivity(WebViewActivity.class, launch.setClassName(app, shell.name)).setup().get();
        // Launched without a url extra, the shell loads HOST_URL itself.
        assertEquals(HttpRequest.HOST_URL, shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void newerVersionOffersTheDownload() {
        // The ShopServer reports version 1.0.1, and start-up shows the update dialog once that
        // reply arrives.
        Dialog d = versionDialog();
        assertNotNull(find(d.getWindow().getDecorView(), TextView.class, "版本更新"));
        click(d, "确定");
        assertFalse(d.isShowing());
        Intent view = next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The confirm button closes the dialog and opens the apk link the ShopServer was built
        // with.
        assertEquals(Uri.parse("http://127.0.0.1/download/app.apk"), view.getData());
        d = versionDialog();
        click(d, "取消");
        assertFalse(d.isShowing());
        assertNotEquals(Intent.ACTION_VIEW, next().getAction());
    }

    @Test
    public void appLinksAreHandledOthersLoaded() {
        start("wap/index");
        String base = HttpRequest.HOST_URL;
        // The jiguangmobile link isn't taken over. It sets the push tag and alias, and that is
        // logged under "chh" once the looper runs.
        assertFalse(go(base + "?jiguangmobile=42"));
        idle();
        assertTrue(ShadowLog.getLogsForTag("chh").stream().anyMatch(l -> l.msg.equals("Set tag and alias success")));
        // A pay link opens GoodsPayActivity with snid passed on as orderSn.
        assertTrue(go(base + "wap/pay/index?snid=SN1"));
        Intent pay = next();
        assertEquals(GoodsPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("SN1", pay.getStringExtra("orderSn"));
        // A coordinate link with no map client installed only shows a toast.
        assertTrue(go(base + "staff/horder/zuobiao?id=1&lng=1&lat=2&address=x"));
        assertEquals("没有安装高德地图客户端", ShadowToast.getTextOfLatestToast());
        // A tel: link first shows a confirm dialog. Its call button starts ACTION_DIAL with the
        // same URI, so the user still places the call.
        assertTrue(go("tel:10086"));
        click(ShadowDialog.getLatestDialog(), "呼叫");
        Intent dial = next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:10086"), dial.getData());
        assertTrue(go(base + "wap/search/jumpqq"));
        // The jumpqq link is turned into a URI with the mqqwpa scheme.
        assertEquals("mqqwpa", next().getData().getScheme());
        // Built by swapping "index.php/" in the base for the logout query. That URL is not loaded
        // itself; the web view ends on the home page.
        assertFalse(go(base.replace("index.php/", "index.php?ctrl=wxsite&action=loginout")));
        assertEquals(base + "wap/index", shadowOf(w).getLastLoadedUrl());
        // Any link not matched above returns false and is loaded in place.
        assertFalse(go(base + "wap/goods/list"));
        assertEquals(base + "wap/goods/list", shadowOf(w).getLastLoadedUrl());
    }

    @Test
    public void weixinLoginNeedsWeixinAndAnAccount() {
        start("wap/index");
        String login = HttpRequest.HOST_URL + "wap/thirdlogin/weixin";
        // Without WeChat installed, login stops at a toast. Once it is installed but UMShareAPI
        // returns no account, authorisation fails with its own toast.
        assertFalse(go(login));
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weixin);
        assertTrue(go(login));
        idle();
        assertEquals("授权失败，请重试", ShadowToast.getTextOfLatestToast());
        // The uid of the account becomes the unionid in the new shell's URL, and the current shell
        // finishes.
        UMShareAPI.setAccount(Map.of("uid", "U1", "name", "n", "iconurl", "i"));
        assertTrue(go(login));
        idle();
        Intent shell = next();
        assertEquals(WebViewActivity.class.getName(), shell.getComponent().getClassName());
        assertTrue(shell.getStringExtra("url").contains("wap/weixinlogin/app?unionid=U1"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void shareLinksShareShopOrGoodsPage() {
        start("wap/index");
        // Granted up front, so no permission request stands between the share link and the chooser
        // intent.
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CAMERA);
        // type=1 shares the shop detail page and type=2 the goods detail page, both for the given
        // id.
        assertTrue(go(HttpRequest.HOST_URL + "share.php?type=1&id=5&name=a&memo=b&img=c"));
        assertTrue(shared().contains("wap/shop/detail?id=5"));
        assertTrue(go(HttpRequest.HOST_URL + "share.php?type=2&id=5&name=a&memo=b&img=c"));
        assertTrue(shared().contains("wap/goods/detail?id=5"));
    }

    @Test
    public void backGoesBackInPageThenExitsOnSecondPress() {
        start("wap/index");
        // Two history entries make the first back press go back in the page rather than toward
        // exit.
        shadowOf(w).pushEntryToHistory("a");
        shadowOf(w).pushEntryToHistory("b");
        back();
        assertEquals(1, shadowOf(w).getGoBackInvocations());
        // An unrelated key between presses must not disturb the back handling that follows.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        back();
        // With no page history left, the first back press only toasts and keeps the activity open;
        // the second one finishes it.
        assertEquals("再按一次退出软件", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        back();
        assertTrue(a.isFinishing());
    }

    @Test
    public void fileChooserAnswersThePage() throws Exception {
        start("wap/index");
        Uri file = Uri.fromFile(tmp.newFile());
        List<Object> got = new ArrayList<>();
        WebChromeClient chrome = shadowOf(w).getWebChromeClient();
        // The newer callback path receives a Uri array, and the older openFileChooser path
        // receives a single Uri. Both start the picker with request code 1.
        chrome.onShowFileChooser(w, got::add, null);
        assertEquals(1, shadowOf(a).getNextStartedActivityForResult().requestCode);
        a.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(file));
        chrome.onShowFileChooser(w, got::add, null);
        // A cancel still answers the waiting callback, with null, so the page isn't left waiting.
        a.onActivityResult(1, Activity.RESULT_CANCELED, null);
        chrome.openFileChooser(got::add, "", "");
        assertEquals(1, shadowOf(a).getNextStartedActivityForResult().requestCode);
        a.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(file));
        chrome.openFileChooser(got::add, "", "");
        a.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertArrayEquals(new Uri[] {file}, (Uri[]) got.get(0));
        // In order, got holds [file] from the first OK, then null from the cancel, then file from
        // the older path's OK, then null from its cancel.
        assertEquals(Arrays.asList(null, file, null), got.subList(1, 4));
    }

    @Test
    public void pickedPhotoIsUploadedThenAccountShown() throws Exception {
        start("wap/index");
        // This sets the user id U8, which the server later stores the upload under.
        go(HttpRequest.HOST_URL + "?jiguangmobile=U8");
        // Request code 3 with both permissions granted starts the picker with ACTION_GET_CONTENT.
        a.onRequestPermissionsResult(3, new String[] {READ_EXTERNAL_STORAGE, CAMERA}, new int[] {0, 0});
        IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File photo = tmp.newFile();
        Files.write(photo.toPath(), new byte[] {1, 2, 3, 4});
        String img = Base64.getEncoder().encodeToString(Files.readAllBytes(photo.toPath()));
        // The picked file's bytes are sent base64-encoded. The test waits until the server holds
        // exactly those bytes for U8 and the shell has moved on to the myaccount page.
        a.onActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        TestHuiShouApplication.await(() -> img.equals(TestHuiShouApplication.SHOP.getImage("U8"))
                && shadowOf(w).getLastLoadedUrl().endsWith("action=myaccount"));
    }

    @Test
    public void pushMessageToastsOnlyWhileShellIsInFront() {
        start("wap/index");
        // A valid JSON extra is appended to the message after a newline. An empty or non-JSON
        // extra leaves the message on its own.
        assertEquals("hi\n{\"k\":\"v\"}", push("{\"k\":\"v\"}"));
        assertEquals("hi", push(""));
        assertEquals("hi", push("not json"));
        // Once the shell is paused, a push message shows no toast at all.
        c.pause();
        assertNull(push("{\"k\":\"v\"}"));
    }

    private String start(String path) {
        String url = HttpRequest.HOST_URL + path;
        // setup() runs create, start and resume, so the page load and the start-up requests have
        // already been sent.
        c = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("url", url)).setup();
        a = c.get();
        w = a.findViewById(R.id.webview);
        return url;
    }

    private boolean go(String url) {
        // True means the shell handled the URL itself instead of letting the WebView load it.
        return shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, url);
    }

    private Intent next() {
        // Each call removes the intent it returns, so successive calls see successive launches.
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Sends a full press, key down then key up, as a device would.
     */
    private void back() {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Dialog versionDialog() {
        start("wap/index");
        // The dialog appears only after the asynchronous version reply, and dialogs from an
        // earlier start() call may still count as shown, so only this activity's UIAlertView is
        // picked.
        TestHuiShouApplication.await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(this::ours));
        return ShadowDialog.getShownDialogs().stream().filter(this::ours).findFirst().get();
    }

    private boolean ours(Dialog d) {
        // The dialog's context wraps its activity. Comparing the base context with a tells dialogs
        // of the current shell apart from those of one built earlier in the same test.
        return d instanceof UIAlertView && ((ContextWrapper) d.getContext()).getBaseContext() == a;
    }

    private String shared() {
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT, and its EXTRA_TEXT carries the
        // shared link.
        return chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    }

    private String push(String extra) {
        // The count is taken first, so a new toast with the same text as an earlier one is still
        // detected.
        int shown = ShadowToast.shownToastCount();
        app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .putExtra("cn.jpush.android.MESSAGE", "hi").putExtra("cn.jpush.android.EXTRA", extra));
        idle();
        // A null result means no toast appeared for this broadcast.
        return ShadowToast.shownToastCount() > shown ? ShadowToast.getTextOfLatestToast() : null;
    }

    private static void click(Dialog d, String text) {
        find(d.getWindow().getDecorView(), TextView.class, text).performClick();
    }
}
