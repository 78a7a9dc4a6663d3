/*
 * Renders the load-more footer row. createView uses the binder from the factory when it is also a
 * View, and otherwise a default LoadMoreView. bindView pushes the state text and state value from
 * LoadMoreStateUtils into that view. Every model maps to one fixed view type id, so all footers
 * share one recycled view type.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class LoadMoreRender extends BaseRender {
    public static final String RENDER_NAME = "LoadMoreRender";
    private LoadMoreViewFactory viewFactory;

    public LoadMoreRender(com.taobao.android.dxcontainer.ContainerEngine container, LoadMoreViewFactory viewFactory) {
        super(container);
        this.viewFactory = viewFactory;
    }

    @Override
    public View createView(ViewGroup parent, String viewTypeId, Object typeObject) {
        LoadMoreBinder loadMoreBinder = viewFactory != null ? viewFactory.createView(parent.getContext()) : null;
        View dxItemView;
        if (loadMoreBinder instanceof View) {
            dxItemView = (View) loadMoreBinder;
        } else {
            dxItemView = new LoadMoreView(parent.getContext());
        }

        // Every footer is full width with a fixed height of 100 pixels, and these params replace
        // any the factory view had.
        dxItemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 100));
        return dxItemView;
    }

    @Override
    public RenderResult bindView(com.taobao.android.dxcontainer.ContainerModel model, View view, int position) {
        // Views that are not a LoadMoreBinder are left unchanged, and the result is always null.
        if (view instanceof LoadMoreBinder) {
            String tip = LoadMoreStateUtils.getStateText(model);
            int state = LoadMoreStateUtils.getState(model);
            LoadMoreBinder binder = (LoadMoreBinder) view;
            binder.bind(tip, state);
        }
        return null;
    }

    @Override
    public String getViewTypeId(com.taobao.android.dxcontainer.ContainerModel model) {
        return "container_default_load_more";
    }
}
