// Stand-in for the network SDK's SpdySession: the handle of a native session. No native library is
// loaded; telling the native side that no calls follow only drops the handle.
package org.android.spdy;

public class SpdySession {
    volatile long sessionNativePtr;

    void NotifyNotInvokeAnyMoreN(long nativePtr) {
    }

    void setSessionNativePtr(long nativePtr) {
        sessionNativePtr = nativePtr;
    }
}
