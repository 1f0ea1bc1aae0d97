/*
 * Common envelope of every response: status decides success in CommonResponseConverter, msg
 * carries the reason for a failure, and data is a list even when there is a single result.
 */
package com.solnelor.huishou.app.net.requestEntity;

import java.util.List;

/**
 * 接口返回的通用结构
 */
public class CommonEntity<T> {
    public String status;
    public boolean success;
    public String msg;
    public List<T> data;

    public List<T> getData() {
        return data;
    }
}
