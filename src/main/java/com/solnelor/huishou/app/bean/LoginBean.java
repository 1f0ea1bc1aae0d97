/*
 * Empty bean class with no fields or methods; it carries no data.
 */
package com.solnelor.huishou.app.bean;

public class LoginBean {
}
