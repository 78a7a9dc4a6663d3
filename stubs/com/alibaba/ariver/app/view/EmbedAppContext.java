// Stand-in for the mini-program kernel (com.alibaba.ariver.app.view.EmbedAppContext): the app context of a
// mini program embedded in a host screen's view.
package com.alibaba.ariver.app.view;

import android.support.v4.app.FragmentActivity;

import com.alibaba.ariver.app.BaseAppContext;
import com.alibaba.ariver.app.api.App;

public abstract class EmbedAppContext extends BaseAppContext {

    public EmbedAppContext(App app, FragmentActivity activity) {
        super(app, activity);
    }
}
