package com.tapsdk.tapad;

/**
 * The lite message-instance schema, always available.
 */
public final class ab implements za {

    public ab() {
    }
}
