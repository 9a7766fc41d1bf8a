package com.tapsdk.tapad;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tapsdk.tapad.model.entities.AdInfo;

/**
 * The card page's bottom bar.
 */
public final class p {

    /**
     * 底部栏样式
     */
    public static final class a {
        public int a = 0xFF1A1A1A;  // 背景色
        public int b = 0xFFFFFFFF;  // 主文字色
        public int c = 0xFFAAAAAA;  // 次文字色
    }

    public final LinearLayout a;

    /**
     * Builds the bar with the advertised app's name, version and developer.
     */
    public p(Context ctx, a style, AdInfo data) {
        this(ctx, style);
        TextView name = new TextView(ctx);
        name.setText(data.appName);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        name.setTextColor(style.b);
        name.setTypeface(null, Typeface.BOLD);
        name.setSingleLine(true);
        a.addView(name);

        TextView details = new TextView(ctx);
        details.setText("版本 " + data.appVersion + " · " + data.developerName);
        details.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        details.setTextColor(style.c);
        details.setSingleLine(true);
        a.addView(details);
    }

    // 空底部栏
    private p(Context ctx, a style) {
        a = new LinearLayout(ctx);
        a.setOrientation(LinearLayout.VERTICAL);
        a.setBackgroundColor(style.a);
        a.setPadding(ki.a(12.0F), ki.a(8.0F), ki.a(12.0F), ki.a(8.0F));
    }

    /**
     * Builds the bar for an ad without app details: an empty bar.
     */
    public static p a(Context ctx, AdInfo data) {
        return new p(ctx, new a());
    }
}
