package com.chh.baseui.ui;

import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * Stand-in for the base UI library's HHBaseImageActivity: getImage lets the user pick images
 * with the system picker and hands their file paths to onImageSelectFinish.
 */
public abstract class HHBaseImageActivity extends HHBaseDataActivity {
    private static final int REQUEST_PICK_IMAGE = 2001;
    private int mImageCount;

    protected abstract void onImageSelectFinish(ArrayList<String> photoList);

    public void getImage(int count) {
        mImageCount = count;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, count > 1);
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != RESULT_OK || data == null) {
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        for (int i = 0; clipData != null && i < clipData.getItemCount(); i++) {
            uris.add(clipData.getItemAt(i).getUri());
        }
        if (uris.isEmpty() && data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<String> paths = new ArrayList<>();
        for (Uri uri : uris.subList(0, Math.min(mImageCount, uris.size()))) {
            String path = "file".equals(uri.getScheme()) ? uri.getPath() : null;
            String[] projection = {MediaStore.MediaColumns.DATA};
            try (Cursor cursor = path == null ? getContentResolver().query(uri, projection, null, null, null) : null) {
                if (cursor != null && cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
            }
            if (path != null) {
                paths.add(path);
            }
        }
        if (!paths.isEmpty()) {
            onImageSelectFinish(paths);
        }
    }
}
