package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.taobao.android.nav.Nav;

import java.util.Map;

/**
 * Opens the page of a product or medicine code: the page given (a medicine's, from the server),
 * else the product page of the code (config android_scancode_client barcode_url, the code at its
 * end), with the scan screen's own parameters added.
 */
public class WormholeRouter {
    private final Context context;
    private final UrlWormhole wormhole;

    public WormholeRouter(Context context, UrlWormhole wormhole) {
        this.context = context;
        this.wormhole = wormhole;
    }

    public boolean handle(String code, int type, String url) {
        // With no url, the code is Uri-encoded and appended to the configured base; for example,
        // code "a b" ends as "...code=a%20b".
        String target = !TextUtils.isEmpty(url) ? url
                : RemoteConfig.instance().getValue("android_scancode_client", "barcode_url",
                "https://s.m.shop.example/barcode.htm?code=") + Uri.encode(code);
        if (wormhole != null) {
            Uri uri = Uri.parse(target);
            for (Map.Entry<String, String> param : wormhole.getParams().entrySet()) {
                // A wormhole param is added only when the target lacks that key, so the page's own
                // value wins. uri is parsed once, so params appended in this loop are not
                // rechecked.
                if (uri.getQueryParameter(param.getKey()) == null) {
                    target = UrlParamAppender.append(target, param.getKey() + "=" + Uri.encode(param.getValue()));
                }
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("comeFromType", "scan");
        return Nav.a(context).b(bundle).b(target);
    }
}
