/*
 * A native render for an authorization settings page, showing one row per permission scope with an
 * on/off switch and writing changes back through PermissionSettings. init inflates the layout, and
 * load sets up the title bar and starts LoadSettingsTask, which fills statusItems and
 * settingsManager and calls renderItems. ItemClickListener flips entries and records their indexes
 * in pendingChangedIndexes. onPause applies those entries, onDestroy applies the whole list, and
 * each reports the outcome to SettingsChangeListener. The scroll, capture, bridge and error-view
 * hooks are stubs.
 */
package com.alibaba.triver.permission.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ui.titlebar.TitleBar;
import com.alibaba.ariver.engine.BaseRenderImpl;
import com.alibaba.ariver.engine.api.RVEngine;
import com.alibaba.ariver.engine.api.bridge.RenderBridge;
import com.alibaba.ariver.engine.api.bridge.model.CreateParams;
import com.alibaba.ariver.engine.api.bridge.model.LoadParams;
import com.alibaba.ariver.engine.api.bridge.model.ScrollChangedCallback;
import com.alibaba.ariver.kernel.api.node.DataNode;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.triver.R;
import com.alibaba.triver.content.TriverTitleBar;
import com.alibaba.triver.kit.api.model.TitleBarStyle;
import com.alibaba.triver.triver_render.utils.RenderUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.ToastHelper;

public class AuthorizeSettingRender extends BaseRenderImpl {

    private static final String TAG = "AriverTriver:AuthorizeSetting";
    private View contentView;
    private int pageId;
    /**
     * Starts empty and is replaced by LoadSettingsTask's result; row views, click tags and
     * pendingChangedIndexes all index into it, so it must not be reordered after rendering.
     */
    List<StatusItemEntity> statusItems = new ArrayList<>();
    /**
     * Null until a non-empty list loads; onPause and onDestroy both skip writing while it is null.
     */
    PermissionSettings settingsManager;
    /**
     * Indexes into statusItems of rows toggled at least once; as a set, repeated toggles of one
     * row keep a single entry.
     */
    Set<Integer> pendingChangedIndexes = new HashSet<>();
    Page page;

    private View.OnClickListener itemClickListener = new ItemClickListener(this);

    private PermissionSettings.AuthCallback settingsListener = new SettingsChangeListener(this);

    public AuthorizeSettingRender(RVEngine engine, Activity actContext, DataNode node, CreateParams createParams) {
        super(engine, actContext, node, createParams);
        // The node must be a Page; the cast throws otherwise.
        this.page = (Page) node;
        TitleBarStyle titleBarStyle = page.getData(TitleBarStyle.class);
        if (titleBarStyle == null) {
            titleBarStyle = new TitleBarStyle();
            page.setData(TitleBarStyle.class, titleBarStyle);
        }
        // A TitleBarStyle is created if absent, so these flags reach the page data even when none
        // was set before.
        titleBarStyle.transparentTitle = false;
        titleBarStyle.showNavigationBar = true;
        pageId = RenderUtils.nextId();
    }

    @Override
    protected void onDestroy() {
        // Writes every loaded entry, changed or not, whereas onPause writes only toggled ones.
        if (settingsManager!=null && statusItems != null && !statusItems.isEmpty()) {
            settingsManager.applyEntityChanges(statusItems, settingsListener);
        }

    }

    @Override
    public void onResume() {
    }

    @Override
    public void init() {
        // Must run before renderItems, which looks up the container inside contentView.
        contentView = View.inflate(getActivity(), R.layout.triver_view_authorize_setting, null);
    }

    private View createItemView(int index, StatusItemEntity statusItem) {
        View itemView = View.inflate(getActivity(), R.layout.triver_view_authorize_item, null);
        TextView scopeName = (TextView) itemView.findViewById(R.id.triver_scope_name);
        scopeName.setText(statusItem.displayName);
        ImageView accessBtn = (ImageView) itemView.findViewById(R.id.triver_switch_view);
        if (statusItem.hasAccess) {
            accessBtn.setBackgroundResource(R.drawable.triver_authorize_set_on);
        } else {
            accessBtn.setBackgroundResource(R.drawable.triver_authorize_set_off);
        }
        accessBtn.setOnClickListener(itemClickListener);
        // The tag is the row's position in statusItems; ItemClickListener reads it back to find
        // the entity.
        accessBtn.setTag(index);
        return itemView;
    }

    @Override
    @SuppressLint("StaticFieldLeak")
    public void load(LoadParams loadParams) {
        super.load(loadParams);
        TitleBar titleBar = page.getPageContext().getTitleBar();
        if (titleBar != null) {
            titleBar.setTitle("授权设置", null, null, null, false);
            if (titleBar instanceof TriverTitleBar) {
                ((TriverTitleBar) titleBar).getTitleBarImpl().setTitleBarBgColor("#ffffff");
                ((TriverTitleBar) titleBar).getTitleBarImpl().setStyle("dark");
            }
        }

        AppModel appModel = null;
        if (page.getApp() != null) {
            appModel = page.getApp().getData(AppModel.class);
        }
        // Without an AppModel there is nothing to load, so the page is popped after the toast and
        // no task starts.
        if (appModel == null) {
            ToastHelper.showToast(this.getActivity(), "获取授权信息异常");
            if (page.getApp() != null) {
                page.getApp().popPage(null);
            }
            return;
        }
        // async loading
        new LoadSettingsTask(this, appModel).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    final void renderItems (List<StatusItemEntity> statusItems) {
        LinearLayout contentContainer = (LinearLayout) contentView.findViewById(R.id.setting_content);
        // Row i gets tag i, so the first entry is index 0; an empty list adds no rows.
        int length = statusItems.size();
        for (int i = 0; i < length; i++) {
            contentContainer.addView(createItemView(i, statusItems.get(i)), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public View getView() {
        return contentView;
    }

    @Override
    public int getPageId() {
        return pageId;
    }

    @Override
    public void onPause() {
        // Nothing toggled, or settings not loaded yet, means nothing to write.
        if (settingsManager == null || pendingChangedIndexes.isEmpty()) {
            return;
        }
        List<StatusItemEntity> shouldUpdateEntities = new ArrayList<>();
        // pendingChangedIndexes is not cleared afterwards, so each later pause writes these
        // entries again along with any new ones.
        for (Integer pendingIndex: pendingChangedIndexes) {
            StatusItemEntity entity = statusItems.get(pendingIndex);
            if (entity != null) {
                shouldUpdateEntities.add(entity);
            }
        }
        settingsManager.applyEntityChanges(shouldUpdateEntities, settingsListener);
    }

    @Nullable
    @Override
    public Bitmap getCapture(int stage) {
        return null;
    }

    @Override
    public RenderBridge getRenderBridge() {
        return null;
    }

    @Override
    public int getScrollY() {
        return 0;
    }

    @Override
    public void setScrollChangedCallback(ScrollChangedCallback scrollChangedCallback) {
    }

    @Override
    public void showErrorView(View errorView) {
    }
}
