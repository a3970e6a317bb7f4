// Stand-in for the iflytek speech SDK (com.iflytek.cloud): only the members the game calls.
package com.iflytek.cloud;

public interface LexiconListener {
    void onLexiconUpdated(String lexiconId, SpeechError error);
}
