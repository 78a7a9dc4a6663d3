/*
 * Produces a retry answer for a failed image load by handing the URL, its parsed file id and file
 * id type, and the error to the app's response-code processor, returning that processor's string.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.foundation.media.bean.PhotoIdBeanFactory;
import com.taobao.cun.bundle.foundation.media.bean.photo.IPhotoIdBean;
import com.taobao.cun.bundle.foundation.media.enumeration.FileIdType;
import com.taobao.cun.bundle.foundation.media.processor.AbsResponseCodeProcessor;

public class PhotoSyncRetryHandler implements RetryResolver {
    public static transient volatile IpChange $ipChange;

    public PhotoSyncRetryHandler() {
    }

    @Override
    public String resolveRetry(KeyProvider keyProvider, Throwable exception) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String)change.ipc$dispatch("a.(Ldsx;Ljava/lang/Throwable;)Ljava/lang/String;", new Object[]{this, keyProvider, exception});
        } else {
            // Without a processor, null is returned and the URL is never parsed.
            AbsResponseCodeProcessor processor = QrCodeProcessorManager.getInstance().getResponseCodeProcessor();
            if (processor != null) {
                IPhotoIdBean photoIdBean = PhotoIdBeanFactory.parse(keyProvider.getUrl());
                String fileId = photoIdBean.getFileId();
                FileIdType fileIdType = photoIdBean.getFileIdType();
                // The URL is read from keyProvider twice, once for parsing above and once here for
                // the processor.
                return processor.syncRetry(keyProvider.getUrl(), fileIdType, fileId, exception);
            } else {
                return null;
            }
        }
    }
}
