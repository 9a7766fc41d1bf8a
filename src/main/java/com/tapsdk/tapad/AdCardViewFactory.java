/*
 * Builds a card-style ad page inside cardPage and stores its views on the holder vh so other code
 * can fill them; a() reports 6 as this component's type. The page stacks a dimmed full-size
 * backdrop, a bottom bar taken from vh.p.a, and a content area that fills the space above that
 * bar. A fixed-width container sits centered in that area. It holds a white rounded card with a
 * black media frame (an image view and a video view that starts hidden), an icon, title,
 * description and tags row, an action row wrapping vh.o, and two small icons pinned to the media
 * frame's top-end corner.
 */
package com.tapsdk.tapad;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tapsdk.tapad.internal.ui.views.video.VideoSurfaceView;
import com.tapsdk.tapad.model.entities.AdInfo;

public final class AdCardViewFactory implements i9 {

    @Override
    public final int a() {
        return 6;  // 卡片组件类型
    }

    @Override
    public final void a(Context ctx, RelativeLayout cardPage, k9 vh, AdInfo data) {
        // 卡片组件背景
        View cardBg = new View(ctx);
        // ARGB 0xB3000000 is black at alpha 179 of 255, about 70% opaque, so whatever lies behind
        // the card shows through dimmed.
        cardBg.setBackgroundColor(0xB3000000);
        // Added first, so it draws beneath every later child of cardPage.
        cardPage.addView(cardBg, k0.b());

        // Either branch must leave vh.p with a field a holding the LinearLayout used as the bottom
        // bar, because the lines below read it without a null check.
        if (s.a(data)) {
            vh.p = new p(ctx, new p.a(), data);
        } else {
            vh.p = p.a(ctx, data);
        }
        // The id is needed as the anchor for RelativeLayout.ABOVE on contentRoot. Without it that
        // rule has nothing to refer to, and contentRoot would cover the bar.
        int id = View.generateViewId();
        vh.p.a.setId(id);
        LinearLayout bottomBar = vh.p.a;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        cardPage.addView(bottomBar, params);

        FrameLayout contentRoot = new FrameLayout(ctx);
        contentRoot.setId(View.generateViewId());
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // ABOVE plus ALIGN_PARENT_TOP with MATCH_PARENT height makes contentRoot run exactly from
        // the top of cardPage to the top of the bottom bar.
        rootParams.addRule(RelativeLayout.ABOVE, id);
        rootParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        cardPage.addView(contentRoot, rootParams);

        // 固定宽度：327dp
        FrameLayout container = new FrameLayout(ctx);
        // Centered in both directions with a wrapped height, so the card floats in the middle of
        // whatever space the bottom bar leaves.
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                ki.a(327.0F),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
        );
        contentRoot.addView(container, containerParams);

        // ===== 圆角内容卡片 =====
        LinearLayout contentCard = new LinearLayout(ctx);
        contentCard.setOrientation(LinearLayout.VERTICAL);
        contentCard.setGravity(Gravity.CENTER_HORIZONTAL);

        //设置背景
        GradientDrawable cardBackground = new GradientDrawable();
        cardBackground.setShape(GradientDrawable.RECTANGLE);
        cardBackground.setColor(Color.WHITE);
        cardBackground.setCornerRadius(ki.a(8.0F));
        // The stroke colour is white at alpha 13 of 255, a faint edge around the white fill.
        cardBackground.setStroke(ki.a(1.0F), 0x0DFFFFFF);
        contentCard.setBackground(cardBackground);

        // 用 padding 控制内边距
        contentCard.setPadding(
                ki.a(8.0F),    // left
                ki.a(8.0F),    // top
                ki.a(8.0F),    // right
                ki.a(8.0F)     // bottom
        );

        // === 图片容器（FrameLayout）===
        vh.a = new FrameLayout(ctx);
        GradientDrawable imgContainerBg = new GradientDrawable();
        imgContainerBg.setShape(GradientDrawable.RECTANGLE);
        imgContainerBg.setColor(Color.BLACK); // 背景色
        imgContainerBg.setCornerRadius(ki.a(6.0F));
        vh.a.setBackground(imgContainerBg);
        r2.a(vh.a, 6.0F);

        // 固定尺寸：311dp x 175dp
        LinearLayout.LayoutParams imageContainerParams = new LinearLayout.LayoutParams(
                ki.a(311.0F),
                ki.a(175.0F)
        );

        // === 初始化：图片视图 & 视频视图 ===
        vh.b = new ImageView(ctx);
        // FIT_CENTER keeps the image's aspect ratio, so any letterbox area shows the black frame
        // background.
        vh.b.setScaleType(ImageView.ScaleType.FIT_CENTER);
        vh.a.addView(vh.b, k0.a());

        // 初始化视频视图
        vh.c = new VideoSurfaceView(ctx);
        // Starts GONE so only the image shows until other code changes its visibility.
        vh.c.setVisibility(View.GONE);
        vh.c.setBackgroundColor(Color.TRANSPARENT);

        FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Wrap-content and centered, so the video keeps its own measured size inside the 311 by
        // 175 frame rather than being stretched.
        videoParams.gravity = Gravity.CENTER;

        vh.a.addView(vh.c, videoParams);

        // Runs after both the image and the video views are in vh.a, so any child this call adds
        // to vh.a is stacked above them.
        v2.a(ctx, vh.a, vh);

        // 添加图片容器到卡片
        contentCard.addView(vh.a, imageContainerParams);

        // =========================== 应用信息区（图标、标题、简介、标签）===========================
        LinearLayout infoSection = new LinearLayout(ctx);
        infoSection.setOrientation(LinearLayout.VERTICAL);
        infoSection.setGravity(Gravity.CENTER);

        // 创建包含应用图标和文本信息的水平布局
        // Create horizontal layout containing app icon and text info
        LinearLayout appInfoRow = new LinearLayout(ctx);
        appInfoRow.setOrientation(LinearLayout.HORIZONTAL);
        appInfoRow.setGravity(Gravity.CENTER_VERTICAL);


        // ICON
        int ICON_SIZE_DP = 58;
        // The 58 passed here and the 58.0F in iconParams must be changed together, or the icon
        // content and its slot will disagree in size.
        vh.k = v2.a(ctx, ICON_SIZE_DP);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                ki.a(58.0F),
                ki.a(58.0F)
        );
        appInfoRow.addView(vh.k, iconParams);
        // vh.j and vh.k refer to the same icon view.
        vh.j = vh.k;

        // 创建文本信息的垂直布局
        // Create vertical layout for text info
        LinearLayout textInfo = new LinearLayout(ctx);
        textInfo.setOrientation(LinearLayout.VERTICAL);
        textInfo.setGravity(Gravity.START);

        // 标题
        vh.l = new TextView(ctx);
        vh.l.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        vh.l.setTextColor(0xFF333333);
        // A null family with BOLD makes TextView use the default typeface in bold.
        vh.l.setTypeface(null, Typeface.BOLD);
        vh.l.setMaxLines(1);
        vh.l.setEllipsize(TextUtils.TruncateAt.END);
        vh.l.setGravity(Gravity.START);

        // 简介
        vh.m = new TextView(ctx);
        vh.m.setTextColor(0xFF999999);
        vh.m.setMaxLines(1);
        vh.m.setEllipsize(TextUtils.TruncateAt.END);
        vh.m.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        vh.m.setGravity(Gravity.START);

        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        titleParams.bottomMargin = ki.a(6.0F);
        textInfo.addView(vh.l, titleParams);

        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        descParams.bottomMargin = ki.a(6.0F);
        textInfo.addView(vh.m, descParams);

        // 标签容器
        vh.n = new LinearLayout(ctx);
        vh.n.setOrientation(LinearLayout.HORIZONTAL);
        vh.n.setGravity(Gravity.START);

        LinearLayout.LayoutParams tagsParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        tagsParams.gravity = Gravity.START;

        textInfo.addView(vh.n, tagsParams);

        // Width 0 with weight 1 gives textInfo all of the row width left after the 58 icon and the
        // 8 left margin.
        LinearLayout.LayoutParams textInfoParams = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f
        );
        textInfoParams.leftMargin = ki.a(8.0F);
        appInfoRow.addView(textInfo, textInfoParams);

        LinearLayout.LayoutParams appInfoParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        infoSection.addView(appInfoRow, appInfoParams);

        // CTA 按钮
        LinearLayout actionRow = v2.a(ctx, vh);
        LinearLayout.LayoutParams actionBtnParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        // Clears whatever v2.a(ctx, vh) placed in the row so vh.o becomes its only child. vh.o
        // must already be set, since this method never assigns it. If vh.o still had a different
        // parent, addView would throw IllegalStateException.
        actionRow.removeAllViews();
        actionRow.addView(vh.o, actionBtnParams);

        // 操作按钮固定大小：311dp x 40dp
        LinearLayout.LayoutParams actionRowParams = new LinearLayout.LayoutParams(
                ki.a(311.0F),
                ki.a(40.0F)
        );
        actionRowParams.gravity = Gravity.CENTER_HORIZONTAL;
        actionRowParams.topMargin = ki.a(8.0F);
        infoSection.addView(actionRow, actionRowParams);
        //设置tag，用于定位操作按钮
        actionRow.setTag("actionButtonContainer");

        // 将应用信息组添加到内容卡片
        // Add app info group to content card
        LinearLayout.LayoutParams infoSectionParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        infoSectionParams.topMargin = ki.a(8.0F);
        // vh.i keeps the whole info section, including the action row, not only the icon and text
        // row.
        vh.i = infoSection;
        contentCard.addView(infoSection, infoSectionParams);
        container.addView(contentCard, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));


        // ||---------------------------    设置图片右上角的图标   ---------------------------||

        FrameLayout imageRoot = vh.a;

        // 创建水平放置两个图标的容器
        LinearLayout iconsContainer = new LinearLayout(ctx);
        iconsContainer.setOrientation(LinearLayout.HORIZONTAL);
        iconsContainer.setGravity(Gravity.CENTER_VERTICAL);

        // 初始化第一个图标
        vh.f = v2.a(ctx);
        vh.g = new ImageView(ctx);
        // vh.g is kept on the holder, while the image for the second icon below stays a local and
        // is not stored in vh.
        v2.b(vh.f, vh.g);

        // 初始化第二个图标
        vh.h = v2.a(ctx);
        ImageView closeIconImg = new ImageView(ctx);
        v2.a(vh.h, closeIconImg);

        // 第一个图标大小 (24dp)
        LinearLayout.LayoutParams exclamationParams = new LinearLayout.LayoutParams(
                ki.a(24.0F),
                ki.a(24.0F),
                0.0f
        );
        iconsContainer.addView(vh.f, exclamationParams);

        // 第二个图标大小 (24dp)
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(
                ki.a(24.0F),
                ki.a(24.0F),
                0.0f
        );
        // An 8 margin on the second icon only, so the pair measures 24 + 8 + 24 = 56 wide.
        closeParams.leftMargin = ki.a(8.0F);  // 图标间距 (8dp)
        iconsContainer.addView(vh.h, closeParams);

        // 放在图片容器右上角
        FrameLayout.LayoutParams iconsContainerParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END
        );
        iconsContainerParams.topMargin = ki.a(8.0F);
        iconsContainerParams.rightMargin = ki.a(8.0F);
        // Added last to vh.a so the icons draw over the image, the video and anything v2.a added,
        // inset 8 from the top and end edges.
        imageRoot.addView(iconsContainer, iconsContainerParams);

        // vh.q is the fixed-width outer container, not contentCard or contentRoot.
        vh.q = container;
    }

}
