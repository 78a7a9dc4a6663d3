/*
 * Task that clears the cached data of each photo id in turn. Each string is parsed into a photo-id
 * bean and its caches are cleared, and then a null result is delivered through the inherited
 * callback path. Parsing stops at the first id that fails, which is reported as error 10002
 * instead.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.foundation.media.bean.PhotoIdBeanFactory;
import com.taobao.cun.bundle.foundation.media.bean.photo.IPhotoIdBean;
import com.taobao.cun.util.CunLogger;

import java.util.List;

public class FetchPhotosTask extends AbstractPhotoTask<Object> {
    public static transient volatile IpChange $ipChange;

    @NonNull
    private final List<String> photoIds;

    public FetchPhotosTask(@NonNull Context context, @NonNull List<String> photoIds,
                           @Nullable ResultCallback<Object> callback) {
        super(context, callback);
        this.photoIds = photoIds;
    }

    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
            return;
        }
        IPhotoIdBean photoId;
        // An empty list reaches deliverResult(null) at once. On a bad id, the ids before it have
        // already been cleared and the ones after it are left untouched.
        for (String id : photoIds) {
            try {
                photoId = PhotoIdBeanFactory.parse(id);
            } catch (Exception e) {
                CunLogger.logStackTrace(e);
                deliverError(10002, "PhotoId格式非法");
                return;
            }
            photoId.clearAllCache();
        }

        // Null is the success value: the callback only learns that every id was parsed and
        // cleared.
        deliverResult(null);
    }

    /**
     * Always throws InstantReloadException naming the key and its hash code, whatever key is
     * given.
     */
    public static Object ipc$super(FetchPhotosTask task, String methodKey, Object... parameters) throws InstantReloadException {
        methodKey.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{methodKey, Integer.valueOf(methodKey.hashCode()), "cnh"}));

    }
}
