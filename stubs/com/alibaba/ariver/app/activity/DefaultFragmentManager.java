// Stand-in for the kernel's page fragments (com.alibaba.ariver.app.activity.DefaultFragmentManager):
// it keeps the pages pushed into the container's fragment area and shows the top page's view there.
package com.alibaba.ariver.app.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ui.fragment.IFragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds each pushed page's container view, filling the area, to the deepest view with containerId
 * in the activity's window, and hides every view shown before. Nothing is ever removed from either
 * list.
 */
public class DefaultFragmentManager implements IFragmentManager {
    private final List<Page> pages = new ArrayList<>();

    private final List<View> shown = new ArrayList<>();
    private final int containerId;
    private final FragmentActivity activity;

    public DefaultFragmentManager(App app, int containerId, FragmentActivity activity) {
        this.containerId = containerId;
        this.activity = activity;
    }

    @Override
    public void pushPage(Page page) {
        pages.add(page);
        ViewGroup pageView = page.getPageContext().getPageContainer() != null
                ? page.getPageContext().getPageContainer().getView() : null;
        // the innermost area of the id: a container fragment's own page area inside its host's
        ViewGroup area = activity != null ? innermost(activity.getWindow().getDecorView()) : null;
        if (area != null && pageView != null && pageView.getParent() == null) {
            for (View earlier : shown) {
                earlier.setVisibility(View.GONE);
            }
            area.addView(pageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            shown.add(pageView);
        }
    }

    private ViewGroup innermost(View view) {
        // A match found under any child replaces this one, so the deepest match under the last
        // matching child wins.
        ViewGroup found = view.getId() == containerId && view instanceof ViewGroup ? (ViewGroup) view : null;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ViewGroup inner = innermost(group.getChildAt(i));
                if (inner != null) {
                    found = inner;
                }
            }
        }
        return found;
    }
}
