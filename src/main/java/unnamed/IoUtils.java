/*
 * Two small helpers: a prefix test for http and https addresses, and a close-all that logs and
 * swallows each close error, so that one failing stream does not stop the rest from being closed.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.util.CunLogger;

import java.io.Closeable;

public final class IoUtils {
    public static transient volatile IpChange $ipChange;

    private IoUtils() {
        // Throwing here, as well as keeping the constructor private, also stops instantiation
        // through reflection.
        throw new IllegalStateException("shouldn't init instance!!");
    }

    /**
     * http地址前缀
     */
    private static final String HTTP_PREFIX = "http://";

    /**
     * https地址前缀
     */
    private static final String HTTPS_PREFIX = "https://";

    /**
     * 判断是否是http的url地址
     *
     * @param url url
     * @return 是否是http的url
     */
    public static boolean isHttpUrl(@Nullable String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {return ((Boolean)ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[]{
            url})).booleanValue();}

        return !TextUtils.isEmpty(url) && (url.startsWith(HTTP_PREFIX) || url.startsWith(HTTPS_PREFIX));
    }

    /**
     * 关闭IO流
     *
     * @param closables IO流
     */
    public static void closeQuietly(Closeable... closables) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.([Ljava/io/Closeable;)V", new Object[]{closables});
            return;
        }

        if (closables == null || closables.length == 0) {
            return;
        }

        for (Closeable closeable : closables) {
            // Null entries are skipped, so callers can pass streams that were never opened, as the
            // copy and size code do when opening fails.
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (Exception e) {
                    CunLogger.logStackTrace(e);
                }
            }
        }
    }
}
