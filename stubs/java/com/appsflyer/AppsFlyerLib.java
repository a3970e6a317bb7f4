// Stand-in for the AppsFlyer attribution SDK (AppsFlyerLib): there is no attribution service here,
// so the events it is given are kept in memory, where a test reads them with getTrackedEvents().
package com.appsflyer;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AppsFlyerLib {

    /** One event as it would have been sent. */
    public static final class Event {
        public final String name;
        public final Map<String, Object> values;
        public final String customerUserId;

        Event(String name, Map<String, Object> values, String customerUserId) {
            this.name = name;
            this.values = values;
            this.customerUserId = customerUserId;
        }
    }

    private static final List<Event> trackedEvents = Collections.synchronizedList(new ArrayList<Event>());
    private static String customerUserId;

    private AppsFlyerLib() {
    }

    public static void setCustomerUserId(String id) {
        customerUserId = id;
    }

    public static void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        trackedEvents.add(new Event(eventName, new HashMap<String, Object>(eventValues), customerUserId));
    }

    /** Test hook: the events given so far, oldest first. */
    public static List<Event> getTrackedEvents() {
        return new ArrayList<Event>(trackedEvents);
    }
}
