/*
 * Holds the latest version, description, download url and remark from checkversion; Gson fills the
 * fields by name, and they are only read here.
 */
package com.solnelor.huishou.app.bean;

/**
 * 最新版本信息
 */
public class VersionBean {
    private String version;
    private String desc;
    private String url;
    private String remark;

    public String getVersion() {
        return version;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }

    public String getRemark() {
        return remark;
    }
}
