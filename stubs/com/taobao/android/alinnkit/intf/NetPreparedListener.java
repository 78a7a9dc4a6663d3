// Stand-in for the on-device inference kit's listener of a net being prepared
// (com.taobao.android.alinnkit.intf.NetPreparedListener): progress, failure, the ready net.
package com.taobao.android.alinnkit.intf;

public interface NetPreparedListener<T> {
    void a(int progress);

    void a(Throwable error);

    void a(T net);
}
