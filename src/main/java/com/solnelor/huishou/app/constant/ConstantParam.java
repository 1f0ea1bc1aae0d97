/*
 * Holds app-wide constants: the request success marker, the SOAP namespace, storage paths and date
 * patterns. The storage paths are computed once at class load by getBaseCacheDir. When
 * HHSystemUtils.isSDExist() is true it returns the external storage root; otherwise it returns the
 * app's /data/data directory. Both end in the cityshopuser folder and a slash. CACHR_DIR_NAME is
 * declared below the fields that use it, but as a compile-time constant it is inlined, so those
 * paths never contain null.
 */
package com.solnelor.huishou.app.constant;

import android.annotation.SuppressLint;
import android.os.Environment;

import com.chh.baseui.utils.HHSystemUtils;

/**
 * 应用全局常量
 */
public class ConstantParam {

    /**
     * 判断接口请求成功的标示
     */
    public static final String REQUEST_SUCCESS = "success";

    /**
     * SOAP命名空间
     */
    public static final String NAMESPACE =
            "http://tempuri.org/";

    /**
     * Also forms the fallback cache path, for example
     * /data/data/com.solnelor.huishou.app/cityshopuser/.
     */
    public static final String PACKAGE_NAME="com.solnelor.huishou.app";

    /**
     * APK的位置
     */
    public static final String APK_NAME = getBaseCacheDir() + "CityShopUser";

    /**
     * 图片保存地址
     */
    public static final String IMAGE_SAVE_CACHE = getBaseCacheDir() + "saveImage/";

    /**
     * 基础DebugString缓存文件夹名称
     */
    private static final String CACHR_DIR_NAME = "cityshopuser";

    /**
     * 基础DebugString缓存地址
     */
    public static final String BASE_CACHR_DIR = getBaseCacheDir();


    /**
     * Full date-time pattern on a 24-hour clock, down to seconds.
     */
    public static final String DEFAULT_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Date-only pattern.
     */
    public static final String DEFAULT_TIME_FORMAT_S = "yyyy-MM-dd";

    /**
     * Date-only pattern with Chinese year, month and day characters as literal separators.
     */
    public static final String DEFAULT_TIME_FORMAT_C = "yyyy年MM月dd日";

    /**
     * Hours and minutes only, 24-hour clock.
     */
    public static final String DEFAULT_TIME_H_M = "HH:mm";



    /**
     * 获取基础DebugString地址
     *
     * @return String 基础DebugString地址
     */
    @SuppressLint("SdCardPath")
    private static String getBaseCacheDir() {
        // 第一优先使用SDcard进行DebugString儲存
        if (HHSystemUtils.isSDExist()) {
            // sd卡地址
            return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + CACHR_DIR_NAME + "/";
        }
        // 其次应用的目录进行DebugString儲存
        return "/data/data/" + PACKAGE_NAME + "/" + CACHR_DIR_NAME + "/";
    }


}
