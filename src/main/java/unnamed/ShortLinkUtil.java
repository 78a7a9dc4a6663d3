/*
 * Decides whether a link is a short link by matching its host against a configured list, and
 * resolves one by asking the server for its redirect on a background thread and reporting back on
 * the main thread.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Short links of the link service: their hosts come from the config (the hosts the scanner switches
 * links to); a short link is resolved by asking it where it redirects.
 */
public class ShortLinkUtil {
    /**
     * Used when the config group has no short_link_hosts value; hosts are separated by a pipe.
     */
    private static final String DEFAULT_HOSTS = "b.short.example|b.link.example";

    public interface ShortLinkCallback {
        void onResolved(String resolvedLink);

        void onResolveFailed(String shortLink);
    }

    public static boolean isShortLink(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        // Read on each call, so a config change applies to the next check.
        String hosts = RemoteConfig.instance().getValue("android_scancode_client", "short_link_hosts", DEFAULT_HOSTS);
        // The pipe is escaped because split takes a regular expression; matching ignores case.
        for (String shortHost : hosts.split("\\|")) {
            if (shortHost.equalsIgnoreCase(host)) {
                return true;
            }
        }
        return false;
    }

    /** The callback hears the redirect target, or the link itself when there is none, on the main thread. */
    public static void resolve(final String url, final ShortLinkCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String target = null;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    // Redirects are not followed, so the response itself carries the Location
                    // header; a HEAD request asks for no body.
                    connection.setInstanceFollowRedirects(false);
                    connection.setRequestMethod("HEAD");
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    int code = connection.getResponseCode();
                    // Only a 3xx answer yields a target; a 200, a 404 or a timeout leaves it null
                    // and the callback hears onResolveFailed with the original url.
                    if (code >= 300 && code < 400) {
                        target = connection.getHeaderField("Location");
                    }
                } catch (Exception e) {
                    target = null;
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                final String resolved = target;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(resolved)) {
                            callback.onResolveFailed(url);
                        } else {
                            callback.onResolved(resolved);
                        }
                    }
                });
            }
        }, "short-link").start();
    }
}
