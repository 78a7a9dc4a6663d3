/*
 * Renders the tab-content row as a DXContainerViewPager. createView builds the pager and sizes it;
 * bindView hands it the model, sizes it again and applies the model's background color. The row
 * height is read from the container's getHeightAfterOffset each time, and all models share the
 * single view type id RENDER_NAME.
 */
package unnamed;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.dxcontainer.DXContainerViewPager;

public class TabContentRender extends BaseRender {
    public static final String RENDER_NAME = "TabContentRender";
    private com.taobao.android.dxcontainer.ContainerEngine container2;

    public TabContentRender(com.taobao.android.dxcontainer.ContainerEngine container) {
        super(container);
        container2 = container;
    }

    @Override
    public View createView(ViewGroup parent, String viewTypeId, Object renderObject) {
        DXContainerViewPager view = new DXContainerViewPager(parent.getContext(), container2);
        applyTabHeight(view);
        return view;
    }

    @Override
    public RenderResult bindView(com.taobao.android.dxcontainer.ContainerModel model, View view, int position) {
        if (view instanceof DXContainerViewPager) {
            DXContainerViewPager tabView = (DXContainerViewPager) view;
            tabView.setData(model);
            // Applied again on each bind so a recycled pager takes the current value of
            // getHeightAfterOffset.
            applyTabHeight(view);
            applyBackground(model, tabView);
        }
        return null;
    }

    /**
     * Colors the pager from the layout style's backgroundColor at most once per pager, because the
     * hex is stored as a tag after the first attempt and a tagged pager is skipped. An unparseable
     * value logs code 4022 and sets color 0, fully transparent, and still sets the tag. Example:
     * "#FF0000" paints a pager red, and a later model with "#00FF00" bound to the same pager
     * leaves it red.
     */
    private void applyBackground(com.taobao.android.dxcontainer.ContainerModel model, DXContainerViewPager pager) {
        if (model != null && model.getLayoutStyle() != null) {
            if (pager != null) {
                String hex = model.getLayoutStyle().getString("backgroundColor");
                if (!TextUtils.isEmpty(hex)) {
                    Object tag = pager.getTag(com.taobao.android.dxcontainer.ResourceIds.Ids.dxc_viewpager_background_color);
                    if (tag == null) {
                        int color = 0;
                        try {
                            color = Color.parseColor(hex);
                        } catch (Exception e) {
                            com.taobao.android.dxcontainer.Monitor.recordError(container2.getConfig().getContainerId(), model, "DXContainer_EngineRender", 4022,
                                    "set invalid viewpager background");
                        }
                        pager.setBackgroundColor(color);
                        pager.setTag(com.taobao.android.dxcontainer.ResourceIds.Ids.dxc_viewpager_background_color, hex);
                    }
                }
            }
        }
    }

    /**
     * A view without params gets full-width RecyclerView params. A view that has params only has
     * its height changed in place, and only when it differs.
     */
    private void applyTabHeight(View view) {
        int height = container2.getHeightAfterOffset();
        if (view.getLayoutParams() == null) {
            RecyclerView.LayoutParams p = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, height);
            view.setLayoutParams(p);
        } else {
            if (view.getLayoutParams().height != height) {
                view.getLayoutParams().height = height;
            }
        }
    }

    @Override
    public String getViewTypeId(com.taobao.android.dxcontainer.ContainerModel n) {
        return RENDER_NAME;
    }
}
