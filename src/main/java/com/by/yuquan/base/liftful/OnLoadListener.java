package com.by.yuquan.base.liftful;

/**
 * Callback for one server request: success gets the whole reply map (code, msg, data) whatever
 * its code, fail gets a map holding "msg" when the request itself failed.
 */
public interface OnLoadListener<T> {
    void success(T t);

    void fail(T t);
}
