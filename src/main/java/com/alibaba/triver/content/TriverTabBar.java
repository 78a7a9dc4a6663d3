/*
 * Shows a mini-app's bottom tab bar as a TriverTabLayout added to a container, keeping it in step
 * with the BaseTabBar model. Each tab carries its TabBarItemModel as a tag and an inflated custom
 * view holding a name, an icon and a badge view. updateTabView applies the selected or normal
 * colour and icon. Icons load through IImageProxy, or for internal paths as bytes through
 * ResourceLoadPoint. Tab taps go through TabSelectListener to switchTab, which lets a
 * PushPagePoint take over before the base switch runs. The base class then calls onSwitchTab,
 * which restyles the new and old tabs. selectedTab is the state that ties all of these together.
 */
package com.alibaba.triver.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppContext;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ui.ViewSpecProvider;
import com.alibaba.ariver.app.api.ui.ViewUtils;
import com.alibaba.ariver.app.api.ui.fragment.IFragmentManager;
import com.alibaba.ariver.app.api.ui.tabbar.model.TabBarBadgeModel;
import com.alibaba.ariver.app.api.ui.tabbar.model.TabBarItemModel;
import com.alibaba.ariver.app.api.ui.tabbar.model.TabBarModel;
import com.alibaba.ariver.app.ui.BaseTabBar;
import com.alibaba.ariver.engine.api.extensions.resources.model.ResourceLoadContext;
import com.alibaba.ariver.engine.api.resources.Resource;
import com.alibaba.ariver.engine.api.resources.ResourceLoadPoint;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.FileUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.R;
import com.alibaba.triver.app.TriverAppContext;
import com.alibaba.triver.app.TriverAppWrapper;
import com.alibaba.triver.kit.api.point.PushPagePoint;
import com.alibaba.triver.kit.api.proxy.IDarkModeProxy;
import com.alibaba.triver.kit.api.proxy.IImageProxy;
import com.alibaba.triver.utils.CommonUtils;
import com.alibaba.triver.utils.ResourceUtils;
import com.alibaba.triver.utils.ResourceUtils.ResourceType;

/**
 * NA 的 TabBar
 *
 */
public class TriverTabBar extends BaseTabBar {
    /**
     * Package-private so HideAnimationListener can set it to GONE once a hide animation ends.
     */
    TriverTabLayout tabLayout;
    /**
     * The tab currently styled as selected. onSwitchTab and create set it, reset clears it to
     * null, and setTabItem and updateTabColors read it to choose colours.
     */
    private TriverTabLayout.Tab selectedTab;
    private Context context;
    private App app;
    private AppContext appContext;
    private TriverTabLayout.OnTabSelectedListener tabSelectListener;

    public TriverTabBar(Context context, App app, IFragmentManager fragmentManager, ViewGroup container) {
        super(app, fragmentManager);
        this.context = context;
        this.appContext = app.getAppContext();
        tabLayout = new TriverTabLayout(context);
        // The layout fills the container's width, and its height comes from the view spec
        // provider's tab bar height spec.
        tabLayout.setSelectedTabIndicatorHeight(0);

        this.app = app;
        ViewSpecProvider viewSpecProvider = appContext.getViewSpecProvider();
        ViewGroup.LayoutParams layoutParams =
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.specToLayoutParam(viewSpecProvider.getTabBarHeightSpec()));
        container.addView(tabLayout, layoutParams);
        tabSelectListener = new TabSelectListener(this);
        // Force-dark is turned off on the container only when an IDarkModeProxy is registered and
        // reports dark mode as enabled.
        if (RVProxy.get(IDarkModeProxy.class) != null && RVProxy.get(IDarkModeProxy.class).isDarkModeEnable(context)) {
            RVProxy.get(IDarkModeProxy.class).disableForceDark(container);
        }
    }

    @Override
    public void init(TabBarModel tabBarModel) {
        super.init(tabBarModel);
    }

    @Override
    public void create(Page page) {
        // The listener is detached around super.create, so selection events the layout fires while
        // the base class builds the page do not reach switchTab. It is attached again afterwards.
        tabLayout.removeOnTabSelectedListener(tabSelectListener);
        super.create(page);
        tabLayout.addOnTabSelectedListener(tabSelectListener);

        long backgroundColor = getTabbarModel().getBackgroundColor();
        // colors without an alpha byte are made opaque
        int backgroundColorInt = (int) (backgroundColor <= 16777215L ? backgroundColor | 0xffffffffff000000L : backgroundColor);
        // Example: 0x336699 becomes 0xFF336699, which has alpha 255 and is not bottom-aligned;
        // 0x80336699 keeps alpha 0x80 and sets bottom alignment. A value with a zero alpha byte is
        // at most 0xFFFFFF, so it is also treated as opaque.
        int alpha = Color.alpha(backgroundColorInt);
        if (alpha != 255) {
            ((TriverAppContext) appContext).setBottomAligned(true);
        } else {
            ((TriverAppContext) appContext).setBottomAligned(false);
        }
        tabLayout.setBackgroundColor(backgroundColorInt);
        // This needs a tab at the base class's current index; the tag read on the next line is the
        // model that addTabItem attached.
        selectedTab = tabLayout.getTabAt(getCurrentIndex());
        updateTabView(selectedTab, (TabBarItemModel) selectedTab.getTag(), true);
    }

    @Override
    public void addTabItem(int i, TabBarItemModel tabBarItemModel, boolean b) {
        super.addTabItem(i, tabBarItemModel, b);
        // The model is stored as the tab's tag, and onSwitchTab, switchTab and updateTabColors
        // later read it back from there.
        TriverTabLayout.Tab tab = tabLayout.newTab().setTag(tabBarItemModel);
        View view = View.inflate(context, R.layout.triver_view_tabbar, null);
        tab.setCustomView(view);
        // The flag b is passed both to the layout as the selection state and to updateTabView as
        // the styling state, so the two agree for a newly added tab.
        tabLayout.addTab(tab, i, b);
        updateTabView(tab, tabBarItemModel, b);
    }

    @Override
    public void removeTabItem(int i) {
        super.removeTabItem(i);
        tabLayout.removeTabAt(i);
    }

    private void updateTabView(final TriverTabLayout.Tab tab, TabBarItemModel tabBarItemModel, boolean isSelected) {
        // Tabs without a custom view are skipped, because the name, icon and badge views all live
        // inside it.
        View customTabView = tab.getCustomView();
        if (customTabView == null) {
            return;
        }

        TextView tabName = (TextView) customTabView.findViewById(R.id.triver_tab_name);
        ImageView imageView = (ImageView) customTabView.findViewById(R.id.triver_tab_image);
        tabName.setText(tabBarItemModel.getName());
        String iconUrl = "";
        // A null colour in the model falls back to 0; OR-ing in 0xff000000 then forces full alpha,
        // so a missing colour shows as opaque black.
        if (isSelected) {
            long selectedColor = 0;
            if (getTabbarModel().getSelectedColor() != null) {
                selectedColor = getTabbarModel().getSelectedColor();
            }
            tabName.setTextColor((int) selectedColor | 0xff000000);
            iconUrl = tabBarItemModel.getActiveIcon();
        } else {
            long normalColor = 0;
            if (getTabbarModel().getTextColor() != null) {
                normalColor = getTabbarModel().getTextColor();
            }
            tabName.setTextColor((int) normalColor | 0xff000000);
            iconUrl = tabBarItemModel.getIcon();
        }
        // With an empty icon URL, the ImageView keeps whatever image it showed before.
        if (TextUtils.isEmpty(iconUrl)) {
            return;
        }
        // onlineHost comes from the app's start params and decides whether the icon is internal;
        // internal icons are resolved against it.
        String onlineHost = BundleUtils.getString(app.getStartParams(), "onlineHost");
        ResourceType resourceType = ResourceUtils.getResourceType(iconUrl, onlineHost);
        // Non-internal icons are handed to IImageProxy to load into the view. Internal ones are
        // read as bytes from the app's resources and decoded here.
        if (resourceType != ResourceType.INTERNAL) {
            IImageProxy imageProxy = RVProxy.get(IImageProxy.class);
            imageProxy.setImageUrl(imageView, iconUrl, null);
        } else {
            // Relative internal paths are joined to onlineHost, so the resource loader receives a
            // full origin URL.
            if (!iconUrl.startsWith(onlineHost)) {
                iconUrl = FileUtils.combinePath(onlineHost, iconUrl);
            }
            ResourceLoadPoint resourceLoadPoint = ExtensionPoint.as(ResourceLoadPoint.class).node(getApp()).create();
            Resource resource = resourceLoadPoint.load(ResourceLoadContext.newBuilder().originUrl(iconUrl).build());
            // If the resource cannot be loaded, the view keeps its old image.
            if (resource == null) {
                return;
            }
            byte[] imageData = resource.getBytes();
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void show(Page page, @Nullable Animation animation) {
        super.show(page, animation);
        // Returns early when already visible, so calling show repeatedly does not restart the
        // animation.
        if (tabLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        if (animation != null) {
            // Visibility is set before the animation starts so that the animation is drawn;
            // clearAnimation first drops any animation still attached.
            tabLayout.setVisibility(View.VISIBLE);
            tabLayout.clearAnimation();
            tabLayout.startAnimation(animation);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hide(@Nullable Animation animation) {
        super.hide(animation);
        // An already hidden bar is left alone, and no listener is attached.
        if (tabLayout.getVisibility() == View.GONE) {
            return;
        }
        if (animation != null) {
            tabLayout.clearAnimation();
            // The animation's listener is replaced, so the bar becomes GONE only when the
            // animation ends.
            animation.setAnimationListener(new HideAnimationListener(this));
            tabLayout.startAnimation(animation);
        } else {
            tabLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTabBarBadge(int i, TabBarBadgeModel tabBarBadgeModel) {
        TriverTabLayout.Tab tab = tabLayout.getTabAt(i);
        if (tab != null) {
            // Badge text rules: empty text shows a dot, "0" hides the dot, and any other integer
            // shows a count (for example "5" shows 5, and "120" shows "99+"). Text that is not
            // numeric throws in parseInt; the error is caught and logged, and the badge is left
            // unchanged.
            String text = tabBarBadgeModel.getBadgeText();
            if (TextUtils.isEmpty(text)) {
                showTabDot(i);
            } else {
                try {
                    int count = Integer.parseInt(text);
                    if (count == 0) {
                        hideTabDot(i);
                    } else {
                        View customTabView = tab.getCustomView();
                        TextView messageView = (TextView) customTabView.findViewById(R.id.triver_message_view);
                        setBadgeCount(messageView, count);
                    }
                } catch (Exception e) {
                    RVLogger.e("TriverTabBar", "setTabBarBadge error", e);
                }
            }
        }
    }

    @Override
    public void removeTabBarBadge(int i) {
        TriverTabLayout.Tab tab = tabLayout.getTabAt(i);
        if (tab != null) {
            View customTabView = tab.getCustomView();
            TextView messageView = (TextView) customTabView.findViewById(R.id.triver_message_view);
            // A count of 0 clears the text and background and hides the badge view, removing both
            // a count and a dot.
            setBadgeCount(messageView, 0);
        }
    }

    @Override
    public void setTabItem(int i, TabBarItemModel tabBarItemModel) {
        super.setTabItem(i, tabBarItemModel);
        TriverTabLayout.Tab tab = tabLayout.getTabAt(i);
        if (tab != null) {
            // The view is redrawn from the incoming model and keeps its selected styling if this
            // tab is selectedTab.
            updateTabView(tab, tabBarItemModel, tab == selectedTab);
            // The tag is pointed at the stored item in the tab bar model, so later restyling in
            // onSwitchTab uses the merged item. This assumes that list lines up with the layout's
            // tabs at index i.
            TabBarItemModel item = getTabbarModel().getItems().get(i);
            tab.setTag(item);
            // Only non-empty incoming fields overwrite the stored item, so a partial update keeps
            // the other values.
            if (!TextUtils.isEmpty(tabBarItemModel.getName())) {
                item.setName(tabBarItemModel.getName());
            }
            if (!TextUtils.isEmpty(tabBarItemModel.getIcon())) {
                item.setIcon(tabBarItemModel.getIcon());
            }
            if (!TextUtils.isEmpty(tabBarItemModel.getActiveIcon())) {
                item.setActiveIcon(tabBarItemModel.getActiveIcon());
            }
            if (!TextUtils.isEmpty(tabBarItemModel.getUrl())) {
                item.setUrl(tabBarItemModel.getUrl());
            }
            if (!TextUtils.isEmpty(tabBarItemModel.getTag())) {
                item.setTag(tabBarItemModel.getTag());
            }
            if (!TextUtils.isEmpty(tabBarItemModel.getLaunchParamsTag())) {
                item.setLaunchParamsTag(tabBarItemModel.getLaunchParamsTag());
            }
        }
    }

    @Override
    public void reset() {
        super.reset();
        tabLayout.removeAllTabs();
        // Cleared so that the next onSwitchTab treats whichever tab it is given as newly selected
        // and does not restyle a removed tab.
        selectedTab = null;
    }

    @Override
    protected void onSwitchTab(int index) {
        super.onSwitchTab(index);
        TriverTabLayout.Tab tab = tabLayout.getTabAt(index);
        // This needs a tab at index; a tab without a model tag is left as it is, and selectedTab
        // is not updated.
        TabBarItemModel data = (TabBarItemModel) tab.getTag();
        if (data == null) {
            return;
        }
        // Restyling happens only on a real change. Switching to the tab that is already selected
        // just records it again.
        if (tab != selectedTab) {
            updateTabView(tab, data, true);
            if (selectedTab != null) {
                TabBarItemModel oldSelectBarItemModel = (TabBarItemModel) selectedTab.getTag();
                updateTabView(selectedTab, oldSelectBarItemModel, false);
            }
        }
        selectedTab = tab;
    }

    @Override
    public boolean switchTab(int index, int reason) {
        TriverTabLayout.Tab tab = tabLayout.getTabAt(index);
        if (tab != null) {
            TabBarItemModel barItemModel = (TabBarItemModel) tab.getTag();
            if (barItemModel != null) {
                // The PushPagePoint gets the first chance to handle the switch. If it returns
                // true, this method returns false and the base switch, and with it onSwitchTab,
                // does not run.
                PushPagePoint point = ExtensionPoint.as(PushPagePoint.class).create();
                String newUrl = buildTabUrl(app, barItemModel.getUrl());
                TriverAppWrapper appWrapper = new TriverAppWrapper(app);
                if (point.switchTab(appWrapper, newUrl)) {
                    return false;
                }
            }
        }
        // Also reached when the index has no tab or the tab has no model, so the base class
        // handles those cases.
        return super.switchTab(index, reason);
    }

    private String buildTabUrl(App app, String originUrl) {
        // When the start params hold a non-empty ori_url, the result is that URL with a page query
        // parameter set to the fragment of the tab URL. For example, a tab URL ending in
        // "#pages/home" adds page=pages%2Fhome. Otherwise the tab URL is returned unchanged.
        if (app.getStartParams() != null) {
            String oriUrl = app.getStartParams().getString("ori_url");
            if (!TextUtils.isEmpty(oriUrl)) {
                Uri.Builder oriUrlBuilder = Uri.parse(oriUrl).buildUpon();
                oriUrlBuilder.appendQueryParameter("page",
                    Uri.parse(originUrl).getFragment());
                return oriUrlBuilder.build().toString();
            }
        }
        return originUrl;
    }

    /**
     * Shows a small dot badge with no text; it does nothing if no tab exists at index.
     */
    public void showTabDot(int index) {
        TriverTabLayout.Tab tab = tabLayout.getTabAt(index);
        if (tab != null) {
            View customTabView = tab.getCustomView();
            TextView messageView = (TextView) customTabView.findViewById(R.id.triver_message_view);
            setBadgeDot(messageView, true);
        }
    }

    /**
     * Hides the badge view at index, whether it shows a dot or a count.
     */
    public void hideTabDot(int index) {
        TriverTabLayout.Tab tab = tabLayout.getTabAt(index);
        if (tab != null) {
            View customTabView = tab.getCustomView();
            TextView messageView = (TextView) customTabView.findViewById(R.id.triver_message_view);
            setBadgeDot(messageView, false);
        }
    }

    @Override
    public void changeTabBarStyle(TabBarModel tabBarModel, @Nullable Integer tabBarHeight) {
        super.changeTabBarStyle(tabBarModel, tabBarHeight);
        // A null colour becomes 0; updateTabColors then forces full alpha, which yields opaque
        // black. The long is narrowed to its low 32 bits.
        long normalColor = 0;
        long selectedColor = 0;
        if (tabBarModel.getTextColor() != null) {
            normalColor = tabBarModel.getTextColor();
        }
        if (tabBarModel.getSelectedColor() != null) {
            selectedColor = tabBarModel.getSelectedColor();
        }
        updateTabColors((int) normalColor, (int) selectedColor, tabBarModel.getBackgroundColor());
    }

    private void updateTabColors(int textColor, int selectedColor, long backgroundColor) {
        // colors without an alpha byte are made opaque
        backgroundColor = backgroundColor <= 16777215L ? backgroundColor | 0xffffffffff000000L : backgroundColor;
        int backgroundColorInt = (int) backgroundColor;
        int alpha = Color.alpha(backgroundColorInt);
        // Same opacity rule as in create: any alpha other than 255 makes the app context
        // bottom-aligned.
        if (alpha != 255) {
            ((TriverAppContext) appContext).setBottomAligned(true);
        } else {
            ((TriverAppContext) appContext).setBottomAligned(false);
        }
        tabLayout.setBackgroundColor(backgroundColorInt);
        int tabCount = tabLayout.getTabCount();
        // Only the text colours are updated here; icons keep their current images until the next
        // updateTabView call.
        for (int i = 0; i < tabCount; i++) {
            TriverTabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }
            // selectedTab gets the selected colour and every other tab gets the normal colour,
            // each with alpha forced to 255.
            if (tab == selectedTab) {
                TextView oldTabName = (TextView) tab.getCustomView().findViewById(R.id.triver_tab_name);
                oldTabName.setTextColor(selectedColor | 0xff000000);
            } else {
                TextView tabName = (TextView) tab.getCustomView().findViewById(R.id.triver_tab_name);
                tabName.setTextColor(textColor | 0xff000000);
            }
        }
    }

    private void setBadgeCount(TextView messageView, int count) {
        // Ranges: zero or negative hides the badge, 1 to 99 shows the number, and anything above
        // 99 shows "99+". Both visible cases use a 16dp height with a width that wraps the text.
        if (count <= 0) {
            messageView.setText("");
            messageView.setBackgroundResource(0);
            messageView.setVisibility(View.GONE);
        } else if (count <= 99) {
            messageView.setText(count + "");
            messageView.setBackgroundResource(R.drawable.triver_tabbar_message_more_bg);
            messageView.setVisibility(View.VISIBLE);

            int height = CommonUtils.dpToPx(16);
            // This requires the badge view's layout params to be MarginLayoutParams, as set by the
            // inflated tab layout; otherwise the cast throws.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) messageView.getLayoutParams();
            layoutParams.height = height;
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            messageView.setLayoutParams(layoutParams);
        } else {
            messageView.setText("99+");
            messageView.setBackgroundResource(R.drawable.triver_tabbar_message_more_bg);
            messageView.setVisibility(View.VISIBLE);

            int height = CommonUtils.dpToPx(16);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) messageView.getLayoutParams();
            layoutParams.height = height;
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            messageView.setLayoutParams(layoutParams);
        }
    }

    private void setBadgeDot(TextView messageView, boolean hasTabDot) {
        if (hasTabDot) {
            messageView.setText("");
            messageView.setBackgroundResource(R.drawable.triver_tabbar_message_dot_bg);
            messageView.setVisibility(View.VISIBLE);

            // The dot is an 8dp square with empty text; hiding it clears the background and sets
            // the view to GONE.
            int width = CommonUtils.dpToPx(8);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) messageView.getLayoutParams();
            layoutParams.height = width;
            layoutParams.width = width;
            messageView.setLayoutParams(layoutParams);
        } else {
            messageView.setText("");
            messageView.setBackgroundResource(0);
            messageView.setVisibility(View.GONE);
        }
    }
}
