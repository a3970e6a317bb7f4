// Stand-in for the Facebook SDK's sign-in (LoginManager). No Facebook account can be had here, so
// a sign-in is cancelled unless a test chose its outcome first with setNextResult or setNextError.
// The outcome comes back as Facebook's sign-in screen would: to the activity's onActivityResult,
// which hands it to the CallbackManager and from there to the registered FacebookCallback.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;

import java.util.Collection;

import stubs.screens.OutsideScreen;

public final class LoginManager {

    static final int REQUEST_CODE = 0xFB01;
    private static final String EXTRA_TOKEN = "token";
    private static final String EXTRA_USER_ID = "userId";

    private static LoginManager instance;
    private static Intent nextResult;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /** Test hook: the next sign-in succeeds as this Facebook user with this token. */
    public static void setNextResult(String token, String userId) {
        nextResult = new Intent().putExtra(EXTRA_TOKEN, token).putExtra(EXTRA_USER_ID, userId);
    }

    /** Test hook: the next sign-in fails with this message. */
    public static void setNextError(String message) {
        nextResult = new Intent().putExtra(CallbackManager.EXTRA_ERROR, message);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, callback, new CallbackManager.ResultReader<LoginResult>() {
            @Override
            public LoginResult read(Intent data) {
                return new LoginResult(new AccessToken(data.getStringExtra(EXTRA_TOKEN), FacebookSdk.getApplicationId(),
                        data.getStringExtra(EXTRA_USER_ID)));
            }
        });
    }

    /** The stand-in keeps no Facebook session, so there is nothing to drop. */
    public void logOut() {
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent result = nextResult;
        nextResult = null;
        OutsideScreen.answer(activity, REQUEST_CODE, result == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
    }
}
