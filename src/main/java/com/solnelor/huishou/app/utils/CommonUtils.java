/*
 * Reads a whole file into memory and returns it as one Base64 line; NO_WRAP leaves out the line
 * breaks that Base64.DEFAULT adds every 76 characters.
 */
package com.solnelor.huishou.app.utils;

import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * 通用工具
 */
public class CommonUtils {

    /**
     * 文件转base64; "" when the file can't be read.
     */
    public static String encode(String path) {
        try {
            return Base64.encodeToString(Files.readAllBytes(new File(path).toPath()), Base64.NO_WRAP);
        } catch (IOException e) {
            return "";
        }
    }
}
