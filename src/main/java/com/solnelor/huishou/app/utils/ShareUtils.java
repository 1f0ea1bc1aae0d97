/*
 * Builds a share of a link page with a title and a description, offering three share targets in
 * the order listed. The returned ShareAction is not shown until the caller calls open() on it;
 * initShare makes a new instance that holds no state.
 */
package com.solnelor.huishou.app.utils;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享工具: showShare prepares the share of a link; open() shows it.
 */
public class ShareUtils {

    public static ShareUtils initShare() {
        return new ShareUtils();
    }

    public ShareAction showShare(Activity activity, String desc, String title, String url) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(desc);
        return new ShareAction(activity).withText(desc).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ);
    }
}
