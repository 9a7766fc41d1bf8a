package com.tapsdk.tapad;

import java.util.HashMap;

/**
 * Base of tracking events: collects values by field name and builds the reported map.
 */
public abstract class yf {

    // "event" is set here; "timestamp" is taken when the map is built
    private final HashMap<String, Object> values = new HashMap<>();
    private String[] names = new String[0];

    public yf(String eventName) {
        values.put("event", eventName);
    }

    public yf a(b0 trackInfo) {
        values.put("request_id", trackInfo.requestId);
        values.put("track_id", trackInfo.trackId);
        return this;
    }

    public yf a(String adType) {
        values.put("ad_type", adType);
        return this;
    }

    public yf b(String closeType) {
        values.put("close_type", closeType);
        return this;
    }

    /**
     * The field names to report.
     */
    public yf a(String... names) {
        this.names = names;
        return this;
    }

    /**
     * Maps each reported name to its value; names without a value stay out.
     */
    public HashMap a() {
        values.put("timestamp", System.currentTimeMillis());
        HashMap<String, Object> map = new HashMap<>();
        for (String name : names) {
            Object value = values.get(name);
            if (value != null) {
                map.put(name, value);
            }
        }
        return map;
    }
}
