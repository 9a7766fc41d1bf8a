package com.tapsdk.tapad;

import android.content.Context;

/**
 * The service that LazyServiceProvider creates once; keeps the context and helper it is given.
 */
public final class tb {

    public final Context context;

    // null when made with the one-argument constructor
    public final rb helper;

    public tb(Context context, rb helper) {
        this.context = context;
        this.helper = helper;
    }

    public tb(Context context) {
        this(context, null);
    }
}
