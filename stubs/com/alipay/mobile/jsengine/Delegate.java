// Stand-in for the JS engine SDK's host delegate (com.alipay.mobile.jsengine.Delegate): what the V8
// engine asks of the app. The engine itself is not here and runs nothing.
package com.alipay.mobile.jsengine;

import android.content.Context;

public abstract class Delegate {
    public abstract Context getContext();

    public abstract String getConfig(String key, String defaultVal);

    public abstract void log(LogData data);

    public abstract void unzipWebViewCoreSo();

    public abstract String getWebViewCoreSoPath();

    public abstract Object takeProcessLock(String lockName);

    public abstract void releaseProcessLock(Object lock);
}
