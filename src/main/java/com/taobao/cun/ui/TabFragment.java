/*
 * Base tab fragment that builds its view once and reuses it whenever the fragment's view is
 * recreated, so subclasses initialise only on the first creation. Subclasses supply doCreateView
 * and doActivityCreated. doActivityCreated runs only after a fresh view has been built; when the
 * view is reused, the withoutCreateView hook runs instead.
 */
package com.taobao.cun.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class TabFragment extends Fragment {
    private View fragmentView;
    private boolean isNeedInit = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (fragmentView == null) {
            isNeedInit = true;
            fragmentView = doCreateView(inflater, container, savedInstanceState);
        } else {
            // A view can have only one parent, so the cached view is detached from its old
            // container before it is returned again.
            ViewGroup parent = (ViewGroup)fragmentView.getParent();
            if (parent != null) {
                parent.removeView(fragmentView);
            }
            isNeedInit = false;
            withoutCreateView();
        }
        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (isNeedInit) {
            doActivityCreated(savedInstanceState);
        }
    }

    public void withoutCreateView() {

    }

    public void onTabResume(Bundle bundle) {

    }

    public abstract View doCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void doActivityCreated(Bundle savedInstanceState);
}
