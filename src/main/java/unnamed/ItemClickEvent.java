package unnamed;

import com.taobao.cun.bundle.framework.ThreadModeAware;

/**
 * Posted through BundlePlatform when a placeholder item is clicked.
 */
public class ItemClickEvent implements ThreadModeAware {

    public final int position;

    public final PlaceholderData item;

    public ItemClickEvent(int position, PlaceholderData item){
        this.position = position;
        this.item = item;
    }

    @Override
    public int getThreadMode() {
        // Thread mode value read by the event framework when this event is delivered.
        return 2;
    }
}
