// Stand-in for the crash SDK (Motu): it keeps what it is given (settings, user nick, the crash listener); it catches no
// crash itself and sends nothing.
package com.alibaba.motu.crashreporter;

public class MotuCrashReporter {
    private static final MotuCrashReporter INSTANCE = new MotuCrashReporter();
    private IUTCrashCaughtListener listener;
    private String userNick;
    private ReporterConfigure configure;

    public synchronized void enable(android.content.Context context, String appId, String appKey, String appVersion,
            String channel, String userNick, ReporterConfigure configure) {
        this.userNick = userNick;
        this.configure = configure;
    }

    public synchronized void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    /** The nick crash reports are made for. */
    public synchronized String getUserNick() {
        return userNick;
    }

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
