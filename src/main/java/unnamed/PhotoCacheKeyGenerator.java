/*
 * Turns image URIs that carry a photo-id scheme into cache keys built from a parsed photo id, and
 * passes the caller's key through unchanged for every other URI. Both key methods share
 * buildPhotoId, which parses the URI into a request, takes an optional max size from that request
 * and an optional target size from the part of the memory key after the request prefix, then lets
 * the photo-id factory build the bean. An exception while building is logged and the caller's key
 * is returned, so a URI that cannot be parsed still yields a usable key.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.foundation.media.bean.PhotoIdBeanFactory;
import com.taobao.cun.bundle.foundation.media.bean.photo.IPhotoIdBean;
import com.taobao.cun.bundle.foundation.media.bean.photoprocessor.PhotoProcessConfig;
import com.taobao.cun.bundle.foundation.media.enumeration.ExPhenixSchemeType;
import com.taobao.cun.bundle.foundation.media.model.PhotoSize;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.SafeParser;
import com.taobao.cun.util.StringUtils;
import com.taobao.phenix.request.d;

public class PhotoCacheKeyGenerator extends CacheKeyResolver {
    public static transient volatile IpChange $ipChange;

    public PhotoCacheKeyGenerator() {
    }

    /**
     * Passes key as finalKey so the size encoded after the request prefix becomes the target size
     * behind the memory key.
     */
    @Override
    public String memoryCacheKey(String uri, String key) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String)change.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, uri, key});
        } else {
            if (ExPhenixSchemeType.getPhotoIdScheme(uri) == null) {
                return key;
            }
            try {
                return this.buildPhotoId(uri, key).getMemCacheKey();
            } catch (Exception e) {
                CunLogger.logStackTrace(e);
                return key;
            }
        }
    }

    /**
     * Passes null as finalKey, so no target size is set for the disk key; only the first element
     * of the bean's disk key pair is returned.
     */
    @Override
    public String diskCacheKey(String uri, String key) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String)change.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, uri, key});
        } else {
            if (ExPhenixSchemeType.getPhotoIdScheme(uri) == null) {
                return key;
            }
            try {
                return this.buildPhotoId(uri, (String)null).getDiskCacheKey().first;
            } catch (Exception e) {
                CunLogger.logStackTrace(e);
                return key;
            }
        }
    }

    /**
     * finalKey may be null; when it is empty or not longer than the prefix, no target size is set.
     */
    private IPhotoIdBean buildPhotoId(@NonNull String uri, @Nullable String finalKey) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (IPhotoIdBean)change.ipc$dispatch("c.(Ljava/lang/String;Ljava/lang/String;)Lcom/taobao/cun/bundle/foundation/media/bean/photo/IPhotoIdBean;", new Object[]{this, uri, finalKey});
        } else {
            d request = d.c(uri);
            PhotoProcessConfig.Builder configBuilder = new PhotoProcessConfig.Builder();
            // The max size is set only when request.b() and the flag i are both true, built from
            // fields f and g.
            if (request.b() && request.i) {
                configBuilder.setMaxSize(new com.taobao.cun.bundle.foundation.media.model.PhotoSize(request.f, request.g));
            }

            // A null prefix counts as empty, so the whole finalKey is then parsed as the size.
            String prefix = StringUtils.emptyIfNull(request.d);
            if (!TextUtils.isEmpty(finalKey) && finalKey.length() > prefix.length()) {
                String sizePart = finalKey.substring(prefix.length());
                // An unparsable suffix yields 0 and so a 0 by 0 target size; e.g. suffix
                // "13107300" gives 200 as the first dimension and 100 as the second.
                int sizeBits = SafeParser.parseIntOrDefault(sizePart, 0);
                // the two dimensions are packed into the upper and lower 16 bits
                configBuilder.setTargetSize(new com.taobao.cun.bundle.foundation.media.model.PhotoSize(sizeBits >>> 16, sizeBits & '\uffff'));
            }

            configBuilder.setRequest(request);
            return PhotoIdBeanFactory.parseWithConfig(uri, configBuilder.build());
        }
    }

    public static Object ipc$super(PhotoCacheKeyGenerator instance, String methodName, Object... args) throws InstantReloadException {
        throw new InstantReloadException(String.format("String switch could not find \'%s\' with hashcode %s in %s", methodName, methodName.hashCode(), "cmg"));
    }

    /**
     * Ignores the option key and returns defaultValue unchanged.
     */
    @Override
    public int resolveIntOption(String longKey, int defaultValue) {
        IpChange change = $ipChange;
        return change != null && change instanceof IpChange ? ((Number)change.ipc$dispatch("a.(Ljava/lang/String;I)I", new Object[]{this, longKey, defaultValue})).intValue() : defaultValue;
    }
}
