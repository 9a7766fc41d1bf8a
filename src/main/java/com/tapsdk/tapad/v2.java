/*
 * Builds the card's small views from GradientDrawable shapes and converts every dp size with ki.a.
 * Some helpers store the view they make in the k9 holder, the ad mark in d and the action button
 * in o, so later code reaches them without a lookup. The corner helpers put a 12dp centred shape
 * into a container made by a(Context).
 */
package com.tapsdk.tapad;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The card's small views: ad mark, app icon, action row and the corner icons.
 * Icons are placeholders, one solid shape each.
 */
public final class v2 {

    private v2() {
    }

    /**
     * 广告标识：媒体容器左下角
     */
    public static void a(Context ctx, FrameLayout media, k9 vh) {
        TextView mark = new TextView(ctx);
        mark.setText("广告");
        mark.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        mark.setTextColor(Color.WHITE);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0x66000000);  // 40% black keeps the white text readable on any image
        bg.setCornerRadius(ki.a(2.0F));
        mark.setBackground(bg);
        mark.setPadding(ki.a(4.0F), ki.a(1.0F), ki.a(4.0F), ki.a(1.0F));
        // WRAP_CONTENT with BOTTOM|START gravity pins the mark to the media's lower-left corner,
        // and the 8dp margins keep it off the edges.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START);
        params.leftMargin = ki.a(8.0F);
        params.bottomMargin = ki.a(8.0F);
        media.addView(mark, params);
        vh.d = mark;
    }

    /**
     * 应用图标：占位为蓝色圆角方块，圆角为边长的 22%
     */
    public static ImageView a(Context ctx, int sizeDp) {
        ImageView icon = new ImageView(ctx);
        // For a 58dp icon the radius is 58 × 0.22 = 12.76dp, which ki.a turns into round(12.76 ×
        // density) pixels.
        float radiusDp = sizeDp * 0.22F;
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(0xFF2979FF);
        shape.setCornerRadius(ki.a(radiusDp));
        icon.setImageDrawable(shape);
        icon.setScaleType(ImageView.ScaleType.FIT_XY);
        // The same radius also clips the view through its outline, so any image set on it is
        // rounded, not only this shape.
        r2.a(icon, radiusDp);
        return icon;
    }

    /**
     * 操作按钮行：按钮同时存入 vh.o
     */
    public static LinearLayout a(Context ctx, k9 vh) {
        LinearLayout row = new LinearLayout(ctx);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);

        TextView button = new TextView(ctx);
        button.setText("查看详情");
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        button.setTextColor(Color.WHITE);  // white on teal stays readable
        button.setTypeface(null, Typeface.BOLD);
        button.setGravity(Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFF00A88F);
        bg.setCornerRadius(ki.a(6.0F));
        button.setBackground(bg);
        // MATCH_PARENT in both directions makes the button fill the row, so the row's size, set by
        // the caller, is the button's size.
        row.addView(button, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        vh.o = button;
        return row;
    }

    /**
     * 24dp 角标容器：半透明黑色圆形
     */
    public static FrameLayout a(Context ctx) {
        // No size is set here; the caller's layout params decide it.
        FrameLayout box = new FrameLayout(ctx);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(0x66000000);
        box.setBackground(bg);
        return box;
    }

    /**
     * 反馈图标：琥珀色圆点
     */
    public static void b(FrameLayout box, ImageView icon) {
        putIcon(box, icon, GradientDrawable.OVAL, 0xFFFFB300);
    }

    /**
     * 关闭图标：白色方块
     */
    public static void a(FrameLayout box, ImageView icon) {
        putIcon(box, icon, GradientDrawable.RECTANGLE, Color.WHITE);
    }

    // 12dp solid shape centred in the container
    private static void putIcon(FrameLayout box, ImageView icon, int shape, int color) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(shape);
        d.setColor(color);
        icon.setImageDrawable(d);
        // At density 2, ki.a(12) gives 24 pixels per side.
        box.addView(icon, new FrameLayout.LayoutParams(ki.a(12.0F), ki.a(12.0F), Gravity.CENTER));
    }
}
