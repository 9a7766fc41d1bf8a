/*
 * Rebuilds a horizontal row of tag labels from a list of strings. Each non-blank entry, trimmed,
 * becomes a single-line orange TextView on a rounded, lightly tinted background, and null or
 * whitespace-only entries are skipped. The container is emptied first, so repeated calls replace
 * the old tags instead of appending.
 */
package com.tapsdk.tapad;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 标签布局渲染器
 */
public final class TagLayoutRenderer {

    /**
     * 渲染标签布局，跳过空白标签
     */
    public static void renderTags(Context ctx, LinearLayout tagsContainer, ArrayList tagsData) {
        tagsContainer.removeAllViews();
        if (tagsData.isEmpty()) {
            return;
        }
        final float tagTextSizeSP = 10.0f;
        final int tagBgColor = 0x1AFF9500;
        final int tagTextColor = 0xFFFF9500;

        for (int idx = 0; idx < tagsData.size(); idx++) {
            // Each element must be a String or null; an element of any other type throws
            // ClassCastException at this cast.
            String tagText = (String) tagsData.get(idx);
            if (tagText == null || tagText.trim().isEmpty()) {
                continue;
            }
            tagText = tagText.trim();
            TextView tagView = new TextView(ctx);
            tagView.setText(tagText);
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tagTextSizeSP);
            tagView.setTextColor(tagTextColor);
            tagView.setSingleLine(true);
            tagView.setGravity(Gravity.CENTER);

            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.RECTANGLE);
            gd.setCornerRadius(ki.a(3.0F));
            gd.setColor(tagBgColor);
            tagView.setBackground(gd);

            int hPadding = ki.a(4.0F);
            int vPadding = ki.a(2.0F);
            tagView.setPadding(hPadding, vPadding, hPadding, vPadding);

            LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            // The margin depends on how many tags have actually been added, not on idx, so skipped
            // blanks leave no leading gap. For ["", "A", "B"], A gets no margin and B gets
            // ki.a(8.0F).
            if (tagsContainer.getChildCount() > 0) {
                tagParams.leftMargin = ki.a(8.0F);
            }
            tagsContainer.addView(tagView, tagParams);
        }
    }
}
