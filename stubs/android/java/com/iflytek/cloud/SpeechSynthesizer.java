// Plain stand-in for the iFlytek speech synthesizer (closed SDK, not served): own code; it speaks nothing.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechSynthesizer {
    private SpeechSynthesizer() {
    }

    /** Reports ready (code 0) to the listener at once. */
    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            listener.onInit(0);
        }
        return synthesizer;
    }

    public void stopSpeaking() {
    }

    public void destroy() {
    }
}
