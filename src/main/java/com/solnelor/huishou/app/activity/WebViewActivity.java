/*
 * Hosts the site inside one WebView and turns certain page URLs into native actions. initOnCreate
 * picks the start URL from the "url" intent extra or HttpRequest.HOST_URL, initView inflates the
 * layout and binds the WebView, and initValues requests permissions, configures settings and
 * installs a WebViewClient. That client's shouldOverrideUrlLoading matches URL substrings in a
 * fixed order to start payment, map search, code scanning, dialing, WEIXIN login or sharing.
 * Results come back through onActivityResult (file picker, scanner) and onImageSelectFinish (photo
 * upload), which feed the WebView again. onCreate also registers a local broadcast receiver,
 * released in onDestroy, and starts a version check that can offer a download link once per
 * activity.
 */
package com.solnelor.huishou.app.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.solnelor.huishou.app.HuiShouApplication;
import com.solnelor.huishou.app.R;
import com.solnelor.huishou.app.bean.BaseImgBean;
import com.solnelor.huishou.app.bean.VersionBean;
import com.solnelor.huishou.app.net.CommonObserver;
import com.solnelor.huishou.app.net.HttpRequest;
import com.solnelor.huishou.app.net.requestEntity.CommonEntity;
import com.solnelor.huishou.app.ok_http_tools.GsonObjectCallback;
import com.solnelor.huishou.app.ok_http_tools.MyOkHttp;
import com.solnelor.huishou.app.receiver.LocalBroadcastManager;
import com.solnelor.huishou.app.utils.CommonUtils;
import com.solnelor.huishou.app.utils.HelperUtils;
import com.solnelor.huishou.app.utils.HttpUtil;
import com.solnelor.huishou.app.utils.MediaUtility;
import com.solnelor.huishou.app.utils.ShareUtils;
import com.solnelor.huishou.app.utils.ToastManager;
import com.solnelor.huishou.app.utils.UIAlertView;
import com.solnelor.huishou.app.utils.UserInfoUtils;
import com.solnelor.huishou.app.zxing.android.CaptureActivity;
import com.chh.baseui.model.HHLoadState;
import com.chh.baseui.ui.HHBaseImageActivity;
import com.chh.baseui.utils.HHLog;
import com.chh.baseui.utils.HHPermissionUtils;
import com.chh.baseui.utils.HHTipUtils;
import com.squareup.okhttp.Request;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.SocializeUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

/**
 * initView reads url, which initOnCreate sets, and initValues uses the webView that initView
 * binds, so these hooks depend on running in that order.
 */
public class WebViewActivity extends HHBaseImageActivity {
    private WebView webView;
    private RelativeLayout mSplashLayout;

    /**
     * Address of the current page; replaced by the intent extra in initOnCreate and by the account
     * page after a photo upload succeeds.
     */
    private String url = "";
    /**
     * Keeps the pending file-chooser callbacks between onShowFileChooser or openFileChooser and
     * the answer given in onActivityResult.
     */
    private OpenFileWebChromeClient mOpenFileWebChromeClient;
    private boolean isApply = false;
    /**
     * Time of the last back press that did not close the page. It starts at 0, so the first press
     * always counts as more than two seconds ago and only shows the hint.
     */
    private long exitTime;
    /**
     * shareTitle and shareDesc are the fixed texts handed to ShareUtils in shareZoneInterface,
     * together with shareUrl.
     */
    private String shareTitle = "99回收";
    private String shareDesc = ".com";
    private String phon;
    private Timer timer;
    SharedPreferences sp;

    /*及光推送start*/
    private static final int MSG_SET_ALIAS = 1001;
    /**
     * Text taken after "jiguangmobile=" in a page URL. It serves both as the push alias and as the
     * uid field of the photo upload, so it stays null until such a URL has been seen.
     */
    private String uid;
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    /**
     * Static flag, true between onResume and onPause, readable by other code through the class
     * name.
     */
    public static boolean isForeground = false;
    private com.solnelor.huishou.app.receiver.MyReceiver mMessageReceiver;
    /**
     * Action the local receiver listens for after registerMessageReceiver runs.
     */
    public static final String ACTION_MESSAGE_RECEIVED = "ACTION_MESSAGE_RECEIVED";
    /*极光end*/

    @Override
    public boolean initOnCreate() {
        // Empties the base activity's top layout so only this page's own view is shown.
        getBaseTopLayout().removeAllViews();
        url = getIntent().getStringExtra("url");
        // Without a url extra the activity opens the site root.
        if (url == null) {
            url = HttpRequest.HOST_URL;
        }
        Log.e("url----", url);
        // Content is shown at once, except for order-list URLs, which stay in the loading state
        // until onPageFinished sets SUCCESS.
        changeLoadState(HHLoadState.SUCCESS);
        if (url.contains("wap/user/myOrder?status")) {
            changeLoadState(HHLoadState.LOADING);
        }
        return true;
    }

    @Override
    public View initView() {
        // The branches below match the same URL patterns as initOnCreate but do nothing, so every
        // URL gets the same layout.
        View view = View.inflate(getPageContext(), R.layout.activity_webview, null);
        if (url.contains("/wap/pay/success?snid=")) {

        } else if (url.contains("wap/user/myOrder?status")) {

        }
        webView = getViewByID(view, R.id.webview);
        return view;
    }

    String cookies = "";

    /**
     * Writes the cookies string for url into the process-wide CookieManager. createInstance must
     * come before CookieSyncManager.getInstance, and sync flushes the store on older WebView
     * versions.
     */
    public void synCookies(Context context, String url) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, cookies);
        CookieSyncManager.getInstance().sync();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initValues() {
        // Created before any page loads, so the chrome client below can forward file-chooser calls
        // to it.
        mOpenFileWebChromeClient = new OpenFileWebChromeClient(this);
        // The location group also holds storage and camera permissions, so one prompt covers the
        // later file picker; the answer reaches the default branch of onRequestPermissionsResult
        // with REQUEST_LOCATION.
        isHave = HHPermissionUtils.isPermissionAllHave(getPageContext(), PERMISSIONS_LOCATION);
        if (!isHave) {
            requestPermissions(PERMISSIONS_LOCATION, REQUEST_LOCATION);
        }
        //检查Gps是否打开
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);//定位服务
        // When the GPS provider is off, the user is sent to the system location settings. This
        // check does not wait for the permission answer, and onRequestPermissionsResult repeats it
        // after a grant.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showToast("请手动打开定位服务");
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);

        }

        // From Lollipop on, mixed content is blocked by default; compatibility mode lets an https
        // page load some http resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        AlphaAnimation anim = new AlphaAnimation(0f, 1.0f);
        anim.setDuration(800);
        anim.setFillAfter(true);

        webView.loadUrl(url);

        webView.canGoBack();

        webView.getSettings().setDatabaseEnabled(true);
        // Private app directory, created if needed, used as the geolocation database path.
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();

        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setGeolocationDatabasePath(dir);
        webView.getSettings().setDomStorageEnabled(true);
        // JavaScript is switched on here, which is why the method carries the SetJavaScriptEnabled
        // lint suppression.
        webView.getSettings().setJavaScriptEnabled(true);

        // LOAD_DEFAULT lets the WebView use its cache according to the HTTP cache headers.
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        sp = getSharedPreferences("aaa", Context.MODE_PRIVATE);
        webView.setWebViewClient(new WebViewClient() {
            // Every finished page ends the loading state that initOnCreate may have set and makes
            // the WebView visible.
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                changeLoadState(HHLoadState.SUCCESS);
                webView.setVisibility(View.VISIBLE);

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            // The tests run top to bottom and the first substring match wins. Returning true means
            // native code handled the URL and the WebView stays where it is; returning false lets
            // the WebView navigate to it.
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                Log.i("mysqurl=", url);

                  // uid is the text between the first "jiguangmobile=" and any second one, so
                  // later query text is kept: "a?jiguangmobile=42&x=1" gives "42&x=1". The alias
                  // is registered through JPush, and returning false still lets the page load.
                  if (url.contains("jiguangmobile=")) {
                    String[] strings = url.split("jiguangmobile=");
                    uid = strings[1];
                    Log.i("chh", "id====" + uid);
                    Log.i("chh", "执行注册推送");
                    JPushInterface.setAliasAndTags(getPageContext(), uid, null, mAliasCallback);

                    return false;
                } else if (url.contains("wap/pay/index")) {
                    // The order number is the text between the first and second '=', so it must be
                    // the first query value: "wap/pay/index?sn=88" gives "88", while "?sn=88&t=1"
                    // gives "88&t".
                    String orderId = url.split("=")[1];
                    Log.i("yyorderId==", orderId);
                    Intent intent = new Intent(getPageContext(), GoodsPayActivity.class);
                    intent.putExtra("orderSn", orderId + "");
                    startActivity(intent);
                    return true;
                } else if (url.contains("/staff/horder/zuobiao")) {
                    // Each value is the text after its marker up to the next '&', e.g.
                    // "&lng=116.3&lat=39.9&address=x" gives "116.3", "39.9" and "x". A URL without
                    // any of the three markers makes the [1] index throw.
                    String lngStr = url.split("&lng=")[1].split("&")[0];
                    String latStr = url.split("lat=")[1].split("&")[0];
                    String addressStr = url.split("&address=")[1].split("&")[0];
                    // Any '%' not followed by two hex digits becomes "%25" so URLDecoder accepts
                    // the string: "100%" turns into "100%25" and decodes to "100%", while "a%20b"
                    // is left alone and decodes to "a b".
                    addressStr = addressStr.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                    try {
                        addressStr = URLDecoder.decode(addressStr, "UTF-8");
                    } catch (UnsupportedEncodingException e) {

                    }
                    Log.i("addressStraddressStr", "addressStr====" + addressStr);

                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("androidamap://navi?sourceApplication=应用名称&lat=" + latStr + "&lon=" + lngStr + "&dev=0"));
                    // Limiting the intent to the map app's package keeps other handlers from
                    // receiving it.
                    intent.setPackage("com.autonavi.minimap");
                    // This setData replaces the navi URI given in the constructor, so the map app
                    // receives only a keyword search for the decoded address.
                    intent.setData(Uri.parse("androidamap://poi?sourceApplication=softname&keywords=" + addressStr));
                    // Installation is judged by whether the package's data directory exists; when
                    // it does not, only a toast is shown.
                    if (isInstallByread("com.autonavi.minimap")) {
                        startActivity(intent);
                        Log.e("GasStation", "高德地图客户端已经安装");
                    } else {
                        Toast.makeText(getPageContext(), "没有安装高德地图客户端", Toast.LENGTH_SHORT).show();

                    }
                    return true;
                } else if (url.contains("/index.php?ctrl=wxsite&action=loginout")) {
                    Log.i("chh", "退出登录");
                    // Logout URLs are only logged and then loaded normally by the WebView.
                    return false;
                } else if (url.contains("/wap/search/saoma")) {
                    Log.i("chhurlurlurl------", url);
                    // The scan result comes back in onActivityResult under REQUEST_CODE, where its
                    // text is loaded as the next URL.
                    Intent openCameraIntent = new Intent(getPageContext(), CaptureActivity.class);
                    startActivityForResult(openCameraIntent, REQUEST_CODE);

                    return true;
                } else if (url.contains("tel:")) {
                    // The number is the text after the first ':' up to any next ':'; the user
                    // confirms in a dialog before the dialer opens.
                    String phone = url.split(":")[1];
                    showDialogs(phone);
                    return true;
                } else if (url.contains("/wap/search/jumpqq")) {
                    // Hands the chat request to whichever installed app handles the mqqwpa scheme.
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789"));
                    startActivity(intent);
                    return true;
                }

                // This second chain is reached only when none of the patterns above matched.
                if (url.contains("/wap/thirdlogin/weixin")) {
                    //判断手机是否安装了微信客户端
                    if (!UMShareAPI.get(WebViewActivity.this).isInstall(WebViewActivity.this, SHARE_MEDIA.WEIXIN)) {
                        // Without the WEIXIN client installed, a toast is shown and false lets the
                        // WebView load the login URL itself.
                        showToast("您还未安装微信客户端");
                        return false;
                    }
                    // The authorization config must be set before getPlatformInfo, which reports
                    // its outcome to authListener.
                    cancelUMLoginConfig();
                    UMShareAPI.get(WebViewActivity.this).getPlatformInfo(WebViewActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                    return true;
                } else if (url.contains("share.php")) {
                    Log.e("chh", url);

                    // type=1 shares a shop detail page, any other type a goods detail page; both
                    // branches read id, name, memo and img from the URL the same way.
                    if (url.contains("type=1")) {
                        String id = url.split("&id=")[1].split("&")[0];
                        String nameStr = url.split("&name=")[1].split("&")[0];
                        nameStr = nameStr.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                        try {
                            nameStr = URLDecoder.decode(nameStr, "UTF-8");
                        } catch (UnsupportedEncodingException e) {

                        }

                        String memoStr = url.split("&memo=")[1].split("&")[0];
                        memoStr = memoStr.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                        try {
                            memoStr = URLDecoder.decode(memoStr, "UTF-8");
                        } catch (UnsupportedEncodingException e) {

                        }
                        // img is used as it appears in the URL, without decoding, as the thumbnail
                        // address.
                        String img = url.split("&img=")[1].split("&")[0];

                        shareUrl = HttpRequest.HOST_URL + "wap/shop/detail?id=" + id;
                        // Without storage permission this only starts a permission request with
                        // code 3; the share panel below still opens.
                        shareZoneInterface();
                        UMImage image = new UMImage(WebViewActivity.this, img);//网络图片
                        UMWeb web = new UMWeb(shareUrl);
                        web.setTitle(nameStr);//标题
                        web.setThumb(image);  //缩略图
                        web.setDescription(memoStr);//描述

                        // The panel offers WEIXIN_CIRCLE, WEIXIN and QQ with the decoded name as
                        // text and reports results to umShareListener.
                        new ShareAction(WebViewActivity.this).withText(nameStr).withMedia(web)
                                .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ)
                                .setCallback(umShareListener).open();
                    } else {
                        String id = url.split("&id=")[1].split("&")[0];
                        String nameStr = url.split("&name=")[1].split("&")[0];
                        nameStr = nameStr.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                        try {
                            nameStr = URLDecoder.decode(nameStr, "UTF-8");
                        } catch (UnsupportedEncodingException e) {

                        }

                        String memoStr = url.split("&memo=")[1].split("&")[0];
                        memoStr = memoStr.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                        try {
                            memoStr = URLDecoder.decode(memoStr, "UTF-8");
                        } catch (UnsupportedEncodingException e) {

                        }
                        Log.e("memoStrgoods", memoStr);
                        String img = url.split("&img=")[1].split("&")[0];
                        // Same steps as the shop branch; only the detail path of the shared link
                        // differs.
                        shareUrl = HttpRequest.HOST_URL + "wap/goods/detail?id=" + id;
                        Log.e("shareUrl", shareUrl);

                        shareZoneInterface();
                        UMImage image = new UMImage(WebViewActivity.this, img);//网络图片
                        UMWeb web = new UMWeb(shareUrl);
                        web.setTitle(nameStr);//标题
                        web.setThumb(image);  //缩略图
                        web.setDescription(memoStr);//描述

                        new ShareAction(WebViewActivity.this).withText(nameStr).withMedia(web)
                                .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ)
                                .setCallback(umShareListener).open();
                    }
                    return true;
                } else {
                    // Every other URL is loaded into the same view with loadUrl before false is
                    // returned.
                    view.loadUrl(url);

                    Log.e("ssssssssqqqqqqqqqqq", url);
                    return false;
                }

            }


            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            // Geolocation is granted only to pages whose host equals the host of HOST_URL, and the
            // answer is not remembered (third argument false), so each page asks again.
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                Log.i("chh", "zhixng");
                callback.invoke(origin, Uri.parse(HttpRequest.HOST_URL).getHost().equals(Uri.parse(origin).getHost()), false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            // Entry point older WebViews call for file input; it hands over the single-Uri
            // callback.
            public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
                mOpenFileWebChromeClient.openFileChooser(filePathCallback, acceptType, capture);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                mOpenFileWebChromeClient.onShowFileChooser(webView, filePathCallback, fileChooserParams);
                return true;
            }
        });

    }

    /**
     * With all storage permissions held, the share panel is built and kept in mShareAction.
     * Otherwise they are requested with code 3, and a later grant leads onRequestPermissionsResult
     * to getImage(1). The annotation reflects that requestPermissions needs API 23.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void shareZoneInterface() {
        boolean havePermissions = HHPermissionUtils.isPermissionAllHave(getPageContext(), PERMISSIONS_STORAGE);
        if (havePermissions) {
            mShareAction = ShareUtils.initShare().showShare(this, shareDesc, shareTitle, shareUrl);

        } else {
            requestPermissions(PERMISSIONS_STORAGE, 3);

        }

    }

    /**
     * Applies the same host-matching geolocation rule as the chrome client installed in
     * initValues.
     */
    private class MyWbChromeClient extends WebChromeClient {
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            callback.invoke(origin, Uri.parse(HttpRequest.HOST_URL).getHost().equals(Uri.parse(origin).getHost()), false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history first; the exit logic applies only when no earlier page
        // exists.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            //goBack()表示返回WebView的上一页面
            webView.goBack();
            return true;
        }
        // Keys other than back get the base behaviour.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }

        // Two presses within 2000 ms close the page: presses at 5000 and 6500 ms exit, while
        // presses at 5000 and 7500 ms only show the hint again and restart the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            HHTipUtils.getInstance().showToast(getPageContext(), "再按一次退出软件");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }

        // Consumed, so the back key's default handling does not also close the page.
        return true;
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void processHandlerMsg(Message msg) {

    }

    @Override
    public void onPageLoad() {

    }

    private void setSplashImage() {
    }

    /**
     * Receives the WEIXIN authorization started in shouldOverrideUrlLoading and opens or closes
     * the dialog field around it.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            ToastManager.showToast("正在跳转");
            SocializeUtils.safeShowDialog(dialog);
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            SocializeUtils.safeCloseDialog(dialog);
            String str = "";
            if (data != null) {
                for (String key : data.keySet()) {
                    str += key + " : " + data.get(key) + "\n";
                }
                Log.e("third_login..result =", str);
                String id = data.get("uid");
                String name = data.get("name");
                String photo_url = data.get("iconurl");
                String pushToken = UserInfoUtils.getPushToken();
                getUserInfo(id, name, photo_url);
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ToastManager.showToast("授权失败，请重试");
            SocializeUtils.safeCloseDialog(dialog);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            SocializeUtils.safeCloseDialog(dialog);
            ToastManager.showToast("取消授权");
        }
    };

    /**
     * Makes every user-info request go through authorization first.
     */
    private void cancelUMLoginConfig() {
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);
    }

    private void getUserInfo(String id, String name, String photo_url) {
        // Only the nickname is URI-encoded; id and photo URL are appended as received.
        String s = HttpRequest.HOST_URL + "wap/weixinlogin/app?unionid=" + id + "&nickname=" + Uri.encode(name) + "&headimgurl=" + photo_url;
        Log.i("getUserMesg", "getUserMesg===" + s);

        Intent intent = new Intent();
        String isFirst = UserInfoUtils.getIsFirst();

        // A new instance opens on the login URL and this one finishes, so the old page does not
        // remain behind it.
        intent.setClass(this, WebViewActivity.class);
        intent.putExtra("url", s);
        startActivity(intent);
        finish();

    }

    /**
     * Encodes the file at path with CommonUtils.encode and posts it with uid to the stream2Image
     * action. On success the WebView moves to the account page and url is updated; a failure is
     * only logged.
     */
    private void uploadPhoto(final String path) {
        String img = CommonUtils.encode(path);
        final String urls = HttpRequest.HOST_URL + "/index.php?ctrl=wxsite&action=stream2Image";
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("img", img);
        Log.e("WXTest", "url " + urls + "=====" + uid + "===" + img + "===" + path);
        MyOkHttp.getOkHttpClientInstance().runPOST(urls, params, new GsonObjectCallback<BaseImgBean>() {
            @Override
            public void onOK(BaseImgBean baseBean) {
                Log.e("WXTest", "url " + urls + "=====执行了吗");
                url = HttpRequest.HOST_URL + "index.php?ctrl=wxsite&action=myaccount";
                webView.loadUrl(url);
            }

            @Override
            public void onFailed(Request request, IOException e) {
                Log.e("失败", "shibai");
            }
        });
    }

    @Override
    protected void onImageSelectFinish(ArrayList<String> photoList) {
        Log.i("chh", "photoList.get(0)==" + photoList.get(0));
        uploadPhoto(photoList.get(0));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_FILE_PICKER answers the web page's file input; REQUEST_CODE carries the scanner
        // result.
        switch (requestCode) {
            case OpenFileWebChromeClient.REQUEST_FILE_PICKER:
                // Either the single or the array callback may be pending, depending on which
                // chooser entry the WebView used. A cancelled pick or missing data is still
                // answered with null, because the WebView waits for an answer before it opens
                // another chooser.
                if (null != mOpenFileWebChromeClient.mFilePathCallback) {
                    Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
                    if (result != null) {
                        // The content Uri is resolved to a file path and turned into a file Uri
                        // for the page.
                        String path = MediaUtility.getPath(getApplicationContext(), result);
                        Uri uri = Uri.fromFile(new File(path));
                        mOpenFileWebChromeClient.mFilePathCallback.onReceiveValue(uri);
                    } else {
                        mOpenFileWebChromeClient.mFilePathCallback.onReceiveValue(null);
                    }
                }
                if (null != mOpenFileWebChromeClient.mFilePathCallbacks) {
                    Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
                    if (result != null) {
                        String path = MediaUtility.getPath(getApplicationContext(), result);
                        Uri uri = Uri.fromFile(new File(path));
                        mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(new Uri[]{uri});
                    } else {
                        mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(null);
                    }
                }
                // Both callbacks are cleared so a later result cannot answer a chooser that is
                // already finished.
                mOpenFileWebChromeClient.mFilePathCallback = null;
                mOpenFileWebChromeClient.mFilePathCallbacks = null;
                break;
            case REQUEST_CODE:
                // The scanned text is loaded directly as the next URL.
                if (resultCode == RESULT_OK && data != null) {
                    webView.loadUrl(data.getStringExtra(CaptureActivity.KEY_RESULT));
                }
                break;
            default:
        }

    }

    private boolean isInstallByread(String packageName) {
        return new File("/data/data/" + packageName).exists();
    }

    /**
     * Returns false for a null context or when there is no active network; otherwise whether the
     * active network is available.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * Left button closes with a "cancel" toast; right opens the dialer with the number filled in.
     * ACTION_DIAL does not place the call, so no call permission is needed.
     */
    private void showDialogs(final String phone) {
        final UIAlertView delDialog = new UIAlertView(getPageContext(), "", phone, "取消", "呼叫");
        delDialog.show();
        delDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
            @Override
            public void doLeft() {
                delDialog.dismiss();
                Toast.makeText(getPageContext(), "取消", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void doRight() {
                delDialog.dismiss();
                Intent dialoIntent = new Intent(Intent.ACTION_DIAL);
                dialoIntent.setData(Uri.parse("tel:" + phone));
                startActivity(dialoIntent);

            }
        });

    }


//**************************定位****

    public AMapLocationClient mLocationClient = null;

    private String latStr = "";
    private String lngStr = "";

    /**
     * Sets up continuous high-accuracy updates every 3000 ms with address lookup, reported to
     * mLocationListener. stopLocation before startLocation restarts any session already running.
     */
    private void getCurrentLocationLatLng() {
        mLocationClient = new AMapLocationClient(this.getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Sport);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //连续定位
        mLocationOption.setOnceLocation(false);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置是否强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        //允许模拟位置
        mLocationOption.setMockEnable(true);
        //开启缓存机制
        mLocationOption.setLocationCacheEnable(true);
        //设置定位间隔
        mLocationOption.setInterval(3000);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.stopLocation();
        mLocationClient.startLocation();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Restarts updates on return to the activity, but only once a client exists.
        if (null != mLocationClient) {
            mLocationClient.startLocation();
        }
    }


    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Only fixes with error code 0 update latStr and lngStr; null locations and failed
            // fixes leave the last values in place.
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    double locationType = aMapLocation.getLocationType();
                    double latitude = aMapLocation.getLatitude();
                    double longitude = aMapLocation.getLongitude();
                    String address = aMapLocation.getAddress();

                    WebViewActivity.this.latStr = String.valueOf(latitude);
                    WebViewActivity.this.lngStr = String.valueOf(longitude);
                    Log.e("Amap==经度：纬度", "locationType:" + locationType + ",langstr:" + longitude + ",lngStr:" + "" + WebViewActivity.this.latStr);
                }
            }

        }
    };

    public AMapLocationClientOption mLocationOption = null;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 3 comes from shareZoneInterface; every other code, REQUEST_LOCATION here, comes
        // from initValues.
        switch (requestCode) {
            case 3:
                if (grantResults.length > 0) {
                    boolean grantResult = true;
                    for (int value : grantResults) {
                        if (value == PackageManager.PERMISSION_GRANTED) {
                            grantResult = true;
                        } else {
                            grantResult = false;
                        }
                    }
                    if (grantResult) {
                        // With storage and camera granted, the flow goes straight on to
                        // getImage(1).
                        getImage(1);
                    }
                }
                break;
            default:
                if (grantResults.length > 0) {
                    boolean grantResult = true;
                    for (int value : grantResults) {
                        if (value == PackageManager.PERMISSION_GRANTED) {
                            grantResult = true;
                        } else {
                            grantResult = false;
                        }
                    }
                    if (grantResult) {
                        //检查Gps是否打开
                        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);//定位服务
                        // After a grant, GPS is checked again in the same way as in initValues.
                        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            showToast("请手动打开定位服务");
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);

                        }

                    }
                }
                break;
        }
    }


    /**
     * Registers a new receiver on the app's LocalBroadcastManager. onDestroy unregisters this same
     * field, so registration must come first, which onCreate ensures.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new com.solnelor.huishou.app.receiver.MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(ACTION_MESSAGE_RECEIVED);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
        Log.e("qqqq", "22222222222");

    }

    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the receiver registered in onCreate.
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }


    private void init() {
        //初始化极光推送SDK。
        JPushInterface.init(getApplicationContext());
    }


    /**
     * Requested as one group at start, so storage and camera are asked for alongside location.
     */
    private static String[] PERMISSIONS_LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA

    };
    private ProgressDialog dialog;

    private ShareAction mShareAction;
    private String shareUrl;

    /**
     * Request code for the location prompt, handled by the default branch of
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_LOCATION = 10000;
    /**
     * Request code of the scanner, matched in onActivityResult.
     */
    public static final int REQUEST_CODE = 211;
    /**
     * netNum and locatNum hold the remote and local versions with the dots removed. flage changes
     * from 1 to 2 at the first update prompt, so the prompt appears at most once per activity.
     */
    int netNum = 0;
    int locatNum = 0;
    int flage = 1;
    private int thumb_img;
    private UMShareListener umShareListener;
    private boolean isHave;

    /*检测版本start*/
    private void checkversion() {
        // Asks the server for the current version of terminal "2" and compares it with the
        // installed one; the progress dialog is dismissed in onNext, onCompleted and onError
        // alike.
        HHTipUtils.getInstance().showProgressDialog(this, "");
        Map<String, String> map = new HashMap<>();
        map.put("terminal", "2");
        HttpUtil.getHttpResult(HuiShouApplication.getInstance().getHomeApi().checkversion(map), new CommonObserver<CommonEntity<VersionBean>>() {
            @Override
            public void onNext(CommonEntity<VersionBean> commonEntity) {
                super.onNext(commonEntity);
                HHTipUtils.getInstance().dismissProgressDialog();
                Log.i("yy-yyyy-zzzzzzzzz", "112`zzzzzzz");

                // Only a response whose status is "success" is handled; the first data entry is
                // taken as the current release.
                if (commonEntity.status.equals("success")) {
                    if (commonEntity.success) {

                        Log.i("yy-yyyy-支付成sdasdasd功11", commonEntity.data.get(0).getVersion());
                        Log.i("yy-yyyy-支付成sdasdasd功22", commonEntity.data.get(0).getDesc());
                        Log.i("yy-yyyy-支付成sdasdasd功33", commonEntity.data.get(0).getUrl());
                        Log.i("yy-yyyy-支付成sdasdasd功44", commonEntity.data.get(0).getRemark());

                        String isFirst = UserInfoUtils.getIsFirst();

                        String versionnum = commonEntity.data.get(0).getVersion();
                        // Versions compare as the number left after removing the dots: remote
                        // "1.2.3" gives 123 and local "1.2.2" gives 122, so the prompt appears.
                        netNum = Integer.parseInt(versionnum.replace(".", ""));
                        final String appdownloadurl = commonEntity.data.get(0).getUrl();
                        String versionname = HelperUtils.getPackageName(WebViewActivity.this);
                        Log.i("yy-yyyy-支付成sdasdasd功55", versionname);
                        locatNum = 0;
                        // An empty local version counts as 10000.
                        if (TextUtils.isEmpty(versionname)) {
                            locatNum = 10000;
                        } else {
                            locatNum = Integer.parseInt(versionname.replace(".", ""));
                        }
                        Log.i("yy-yyyy-locatNum", Integer.toString(locatNum));
                        Log.i("yy-yyyy-netNum", Integer.toString(netNum));
                        if (netNum > locatNum && flage == 1) {
                            flage = 2;
                            final UIAlertView delDialog = new UIAlertView(WebViewActivity.this, "版本更新", "有新版本上线了,是否要更新?", "取消", "确定");
                            delDialog.show();
                            delDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
                                @Override
                                public void doLeft() {
                                    delDialog.dismiss();
                                }

                                @Override
                                public void doRight() {

                                    delDialog.dismiss();
                                    Log.i("yy-yyyy-url----", appdownloadurl);
                                    Intent updateIntent = new Intent();
                                    updateIntent.setAction(Intent.ACTION_VIEW);
                                    // The download address is opened with ACTION_VIEW and handed
                                    // to a browser or other app that handles it.
                                    updateIntent.setData(Uri.parse(appdownloadurl));
                                    startActivity(updateIntent);

                                }
                            });

                        }
                    } else {
                        // With status "success" but success false, the server's message is shown.
                        HHTipUtils.getInstance().showToast(getBaseContext(), commonEntity.msg);
                    }
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                HHTipUtils.getInstance().dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                HHLog.i("chhxxxxxx", "error===" + e.getMessage());
                HHTipUtils.getInstance().dismissProgressDialog();
            }
        });
    }

    /*检测版本end*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers the receiver before the version check; both run each time the activity is
        // created.
        super.onCreate(savedInstanceState);
        registerMessageReceiver();
        checkversion();
    }

    //****极光推送
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i("chh", logs);
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i("chh", logs);
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e("chh", logs);
            }

        }

    };
    /**
     * Only logs incoming messages; MSG_SET_ALIAS is the one case with its own log line.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d("chh", "Set alias in handler.");
                    break;

                default:
                    Log.i("chh", "Unhandled msg - " + msg.what);
            }
        }
    };
}
