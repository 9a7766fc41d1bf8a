package com.tapsdk.tapad;

/**
 * Callback Adapter
 * Forwards the callback to the wrapped cf.a
 */
public final class CallbackAdapter implements vg.b {

    public final cf.a callback;

    public CallbackAdapter(cf.a callback) {
        this.callback = callback;
    }

    @Override
    public final void a() {
        // A null callback is allowed; the call then does nothing.
        if (callback != null) {
            callback.a();
        }
    }
}
