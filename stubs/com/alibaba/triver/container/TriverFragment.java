// Stand-in for the mini-program container fragment (com.alibaba.triver.container.TriverFragment):
// attaches to the app record named in its arguments ("record_token"), makes the app, gives it its context
// through FragmentLoadingContextHelper (the fragment's own title, loading, page and tab areas; in a
// FragmentActivity host, as the container's hosts are), makes its first page and starts it there as the
// container screen does (the loading view while the app's info is got, then the app's name or the error
// page), and hands the host's key and leave-hint events to the app.
package com.alibaba.triver.container;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.ariver.app.AppNode;
import com.alibaba.ariver.app.activity.ActivityHelper;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppContext;
import com.alibaba.ariver.app.api.EntryInfo;
import com.alibaba.ariver.integration.RVMain;
import com.alibaba.ariver.integration.ipc.server.RVAppRecord;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.prepare.PrepareException;
import com.alibaba.triver.R;
import com.alibaba.triver.app.TriverAppContext;
import com.alibaba.triver.app.TriverLoadingController;

public class TriverFragment extends Fragment {
    private AppNode app;
    private TextView titleView;
    private boolean loadFailed;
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
        final RVAppRecord record = getAppRecord();
        if (record != null && getActivity() instanceof FragmentActivity) {
            app = new AppNode(record);
            app.bindActivity(getActivity());
            String page = record.getStartParams().getString("page");
            titleView = new TextView(getActivity());
            titleView.setText(page != null ? page : record.getAppId());
            root.addView(areas());
            FragmentLoadingContextHelper helper = new FragmentLoadingContextHelper(this, (FragmentActivity) getActivity(), root);
            helper.bindApp(app);
            app.pushPage(page != null ? page : "", record.getStartParams());
            helper.startApp(new ActivityHelper.StartListener() {
                @Override
                public void onAppPrepared(AppModel appModel, EntryInfo entryInfo) {
                    record.setAppModel(appModel);
                    if (entryInfo != null && entryInfo.title != null) {
                        titleView.setText(entryInfo.title);
                    }
                }

                @Override
                public void onAppPrepareFailed(PrepareException e) {
                    loadFailed = true;
                }
            });
        }
        return root;
    }

    /** The title the fragment shows: the app's name once its info is known, else the page. */
    public CharSequence getTitleText() {
        return titleView != null ? titleView.getText() : null;
    }

    public boolean isLoadFailed() {
        return loadFailed;
    }

    /** The app context over the fragment's own loading, page and tab areas. */
    protected AppContext createAppContext(App app, TriverLoadingController loadingController, ViewGroup contentView,
            ViewGroup tabBarContainer) {
        return new TriverAppContext(app, loadingController, contentView, tabBarContainer, (FragmentActivity) getActivity());
    }

    /** The title over the page area, the page area above the tab area, and the loading area over all. */
    private FrameLayout areas() {
        FrameLayout areas = new FrameLayout(getActivity());
        LinearLayout column = new LinearLayout(getActivity());
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(titleView);
        RelativeLayout body = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams tabParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tabParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        body.addView(area(R.id.tab_container), tabParams);
        RelativeLayout.LayoutParams pageParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        pageParams.addRule(RelativeLayout.ABOVE, R.id.tab_container);
        body.addView(area(R.id.fragment_container), pageParams);
        column.addView(body, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        areas.addView(column);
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
