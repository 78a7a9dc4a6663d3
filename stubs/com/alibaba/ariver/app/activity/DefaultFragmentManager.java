// Stand-in for the kernel's page fragments (com.alibaba.ariver.app.activity.DefaultFragmentManager):
// it keeps the pages pushed into the container's fragment area.
package com.alibaba.ariver.app.activity;

import android.support.v4.app.FragmentActivity;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ui.fragment.IFragmentManager;

import java.util.ArrayList;
import java.util.List;

public class DefaultFragmentManager implements IFragmentManager {
    private final List<Page> pages = new ArrayList<>();

    public DefaultFragmentManager(App app, int containerId, FragmentActivity activity) {
    }

    @Override
    public void pushPage(Page page) {
        pages.add(page);
    }
}
