// Stand-in for the Umeng share SDK's UMImage: keeps the image url; nothing is downloaded.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String imageUrl;

    public UMImage(Context context, String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
