/*
 * Declares the pay and version endpoints for Retrofit. Each one posts its map as the request body
 * to a path relative to the base URL, and yields a CommonEntity whose data list holds the bean.
 * Nothing is sent until the returned Observable is subscribed, for example through
 * HttpUtil.getHttpResult.
 */
package com.solnelor.huishou.app.net.api;

import com.solnelor.huishou.app.bean.GetPriceBean;
import com.solnelor.huishou.app.bean.PayAliPayBean;
import com.solnelor.huishou.app.bean.PayWxPayBean;
import com.solnelor.huishou.app.bean.PayYuePayBean;
import com.solnelor.huishou.app.bean.VersionBean;
import com.solnelor.huishou.app.net.requestEntity.CommonEntity;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 首页、支付接口
 */
public interface HomeApi {

    @POST("wap/pay/getprice")
    Observable<CommonEntity<GetPriceBean>> getPrice(@Body Map<String, String> params);

    @POST("wap/pay/yuepay")
    Observable<CommonEntity<PayYuePayBean>> yuePay(@Body Map<String, String> params);

    @POST("wap/pay/wxpay")
    Observable<CommonEntity<PayWxPayBean>> wxPay(@Body Map<String, String> params);

    @POST("wap/pay/alipay")
    Observable<CommonEntity<PayAliPayBean>> aliPay(@Body Map<String, String> params);

    @POST("wap/index/checkversion")
    Observable<CommonEntity<VersionBean>> checkversion(@Body Map<String, String> params);
}
