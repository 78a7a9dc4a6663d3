/*
 * Feeds a ViewPager with preview pages built from a JSON array of items, optionally followed by a
 * trailing last view and a loading view. getCount adds one page for each extra view that is set.
 * instantiateItem puts the last view at index items.size() and the loading view after it, or the
 * loading view alone at items.size() when no last view is set. Every other position becomes a
 * PageViewItemLayout bound to its JSON item, the page name, the total page count and the shared
 * click and translation listeners. Because getItemPosition always answers POSITION_NONE, each
 * notifyDataSetChanged from the setters rebuilds all pages.
 */
package com.taobao.android.miniimage.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.miniimage.ui.PageViewItemLayout;

/**
 * 图片预览的适配器
 */
public class SimpleImgPagerAdapter extends PagerAdapter {

    private JSONArray items;
    private Context context;
    private View.OnClickListener itemClickListener;
    /**
     * Last position passed to setPrimaryItem; it starts at -1, so the first call always records
     * its position.
     */
    private int currentPosition = -1;
    private View loadingView, lastView;
    /** 背景透明监听 */
    private PageViewItemLayout.TranslationListener translationListener;

    /**
     * Replaces the default page name handed to each page; null or empty falls back to the default
     * in getPageName.
     */
    private String pageName;

    public SimpleImgPagerAdapter(Context context, JSONArray items) {
        this.context = context;
        this.items = items;
    }

    public void setTranslationListener(PageViewItemLayout.TranslationListener listener) {
        translationListener = listener;
    }

    public void setItems(JSONArray items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * 设置items及pageName
     * @param items 数据项
     * @param pageName 页面名称
     */
    public void setItemsWithPageName(JSONArray items, String pageName) {
        this.items = items;
        this.pageName = pageName;
        notifyDataSetChanged();
    }

    /**
     * Returns pageName unless it is null or empty, in which case the fixed default is used.
     */
    private String getPageName() {
        if (TextUtils.isEmpty(pageName)) {
            return "Page_PicView";
        } else {
            return pageName;
        }
    }

    /**
     * Remove pic item from items
     *
     * @param removeType type to remove
     * @param removePicUrl pic url to remove
     */
    public void removePicItem(String removeType, String removePicUrl) {
        // Only the first item whose type matches removeType, ignoring case, and whose picUrl
        // equals removePicUrl is removed; the loop stops there, so a second item with the same url
        // stays. Any removeType other than "pic" removes nothing, yet the change is still
        // announced.
        for (int i = 0; i < items.size(); i++) {
            JSONObject itemChild = items.getJSONObject(i);
            if (itemChild == null) {
                continue;
            }
            if (!"pic".equalsIgnoreCase(removeType)) {
                continue;
            }
            if (removeType.equalsIgnoreCase(itemChild.getString("type"))
                    && itemChild.getString("picUrl")
                    .equals(removePicUrl)) {
                items.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener listener) {
        itemClickListener = listener;
    }

    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * 数据项数量加上已设置的尾部视图和加载视图
     */
    public int getPageCount() {
        // Example: 5 items with only a loading view gives 6 pages, and with both extra views it
        // gives 7; a null item array gives 0 even if extra views are set.
        if (items != null) {
            if (lastView != null && loadingView != null) {
                return items.size() + 2;
            } else if (lastView == null && loadingView == null) {
                return items.size();
            } else {
                return items.size() + 1;
            }
        } else {
            return 0;
        }
    }

    @Override
    public int getCount() {
        return getPageCount();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy and recreate every page on
        // notifyDataSetChanged, so changes to items or to the extra views show at once.
        return POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (currentPosition == position) {
            return;
        }
        currentPosition = position;
    }

    public boolean hasLoadingView() {
        return loadingView != null;
    }

    public boolean hasLastView() {
        return lastView != null;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each object returned by instantiateItem is the added view itself, so comparing identity
        // is enough.
        return view == object;
    }

    public void resetState() {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Example with 3 items and both extra views: position 3 gets the last view and position 4
        // the loading view. With only a loading view, position 3 gets it. The tags mark which
        // extra page a view is.
        if (position == items.size()) {
            if (lastView != null) {
                lastView.setTag("LAST_VIEW");
                container.addView(lastView);
                return lastView;
            } else if (loadingView != null) {
                loadingView.setTag("LOADING_VIEW");
                container.addView(loadingView);
                return loadingView;
            }
        } else if (position == items.size() + 1) {
            if (loadingView != null && lastView != null) {
                loadingView.setTag("LOADING_VIEW");
                container.addView(loadingView);
                return loadingView;
            }
        }
        return createPageView(container, position);
    }

    @NonNull
    private Object createPageView(ViewGroup container, int position) {
        // The page view is added to the container before it is returned, as the pager requires. An
        // item that is null or has no keys produces no page view.
        JSONObject item = items.getJSONObject(position);

        View pageView = null;
        if (item != null && !item.isEmpty()) {
            String type = item.getString("type");

            PageViewItemLayout pagerItem = new PageViewItemLayout(context);
            // getCount is passed, so the total includes the trailing extra pages and not just the
            // picture items.
            pagerItem.bind(getPageName(), item, position, getCount(), type, null);
            pagerItem.setupViews();
            pagerItem.setOnItemClickListener(this.itemClickListener);
            pagerItem.setTranslationListener(translationListener);
            pageView = pagerItem.getView();
            container.addView(pageView);
        }
        return pageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // This works for picture pages and for the extra views alike, because every object handed
        // out by instantiateItem is a View.
        container.removeView((View) object);
    }

    /**
     * Setting or clearing this view changes getCount, so the change is announced and the pager
     * resizes.
     */
    public void setLoadingView(View view) {
        loadingView = view;
        notifyDataSetChanged();
    }

    public void setLastView(View view) {
        lastView = view;
        notifyDataSetChanged();
    }
}
