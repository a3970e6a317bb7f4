// Stand-in for the Facebook SDK's share dialog (ShareDialog). No Facebook account can be had here,
// so a share is cancelled unless a test chose its outcome first with setNextResult or
// setNextError. The outcome comes back as Facebook's dialog would: to the activity's
// onActivityResult, which hands it to the CallbackManager and from there to the callback
// registered with registerCallback.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

import stubs.screens.OutsideScreen;

public final class ShareDialog {

    static final int REQUEST_CODE = 0xFB02;
    private static final String EXTRA_POST_ID = "postId";

    private static Intent nextResult;

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    /** Test hook: the next share is posted under this post id. */
    public static void setNextResult(String postId) {
        nextResult = new Intent().putExtra(EXTRA_POST_ID, postId);
    }

    /** Test hook: the next share fails with this message. */
    public static void setNextError(String message) {
        nextResult = new Intent().putExtra(CallbackManager.EXTRA_ERROR, message);
    }

    /**
     * Only link content shows in this stub; Facebook's dialog also takes others, such as photos
     * when its app is installed.
     */
    public static boolean canShow(Class<?> contentType) {
        return contentType == ShareLinkContent.class;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        callbackManager.registerCallback(REQUEST_CODE, callback, new CallbackManager.ResultReader<Sharer.Result>() {
            @Override
            public Sharer.Result read(Intent data) {
                return new Sharer.Result(data.getStringExtra(EXTRA_POST_ID));
            }
        });
    }

    public void show(ShareLinkContent content) {
        Intent result = nextResult;
        nextResult = null;
        if (content.getContentUrl() == null) {
            result = new Intent().putExtra(CallbackManager.EXTRA_ERROR, "There is no link to share.");
        }
        OutsideScreen.answer(activity, REQUEST_CODE, result == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
    }
}
