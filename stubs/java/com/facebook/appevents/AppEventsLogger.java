// Stand-in for the Facebook SDK's app events (AppEventsLogger): there is no Facebook analytics
// here, so marking the app active or inactive sends nothing.
package com.facebook.appevents;

import android.content.Context;

public final class AppEventsLogger {

    private AppEventsLogger() {
    }

    public static void activateApp(Context context) {
    }

    public static void deactivateApp(Context context) {
    }
}
