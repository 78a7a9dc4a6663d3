/*
 * Reports a cancelled download to the previewer's listener on the main thread.
 * FilePreviewer.onCancel posts it only when a listener is set, so no null check is made here.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.foundation.media.MediaResources;

public class CancelRunnable implements Runnable {
    public static transient volatile IpChange $ipChange;
    public final FilePreviewer previewer;

    public CancelRunnable(FilePreviewer previewer)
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

        // onStart comes first, then onError with code 1003 and the localized cancel message from
        // the stored Resources.
        FilePreviewer.getCallback(previewer).onStart();
        FilePreviewer.getCallback(previewer).onError(1003,FilePreviewer.getResources(previewer).getString(MediaResources.string.cun_media_previewfile_canceled));

    }


}
