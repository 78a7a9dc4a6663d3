/*
 * Gives the container's view tag ids as constants taken from R.id; the adapter tags each item view
 * with its model under dxc_expose_model.
 */
package com.taobao.android.dxcontainer;

/**
 * The container's view tag ids.
 */
public class ResourceIds {
    public static final class Ids {
        public static final int dxc_viewpager_index = R.id.dxc_viewpager_index;
        public static final int dxc_expose_model = R.id.dxc_expose_model;
        public static final int dxc_viewpager_background_color = R.id.dxc_viewpager_background_color;
    }
}
