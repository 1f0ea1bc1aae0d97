/*
 * Holds the url returned by a balance payment; Gson fills the private field.
 */
package com.solnelor.huishou.app.bean;

/**
 * 余额支付结果
 */
public class PayYuePayBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
