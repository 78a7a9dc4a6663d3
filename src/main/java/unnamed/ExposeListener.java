package unnamed;

import android.view.View;

import com.taobao.android.dxcontainer.ContainerModel;

/**
 * Told once when a model's item view is first mostly visible.
 */
public interface ExposeListener {
    /**
     * Whether this listener is currently to be told of exposures.
     */
    boolean isEnabled();

    void onExpose(View view, ContainerModel model);
}
