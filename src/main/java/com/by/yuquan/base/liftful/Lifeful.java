package com.by.yuquan.base.liftful;

/**
 * Something with a life cycle (a screen): tells whether it is still alive to take a callback.
 */
public interface Lifeful {
    boolean isAlive();
}
