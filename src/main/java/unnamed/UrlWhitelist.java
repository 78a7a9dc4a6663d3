package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.taobao.cun.bundle.foundation.configcenter.ConfigCenterService;

/**
 * The hosts whose Weex pages the app renders natively: the config "weex_url_whitelist" (comma-separated
 * domains), by default the app's own page domains. A host matches a domain or any subdomain of it.
 */
public class UrlWhitelist {
    static final String DEFAULT_DOMAINS = "taobao.com,example";

    public static boolean isAllowed(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Protocol-relative links ("//h/p") get a scheme, or Uri would find no host.
        String host = Uri.parse(url.startsWith("//") ? "https:" + url : url).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        String domains = BundlePlatform.getService(ConfigCenterService.class)
                .getConfig("weex_url_whitelist", DEFAULT_DOMAINS);
        // An empty config value falls back to the defaults instead of allowing nothing.
        if (TextUtils.isEmpty(domains)) {
            domains = DEFAULT_DOMAINS;
        }
        for (String domain : domains.split(",")) {
            domain = domain.trim();
            // With domain "a.com", "m.a.com" and "a.com" match but "xa.com" does not. The
            // comparison is case-sensitive.
            if (!domain.isEmpty() && (host.equals(domain) || host.endsWith("." + domain))) {
                return true;
            }
        }
        return false;
    }
}
