package com.tapsdk.tapad;

import android.content.Context;
import android.widget.RelativeLayout;

import com.tapsdk.tapad.model.entities.AdInfo;

/**
 * Builds one component of an ad page.
 */
public interface i9 {

    // 组件类型
    int a();

    void a(Context ctx, RelativeLayout page, k9 vh, AdInfo data);
}
