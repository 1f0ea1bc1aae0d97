/*
 * Bean holding one alipay string, set and read through a plain setter and getter.
 */
package com.solnelor.huishou.app.bean;

public class PayAliPayBean {

    private String alipay;

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public String getAlipay() {
        return alipay;
    }
}
