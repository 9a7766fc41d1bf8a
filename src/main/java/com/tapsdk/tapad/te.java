package com.tapsdk.tapad;

/**
 * Holds the rotation listener type.
 */
public final class te {

    private te() {
    }

    public interface a extends Marker {
        /**
         * @param type      6 for z, 5 for y, 4 for x
         * @param distance  degrees rotated
         * @param threshold the axis' threshold in degrees
         */
        void a(int type, float distance, int threshold);
    }
}
