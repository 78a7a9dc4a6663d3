/*
 * Holds the icon resource, icon URL, title and listener for one toolbar entry and exposes them
 * only through getters. Values are set through the nested Builder, which writes the private fields
 * of one instance directly.
 */
package unnamed;

import android.support.annotation.DrawableRes;

public class ToolbarItem {
    @DrawableRes
    private int iconId;
    private String iconUrl;
    private String title;
    private MenuItemListener listener;

    public int getIconId() {
        return iconId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public MenuItemListener getListener() {
        return listener;
    }

    /**
     * Each call starts from a fresh ToolbarItem whose fields hold Java defaults: 0 for iconId and
     * null for the rest.
     */
    public static Builder newBuilder(){
        return new Builder(new ToolbarItem());
    }

    /**
     * Wraps a single ToolbarItem and changes it in place, so build() returns that same object and
     * any setter called afterwards still changes it.
     */
    public static class Builder {
        public ToolbarItem data;
        public Builder(ToolbarItem data){
            this.data = data;
        }

        public Builder setIconId(@DrawableRes int iconId){
            data.iconId = iconId;
            return this;
        }

        public Builder setIconUrl(String url){
            data.iconUrl = url;
            return this;
        }

        public Builder setTitle(String title){
            data.title = title;
            return this;
        }

        public Builder setListener(MenuItemListener listener){
            data.listener = listener;
            return this;
        }

        public ToolbarItem build(){
            return data;
        }
    }

    @Override
    public String toString() {
        return "toString[ iconId = " + this.iconId + ",iconUrl = " + this.iconUrl + ",title = " + this.title + ",listener = " + this.listener + "]";
    }
}
