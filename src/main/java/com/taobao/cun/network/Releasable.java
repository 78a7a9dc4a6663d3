package com.taobao.cun.network;

/**
 * Interface with a single no-argument release() method for implementing classes.
 */
public interface Releasable {
    void release();
}
