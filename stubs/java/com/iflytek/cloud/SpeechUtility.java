// Stand-in for the iflytek speech SDK (com.iflytek.cloud): only the members the game calls.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    /** Keeps the "appid=..." parameters it is given. */
    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility(params);
    }
}
