// Stand-in for the Facebook SDK's CallbackManager: the activity hands it its onActivityResult
// calls, and it passes each result to the sign-in or share callback registered for that request
// code: a cancelled screen to onCancel, an answer with an "error" extra to onError, any other
// answer to onSuccess.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public final class CallbackManager {

    public static final String EXTRA_ERROR = "error";

    /** Reads a successful answer into the callback's result. */
    public interface ResultReader<RESULT> {
        RESULT read(Intent data);
    }

    private interface ResultHandler {
        void handle(int resultCode, Intent data);
    }

    private final Map<Integer, ResultHandler> handlers = new HashMap<Integer, ResultHandler>();

    private CallbackManager() {
    }

    public <RESULT> void registerCallback(int requestCode, final FacebookCallback<RESULT> callback, final ResultReader<RESULT> reader) {
        handlers.put(requestCode, new ResultHandler() {
            @Override
            public void handle(int resultCode, Intent data) {
                if (resultCode != Activity.RESULT_OK) {
                    callback.onCancel();
                } else if (data.hasExtra(EXTRA_ERROR)) {
                    callback.onError(new FacebookException(data.getStringExtra(EXTRA_ERROR)));
                } else {
                    callback.onSuccess(reader.read(data));
                }
            }
        });
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        ResultHandler handler = handlers.get(requestCode);
        if (handler == null) {
            return false;
        }
        handler.handle(resultCode, data);
        return true;
    }

    public static final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
