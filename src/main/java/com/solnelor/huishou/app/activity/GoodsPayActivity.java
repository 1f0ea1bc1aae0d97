/*
 * Shows the payment screen for one order, whose serial arrives as the "orderSn" intent extra. It
 * loads the order's price and account balance from the server and lets the user pick one of three
 * payment methods before confirming. The flags zfFlag, wxFlag and yueFlag hold the choice, and the
 * check-circle drawables mirror it; the confirm button sends the order to aliPay, wxPay or yuePay.
 * Every request shows a progress dialog that onNext, onCompleted and onError each dismiss. Balance
 * payment opens the success web page directly, WX payment hands the server's signed fields to
 * WXPayUtils, and Alipay runs the SDK on a worker thread whose result comes back through the
 * base-class handler to processHandlerMsg.
 */
package com.solnelor.huishou.app.activity;

import android.content.Intent;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.solnelor.huishou.app.HuiShouApplication;
import com.solnelor.huishou.app.R;
import com.solnelor.huishou.app.bean.GetPriceBean;
import com.solnelor.huishou.app.bean.PayAliPayBean;
import com.solnelor.huishou.app.bean.PayWxPayBean;
import com.solnelor.huishou.app.bean.PayYuePayBean;
import com.solnelor.huishou.app.net.CommonObserver;
import com.solnelor.huishou.app.net.HttpRequest;
import com.solnelor.huishou.app.net.requestEntity.CommonEntity;
import com.solnelor.huishou.app.utils.HttpUtil;
import com.solnelor.huishou.app.utils.PayResult;
import com.solnelor.huishou.app.utils.UserInfoUtils;
import com.solnelor.huishou.app.utils.WXPayUtils;
import com.chh.baseui.manger.HHDefaultTopViewManager;
import com.chh.baseui.ui.HHBaseActivity;
import com.chh.baseui.utils.HHLog;
import com.chh.baseui.utils.HHTipUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 确认支付界面
 */
public class GoodsPayActivity extends HHBaseActivity implements View.OnClickListener {

    /**
     * Shows the order amount, prefixed with ¥, once getDatas has a successful reply.
     */
    private TextView priceTextView;
    /**
     * Payment method rows. Each has the method icon on the left and an unchecked or checked circle
     * on the right, and that circle is the only on-screen sign of the current choice.
     */
    private TextView alipayTextView, wxTextView,tv_yue;

    private TextView sureTextView;
    /**
     * Order serial. It is sent as "snid" in every request and appended to the success page URL; it
     * is read once in initValues and is null if the extra is missing.
     */
    private String orderSn;

    /**
     * Selected-method flags: zfFlag for Alipay, wxFlag for WX, yueFlag for balance. The confirm
     * branch tests zfFlag, then wxFlag, then falls through to balance, so balance is used whenever
     * the first two are both false.
     */
    private boolean zfFlag;
    private boolean wxFlag;
    private boolean yueFlag;
    /**
     * Balance from the price reply, kept as a string only to fill the balance row's label.
     */
    private String yuePrice;



    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_goods_pay, null);
        priceTextView = getViewByID(view, R.id.tv_price);

        alipayTextView = getViewByID(view, R.id.tv_alipay);
        wxTextView = getViewByID(view, R.id.tv_wx);
        sureTextView = getViewByID(view, R.id.tv_sure);
        tv_yue = getViewByID(view, R.id.tv_yue);

        return view;
    }

    @Override
    public void initValues() {
        setPageTitle(R.string.order_onlin_pay);
        orderSn = getIntent().getStringExtra("orderSn");
        Log.i("yy","==="+orderSn+"====");

        // The two method labels get an empty format argument; only the balance label receives a
        // real value, later, in getDatas.
        alipayTextView.setText(Html.fromHtml(String.format(getString(R.string.formate_pay_alipay), "")));
        wxTextView.setText(Html.fromHtml(String.format(getString(R.string.formate_pay_wx), "")));


        // Alipay is the default choice: these flags and the checked circle below match what a tap
        // on the Alipay row produces in onClick.
        wxFlag = false;
        zfFlag = true;
        yueFlag = false;
        UserInfoUtils.saveUserInfo("user_name", orderSn);
        //把图片填充到TextView上
        alipayTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.pay_alipay, 0, R.mipmap.cb_circle_checked, 0);
        // Must come after orderSn is read above, since the request sends it as snid.
        getDatas();

        // The cast relies on the page using the default top-view manager. The title-bar back text
        // is routed to the same order-list exit that onKeyDown gives the hardware back key.
        HHDefaultTopViewManager mGoodsTopViewManager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
        mGoodsTopViewManager.getBackTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent();
                UserInfoUtils.getIsFirst();
                in.setClass(GoodsPayActivity.this, WebViewActivity.class);
                in.putExtra("url", HttpRequest.HOST_URL + "wap/user/myOrder?status=0");
                startActivity(in);
                finish();
            }
        });
    }

    /**
     * Only the back key is intercepted. Returning true consumes it, so instead of the plain finish
     * the order list URL with status=0 opens in WebViewActivity before this page finishes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        Intent in = new Intent();
        UserInfoUtils.getIsFirst();
        in.setClass(this, WebViewActivity.class);
        in.putExtra("url", HttpRequest.HOST_URL + "wap/user/myOrder?status=0");
        startActivity(in);
        finish();
        return true;
    }

    @Override
    public void initListeners() {
        alipayTextView.setOnClickListener(this);
        wxTextView.setOnClickListener(this);
        sureTextView.setOnClickListener(this);
        tv_yue.setOnClickListener(this);
    }

    /**
     * All three circles are reset to unchecked first, then only the tapped row is checked, so at
     * most one row ever shows as selected. The confirm case re-checks the chosen row, because the
     * reset above has just cleared it, and then starts that payment.
     */
    @Override
    public void onClick(View v) {
        int circle = R.mipmap.cb_circle;
        int circleChecked = R.mipmap.cb_circle_checked;
        int wxIcon = R.mipmap.pay_wx;
        int alipayIcon = R.mipmap.pay_alipay;
        int yueIcon = R.mipmap.yue;

        alipayTextView.setCompoundDrawablesWithIntrinsicBounds(alipayIcon, 0, circle, 0);
        wxTextView.setCompoundDrawablesWithIntrinsicBounds(wxIcon, 0, circle, 0);
        tv_yue.setCompoundDrawablesWithIntrinsicBounds(yueIcon, 0, circle, 0);
        switch (v.getId()) {
            case R.id.tv_alipay:
                alipayTextView.setCompoundDrawablesWithIntrinsicBounds(alipayIcon, 0, circleChecked, 0);
                wxFlag = false;
                zfFlag = true;
                yueFlag = false;
                break;
            case R.id.tv_wx:
                wxTextView.setCompoundDrawablesWithIntrinsicBounds(wxIcon, 0, circleChecked, 0);
                wxFlag = true;
                zfFlag = false;
                yueFlag = false;
                break;
            case R.id.tv_yue:
                tv_yue.setCompoundDrawablesWithIntrinsicBounds(yueIcon, 0, circleChecked, 0);
                wxFlag = false;
                yueFlag = true;
                zfFlag = false;
                break;

            case R.id.tv_sure:

                if (zfFlag) {
                    alipayTextView.setCompoundDrawablesWithIntrinsicBounds(alipayIcon, 0, circleChecked, 0);
                    aliPay();
                } else if (wxFlag) {
                    wxTextView.setCompoundDrawablesWithIntrinsicBounds(wxIcon, 0, circleChecked, 0);
                    wxPay();
                } else {
                    tv_yue.setCompoundDrawablesWithIntrinsicBounds(yueIcon, 0, circleChecked, 0);
                    yuePay();
                }

                break;
        }
    }


    /**
     * Fetches price and balance for orderSn. A reply whose status is not "success" changes nothing
     * but the dialog. A "success" status with success false shows the server's msg as a toast.
     * Otherwise only the first entry of the data list is read.
     */
    private void getDatas() {

        //1.显示进度条
        HHTipUtils.getInstance().showProgressDialog(this, "");

        //2.请求接口
        Map<String, String> params = new HashMap<>();
        params.put("snid", orderSn);
        HttpUtil.getHttpResult(HuiShouApplication.getInstance().getHomeApi().getPrice(params), new CommonObserver<CommonEntity<GetPriceBean>>() {
            @Override
            public void onNext(CommonEntity<GetPriceBean> commonEntity) {
                super.onNext(commonEntity);
                //3.数据处理
                HHTipUtils.getInstance().dismissProgressDialog();
                if (commonEntity.status.equals("success")) {
                    if (commonEntity.success) {
                        HHTipUtils.getInstance().dismissProgressDialog();
                        // Money and account both come from the first data entry; the balance is
                        // formatted into R.string.formate_pay_yue through Html.fromHtml.
                        priceTextView.setText("¥"+commonEntity.getData().get(0).getMoney());
                        yuePrice = commonEntity.getData().get(0).getAccount() + "";
                        tv_yue.setText(Html.fromHtml(String.format(getString(R.string.formate_pay_yue), yuePrice)));
                    } else {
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
                HHLog.i("chh", "error===" + e.getMessage());
                HHTipUtils.getInstance().dismissProgressDialog();
            }
        });

    }


    /**
     * Pays from the account balance. A successful reply needs no client-side SDK step: the page
     * opens the success web page for this order and finishes, as processHandlerMsg does for
     * Alipay.
     */
    private void yuePay() {

        //1.显示进度条
        HHTipUtils.getInstance().showProgressDialog(this, "");

        //2.请求接口
        Map<String, String> params = new HashMap<>();
        params.put("snid", orderSn);
        HttpUtil.getHttpResult(HuiShouApplication.getInstance().getHomeApi().yuePay(params), new CommonObserver<CommonEntity<PayYuePayBean>>() {
            @Override
            public void onNext(CommonEntity<PayYuePayBean> commonEntity) {
                super.onNext(commonEntity);
                //3.数据处理
                HHTipUtils.getInstance().dismissProgressDialog();
                if (commonEntity.status.equals("success")) {
                    if (commonEntity.success) {
                        Log.i("yy--支付成功", "");
                        commonEntity.getData().get(0).getUrl();
                        Intent in = new Intent();
                        UserInfoUtils.getIsFirst();
                        in.setClass(getPageContext(), WebViewActivity.class);
                        in.putExtra("url", HttpRequest.HOST_URL + "/wap/pay/success?snid=" + orderSn);
                        startActivity(in);
                        finish();

                    } else {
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
                HHLog.i("chh", "error===" + e.getMessage());
                HHTipUtils.getInstance().dismissProgressDialog();
            }
        });

    }

    /**
     * Requests signed payment parameters for orderSn, then builds and launches the WX payment
     * request from them. This class receives no callback for that payment's outcome.
     */
    private void wxPay() {

        //1.显示进度条
        HHTipUtils.getInstance().showProgressDialog(this, "");

        //2.请求接口
        Map<String, String> params = new HashMap<>();
        params.put("snid", orderSn);
        HttpUtil.getHttpResult(HuiShouApplication.getInstance().getHomeApi().wxPay(params), new CommonObserver<CommonEntity<PayWxPayBean>>() {
            @Override
            public void onNext(CommonEntity<PayWxPayBean> commonEntity) {
                super.onNext(commonEntity);
                //3.数据处理
                HHTipUtils.getInstance().dismissProgressDialog();
                if (commonEntity.status.equals("success")) {
                    if (commonEntity.success) {
                        HHTipUtils.getInstance().dismissProgressDialog();


                        // The current time is formatted and then converted back to seconds by
                        // date2TimeStamp only for this log line. The timestamp actually passed to
                        // the builder is the server's time field below.
                        Date date = new Date();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String temp = sdf.format(date);
                        Log.i("yy--时间chuo", date2TimeStamp(temp, "yyyy-MM-dd HH:mm:ss"));


                        // Every builder field comes from the first entry's weixin object except
                        // the package value, which is the fixed string "Sign=WXPay".
                        PayWxPayBean.WeixinEntity wxdatas = commonEntity.data.get(0).getWeixin();
                        WXPayUtils.WXPayBuilder builder = new WXPayUtils.WXPayBuilder();
                        builder.setAppId(wxdatas.getAppid()).
                                setPartnerId(wxdatas.getMch_id()).
                                setPrepayId(wxdatas.getPrepay_id()).
                                setPackageValue("Sign=WXPay").
                                setNonceStr(wxdatas.getNonce_str()).
                                setTimeStamp(wxdatas.getTime() + "").
                                setSign(wxdatas.getSign()).build().toWXPayNotSign(GoodsPayActivity.this, wxdatas.getAppid());
                    } else {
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
                HHLog.i("chh", "error===" + e.getMessage());
                HHTipUtils.getInstance().dismissProgressDialog();
            }
        });

    }

    /**
     * date类型转换为时间戳
     * date2TimeStamp
     *
     * @param time
     * @param DATE_FORMAT
     * @return
     */
    public static String date2TimeStamp(String time, String DATE_FORMAT) {
        SimpleDateFormat stf = new SimpleDateFormat(DATE_FORMAT);
        String string = "";
        try {
            Date date = stf.parse(time);
            string = String.valueOf(date.getTime() / 1000);//精确到秒
            return string;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return string;
    }


    /**
     * Asks the server for an Alipay order string for orderSn and passes it to payAlipay. Failures
     * follow the same status and success checks as getDatas.
     */
    private void aliPay() {


        //1.显示进度条
        HHTipUtils.getInstance().showProgressDialog(this, "");

        //2.请求接口
        Map<String, String> params = new HashMap<>();
        params.put("snid", orderSn);
        HttpUtil.getHttpResult(HuiShouApplication.getInstance().getHomeApi().aliPay(params), new CommonObserver<CommonEntity<PayAliPayBean>>() {
            @Override
            public void onNext(CommonEntity<PayAliPayBean> commonEntity) {
                super.onNext(commonEntity);
                //3.数据处理
                HHTipUtils.getInstance().dismissProgressDialog();
                if (commonEntity.status.equals("success")) {
                    if (commonEntity.success) {
                        HHTipUtils.getInstance().dismissProgressDialog();
                        // Only the alipay string of the first data entry is used as the order
                        // info.
                        payAlipay(commonEntity.data.get(0).getAlipay());
                    } else {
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
                HHLog.i("chh", "error===" + e.getMessage());
                HHTipUtils.getInstance().dismissProgressDialog();
            }
        });


    }

    /**
     * 调用支付宝支付接口，结果通过Handler返回
     */
    private void payAlipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {

                PayTask alipay = new PayTask(GoodsPayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                getHandler().sendMessage(msg);
            }
        };

        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();


    }

    /**
     * 支付成功后，返回码的处理
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Handles only SDK_PAY_FLAG messages, whose obj is the map from payV2 wrapped in PayResult.
     * Status "9000" opens the success page and finishes, exactly like the balance path. "6001"
     * shows the cancel toast, and any other status shows the failure toast; in both cases the page
     * stays open and the user can confirm again.
     */
    @Override
    public void processHandlerMsg(Message msg) {
        if (msg.what == SDK_PAY_FLAG) {
            @SuppressWarnings("unchecked")
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (resultStatus.equals("9000")) {
                Intent in = new Intent();
                UserInfoUtils.getIsFirst();
                in.setClass(getPageContext(), WebViewActivity.class);
                in.putExtra("url", HttpRequest.HOST_URL + "/wap/pay/success?snid=" + orderSn);
                startActivity(in);
                finish();
                Log.i("yy--", "支付成功");
            } else if (resultStatus.equals("6001")) {
                Toast.makeText(this, "取消支付", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }

    }
}
