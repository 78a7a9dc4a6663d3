// Stand-in for the crash SDK (Motu): it keeps what it is given (the crash listener); it catches no
// crash itself and sends nothing.
package com.alibaba.motu.crashreporter;

public class MotuCrashReporter {
    private static final MotuCrashReporter INSTANCE = new MotuCrashReporter();
    private IUTCrashCaughtListener listener;

    public static MotuCrashReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void setCrashCaughtListener(IUTCrashCaughtListener listener) {
        this.listener = listener;
    }

    public synchronized IUTCrashCaughtListener getCrashCaughtListener() {
        return listener;
    }
}
