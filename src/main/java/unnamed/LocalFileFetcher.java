/*
 * Fetcher that claims URL schemes belonging to ExPhenixSchemeType.FILES and opens them as streams
 * through LocalStreamOpener. PhenixInitializer.register adds it to the shared ImageLoader, and
 * both methods defer to the $ipChange hook when it is set.
 */
package unnamed;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.foundation.media.enumeration.ExPhenixSchemeType;

import java.io.IOException;

public class LocalFileFetcher implements FetcherScheme {
    public static transient volatile IpChange $ipChange;

    @Override
    public boolean canHandle(String scheme) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (boolean) change.ipc$dispatch("a.(Ljava/lang/String;)Z",new Object[]{this,scheme});
        }
        // A null or empty scheme is rejected before the type check, so belongsTo only sees
        // non-empty text.
        return !TextUtils.isEmpty(scheme)&&ExPhenixSchemeType.belongsTo(scheme,ExPhenixSchemeType.FILES);
    }

    @Override
    public InputStream2 openStream(String url) throws IOException {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (InputStream2) change.ipc$dispatch("b.(Ljava/lang/String;)Ldss;",new Object[]{this,url});
        }
        return new LocalStreamOpener(url).openStream();
    }
}
