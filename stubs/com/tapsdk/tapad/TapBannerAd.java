// Stand-in for the ad service's banner: a plain view with the ad's text and a close button.
package com.tapsdk.tapad;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TapBannerAd {
    private static final String TAG = "TapBannerAd";

    public interface BannerInteractionListener {
        void onAdShow();

        void onAdValidShow();

        void onAdClick();

        void onAdClose();
    }

    private final Context context;
    private final String text;
    private final Long bidPrice;
    private final List<Map<String, Object>> wins = new ArrayList<>(), losses = new ArrayList<>();
    private BannerInteractionListener listener;
    private View view;
    private boolean disposed;

    TapBannerAd(Context context, String text, Long bidPrice) {
        this.context = context;
        this.text = text;
        this.bidPrice = bidPrice;
    }

    /** The ad's text on a light panel with a "Close" button; the panel itself is the click area. */
    static LinearLayout adView(Context context, String text, Runnable onClick, Runnable onClose) {
        LinearLayout panel = new LinearLayout(context);
        panel.setBackground(new ColorDrawable(0xFFFFF3C4));
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextColor(Color.BLACK);
        panel.addView(label, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button close = new Button(context);
        close.setText("Close");
        panel.addView(close);
        panel.setOnClickListener(v -> onClick.run());
        close.setOnClickListener(v -> onClose.run());
        return panel;
    }

    public void setBannerInteractionListener(BannerInteractionListener listener) {
        this.listener = listener;
    }

    /** Built once; reports show and valid show when attached to a window. It carries this ad as its tag. */
    public View getBannerView() {
        if (view == null && !disposed) {
            view = adView(context, text, () -> {
                if (live()) listener.onAdClick();
            }, () -> {
                if (live()) listener.onAdClose();
            });
            view.setTag(this);
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (live()) listener.onAdShow();
                    if (live()) listener.onAdValidShow();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return view;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return extraInfo(bidPrice);
    }

    static Map<String, Object> extraInfo(Long bidPrice) {
        Map<String, Object> info = new HashMap<>();
        if (bidPrice != null) info.put("bid_price", bidPrice);
        return info;
    }

    public void sendWinNotification(Map<String, Object> info) {
        wins.add(info);
        Log.i(TAG, "win " + info);
    }

    public void sendLossNotification(Map<String, Object> info) {
        losses.add(info);
        Log.i(TAG, "loss " + info);
    }

    public List<Map<String, Object>> getWinNotifications() {
        return wins;
    }

    public List<Map<String, Object>> getLossNotifications() {
        return losses;
    }

    public void dispose() {
        disposed = true;
    }

    private boolean live() {
        return !disposed && listener != null;
    }
}
