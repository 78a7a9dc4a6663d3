// Stand-in for the mini-program kernel (com.alibaba.ariver.app.view.EmbedAppContext); only what the app calls.
package com.alibaba.ariver.app.view;

import com.alibaba.ariver.app.api.ui.ViewSpecProvider;
import com.alibaba.ariver.app.api.ui.fragment.IFragmentManager;

public class EmbedAppContext {
    public IFragmentManager createFragmentManager() { return null;
    }

    public ViewSpecProvider getViewSpecProvider() { return null;
    }
}
