package com.by.yuquan.base.liftful;

import java.lang.ref.WeakReference;

/**
 * Wraps a listener so that the reply reaches it only while its owner is still alive; a reply that
 * arrives after the screen is gone is dropped.
 */
public class OnLoadLifefulListener<T> implements OnLoadListener<T> {
    private final OnLoadListener<T> listener;
    private final WeakReference<Lifeful> owner;

    public OnLoadLifefulListener(OnLoadListener<T> listener, Lifeful owner) {
        this.listener = listener;
        this.owner = new WeakReference<>(owner);
    }

    private boolean isAlive() {
        Lifeful lifeful = owner.get();
        return listener != null && lifeful != null && lifeful.isAlive();
    }

    @Override
    public void success(T t) {
        if (isAlive()) {
            listener.success(t);
        }
    }

    @Override
    public void fail(T t) {
        if (isAlive()) {
            listener.fail(t);
        }
    }
}
