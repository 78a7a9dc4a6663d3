/*
 * Fetcher with the same flow as LocalFileFetcher but matching schemes in ExPhenixSchemeType.FILEN.
 * Both open the URL through LocalStreamOpener, and PhenixInitializer.register adds this one to the
 * ImageLoader first.
 */
package unnamed;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.foundation.media.enumeration.ExPhenixSchemeType;

import java.io.IOException;

public class LocalFileNameFetcher implements FetcherScheme {
    public static transient volatile IpChange $ipChange;

    @Override
    public boolean canHandle(String scheme) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (boolean) change.ipc$dispatch("a.(Ljava/lang/String;)Z",new Object[]{this,scheme});
        }
        return !TextUtils.isEmpty(scheme)&&ExPhenixSchemeType.belongsTo(scheme,ExPhenixSchemeType.FILEN);
    }

    @Override
    public InputStream2 openStream(String url) throws IOException {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (InputStream2) change.ipc$dispatch("b.(Ljava/lang/String;)Ldss;",new Object[]{this,url});
        }
        // The whole URL, not just the scheme, goes to LocalStreamOpener; an IOException from
        // opening propagates to the caller.
        return new LocalStreamOpener(url).openStream();
    }
}
