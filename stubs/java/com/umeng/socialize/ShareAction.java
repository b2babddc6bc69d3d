// Stand-in for com.umeng.socialize.ShareAction of the Umeng share SDK (not served). There is no
// QQ/WeChat client to hand the card to, so share() records the share (platform, web url, title,
// description) in SHARED, which tests read, and reports onStart then onResult to the callback.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareAction {

    /** One share made through share(). */
    public static final class Record {
        public final SHARE_MEDIA platform;
        public final String url;
        public final String title;
        public final String description;

        Record(SHARE_MEDIA platform, String url, String title, String description) {
            this.platform = platform;
            this.url = url;
            this.title = title;
            this.description = description;
        }
    }

    /** Every share made so far, oldest first. */
    public static final List<Record> SHARED = Collections.synchronizedList(new ArrayList<>());

    private final Activity activity;
    private UMWeb web;
    private UMShareListener listener;
    private SHARE_MEDIA platform;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public void share() {
        if (listener != null) {
            listener.onStart(platform);
        }
        SHARED.add(new Record(platform,
                web == null ? null : web.getUrl(),
                web == null ? null : web.getTitle(),
                web == null ? null : web.getDescription()));
        if (listener != null) {
            listener.onResult(platform);
        }
    }
}
