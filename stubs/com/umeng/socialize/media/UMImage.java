// Stand-in for the Umeng share SDK's UMImage: the share sheet takes no thumbnail, so
// nothing is kept or downloaded.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, String imageUrl) {
    }
}
