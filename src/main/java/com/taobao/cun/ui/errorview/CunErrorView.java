/*
 * Error panel built from an inflated layout with a reload button and a feedback button. Each
 * button gets a click listener object that holds this view. The reload one looks up the stored
 * OnReloadClickListener at click time, so a listener set after construction still takes effect.
 */
package com.taobao.cun.ui.errorview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.taobao.cun.ui.ResourceIds;

public class CunErrorView extends RelativeLayout {
    private View reloadButton;
    private View feedbackButton;
    /**
     * Null until setOnReloadClickListener is called; a reload click before then does nothing.
     */
    private OnReloadClickListener reloadListener;

    public interface OnReloadClickListener {
        void onReloadAction();
    }

    public static OnReloadClickListener getReloadListener(CunErrorView view) {
        return view.reloadListener;
    }

    public CunErrorView( Context context) {
        super(context);
        initView(context);
    }
    public CunErrorView( Context context,  AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    public CunErrorView( Context context,  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public CunErrorView( Context context,  AttributeSet attrs, int defStyleAttr,  int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public void initView (Context context) {
        // Inflated with attachToRoot true, so the layout's views become children of this view and
        // the returned view is this view itself.
        View view = LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.cun_content_error_view, this, true);
        reloadButton  = view.findViewById(ResourceIds.IdRes2.cun_error_view_reload);

        feedbackButton = view.findViewById(ResourceIds.IdRes2.cun_error_feedback_btn);
        feedbackButton.setVisibility(VISIBLE);
        feedbackButton.setOnClickListener(new FeedbackClickListener(this));
        reloadButton.setOnClickListener(new ReloadClickListener(this));

    }

    public void setOnReloadClickListener(OnReloadClickListener listener) {
        this.reloadListener = listener;
    }
}
