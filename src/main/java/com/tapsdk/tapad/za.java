package com.tapsdk.tapad;

/**
 * A message-instance schema.
 */
public interface za {
}
