// Stand-in for Google Analytics' Tracker: prints each hit with its tracker id and screen name to
// standard output and does nothing else.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        System.out.println("Analytics " + trackingId + ": " + hit.get("hitType") + " " + screenName);
    }
}
