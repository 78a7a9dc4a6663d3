// Stand-in for the crash SDK (Motu): it keeps what it is given (settings, user nick, the crash listener); it catches no
// crash itself and sends nothing. Every bundle that sets a listener keeps it (safemode and the main module both
// set one); the listener it hands back tells each of them of a crash.
package com.alibaba.motu.crashreporter;

public class MotuCrashReporter {
    private static final MotuCrashReporter INSTANCE = new MotuCrashReporter();
    private final java.util.List<IUTCrashCaughtListener> listeners = new java.util.ArrayList<IUTCrashCaughtListener>();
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

    /** A listener of the same class as one kept before takes its place (a bundle started again). */
    public synchronized void setCrashCaughtListener(IUTCrashCaughtListener listener) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (listeners.get(i).getClass() == listener.getClass()) {
                listeners.remove(i);
            }
        }
        listeners.add(listener);
    }

    public synchronized IUTCrashCaughtListener getCrashCaughtListener() {
        if (listeners.isEmpty()) {
            return null;
        }
        final java.util.List<IUTCrashCaughtListener> all = new java.util.ArrayList<IUTCrashCaughtListener>(listeners);
        return new IUTCrashCaughtListener() {
            @Override
            public java.util.Map<String, Object> onCrashCaught(Thread thread, Throwable error) {
                java.util.Map<String, Object> fields = null;
                for (IUTCrashCaughtListener each : all) {
                    java.util.Map<String, Object> more = each.onCrashCaught(thread, error);
                    if (more != null) {
                        if (fields == null) {
                            fields = new java.util.HashMap<String, Object>();
                        }
                        fields.putAll(more);
                    }
                }
                return fields;
            }
        };
    }
}
