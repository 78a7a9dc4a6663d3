/*
 * Declares one no-argument method, execute4, for implementors to run.
 */
package com.taobao.cun.bundle.foundation.network;

public interface Executable {
    void execute4();
}
