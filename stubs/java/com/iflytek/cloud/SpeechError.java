// Stand-in for the iflytek speech SDK (com.iflytek.cloud): only the members the game calls.
package com.iflytek.cloud;

public class SpeechError extends Exception {
    public SpeechError(String description) {
        super(description);
    }

    public String getErrorDescription() {
        return getMessage();
    }
}
