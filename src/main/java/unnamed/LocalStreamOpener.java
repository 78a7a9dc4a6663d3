/*
 * Opens the original data of a local photo and returns it as an InputStream2. The id string is
 * parsed once in the constructor, so a malformed id fails there rather than in openStream.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.foundation.media.bean.PhotoIdBeanFactory;
import com.taobao.cun.bundle.foundation.media.bean.photo.IPhotoIdBean;
import com.taobao.cun.util.CunLogger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * 本地资源
 *
 */
public class LocalStreamOpener implements StreamProvider {
    public static transient volatile IpChange $ipChange;

    private final IPhotoIdBean photoId;

    public LocalStreamOpener(@NonNull String photoId){
        this.photoId = PhotoIdBeanFactory.parse(photoId);
    }

    @Nullable
    @Override
    public InputStream2 openStream() throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (InputStream2)ipChange.ipc$dispatch("a.()Ldss;", new Object[]{this});
        }
        InputStream inputStream = null;
        try {
            inputStream = photoId.readOriginalPhotoData();
            if (inputStream != null) {
                // The length passed on is whatever available() reports for the newly opened
                // stream.
                final int length = inputStream.available();
                return new InputStream2(inputStream, length);
            }
        } catch (Exception e) {
            CunLogger.logStackTrace(e);
            // The stream is closed here because no caller will receive it. Control then falls
            // through to the not-found handling below.
            IoUtils.closeQuietly(inputStream);
        }
        // Reached when no stream was returned or reading failed. Debug runs raise an IOException
        // naming the original id, and release runs return null.
        if (RuntimeConfig.isDebugRunning()) {
            throw new IOException(String.format(Locale.getDefault(), "the photoId %s isn't exist!", photoId.getOriginPhotoId()));
        }
        return null;
    }

}
