/*
 * Holds the weixin object of the wxpay response, whose fields match the values
 * WXPayUtils.WXPayBuilder takes. Gson fills the fields by name, so the snake_case names must match
 * the JSON keys; time is a number here, while the builder takes the timestamp as a String.
 */
package com.solnelor.huishou.app.bean;

/**
 * 微信预支付参数
 */
public class PayWxPayBean {
    private WeixinEntity weixin;

    public WeixinEntity getWeixin() {
        return weixin;
    }

    public static class WeixinEntity {
        private String appid;
        private String mch_id;
        private String prepay_id;
        private String nonce_str;
        private long time;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getMch_id() {
            return mch_id;
        }

        public String getPrepay_id() {
            return prepay_id;
        }

        public String getNonce_str() {
            return nonce_str;
        }

        public long getTime() {
            return time;
        }

        public String getSign() {
            return sign;
        }
    }
}
