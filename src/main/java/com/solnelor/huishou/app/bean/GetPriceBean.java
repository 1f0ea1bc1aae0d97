/*
 * Holds the order amount and the account balance parsed from the getprice response; Gson fills the
 * private fields.
 */
package com.solnelor.huishou.app.bean;

/**
 * 订单金额和账户余额
 */
public class GetPriceBean {
    private String money;
    private String account;

    public String getMoney() {
        return money;
    }

    public String getAccount() {
        return account;
    }
}
