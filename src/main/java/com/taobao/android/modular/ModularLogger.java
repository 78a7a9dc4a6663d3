/*
 * Defines the pluggable logging target that ModularLog forwards to, with error and warn levels
 * that can take an optional Throwable.
 */
package com.taobao.android.modular;

public interface ModularLogger {

    public void error(String tag, String message);

    public void error(String tag, String message, Throwable t);

    public void warn(String tag, String message);

    public void warn(String tag, String message, Throwable t);

    public void debug(String tag, String message);

}
