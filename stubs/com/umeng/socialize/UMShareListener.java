// Stand-in for the Umeng share SDK's UMShareListener: told when ShareAction opens the share sheet.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {
    /**
     * Umeng's listener also declares onResult, onError and onCancel, which this interface leaves
     * out.
     */
    void onStart(SHARE_MEDIA platform);
}
