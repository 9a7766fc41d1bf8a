package com.tapsdk.tapad;

/**
 * Holds the callback type that CallbackAdapter forwards to.
 */
public final class cf {

    private cf() {
    }

    public interface a {
        void a();
    }
}
