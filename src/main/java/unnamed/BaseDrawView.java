package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A layer drawn, touched and laid out by its host view (FeatureGPUImageView): the host hands itself
 * over with setHost, then init; the layer reaches it through getView.
 */
public abstract class BaseDrawView<V extends View> {
    private V host;

    public void setHost(V host) {
        this.host = host;
    }

    public V getView() {
        // Null until setHost has run, including inside init when setHost was not called first.
        return host;
    }

    public abstract void init(Context context, AttributeSet attrs, int defStyle);

    /** Frees what the layer holds; nothing by default. */
    public void release() {
    }
}
