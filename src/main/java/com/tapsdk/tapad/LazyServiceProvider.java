package com.tapsdk.tapad;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 懒加载持有类，首次传入非空 Context 时创建实例
 */
public final class LazyServiceProvider {

    /**
     * volatile, so a thread that reads a non-null value sees the fully built instance.
     */
    public static volatile tb instance = null;

    public static final AtomicBoolean initializing = new AtomicBoolean(false);

    public static synchronized tb getInstance(Context context) {
        if (context == null) {
            return instance; // 返回可能为 null
        }

        // 已有实例直接返回
        if (instance != null) {
            return instance;
        }

        // CAS 保护：只有第一个调用者进行初始化
        if (initializing.compareAndSet(false, true)) {
            // Only the application context is passed on.
            Context appContext = context.getApplicationContext();
            if (appContext != null) {
                try {
                    // 首选：双参数构造
                    instance = new tb(appContext, new rb());
                } catch (Exception e) {
                    // 降级：单参数构造
                    instance = new tb(appContext);
                }
            } else {
                // appContext 为 null，不初始化 instance，下次调用时可以重试
                initializing.set(false);
            }
        }

        // synchronized, so a caller that loses the race waits for the winner and gets its instance.
        return instance;
    }

}
