package com.tapsdk.tapad;

/**
 * The helper handed to tb on creation.
 */
public final class rb {

    public rb() {
    }
}
