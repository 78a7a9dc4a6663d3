/*
 * Shows a directly viewable file on the main thread. It builds a media URL from the previewer's
 * link, file ID type and cache directory with PhotoUrlBuilder, then hands that URL to the media
 * service's previewPhoto.
 */
package unnamed;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.foundation.media.PhotoUrlBuilder;

public class OpenFileRunnable implements Runnable {
    public static transient volatile IpChange $ipChange;
    public final FilePreviewer previewer;
    public OpenFileRunnable(FilePreviewer previewer)
    {
        this.previewer = previewer;
    }

    @Override
    public void run() {
        IpChange ipChange = $ipChange;

        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
            return;
        }

        Context context = (Context) FilePreviewer.getContextRef(previewer).get();
        // The Context is held softly; if it has been collected, the preview is dropped without any
        // listener call.
        if (context == null) {
            return;
        }

        String url = PhotoUrlBuilder.withFileIdType(FilePreviewer.getLink(previewer), FilePreviewer.getFileIdType(previewer), FilePreviewer.getCacheDir(previewer));
        FilePreviewer.getMediaService(previewer).previewPhoto(context, url);
    }
}
