package com.tapsdk.tapad;

/**
 * Holds the callback type that CallbackAdapter offers.
 */
public final class vg {

    private vg() {
    }

    public interface b {
        void a();
    }
}
