/*
 * Embedded app context that hosts an app's pages inside a given view container of a
 * FragmentActivity rather than in an activity of its own; subclasses supply the remaining
 * EmbedAppContext behaviour.
 */
package com.alibaba.triver.app;

import android.app.Activity;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentActivity;

import com.alibaba.ariver.app.activity.DefaultFragmentManager;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.ui.ViewSpecProvider;
import com.alibaba.ariver.app.api.ui.fragment.IFragmentManager;
import com.alibaba.ariver.app.view.EmbedAppContext;
import com.alibaba.triver.content.TriverViewSpecProvider;

public abstract class TriverEmbedAppContext extends EmbedAppContext {

    private int containerId;
    private Activity activity;
    private App app;

    public TriverEmbedAppContext(App app, FragmentActivity context, @IdRes int containerId) {
        super(app, context);
        activity = context;
        this.app = app;
        this.containerId = containerId;
    }

    @Override
    protected IFragmentManager createFragmentManager() {
        // Pages are placed into the container id captured at construction.
        return new DefaultFragmentManager(getApp(), containerId, getActivity());
    }

    @Override
    public ViewSpecProvider getViewSpecProvider() {
        // A new provider and a new app wrapper are created on every call.
        return new TriverViewSpecProvider(activity, new TriverAppWrapper(app));
    }
}
