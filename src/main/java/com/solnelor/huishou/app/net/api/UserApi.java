package com.solnelor.huishou.app.net.api;

/**
 * 用户接口
 */
public interface UserApi {
}
