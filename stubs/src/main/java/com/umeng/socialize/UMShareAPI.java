// Stand-in for Umeng share (com.umeng.socialize): a sign-in that answers at once with StubAccount's
// profile instead of asking WeChat.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    // Action code of a profile request.
    private static final int ACTION_INFO = 2;

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onComplete(platform, ACTION_INFO, StubAccount.profile());
    }

    /** Nothing to deliver: getPlatformInfo answers at once. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
