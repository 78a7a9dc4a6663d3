package com.alibaba.ariver.tools.biz.jsapiexecutedelay;

/**
 * result of js api delay.
 */
public class JsApiExecuteDelayResult {

    private boolean enabled;

    private long delayTimeInMills;

    /**
     * Built only through withDelay and noDelay.
     */
    private JsApiExecuteDelayResult(boolean enabled, long delayTimeInMills) {
        this.enabled = enabled;
        this.delayTimeInMills = delayTimeInMills;
    }

    /**
     * constructor of a result with delay time.
     *
     * @param delayTimeInMills delay time
     * @return new instance
     */
    public static JsApiExecuteDelayResult withDelay(long delayTimeInMills) {
        // Any value is accepted, zero or negative included; callers decide what that means.
        return new JsApiExecuteDelayResult(true, delayTimeInMills);
    }

    /**
     * constructor of a result with no delay.
     *
     * @return new instance
     */
    public static JsApiExecuteDelayResult noDelay() {
        // -1 is only a marker; check isEnabled before using the delay time.
        return new JsApiExecuteDelayResult(false, -1);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public long getDelayTimeInMills() {
        return delayTimeInMills;
    }
}
