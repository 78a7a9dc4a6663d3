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

public class DefaultFragmentManager implements IFragmentManager {
    private final List<Page> pages = new ArrayList<>();

    private final ViewGroup area;

    public DefaultFragmentManager(App app, int containerId, FragmentActivity activity) {
        area = activity != null ? (ViewGroup) activity.findViewById(containerId) : null;
    }

    @Override
    public void pushPage(Page page) {
        pages.add(page);
        ViewGroup pageView = page.getPageContext().getPageContainer() != null
                ? page.getPageContext().getPageContainer().getView() : null;
        if (area != null && pageView != null && pageView.getParent() == null) {
            for (int i = 0; i < area.getChildCount(); i++) {
                area.getChildAt(i).setVisibility(View.GONE);
            }
            area.addView(pageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
