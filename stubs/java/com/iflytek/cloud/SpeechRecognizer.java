// Stand-in for the iflytek speech SDK (com.iflytek.cloud): only the members the game calls.
// No speech engine here: it reports its init on the main thread, takes parameters, lexicons and
// written audio, and on stopListening gives a final result with no words recognized.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class SpeechRecognizer {
    private final HashMap<String, String> parameters = new HashMap<String, String>();
    private RecognizerListener listener;

    public static SpeechRecognizer createRecognizer(Context context, final InitListener initListener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                initListener.onInit(0);
            }
        });
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    public int updateLexicon(String lexiconName, String lexiconContent, LexiconListener lexiconListener) {
        lexiconListener.onLexiconUpdated(lexiconName, null);
        return 0;
    }

    public int startListening(RecognizerListener recognizerListener) {
        listener = recognizerListener;
        listener.onBeginOfSpeech();
        return 0;
    }

    public int writeAudio(byte[] buffer, int offset, int length) {
        return 0;
    }

    public void stopListening() {
        if (listener == null) {
            return;
        }
        listener.onEndOfSpeech();
        listener.onResult(new RecognizerResult("{\"sn\":1,\"ls\":true,\"ws\":[]}"), true);
        listener = null;
    }
}
