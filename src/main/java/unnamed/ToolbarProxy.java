/*
 * Wraps a ToolbarHelper created for the given Activity. Every public method makes one helper call,
 * and the wrapping and getter methods return that call's result, so toolbar state lives in the
 * helper. The wrapping methods return the ViewGroup the helper produces around a layout or view,
 * while the setters pass colours, flags, icons and listeners through unchanged.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.cun.ui.toolbar.data.CunTitleGravity;

public class ToolbarProxy {
    private Activity activity;
    private ToolbarHelper toolbar;

    public ToolbarProxy(Activity activity) {
        this.activity = activity;
        // Each proxy constructs its own helper, kept for the proxy's lifetime.
        this.toolbar = new ToolbarHelper(activity);
    }

    public ViewGroup inflate(@LayoutRes int layoutId) {
        return this.toolbar.setContentLayout(layoutId);
    }

    public ViewGroup wrapView(View view) {
        return this.toolbar.setContentView(view);
    }

    public ViewGroup wrapViewWithParams(View view, ViewGroup.LayoutParams params) {
        return this.toolbar.setContentViewWithParams(view, params);
    }

    /**
     * Adds the item as a regular menu item, while applyConfig below sends an item to the overflow
     * instead; either accepts an item built with ToolbarItem.newBuilder().
     */
    public void setConfig(ToolbarItem item) {
        this.toolbar.addMenuItem(item);
    }

    public void applyConfig(ToolbarItem item) {
        this.toolbar.addItemToOverflow(item);
    }

    public void setTitle(CharSequence title, CunTitleGravity gravity) {
        this.toolbar.setTitle(title, gravity);
    }

    public void setHeading(String color) {
        this.toolbar.setTitleColor(color);
    }

    /**
     * The string is handed to the helper as the toolbar background colour.
     */
    public void setSubtitle(String color) {
        this.toolbar.setBackgroundColor(color);
    }

    /**
     * Controls the back control's visibility in the helper.
     */
    public void setDividerVisible(boolean visible) {
        this.toolbar.setBackVisible(visible);
    }

    public void setIconRes(@DrawableRes int resId) {
        this.toolbar.setBackIcon(resId);
    }

    public void setButtonText(String text) {
        this.toolbar.setBackIconUrl(text);
    }

    public void setIcon(Drawable icon) {
        this.toolbar.setBackIconDrawable(icon);
    }

    public void setClickListener(View.OnClickListener listener) {
        this.toolbar.setBackClickListener(listener);
    }

    /**
     * These five string setters forward, in order, the menu icon, menu text, popup background,
     * divider and popup item colours.
     */
    public void setRightText(String text) {
        this.toolbar.setMenuIconColor(text);
    }

    public void setLeftText(String text) {
        this.toolbar.setMenuTextColor(text);
    }

    public void setBackText(String text) {
        this.toolbar.setPopupBackgroundColor(text);
    }

    public void setMoreText(String text) {
        this.toolbar.setDividerColor(text);
    }

    public void setHelpText(String text) {
        this.toolbar.setPopupItemColor(text);
    }

    /**
     * Toggles the whole toolbar's visibility through the helper.
     */
    public void setBackVisible(boolean visible) {
        this.toolbar.setToolbarVisible(visible);
    }

    public void setMoreVisible(boolean visible) {
        this.toolbar.setSeparatorVisible(visible);
    }

    /**
     * This and setTextRes configure the separator: its colour string and its height value.
     */
    public void setDescription(String description) {
        this.toolbar.setSeparatorColor(description);
    }

    public void setTextRes(int res) {
        this.toolbar.setSeparatorHeight(res);
    }

    public TextView getTitleView() {
        return this.toolbar.getTitleView();
    }

    public void reset() {
        this.toolbar.reset();
    }
}
