/*
 * Lets an object report one of the four MODE_ constants as its thread mode.
 */
package com.taobao.cun.bundle.framework;

/**
 * 线程事务
 */
public interface ThreadModeAware {
    int MODE_POSTING = 1;
    int MODE_MAIN = 2;
    int MODE_BACKGROUND = 3;
    int MODE_ASYNC = 4;

    int getThreadMode();
}
