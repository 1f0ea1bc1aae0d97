/*
 * Maps a picked Uri to a file path. A file: Uri gives its path directly; any other Uri is queried
 * through the content resolver for the DATA column of the first row.
 */
package com.solnelor.huishou.app.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 选取文件的Uri转为文件路径
 */
public class MediaUtility {

    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        // Null when the provider returns no cursor or no row; the try closes the cursor on every
        // path.
        return null;
    }
}
