package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Short links (hosts of the config android_scancode_client short_link_hosts, split by "|"): a short
 * link is resolved to the address it redirects to, on a worker thread; the callback hears the
 * result on the main thread.
 */
public class ShortLinkUtil {

    public interface ShortLinkCallback {
        void onResolved(String resolvedLink);

        void onResolveFailed(String shortLink);
    }

    public static boolean isShortLink(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        String hosts = RemoteConfig.instance().getValue("android_scancode_client", "short_link_hosts", "b.short.example");
        for (String shortHost : hosts.split("\\|")) {
            if (shortHost.equalsIgnoreCase(host)) {
                return true;
            }
        }
        return false;
    }

    public static void resolve(final String shortLink, final ShortLinkCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        ThreadUtil.runAsync(new Runnable() {
            @Override
            public void run() {
                String location = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(shortLink).openConnection();
                    connection.setInstanceFollowRedirects(false);
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    location = connection.getHeaderField("Location");
                    connection.disconnect();
                } catch (Exception e) {
                    location = null;
                }
                final String resolved = location;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (resolved != null) {
                            callback.onResolved(resolved);
                        } else {
                            callback.onResolveFailed(shortLink);
                        }
                    }
                });
            }
        });
    }
}
