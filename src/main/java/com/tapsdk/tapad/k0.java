/*
 * Makes fresh match-parent layout params for either parent type: a() for a FrameLayout parent, and
 * b() for a RelativeLayout parent, where rules can be added afterwards.
 */
package com.tapsdk.tapad;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * Layout params that fill the parent.
 */
public final class k0 {

    private k0() {
    }

    public static FrameLayout.LayoutParams a() {
        return new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public static RelativeLayout.LayoutParams b() {
        return new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
