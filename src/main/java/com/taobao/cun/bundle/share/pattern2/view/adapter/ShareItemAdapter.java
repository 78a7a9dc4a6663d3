/*
 * Supplies a RecyclerView with one share item per ShareTask, each showing an icon and a label.
 * onCreateViewHolder inflates the item layout and sizes it through ViewLayoutUtils according to
 * the view type. onBindViewHolder then fills the cached views from the list and tags the item view
 * with its ShareTask. getItemViewType gives position 0 its own type, which lets styleItemView add
 * a left margin to only the first item when the list holds five or more entries.
 */
package com.taobao.cun.bundle.share.pattern2.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.cun.bundle.share.R;

import java.util.List;

import unnamed.ShareTask;
import unnamed.ViewLayoutUtils;

/**
 * 横向list列表adapter
 */
public class ShareItemAdapter extends RecyclerView.Adapter<ShareItemAdapter.ViewHolder>{

    /*--图宽*/
    private static final int ITEM_WIDTH = 160;
    /*--图高*/
    private static final int ITEM_HEIGHT = 160;
    /*--边距*/
    private static final int MARGIN_NONE = 0;
    /*--图片宽*/
    private static final int IMAGE_WIDTH = 100;
    /*--图片高*/
    private static final int IMAGE_HEIGHT = 100;
    /*--图片必要padding-top*/
    private static final int IMAGE_PADDING_TOP = 5;
    /*--图片必要padding-bottom*/
    private static final int IMAGE_PADDING_BOTTOM = 20;
    /*第一个item的阈值--区分滑不滑动*/
    private static final float FIRST_ITEM_THRESHOLD = 4.5F;
    /*设置第一个item为scroll时候最左边距*/
    private static final int FIRST_ITEM_MARGIN = 30;
    /*--零边距*/
    private static final int MARGIN_ZERO = 0;
    /*view类型--其他*/
    private static final int VIEW_TYPE_OTHER = 1;

    /*--layoutinflater*/
    private LayoutInflater inflater;
    /*--context*/
    private Context context;
    /*--data列表*/
    private List<ShareTask> items;
    /**
     * 初始化adapter
     */
    public ShareItemAdapter(Context context, List<ShareTask> items) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        // The list is kept by reference rather than copied, so later changes to it are seen by
        // getItemCount and by later binds.
        this.items = items;
    }
    /**
     * 创建viewholder--用于view的复用
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating without a parent drops the root's XML layout params, so styleItemView sets the
        // size and margins itself. Styling runs once here rather than in onBindViewHolder because
        // the margin depends only on the view type, and a recycled holder keeps its type.
        View itemView = inflater.inflate(R.layout.layout_share_pattern2_item, null);
        styleItemView(itemView, viewType);
        return new ViewHolder(itemView);
    }
    /**
     * 绑定view holder和数据
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ShareTask model = items.get(position);
        // The channel value is used directly as a drawable resource id, and the share flag becomes
        // the label.
        holder.imageView.setImageResource(model.getChannel());
        holder.titleView.setText(model.getShareFlag());
        // Tagging with the ShareTask lets code that holds only the item view find which entry it
        // shows.
        holder.itemView.setTag(items.get(position));
    }

    /**
     * item支持的view类型
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        // Returning 0 here matches MARGIN_ZERO in styleItemView. RecyclerView only reuses holders
        // between positions of the same type, so the indented first-item holder is never bound to
        // another position.
        if (position == 0) {
            return 0;
        }
        return VIEW_TYPE_OTHER;
    }

    /**
     * item数
     * @return
     */
    @Override
    public int getItemCount() {
        // A null list counts as empty, so no holders are created.
        return items != null ? items.size() : 0;
    }

    /**
     * 处理scroll最左边缩进
     * @param view
     * @param viewType
     */
    private void styleItemView(View view, int viewType) {
        if (view == null || context == null) {
            return;
        }
        LinearLayout itemLayout = view.findViewById(R.id.share_pattern2_item_view);
        ViewLayoutUtils.setScaledLayoutSize(context, itemLayout, ITEM_WIDTH, ITEM_HEIGHT);
        // The float threshold means the indent applies from five items up: with 5 items 5 > 4.5
        // holds, while with 4 it fails and every margin stays zero.
        if (items.size() > FIRST_ITEM_THRESHOLD && viewType == MARGIN_ZERO) {
            ViewLayoutUtils.setScaledMargins(context, itemLayout, FIRST_ITEM_MARGIN, MARGIN_ZERO, MARGIN_ZERO, MARGIN_ZERO);
        } else {
            ViewLayoutUtils.setScaledMargins(context, itemLayout, MARGIN_ZERO, MARGIN_ZERO, MARGIN_ZERO, MARGIN_ZERO);
        }

        ImageView imgView = view.findViewById(R.id.share_pattern2_image);
        ViewLayoutUtils.setScaledLayoutSize(context, imgView, IMAGE_WIDTH, IMAGE_HEIGHT);
        // The image gets a top margin of 5 and a bottom margin of 20 inside the 160 by 160 item,
        // with no side margins.
        ViewLayoutUtils.setScaledMargins(context, imgView, MARGIN_ZERO, IMAGE_PADDING_TOP, MARGIN_ZERO, IMAGE_PADDING_BOTTOM);
    }

    /**
     * Looks up the image and label once per inflated item, so binding avoids repeated findViewById
     * calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView titleView;
        /**
         * 缓存view
         * @param itemView
         */
        public ViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.share_pattern2_image);
            this.titleView = itemView.findViewById(R.id.share_pattern2_text);
        }
    }

}
