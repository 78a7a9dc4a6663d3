/*
 * Shows the mini app menu as a full-width popup. It holds a header with the app logo and name, a
 * close button, a grid of common items and an optional grid of up to four custom items. Builder
 * collects the title, logo url, item lists and a click listener, and build creates a new PriMenu
 * and runs setupView with them. setupView inflates the layout and sets the popup's behaviour.
 * fillMenuItems then turns each MenuItem into a cell whose clicks go through MenuItemClickAdapter
 * to the listener. The close button dismisses the popup, and TouchAreaExpander widens its touch
 * area after layout.
 */
package com.alibaba.triver.kit.widget.action;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.kit.api.proxy.IImageProxy;
import com.alibaba.triver.kit.api.widget.action.IMenuAction;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;
import unnamed.WindmillFavorAnimUtils;

public class PriMenu extends PopupWindow implements View.OnClickListener {
    private static final String TAG = "Triver.PriMenu";
    protected Context context;
    private TUrlImageView appLogo;
    private TextView appName;
    /**
     * Package-visible because TouchAreaExpander reads it to build the enlarged touch rect.
     */
    ImageView closeButton;
    private GridLayout commonMenuContainer;
    private GridLayout customMenuContainer;
    private View customMenuDivider;

    public PriMenu(Context context) {
        super(context);
        this.context = context;
    }

    public PriMenu(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
    }

    public PriMenu(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.context = context;
    }

    /**
     * The public constructors leave the popup without content; a PriMenu made outside
     * Builder.build has none until this runs.
     */
    protected void setupView(Context context, String logoUrl, CharSequence title, List<MenuItem> commonItems, List<MenuItem> customItems, MenuItemClickListener menuItemClickListener) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.triver_miniapp_primenu, (ViewGroup) null, false);
        inflate.setBackgroundResource(R.drawable.triver_miniapp_primenu_bg);
        inflate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inflate.setPadding(0, 0, 0, WindmillFavorAnimUtils.dpToPx(context, 20.0f));
        setContentView(inflate);
        // A transparent background drawable, together with setOutsideTouchable and setFocusable
        // below, lets outside touches dismiss the popup on older platforms.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full screen width, and height taken from
        // the content.
        setWidth(-1);
        setHeight(-2);
        setAnimationStyle(R.style.triver_primenu_anim_style);
        setOutsideTouchable(true);
        setFocusable(true);
        setClippingEnabled(false);
        this.appName = (TextView) inflate.findViewById(R.id.app_name);
        this.appLogo = (TUrlImageView) inflate.findViewById(R.id.app_logo);
        this.closeButton = (ImageView) inflate.findViewById(R.id.close);
        this.closeButton.setOnClickListener(this);
        // Posted so the hit rect is read after the close button has been laid out; run at once, it
        // would see an empty rect.
        this.closeButton.post(new TouchAreaExpander(this, inflate));
        this.commonMenuContainer = (GridLayout) inflate.findViewById(R.id.common_menu_container);
        this.customMenuContainer = (GridLayout) inflate.findViewById(R.id.custom_menu_container);
        this.customMenuDivider = inflate.findViewById(R.id.custom_menu_divider);
        // Hidden first so the custom grid appears only when there are custom items below.
        this.customMenuContainer.setVisibility(View.GONE);
        this.customMenuDivider.setVisibility(View.GONE);
        this.appName.setText(title);
        this.appLogo.setImageUrl(logoUrl);
        this.appLogo.addFeature(new com.taobao.uikit.feature.features.ae());
        fillMenuItems(context, this.commonMenuContainer, commonItems, menuItemClickListener);
        // A null or empty custom list keeps both the divider and the grid hidden; items are added
        // only when at least one exists.
        if (customItems == null || customItems.isEmpty()) {
            this.customMenuDivider.setVisibility(View.GONE);
            this.customMenuContainer.setVisibility(View.GONE);
            return;
        }
        this.customMenuDivider.setVisibility(View.VISIBLE);
        this.customMenuContainer.setVisibility(View.VISIBLE);
        fillMenuItems(context, this.customMenuContainer, customItems, menuItemClickListener);
    }

    private void fillMenuItems(Context context, GridLayout gridLayout, List<MenuItem> list, MenuItemClickListener menuItemClickListener) {
        // A null or empty list leaves the grid empty.
        if (list != null && !list.isEmpty()) {
            int i = 0;
            while (i < list.size()) {
                MenuItem menuItem = list.get(i);
                // attachToRoot is false, so the cell only takes its layout params from the common
                // grid and is added to the target grid below.
                View inflate = LayoutInflater.from(context).inflate(R.layout.triver_miniapp_primenu_item, this.commonMenuContainer, false);
                TextView textView = (TextView) inflate.findViewById(R.id.text);
                ImageView imageView = (ImageView) inflate.findViewById(R.id.icon);
                textView.setText(menuItem.title);
                // A positive resource id wins over a url. MenuItem defaults iconRes to -1, so url
                // items take the second branch, and an item with neither shows no icon.
                if (menuItem.iconRes > 0) {
                    imageView.setImageResource(menuItem.iconRes);
                } else if (menuItem.url != null) {
                    try {
                        Uri parse = Uri.parse(menuItem.url);
                        // A url without a scheme gets http added before it is handed to the image
                        // proxy.
                        if (TextUtils.isEmpty(parse.getScheme())) {
                            parse = parse.buildUpon().scheme("http").build();
                        }
                        RVProxy.get(IImageProxy.class).setImageUrl(imageView, parse.toString(), null);
                    } catch (Exception e) {
                        RVLogger.e(TAG, e);
                    }
                }
                inflate.setOnClickListener(new MenuItemClickAdapter(this, menuItemClickListener, menuItem));
                // HOME items are inserted at the front, so they lead the grid whatever their list
                // position; among several HOME items, the last one added ends up first.
                if (menuItem.type == IMenuAction.MENU_TYPE.HOME) {
                    gridLayout.addView(inflate, 0);
                } else {
                    gridLayout.addView(inflate);
                }
                i++;
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.close) {
            dismiss();
        }
    }

    public interface MenuItemClickListener {
        void onItemClick(MenuItem menuItem);
    }

    public static class Builder {
        protected CharSequence title;
        protected String logoUrl;

        protected MenuItemClickListener listener;
        protected List<MenuItem> commonItems = new ArrayList();
        protected List<MenuItem> customItems = new ArrayList();

        public Builder setTitle(CharSequence charSequence) {
            this.title = charSequence;
            return this;
        }

        public Builder setLogoUrl(String str) {
            this.logoUrl = str;
            return this;
        }

        public Builder clearCustomItems() {
            this.customItems.clear();
            return this;
        }

        public Builder addCustomItem(String title, String url, String link, String subtitle, boolean flag) {
            // Caps custom items at four; further calls are silently ignored until
            // clearCustomItems.
            if (this.customItems.size() < 4) {
                MenuItem menuItem = new MenuItem();
                menuItem.title = title;
                menuItem.url = url;
                menuItem.link = link;
                menuItem.flag = flag;
                menuItem.subtitle = subtitle;
                this.customItems.add(menuItem);
            }
            return this;
        }

        public Builder addCommonIconItem(String title, int iconRes, IMenuAction.MENU_TYPE type) {
            MenuItem menuItem = new MenuItem();
            menuItem.title = title;
            menuItem.iconRes = iconRes;
            menuItem.type = type;
            this.commonItems.add(menuItem);
            return this;
        }

        /**
         * Removes only the first common item of that type and stops; later duplicates stay.
         */
        public Builder removeCommonItem(IMenuAction.MENU_TYPE menu_type) {
            int size = this.commonItems.size();
            for (int i = 0; i < size; i++) {
                if (this.commonItems.get(i).type == menu_type) {
                    this.commonItems.remove(i);
                    return this;
                }
            }
            return this;
        }

        public Builder addCommonUrlItem(String title, String url, IMenuAction.MENU_TYPE type) {
            MenuItem menuItem = new MenuItem();
            menuItem.title = title;
            menuItem.url = url;
            menuItem.type = type;
            this.commonItems.add(menuItem);
            return this;
        }

        public Builder setItemClickListener(MenuItemClickListener menuItemClickListener) {
            this.listener = menuItemClickListener;
            return this;
        }

        /**
         * Each call creates a new popup from the current lists, which are passed as they are, not
         * copied.
         */
        protected PriMenu build(Context context) {
            PriMenu priMenu = new PriMenu(context);
            priMenu.setupView(context, this.logoUrl, this.title, this.commonItems, this.customItems, this.listener);
            return priMenu;
        }
    }

    public static class MenuItem {
        public boolean flag;
        /**
         * -1 marks that there is no resource icon; see the iconRes > 0 check in fillMenuItems.
         */
        public int iconRes = -1;
        public String link = null;
        public String subtitle = null;
        public String title = null;
        public IMenuAction.MENU_TYPE type = null;
        public String url = null;
    }
}
