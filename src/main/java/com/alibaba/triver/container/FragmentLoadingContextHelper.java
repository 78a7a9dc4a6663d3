/*
 * Builds the app context for an app hosted inside a fragment. The overridden factory wires a
 * loading controller to views in the fragment's root view and passes the result to the fragment's
 * own createAppContext. The root view must already contain the loading, fragment and tab
 * containers when the context is created.
 */
package com.alibaba.triver.container;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.ariver.app.activity.ActivityHelper;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppContext;
import com.alibaba.triver.R;
import com.alibaba.triver.app.TriverLoadingController;

class FragmentLoadingContextHelper extends ActivityHelper {
    final TriverFragment fragment;
    final View rootView;

    FragmentLoadingContextHelper(TriverFragment fragment, FragmentActivity activity, View view) {
        super(activity);
        this.fragment = fragment;
        this.rootView = view;
    }

    @Override
    protected AppContext createAppContext(App app, FragmentActivity activity) {
        // The controller is built from the fragment's current activity, not the activity
        // parameter, so the fragment must be attached at this point.
        TriverLoadingController triverLoadingController = new TriverLoadingController(this.fragment.getActivity(), app, false);
        triverLoadingController.setApp(app);
        triverLoadingController.setLoadingType(this.fragment.mLoadingType);
        triverLoadingController.setLoadingView(this.rootView.findViewById(R.id.triver_loading_container));
        return this.fragment.createAppContext(app, triverLoadingController, (ViewGroup) this.rootView.findViewById(R.id.fragment_container), (ViewGroup) this.rootView.findViewById(R.id.tab_container));
    }
}
