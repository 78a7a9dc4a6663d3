/*
 * Captures the five arguments of one WeexImageAdapter.setImage call so the load can run later as a
 * Runnable. run hands them unchanged to WeexImageAdapter.dispatchLoadImage, which calls the
 * adapter's private loadImage.
 */
package unnamed;

import android.widget.ImageView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.dom.WXImageQuality;

public class ImageLoadTask implements Runnable {
    public static transient volatile IpChange $ipChange;

    public final WeexImageAdapter owner;
    public final String imageUrl;
    public final ImageView imageView;
    public final WXImageQuality quality;
    public final WXImageStrategy strategy;

    public ImageLoadTask(WeexImageAdapter weexImageAdapter, String str, ImageView imageView, WXImageQuality wXImageQuality, WXImageStrategy wXImageStrategy) {
        this.owner = weexImageAdapter;
        this.imageUrl = str;
        this.imageView = imageView;
        this.quality = wXImageQuality;
        this.strategy = wXImageStrategy;
    }

    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
        } else {
            // Relies on setImage having already resolved the adapter's photo service before
            // posting this task, because loadImage uses that service without a null check.
            WeexImageAdapter.dispatchLoadImage(owner, imageUrl, imageView, quality, strategy);
        }
    }
}
