/*
 * Clips a view to a rounded rectangle through its outline.
 */
package com.tapsdk.tapad;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Rounded clipping.
 */
public final class r2 {

    private r2() {
    }

    /**
     * Clips the view to a rounded rectangle of radiusDp.
     */
    public static void a(View view, final float radiusDp) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                // The outline is computed from the view's current size each time it is asked for,
                // so the rounding follows later size changes.
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), ki.a(radiusDp));
            }
        });
        // Without this, the outline would only shape the shadow and would not clip drawing.
        view.setClipToOutline(true);
    }
}
