/*
 * Builds a "user_close" event on top of yf. Its setters forward to the base a(String), a(b0) and
 * b(String) and return this for chaining. a() first passes seven field names to an inherited a
 * overload and then returns the base map.
 */
package com.tapsdk.tapad;

import java.util.HashMap;

/**
 * User Close Event
 * 用户关闭事件
 * 包含字段：event, request_id, track_id, ad_type, close_type, close_reason, timestamp
 * Fields: event, request_id, track_id, ad_type, close_type, close_reason, timestamp
 */
public final class UserCloseEvent extends yf {

    public UserCloseEvent() {
        super("user_close");
    }

    @Override
    public final yf a(b0 trackInfo) {
        super.a(trackInfo);
        return this;
    }

    @Override
    public final yf a(String adType) {
        super.a(adType);
        return this;
    }

    @Override
    public final HashMap a() {
        a(
                "event",
                "request_id",
                "track_id",
                "ad_type",
                "close_type",
                "close_reason",
                "timestamp"
        );
        return super.a();
    }

    /**
     * setTrackInfo, setAdType and setCloseType do the same work as the overridden a and b methods,
     * but they return UserCloseEvent, so a chain keeps the subtype.
     */
    public final UserCloseEvent setTrackInfo(b0 trackInfo) {
        super.a(trackInfo);
        return this;
    }

    @Override
    public final yf b(String closeType) {
        super.b(closeType);
        return this;
    }

    public final UserCloseEvent setAdType(String adType) {
        super.a(adType);
        return this;
    }

    public final UserCloseEvent setCloseType(String closeType) {
        super.b(closeType);
        return this;
    }

}
