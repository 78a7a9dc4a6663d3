/*
 * Fetcher scheme for media addresses. It claims only non-empty URLs that belong to the MEDIA
 * scheme type, and it hands each one to a new ThumbnailDataSource.
 */
package unnamed;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.foundation.media.enumeration.ExPhenixSchemeType;

import java.io.IOException;

/**
 * 本地磁盘资源
 *
 */
public class ResourceFetcher implements FetcherScheme{
    public static transient volatile IpChange $ipChange;

    @Override
    public boolean canHandle(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean)ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[]{this, url});
        }
        return !TextUtils.isEmpty(url)
                && ExPhenixSchemeType.belongsTo(url, ExPhenixSchemeType.MEDIA);
    }

    @Override
    public InputStream2 openStream(String sourceAddress) throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (InputStream2)ipChange.ipc$dispatch("b.(Ljava/lang/String;)Ldss;", new Object[]{this, sourceAddress});
        }
        // Errors from parsing the address in the constructor and IOExceptions from openStream
        // propagate. In release runs the result can be null when nothing is found.
        return new ThumbnailDataSource(sourceAddress).openStream();
    }
}
