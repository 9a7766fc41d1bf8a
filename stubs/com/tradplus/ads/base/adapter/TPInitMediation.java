// Stand-in for the mediation host's network-init base: one init per key, every waiting caller answered.
package com.tradplus.ads.base.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class TPInitMediation {

    public interface InitCallback {
        void onSuccess();

        void onFailed(String code, String msg);
    }

    private final Set<String> inited = new HashSet<>();
    private final Map<String, List<InitCallback>> waiting = new HashMap<>();

    public abstract void initSDK(Context context, Map<String, Object> localExtras, Map<String, String> serverExtras, InitCallback callback);

    public abstract void suportGDPR(Context context, Map<String, Object> localExtras);

    public abstract String getNetworkVersionCode();

    public abstract String getNetworkVersionName();

    public synchronized boolean isInited(String key) {
        return inited.contains(key);
    }

    /** Notes callback as waiting for key; true when an init for key is already under way. */
    public synchronized boolean hasInit(String key, InitCallback callback) {
        List<InitCallback> list = waiting.get(key);
        boolean underWay = list != null;
        if (list == null) waiting.put(key, list = new ArrayList<>());
        list.add(callback);
        return underWay;
    }

    /** Records the result for key and answers every callback waiting on it. */
    public void sendResult(String key, boolean ok) {
        List<InitCallback> list;
        synchronized (this) {
            if (ok) inited.add(key);
            list = waiting.remove(key);
        }
        if (list == null) return;
        for (InitCallback callback : list) {
            if (ok) callback.onSuccess();
            else callback.onFailed("", "init failed");
        }
    }
}
