// Stand-in for the location SDK's request options: how long a fix may take.
package com.taobao.location.common;

public class TBLocationOption {

    public enum Timeout {
        TWO_SECONDS(2000);

        final long millis;

        Timeout(long millis) {
            this.millis = millis;
        }
    }

    private Timeout timeout = Timeout.TWO_SECONDS;

    public void setTimeout(Timeout timeout) {
        this.timeout = timeout;
    }

    public long getTimeoutMillis() {
        return timeout.millis;
    }
}
