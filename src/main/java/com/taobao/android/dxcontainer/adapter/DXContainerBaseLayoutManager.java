/*
 * Lays a container's items out as one vertical list, as LinearLayoutManager does, and keeps a
 * single LayoutHelper in its helper list. The adapter sets that helper's item count after every
 * rebuild, so its range spans positions 0 to count - 1.
 */
package com.taobao.android.dxcontainer.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import com.taobao.android.dxcontainer.vlayout.LayoutHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.BannerListener;

/**
 * Lays a container's items out in one vertical column, covered by one layout helper whose range
 * is every item.
 */
public class DXContainerBaseLayoutManager extends LinearLayoutManager {
    private final List<LayoutHelper> helpers = new ArrayList<>();
    private final LayoutHelper column = new LayoutHelper();
    private BannerListener bannerListener;

    public DXContainerBaseLayoutManager(Context context) {
        super(context);
        setOrientation(VERTICAL);
        helpers.add(column);
    }

    public List<LayoutHelper> getHelpers() {
        return helpers;
    }

    /**
     * With zero items the helper's range is 0..0, because getRange never lets the end fall below
     * the start, which stays 0 here.
     */
    public void setItemCount(int count) {
        column.setItemCount(count);
    }

    public void setBannerListener(BannerListener listener) {
        this.bannerListener = listener;
    }
}
