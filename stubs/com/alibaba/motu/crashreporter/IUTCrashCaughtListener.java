// Stand-in for the crash SDK's (Motu) listener told of each caught crash; what it returns is added
// to the crash report.
package com.alibaba.motu.crashreporter;

import java.util.Map;

public interface IUTCrashCaughtListener {
    Map<String, Object> onCrashCaught(Thread thread, Throwable throwable);
}
