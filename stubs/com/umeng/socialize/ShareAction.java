// Stand-in for the Umeng share SDK's ShareAction: hands the text and web link to Android's own
// share sheet (ACTION_SEND, text/plain, through a chooser) instead of the platforms' SDKs.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private String text;
    private UMWeb web;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    /**
     * The list only picks the platform passed to onStart; no share board with these platforms is
     * shown.
     */
    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        displayList = platforms == null ? new SHARE_MEDIA[0] : platforms.clone();
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void open() {
        String title = web == null ? null : web.getTitle();
        String body = text != null && !text.isEmpty() ? text : (web == null ? null : web.getDescription());
        String url = web == null ? null : web.getUrl();
        StringBuilder message = new StringBuilder();
        if (body != null) {
            message.append(body);
        }
        if (url != null) {
            message.append(message.length() > 0 ? "\n" : "").append(url);
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        if (title != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        send.putExtra(Intent.EXTRA_TEXT, message.toString());
        if (callback != null) {
            // No other listener method is ever called, whereas the real ShareAction reports a
            // result, error or cancel.
            callback.onStart(displayList.length > 0 ? displayList[0] : null);
        }
        activity.startActivity(Intent.createChooser(send, title));
    }
}
