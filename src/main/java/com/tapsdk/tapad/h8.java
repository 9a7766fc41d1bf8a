package com.tapsdk.tapad;

/**
 * A gesture detector that reports to a te.a listener.
 */
public interface h8 {

    void a(te.a listener);

    void reset();
}
