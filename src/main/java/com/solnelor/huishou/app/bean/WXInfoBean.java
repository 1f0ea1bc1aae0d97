/*
 * The logged-in user's id, name, avatar and token, held as public fields and read and written
 * directly.
 */
package com.solnelor.huishou.app.bean;

/**
 * 微信登录的用户信息, saved field by field under the names of UserInfoUtils' keys.
 */
public class WXInfoBean {
    public String user_id;
    public String user_name;
    public String user_avatar;
    public String token;
}
