/*
 * Builds a bottom-sheet menu dialog from regular menu items plus an optional row of up to four
 * drawer entries. Callers fill a Builder with icon, url, extra and drawer items, then call build2.
 * build2 orders the items, inflates the layout through createView and populateItems, and attaches
 * click listeners that all receive the same OnMenuItemSelectedListener. The dialog keeps its root
 * view and whether drawer items existed, so hideDivider and showDivider can toggle the divider
 * above the drawer after the menu is built.
 */
package com.alibaba.triver.kit.widget;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONException;
import com.alibaba.triver.kit.api.proxy.IImageProxy;
import com.alibaba.triver.kit.api.widget.action.IMenuAction;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppPageContext;
import unnamed.R;

/**
 * 小程序菜单组件
 */

public class MiniAppMenu extends BottomSheetDialog {

    /**
     * Receives the MenuItem2 behind a tapped entry; one instance is passed to each item and drawer
     * click listener built in populateItems.
     */
    public interface OnMenuItemSelectedListener {
        void onItemSelected(MenuItem2 item);
    }

    /**
     * Root view inflated by createView; it stays null until build2 assigns it, so both divider
     * methods do nothing before then.
     */
    View contentView;

    OnMenuItemSelectedListener listener = null;

    /**
     * Set in createView to whether the builder held any drawer items; showDivider reveals the
     * divider only when this is true.
     */
    boolean hasDrawer;

    /**
     * Hides the divider only if it exists and is visible, so repeated calls, or calls before
     * build2, change nothing.
     */
    public void hideDivider() {
        if (contentView != null) {
            View view = contentView.findViewById(R.id.title_extra_div);
            if (null != view && view.getVisibility() == View.VISIBLE) {
                contentView.findViewById(R.id.title_extra_div).setVisibility(View.GONE);
            }
        }
    }

    public void showDivider() {
        if (contentView != null) {
            View view = contentView.findViewById(R.id.title_extra_div);
            // Without drawer items the divider stays GONE, as createView left it, even when this
            // is called.
            if (null != view && hasDrawer && view.getVisibility() == View.GONE) {
                contentView.findViewById(R.id.title_extra_div).setVisibility(View.VISIBLE);
            }
        }
    }

    public MiniAppMenu(@NonNull Context context, int theme) {
        super(context, theme);
    }

    /**
     * Plain data for one entry: iconRes of -1 means no local drawable, so iconUrl is used instead,
     * and type marks built-in entries such as HOME for ordering and removeItem.
     */
    public static class MenuItem2 {
        public String text = null;
        public String iconUrl = null;
        public int iconRes = -1;
        public String description = null;
        public String actionUrl = null;
        public IMenuAction.MENU_TYPE type = null;

        // 图标是否需要高亮
        public boolean highlighted;
    }

    /**
     * Keeps three independent lists that are merged only in build2; the clear methods let one
     * builder be refilled and reused.
     */
    public static class Builder {
        private CharSequence title;
        private List<MenuItem2> items = new ArrayList<>();
        /**
         * Holds at most four entries, enforced by addExtraItem.
         */
        private List<MenuItem2> extraItems = new ArrayList<>();
        /**
         * Not capped here, but only the first four are displayed, because populateItems walks four
         * fixed drawer slots.
         */
        private List<MenuItem2> drawerItems = new ArrayList<>();


        private OnMenuItemSelectedListener listener;

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder clearDrawerItems() {
            drawerItems.clear();
            return this;
        }

        public Builder addDrawerItem(String text, String iconUrl, String desc, String action, boolean highlighted) {
            MenuItem2 item = new MenuItem2();
            item.text = text;
            item.iconUrl = iconUrl;
            item.description = desc;
            item.actionUrl = action;
            item.highlighted = highlighted;
            drawerItems.add(item);
            return this;
        }

        public Builder clearExtraItems() {
            extraItems.clear();
            return this;
        }

        public Builder addExtraItem(String text, String iconUrl, String desc, String action, boolean highlighted) {
            // A fifth or later extra item is dropped without error and the builder is still
            // returned.
            if (extraItems.size() < 4) {
                MenuItem2 item = new MenuItem2();
                item.text = text;
                item.iconUrl = iconUrl;
                item.description = desc;
                item.actionUrl = action;
                item.highlighted = highlighted;
                extraItems.add(item);
            }
            return this;
        }

        public Builder addIconItem(String text, int iconRes, IMenuAction.MENU_TYPE type) {
            MenuItem2 item = new MenuItem2();
            item.text = text;
            item.iconRes = iconRes;
            item.type = type;
            items.add(item);

            return this;
        }

        /**
         * Removes only the first item with a matching type, and breaking right after the removal
         * stops the loop from indexing past the shortened list. Example: types [HOME, SHARE,
         * SHARE] with removeItem(SHARE) become [HOME, SHARE]; with no match the list is unchanged.
         */
        public Builder removeItem(IMenuAction.MENU_TYPE type) {
            int count = items.size();
            for (int i = 0; i < count; i++) {
                if (items.get(i).type == type) {
                    items.remove(i);
                    break;
                }
            }

            return this;
        }

        /**
         * Leaves iconRes at -1, so populateItems loads this icon from iconUrl rather than from a
         * resource.
         */
        public Builder addUrlItem(String text, String iconUrl, IMenuAction.MENU_TYPE type) {
            MenuItem2 item = new MenuItem2();
            item.text = text;
            item.iconUrl = iconUrl;
            item.type = type;

            items.add(item);

            return this;
        }

        public Builder setListener(OnMenuItemSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Returns null for a null context. The listener is copied into the dialog now, so a later
         * setListener on the builder does not reach this menu.
         */
        public MiniAppMenu build2(Context context, AppPageContext pageContext) {
            if (context == null) {
                return null;
            }

            MiniAppMenu menu = new MiniAppMenu(context, R.style.TRiverMenuStyle);

            menu.listener = listener;

            List<MenuItem2> itemList = new ArrayList<>();

            List<MenuItem2> restItems = new ArrayList<>();
            // Orders the final list as HOME items, then extra items, then the remaining items in
            // insertion order. Example: items [SHARE, HOME, ABOUT] with extras [E1] give [HOME,
            // E1, SHARE, ABOUT].
            for (MenuItem2 item : items) {
                if (item.type == IMenuAction.MENU_TYPE.HOME) {
                    itemList.add(item);
                } else {
                    restItems.add(item);
                }
            }

            itemList.addAll(extraItems);
            itemList.addAll(restItems);


            // Passes 0 for color, a parameter createView does not read.
            View view = createView(context, pageContext, title, itemList, listener, menu, 0);
            menu.setContentView(view);
            menu.setCanceledOnTouchOutside(true);

            menu.setOnShowListener(new MenuShowListener(this, view));

            // Stored so hideDivider and showDivider can find the divider inside the view the
            // dialog displays.
            menu.contentView = view;

            return menu;
        }

        /**
         * Sets the title only when it is non-empty, so the layout's own text stays otherwise. It
         * then fills the rows, hooks up the close button, and either shows the drawer row or hides
         * the divider.
         */
        View createView(Context context,
                        final AppPageContext pageContext, CharSequence title,
                        List<MenuItem2> items, final OnMenuItemSelectedListener l, final MiniAppMenu menu,
                        int color) {
            View view = LayoutInflater.from(context).inflate(R.layout.triver_page_menu, null);

            TextView titleView = (TextView)view.findViewById(R.id.wml_title);
            if (title != null && title.length() > 0) {
                titleView.setText(title);
            }
            LinearLayout content = (LinearLayout) view.findViewById(R.id.menu_content_div);
            populateItems(view, items, l, content);

            // 下方关闭按钮设置
            View btn_close = view.findViewById(R.id.menu_close);
            btn_close.setOnClickListener(new CloseMenuClickListener(this, pageContext, menu));

            // Drawer state is read from the builder at build time, so drawer items added after
            // build2 do not affect this menu.
            menu.hasDrawer = !drawerItems.isEmpty();
            if (drawerItems.isEmpty()){
                view.findViewById(R.id.title_extra_div).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.drawer).setVisibility(View.VISIBLE);
            }
            return view;
        }

        /**
         * Returns early for a null container or an empty item list, which also skips the drawer
         * setup below, so drawer slots then keep their layout defaults.
         */
        void populateItems(View view, List<MenuItem2> items, OnMenuItemSelectedListener l, LinearLayout content) {
            if (null == content || null == items || items.size() == 0) {
                return;
            }
            Context context = content.getContext();

            int itemCount = items.size();

            for (int i = 0; i < itemCount; i++) {
                MenuItem2 item = items.get(i);
                View item_content = LayoutInflater.from(context).inflate(R.layout.triver_page_menu_item, null);
                item_content.setOnClickListener(new MenuItemClickListener(this, l, item));

                // A positive iconRes takes priority over iconUrl; an item with neither keeps the
                // layout's default icon.
                ImageView icon = (ImageView)item_content.findViewById(R.id.item_icon);

                // 先查看资源id是否有值
                if (item.iconRes > 0) {
                    icon.setImageResource(item.iconRes);
                } else if (item.iconUrl != null) {
                    // 使用图片url
                    try {
                        Uri uri = Uri.parse(item.iconUrl);
                        if (TextUtils.isEmpty(uri.getScheme())) {
                            uri = uri.buildUpon().scheme("http").build();
                        }
                        // Any exception from parsing or loading is swallowed, so the row is still
                        // added with an empty icon.
                        RVProxy.get(IImageProxy.class).setImageUrl(icon, uri.toString(), null);

                    } catch (Exception e) {

                    }
                }

                TextView text = (TextView)item_content.findViewById(R.id.menu_text);
                text.setText(item.text);

                content.addView(item_content);

                // Hides the separator under the last row only. Example: with three items, rows 0
                // and 1 keep their line and row 2 hides it.
                if (i + 1 == itemCount) {
                    View menu_line = item_content.findViewById(R.id.menu_line);
                    menu_line.setVisibility(View.GONE);
                }
            }

            // Parallel arrays for the four fixed drawer slots: index i in each array refers to the
            // same slot.
            int[] iconIds = new int[] {R.id.wml_icon1, R.id.wml_icon2, R.id.wml_icon3, R.id.wml_icon4};
            int[] textIds = new int[] {R.id.wml_text1, R.id.wml_text2, R.id.wml_text3, R.id.wml_text4};
            int[] contentIds = new int[] {R.id.drawerContent1, R.id.drawerContent2, R.id.drawerContent3, R.id.drawerContent4};

            for (int i = 0; i < contentIds.length; i++) {
                View v = view.findViewById(contentIds[i]);
                // Unused slots become INVISIBLE rather than GONE, so they keep their space in the
                // row. Example: two drawer items show slots 0 and 1 and blank out slots 2 and 3.
                if (i >= drawerItems.size()) {
                    v.setVisibility(View.INVISIBLE);
                } else {
                    MenuItem2 item = drawerItems.get(i);
                    v.setOnClickListener(new DrawerItemClickListener(this, l, item));

                    ImageView icon = (ImageView)view.findViewById(iconIds[i]);
                    // Drawer icon urls go to the image proxy as given, without the scheme handling
                    // applied to regular items.
                    RVProxy.get(IImageProxy.class).setImageUrl(icon, item.iconUrl, null);

                    TextView tv = (TextView)view.findViewById(textIds[i]);

                    // If setText throws JSONException, the exception is logged and the slot keeps
                    // the DrawerItemClickListener and its layout visibility.
                    try {
                        tv.setText(drawerItems.get(i).text);
                        v.setVisibility(View.VISIBLE);
                        // Replaces the listener set above, so a slot that is shown ends up with
                        // ShownDrawerItemClickListener.
                        v.setOnClickListener(new ShownDrawerItemClickListener(this, l, item));
                    } catch (JSONException e) {
                        RVLogger.w(Log.getStackTraceString(e));
                    }
                }
            }
        }
    }
}
