/*
 * Lazily builds one shared instance per Singleton object on the first get call, using
 * double-checked locking so concurrent callers all receive the result of a single create call.
 */
package com.tencent.mobileqq.webviewplugin.util;

import com.tencent.mobileqq.webviewplugin.annotation.Public;

/**
 * 延迟创建的单例，首次调用 get 时通过 create 生成实例
 */
public abstract class Singleton {
    private volatile Object mInstance;

    @Public
    public final Object get(Object ctx) {
        // Only the first successful call's ctx reaches create; later ctx arguments are ignored,
        // and a null result from create makes the next get call create again.
        if (mInstance == null) {
            synchronized (this) {
                if (mInstance == null) {
                    mInstance = create(ctx);
                }
            }
        }
        return mInstance;
    }

    protected abstract Object create(Object context);
}
