package unnamed;

import android.widget.ImageView;

import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.dom.WXImageQuality;

/**
 * Loads the images of Weex image components.
 */
public abstract class AbstractImageAdapter {
    /**
     * Subclasses load url into view, honouring the given quality and strategy.
     */
    public abstract void setImage(String url, ImageView view, WXImageQuality quality, WXImageStrategy strategy);
}
