package com.tapsdk.tapad;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tapsdk.tapad.internal.ui.views.video.VideoSurfaceView;

/**
 * The card page's view holder, filled by AdCardViewFactory.
 */
public final class k9 {

    public FrameLayout a;        // 媒体容器
    public ImageView b;          // 图片
    public VideoSurfaceView c;   // 视频
    public TextView d;           // 广告标识
    public FrameLayout f;        // 反馈图标容器
    public ImageView g;          // 反馈图标
    public FrameLayout h;        // 关闭图标容器
    public LinearLayout i;       // 应用信息区
    public ImageView j;          // same view as k
    public ImageView k;          // 应用图标
    public TextView l;           // 标题
    public TextView m;           // 简介
    public LinearLayout n;       // 标签容器
    public TextView o;           // 操作按钮
    public p p;                  // 底部栏
    public FrameLayout q;        // 327dp 卡片容器
}
