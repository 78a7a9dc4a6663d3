// Stand-in for the mini-program kernel (com.alibaba.ariver.app.BaseAppContext); only what the app calls.
package com.alibaba.ariver.app;

import android.view.ViewGroup;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ui.ViewSpecProvider;
import com.alibaba.ariver.app.api.ui.fragment.IFragmentManager;
import com.alibaba.ariver.app.api.ui.loading.SplashView;

public class BaseAppContext {
    public IFragmentManager createFragmentManager() { return null;
    }

    public SplashView getSplashView() { return null;
    }

    public ViewGroup getTabBarContainer() { return null;
    }

    public ViewSpecProvider getViewSpecProvider() { return null;
    }

    public boolean moveToBackground() { return false;
    }

    public void onDestroy() {
    }

    public void pushPage(Page page) {
    }

    public void start(Page page) {
    }
}
