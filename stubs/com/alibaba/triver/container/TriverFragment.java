// Stand-in for the mini-program container fragment (com.alibaba.triver.container.TriverFragment):
// attaches to the app record named in its arguments ("record_token"), makes the app and its first
// page, gives the app its context through FragmentLoadingContextHelper (the fragment's own loading, page
// and tab areas; in a FragmentActivity host, as the container's hosts are) and hands the host's key and
// leave-hint events to the app.
package com.alibaba.triver.container;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.alibaba.ariver.app.AppNode;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppContext;
import com.alibaba.ariver.integration.RVMain;
import com.alibaba.ariver.integration.ipc.server.RVAppRecord;
import com.alibaba.triver.R;
import com.alibaba.triver.app.TriverAppContext;
import com.alibaba.triver.app.TriverLoadingController;

public class TriverFragment extends Fragment {
    private AppNode app;
    /** The loading look of the fragment's loading controller. */
    public int mLoadingType;

    public RVAppRecord getAppRecord() {
        Bundle args = getArguments();
        return args == null ? null : RVMain.getAppRecord(args.getLong("record_token", -1));
    }

    /** The app this fragment shows, once its view exists. */
    public App getApp() {
        return app;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        RVAppRecord record = getAppRecord();
        if (record != null) {
            app = new AppNode(record);
            app.bindActivity(getActivity());
            String page = record.getStartParams().getString("page");
            app.pushPage(page != null ? page : "", record.getStartParams());
            if (getActivity() instanceof FragmentActivity) {
                root.addView(areas());
                new FragmentLoadingContextHelper(this, (FragmentActivity) getActivity(), root).bindApp(app);
            }
        }
        return root;
    }

    /** The app context over the fragment's own loading, page and tab areas. */
    protected AppContext createAppContext(App app, TriverLoadingController loadingController, ViewGroup contentView,
            ViewGroup tabBarContainer) {
        return new TriverAppContext(app, loadingController, contentView, tabBarContainer, (FragmentActivity) getActivity());
    }

    /** The page area above the tab area, and the loading area over both. */
    private FrameLayout areas() {
        FrameLayout areas = new FrameLayout(getActivity());
        RelativeLayout body = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams tabParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tabParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        body.addView(area(R.id.tab_container), tabParams);
        RelativeLayout.LayoutParams pageParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        pageParams.addRule(RelativeLayout.ABOVE, R.id.tab_container);
        body.addView(area(R.id.fragment_container), pageParams);
        areas.addView(body);
        areas.addView(area(R.id.triver_loading_container));
        return areas;
    }

    private FrameLayout area(int id) {
        FrameLayout area = new FrameLayout(getActivity());
        area.setId(id);
        return area;
    }

    /** Back goes to the app's previous page when it has one. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && app != null && app.backPressed();
    }

    public void onUserLeaveHint() {
    }

    public void onUserInteraction() {
    }
}
