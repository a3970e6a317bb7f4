// Stand-in for the Facebook SDK's result callback (FacebookCallback): how sign-in and sharing
// results reach the project's code.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
