/*
 * Builds an activity's content view wrapped with a toolbar and manages its title, back button,
 * action items, overflow popup and colours. Settings live in one ToolbarParams object: the
 * constructor creates it, callers may fill it through getToolbarData before a setContent method,
 * and bindViews then pushes it, plus any ToolbarConfig annotation, into the views. A setContent
 * method must run before any setter that touches views, since the view fields stay null until
 * bindViews. Up to two items appear directly on the toolbar; further items go to a list popup
 * opened from a generated more item.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.taobao.cun.ui.ResourceIds;
import com.taobao.cun.ui.toolbar.data.CunTitleGravity;
import com.taobao.cun.ui.toolbar.data.ToolbarParams;
import com.taobao.cun.ui.toolbar.view.CunIconTextView;
import com.taobao.cun.ui.toolbar.view.CunMenuProvider;
import com.taobao.cun.util.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ToolbarHelper {

    private static final String TAG = "CunToolbarHelper";
    /**
     * ToolbarItems shown in the overflow popup, in insertion order; the popup adapter is handed
     * this list on each overflow add.
     */
    private List<ToolbarItem> overflowItems = new ArrayList<>();
    /**
     * Toolbar menu items mapped to their data in insertion order; its size decides when new items
     * overflow, and it includes the more item once that exists.
     */
    private LinkedHashMap<MenuItem, ToolbarItem> actionItems = new LinkedHashMap<>();
    private final int maxActionItems = 2;
    /**
     * Starts at 1 and is incremented before use, so the first action item gets id 2; after
     * addMenuItem it equals the id of the latest action item, which addItemToOverflow relies on.
     */
    private AtomicInteger itemIdCounter = new AtomicInteger(1); // MenuItem's ItemId
    /**
     * Every menu item the helper adds uses this group, so reset can remove them all with one
     * removeGroup call.
     */
    private final int menuGroupId = 100;
    /**
     * Built lazily on the first showPopup and discarded by reset.
     */
    private ListPopupWindow popupWindow;
    private ToolbarMenuAdapter popupAdapter;
    /**
     * Toolbar entry that opens the overflow popup; null until the first overflow add and again
     * after reset.
     */
    private MenuItem moreItem;
    private ToolbarParams toolbarData;
    private ToolbarConfig toolbarConfig;
    private Toolbar toolbar;
    private TextView titleView;
    private CunIconTextView navigationView;
    private View separator;
    private LayoutInflater inflater;
    private Activity activity;
    private ViewGroup contentWrapper;

    public static Activity getActivity(ToolbarHelper helper) {
        return helper.activity;
    }

    public static void showMorePopup(ToolbarHelper helper, View view) {
        helper.showPopup(view);
    }

    /**
     * Reads the ToolbarConfig annotation from the activity's runtime class; it is null when the
     * class is not annotated, and bindViews then skips applyConfig.
     */
    public ToolbarHelper(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.toolbarConfig = activity.getClass().getAnnotation(ToolbarConfig.class);
        popupAdapter = new ToolbarMenuAdapter(activity, this);
        toolbarData = new ToolbarParams();
    }

    /**
     * 设置内容区布局，同时初始化Toolbar
     *
     * @param layout Content Layout
     * @return The inflate content view(with toolbar).
     */
    public ViewGroup setContentLayout(@LayoutRes int layout) {
        contentWrapper = (ViewGroup) inflater.inflate(ResourceIds.LayoutIds.cun_toolbar_content_wrapper, null, false);
        // Inflating with a null parent leaves the wrapper without layout params, so match-parent
        // params are set explicitly before the caller's layout is inflated into it.
        contentWrapper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        inflater.inflate(layout, contentWrapper, true);
        bindViews();
        return contentWrapper;
    }

    public ViewGroup setContentView(View view) {
        contentWrapper = (ViewGroup) inflater.inflate(ResourceIds.LayoutIds.cun_toolbar_content_wrapper, null, false);
        // Added with the wrapper's default layout params, since none are given.
        contentWrapper.addView(view);
        bindViews();
        return contentWrapper;
    }

    /**
     * The params argument is applied to the view when it is added to the wrapper.
     */
    public ViewGroup setContentViewWithParams(View view, ViewGroup.LayoutParams params) {
        contentWrapper = (ViewGroup) inflater.inflate(ResourceIds.LayoutIds.cun_toolbar_content_wrapper, null, false);
        contentWrapper.addView(view, params);
        bindViews();
        return contentWrapper;
    }

    /**
     * Looks up the toolbar views inside the wrapper, then applies stored settings; the annotation
     * is copied first so its title and gravity win over values set through getToolbarData.
     */
    private void bindViews() {
        toolbar = (Toolbar) contentWrapper.findViewById(ResourceIds.IdRes2.cun_actionbar);
        titleView = (TextView) contentWrapper.findViewById(ResourceIds.IdRes2.cun_toolbar_center_title);
        navigationView = (CunIconTextView) contentWrapper.findViewById(ResourceIds.IdRes2.cun_toolbar_navigation_view);
        separator = contentWrapper.findViewById(ResourceIds.IdRes2.cun_separate);
        if (toolbarConfig != null) {
            applyConfig();
        }
        applyTopBarData();
        applySeparatorData();
        refreshState();
    }

    private void applyConfig() {
        toolbarData.title = toolbarConfig.title();
        toolbarData.titleGravity = toolbarConfig.titleGravity();
    }

    /**
     * Replays stored values through the public setters; each colour setter returns early on an
     * empty string, so unset colours keep the views' defaults. Several values travel in
     * ToolbarParams fields with other names: separator visibility in fullScreen, separator colour
     * in bgColor, separator height in titleLines, elevation in subtitleLines, popup text colour in
     * subtitleColor, popup background in rightText and divider colour in leftText.
     */
    private void applyTopBarData() {
        setTitle(toolbarData.title, toolbarData.titleGravity);
        setTitleColor(toolbarData.titleColor);
        setBackgroundColor(toolbarData.themeColor);

        setSeparatorVisible(toolbarData.fullScreen);
        setSeparatorColor(toolbarData.bgColor);
        setSeparatorHeight(toolbarData.titleLines);
        setElevation(toolbarData.subtitleLines);

        setPopupItemColor(toolbarData.subtitleColor);
        setPopupBackgroundColor(toolbarData.rightText);
        setDividerColor(toolbarData.leftText);
    }

    /**
     * Back visibility is applied before the icon because setBackIcon only takes effect while
     * showBack is true, and setBackVisible would otherwise load the default icon over a stored
     * one.
     */
    private void applySeparatorData() {
        setBackVisible(toolbarData.showBack);
        setBackIcon(toolbarData.backIcon);
        setMenuIconColor(toolbarData.backColor);
        setMenuTextColor(toolbarData.actionColor);
    }

    private void refreshState() {
        boolean showDivider = toolbarData.showDivider;
    }

    /**
     * Builds the more item: id -100 keeps it apart from the counter-based action ids (2 upward),
     * and order 10000 sorts it after action items whose orders are smaller counter values. It
     * leaves actionItems and the counter alone; the caller records it.
     */
    private MenuItem createMenuItem(ToolbarItem item) {
        MenuItem menuItem = toolbar.getMenu().add(menuGroupId, -100, 10000, item.getTitle());
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        CunMenuProvider provider = new CunMenuProvider(activity, this);
        provider.setListener(item.getListener());
        provider.setMenuItem(menuItem);
        provider.setData(item);
        MenuItemCompat.setActionProvider(menuItem, provider);
        return menuItem;
    }

    public void addMenuItem(ToolbarItem itemData) {
        Menu menu = toolbar.getMenu();
        // Once two items are recorded, further items go to the overflow instead.
        if (actionItems.size() >= maxActionItems) {
            Log.d(TAG, "toolbar always size > 2");
            addItemToOverflow(itemData);
            return;
        }
        // incrementAndGet then get yield the same value for id and order, so items keep insertion
        // order: the first call after construction or reset gives id 2 and order 2, the second id
        // 3 and order 3.
        MenuItem menuItem = menu.add(menuGroupId, itemIdCounter.incrementAndGet(), itemIdCounter.get(), itemData.getTitle());
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // Each item's view comes from its own CunMenuProvider carrying the item's listener and
        // data; setMenuIconColor later reaches it through the MenuItem.
        CunMenuProvider provider = new CunMenuProvider(activity, this);
        provider.setListener(itemData.getListener());
        provider.setMenuItem(menuItem);
        provider.setData(itemData);
        MenuItemCompat.setActionProvider(menuItem, provider);
        actionItems.put(menuItem, itemData);
    }

    public void addItemToOverflow(ToolbarItem item) {
        // The first overflow add creates the more item; later adds only append to the list.
        if (moreItem == null) {
            // With both slots taken, the latest action item, whose id equals the counter, is taken
            // off the toolbar and placed first in the overflow list so the more item can take a
            // slot. For example, after items with ids 2 and 3, item 3 moves into the popup ahead
            // of the new item.
            if (actionItems.size() >= maxActionItems) {
                Log.d(TAG, "toolbar always size > 2");
                Menu menu = toolbar.getMenu();
                MenuItem itemToReinsert = menu.findItem(itemIdCounter.get());
                menu.removeItem(itemToReinsert.getItemId());
                overflowItems.add(actionItems.get(itemToReinsert));
            }
            // The more item's listener opens the popup through showMorePopup.
            ToolbarItem moreItem = ToolbarItem.newBuilder().setIconId(ResourceIds.DrawableIds.cun_toolbar_more)
                    .setTitle("更多").setListener(new MoreClickListener(this)).build();
            this.moreItem = createMenuItem(moreItem);
            actionItems.put(this.moreItem, moreItem);
        }
        overflowItems.add(item);
        // The adapter receives the whole list on every add.
        popupAdapter.setItems(overflowItems);
    }

    /**
     * Clears every helper-added menu item and all bookkeeping so items can be added from scratch;
     * the counter returns to 1 so the next action item again gets id 2, and the popup is dropped
     * so the next showPopup rebuilds it with current colours.
     */
    public void reset() {
        Menu menu = toolbar.getMenu();
        menu.removeGroup(menuGroupId);
        actionItems.clear();
        moreItem = null;
        overflowItems.clear();
        itemIdCounter.set(1);
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    private void showPopup(@NonNull View anchorView) {
        if (anchorView != null) {
            // The popup is configured only on first show; later calls just re-anchor it to the
            // given view.
            if (popupWindow == null) {
                popupWindow = new ListPopupWindow(activity, null, -1, -1);
                popupWindow.setAnchorView(anchorView);
                popupWindow.setModal(true);
                popupWindow.setVerticalOffset(IconUtils.dpToPx(activity, -6));
                popupWindow.setHorizontalOffset(IconUtils.dpToPx(activity, 6));
                popupWindow.setAdapter(popupAdapter);

                int minWidth = IconUtils.dpToPx(activity, 198);
                popupWindow.setWidth(minWidth);
                popupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);

                // rightText holds the popup background colour from setPopupBackgroundColor; when
                // set, the background drawable is tinted with it.
                if (StringUtils.isNotEmpty(toolbarData.rightText)) {
                    popupWindow.setBackgroundDrawable(IconUtils.tint(activity.getResources().getDrawable(ResourceIds.DrawableIds.cun_toolbar_bg), Color.parseColor(toolbarData.rightText)));
                } else {
                    popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(ResourceIds.DrawableIds.cun_toolbar_bg));
                }
                popupWindow.setListSelector(activity.getResources().getDrawable(ResourceIds.DrawableIds.cun_toolbar_menu_item_selector));
            } else {
                popupWindow.setDropDownGravity(Gravity.NO_GRAVITY);
                popupWindow.setAnchorView(anchorView);
            }
            // show is skipped while the popup is already visible.
            if (popupWindow != null && !popupWindow.isShowing()) {
                popupWindow.show();
            }
            // The list view is read after show because ListPopupWindow creates it when shown; the
            // divider is reapplied on each call, tinted with leftText, the colour stored by
            // setDividerColor.
            ListView listView = popupWindow.getListView();
            if (listView != null) {

                if (StringUtils.isNotEmpty(toolbarData.leftText)) {
                    listView.setDivider(IconUtils.tint(activity.getResources().getDrawable(ResourceIds.DrawableIds.cun_toolbar_list_divider), Color.parseColor(toolbarData.leftText)));
                } else {
                    listView.setDivider(activity.getResources().getDrawable(ResourceIds.DrawableIds.cun_toolbar_list_divider));
                }
                listView.setDividerHeight(IconUtils.dpToPx(activity, .5f));
                listView.setVerticalScrollBarEnabled(false);
            }
            // A new dismiss listener replaces the previous one on every call.
            popupWindow.setOnDismissListener(new PopupDismissListener(this));
        }
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * Leaves the popup object in place, so the next showPopup reuses it without reconfiguring.
     */
    public void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * 设置标题
     */
    public void setTitle(CharSequence title, CunTitleGravity titleGravity) {
        toolbarData.title = title;
        toolbarData.titleGravity = titleGravity;
        // The toolbar's built-in title is cleared so only the separate title view shows text.
        toolbar.setTitle(null);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
        // Center gravity centres the view; any other value, including null, left-aligns it,
        // vertically centred, with a 20 dp left margin.
        if (titleGravity == CunTitleGravity.Center) {
            Toolbar.LayoutParams params = (Toolbar.LayoutParams) titleView.getLayoutParams();
            params.gravity = Gravity.CENTER;
            titleView.setLayoutParams(params);
        } else {
            Toolbar.LayoutParams params = (Toolbar.LayoutParams) titleView.getLayoutParams();
            params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            params.leftMargin = IconUtils.dpToPx(activity, 20);
            titleView.setLayoutParams(params);
        }
    }

    /**
     * 设置标题颜色
     */
    public void setTitleColor(String titleColor) {
        // An empty colour returns without storing, keeping the previous colour; Color.parseColor
        // throws IllegalArgumentException for strings it cannot parse, such as anything other than
        // #RRGGBB, #AARRGGBB or a colour name.
        if (StringUtils.isEmpty(titleColor))
            return;
        toolbarData.titleColor = titleColor;
        titleView.setTextColor(Color.parseColor(titleColor));
    }

    /**
     * 设置Toolbar背景色
     */
    public void setBackgroundColor(String color) {
        // Same rule: empty input leaves the stored colour and the background unchanged.
        if (StringUtils.isEmpty(color)) {
            return;
        }
        toolbarData.themeColor = color;
        toolbar.setBackgroundColor(Color.parseColor(color));
    }

    /**
     * 设置返回
     */
    public void setBackVisible(boolean showBack) {
        toolbarData.showBack = showBack;
        if (showBack) {
            // The default back icon is loaded only when the view was hidden, so an icon set while
            // visible survives repeated calls, but hiding and showing again brings back the
            // default.
            if (navigationView.getVisibility() == View.GONE) {
                navigationView.setImageResource(ResourceIds.DrawableIds.cun_toolbar_back); // 默认返回
                navigationView.setIconColor(toolbarData.backColor);
            }
            navigationView.setVisibility(View.VISIBLE);
            // Each call with true installs the finish-activity listener, replacing one set by
            // setBackClickListener; call that method afterwards.
            navigationView.setOnClickListener(new ToolbarBackClickListener(this));
        } else {
            navigationView.setVisibility(View.GONE);
            navigationView.setOnClickListener(null);
        }
    }

    /**
     * Negative ids are ignored entirely; 0 is stored but not shown; a positive id is stored and
     * shown only while the back button is enabled, otherwise it is only stored.
     */
    public void setBackIcon(@DrawableRes int iconRes) {
        if (iconRes < 0)
            return;
        toolbarData.backIcon = iconRes;
        if (!toolbarData.showBack || iconRes <= 0) {
            return;
        }
        navigationView.setImageResource(iconRes);
        navigationView.setIconColor(toolbarData.backColor);
    }

    /**
     * Unlike the other icon setters, this applies regardless of showBack.
     */
    public void setBackIconUrl(String icon) {
        navigationView.setIconByUrl(icon);
        navigationView.setIconColor(toolbarData.backColor);
    }

    /**
     * Ignored while the back button is hidden or the drawable is null; the drawable is tinted with
     * the stored back colour when one is set.
     */
    public void setBackIconDrawable(Drawable drawable) {
        if (toolbarData.showBack) {
            if (drawable != null) {
                if (StringUtils.isNotEmpty(toolbarData.backColor)) {
                    IconUtils.tint(drawable, Color.parseColor(toolbarData.backColor));
                }
                navigationView.setImageDrawable(drawable);
            }
        }
    }

    /**
     * Only takes effect while the back button is enabled and the listener is non-null; a later
     * setBackVisible(true) replaces it with the default.
     */
    public void setBackClickListener(View.OnClickListener listener) {
        if (toolbarData.showBack) {
            if (listener != null) {
                navigationView.setOnClickListener(listener);
            }
        }
    }

    /**
     * Stored as backColor, the same colour used for the back icon. Tints the overflow icon, the
     * back icon and every entry in actionItems, the more item included; each is cast to
     * CunMenuProvider, which is what addMenuItem and createMenuItem attach.
     */
    public void setMenuIconColor(final String color) {
        if (StringUtils.isEmpty(color)) {
            return;
        }
        toolbarData.backColor = color;
        IconUtils.tint(toolbar.getOverflowIcon(), Color.parseColor(color));
        navigationView.setIconColor(color);
        for (MenuItem item : actionItems.keySet()) {
            CunMenuProvider provider = (CunMenuProvider) MenuItemCompat.getActionProvider(item);
            provider.setIconColor(color);
        }
    }

    /**
     * Stored as actionColor; on the toolbar only the more item's icon is recoloured, and a visible
     * popup is told its data changed so its rows rebind.
     */
    public void setMenuTextColor(final String color) {
        if (StringUtils.isEmpty(color)) {
            return;
        }
        toolbarData.actionColor = color;
        if (moreItem != null) {
            CunMenuProvider provider = (CunMenuProvider) MenuItemCompat.getActionProvider(moreItem);
            provider.setIconColor(color);
        }
        if (popupWindow != null && popupWindow.isShowing() && popupAdapter != null) {
            popupAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Stored as rightText, which showPopup reads when it first builds the popup; an existing popup
     * has its current background tinted in place.
     */
    public void setPopupBackgroundColor(final String color) {
        if (StringUtils.isEmpty(color)) {
            return;
        }
        toolbarData.rightText = color;
        if (popupWindow != null) {
            IconUtils.tint(popupWindow.getBackground(), Color.parseColor(color));
        }
        if (popupWindow != null && popupWindow.isShowing() && popupAdapter != null) {
            popupAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 弹出菜单分割线
     */
    public void setDividerColor(final String color) {
        // Stored as leftText; showPopup reapplies it on every show, and an existing list view has
        // its divider tinted now.
        if (StringUtils.isEmpty(color)) {
            return;
        }
        toolbarData.leftText = color;
        if (popupWindow != null && popupWindow.getListView() != null) {
            ListView listView = popupWindow.getListView();
            listView.setDivider(IconUtils.tint(listView.getDivider(), Color.parseColor(color)));
        }
    }

    /**
     * 弹出菜单字体颜色
     */
    public void setPopupItemColor(final String color) {
        // Stored as subtitleColor; a showing popup is told its data changed so its rows rebind.
        if (StringUtils.isEmpty(color)) {
            return;
        }
        toolbarData.subtitleColor = color;
        if (popupWindow != null && popupWindow.isShowing() && popupAdapter != null) {
            popupAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Hiding the toolbar also hides the separator; showing it restores the separator only when the
     * fullScreen flag is set, so the separator follows setSeparatorVisible.
     */
    public void setToolbarVisible(boolean isVisible) {
        toolbarData.enabled = isVisible;
        toolbar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (isVisible) {
            separator.setVisibility(toolbarData.fullScreen ? View.VISIBLE : View.GONE); // 受是否全面屏影响
        } else {
            separator.setVisibility(View.GONE);
        }
    }

    /**
     * 设置下方分割线是否显示
     */
    public void setSeparatorVisible(boolean isFullScreen) {
        // The flag is stored as fullScreen, which setToolbarVisible consults when the toolbar is
        // shown again.
        toolbarData.fullScreen = isFullScreen;
        separator.setVisibility(isFullScreen ? View.VISIBLE : View.GONE);
    }

    public void setSeparatorColor(String color) {
        if (StringUtils.isEmpty(color)) {
            return;
        }
        toolbarData.bgColor = color;
        separator.setBackgroundColor(Color.parseColor(color));
    }

    /**
     * @param height 下方分割线高度
     */
    public void setSeparatorHeight(int height) {
        // Negative heights clamp to 0, so -5 becomes 0; the value is in pixels and is stored as
        // titleLines. If the separator has no layout params yet, match-parent width params are
        // created.
        if (height < 0) {
            height = 0;
        }
        toolbarData.titleLines = height;
        ViewGroup.LayoutParams lp = separator.getLayoutParams();
        if (lp != null) {
            lp.height = height;
        } else {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        separator.setLayoutParams(lp);
    }

    public void setElevation(int elevation) {
        // Stored as subtitleLines; ViewCompat applies the value in pixels and has effect only
        // where the platform supports elevation.
        toolbarData.subtitleLines = elevation;
        ViewCompat.setElevation(toolbar, elevation);
    }

    /**
     * Returns the live object; writes before a setContent call are applied by bindViews, while
     * writes afterwards change no view until the matching setter runs.
     */
    public ToolbarParams getToolbarData() {
        return toolbarData;
    }
}
