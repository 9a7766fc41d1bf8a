/*
 * Pairs a request id with a track id; yf.a(b0) copies them into the request_id and track_id
 * fields.
 */
package com.tapsdk.tapad;

/**
 * An ad's track info.
 */
public final class b0 {

    public final String requestId;
    public final String trackId;

    public b0(String requestId, String trackId) {
        this.requestId = requestId;
        this.trackId = trackId;
    }
}
