/*
 * RelativeLayout for an error state, with a hint text, a reload button and a feedback button
 * inflated from a layout when the view is built. The feedback button opens a configured feedback
 * page through FeedbackClickListener. The reload button goes through ReloadClickListener, which
 * reads the OnReloadClickListener stored here by way of the static getter when the click happens.
 * The setters change the text and visibility of these child views.
 */
package com.alibaba.cun.superb.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.cun.superb.base.R;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class SuperbErrorView extends RelativeLayout{
    public static transient volatile IpChange $ipChange;

    private TextView reloadButton;
    private TextView feedbackButton;
    private TextView hintsText;
    /**
     * Null until setOnReloadClickListener is called; reload clicks are ignored while it is null.
     */
    private OnReloadClickListener reloadClickListener;

    public SuperbErrorView(Context context) {
        super(context);
        // Every constructor calls initView, so the child views exist before any setter runs; the
        // setters use them without null checks.
        initView(context);
    }

    public SuperbErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SuperbErrorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void initView(Context context) {
        final IpChange ipChange = $ipChange;

        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;)V",  new Object[]{this, context});
            return;
        }

        // With attachToRoot true the layout is added under this view, so root is this view and the
        // lookups below search its children.
        View root = LayoutInflater.from(context).inflate(R.layout.superb_content_error_view,this,true);
        hintsText = (TextView)root.findViewById(R.id.hints);
        reloadButton = (TextView)root.findViewById(R.id.reload_button);
        feedbackButton = (TextView)root.findViewById(R.id.feedback_button);
        // Both listeners keep a reference to this view; the reload listener reads its callback
        // only on click, so a callback set after this line still takes effect.
        feedbackButton.setOnClickListener(new FeedbackClickListener(SuperbErrorView.this));
        reloadButton.setOnClickListener(new ReloadClickListener(SuperbErrorView.this));
    }

    public void setHits(String hints) {
        final IpChange ipChange = $ipChange;

        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setHits.(Ljava/lang/String;)V",  new Object[]{this, hints});
            return;
        }

        // Any CharSequence rules of TextView apply; null shows as empty text.
        hintsText.setText(hints);
    }

    public void setReloadBtnText(String reloadBtnText) {
        final IpChange ipChange = $ipChange;

        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setReloadBtnText.(Ljava/lang/String;)V",  new Object[]{this, reloadBtnText});
            return;
        }

        reloadButton.setText(reloadBtnText);
    }
    /**
     * Takes a View visibility constant such as VISIBLE or GONE and passes it straight to the
     * feedback button.
     */
    public void setFeedbackBtnVisible(int visible){
        final IpChange ipChange = $ipChange;

        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setFeedbackBtnVisible.(I)V",  new Object[]{this, visible});
            return;
        }

        feedbackButton.setVisibility(visible);
    }
    /**
     * Same as the feedback setter, but for the reload button.
     */
    public void setReloadBtnVisible(int visible){
        final IpChange ipChange = $ipChange;

        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setReloadBtnVisible.(I)V",  new Object[]{this, visible});
            return;
        }

        reloadButton.setVisibility(visible);
    }

    /**
     * Passing null removes the callback, after which reload clicks do nothing.
     */
    public void setOnReloadClickListener(OnReloadClickListener listener){
        final IpChange ipChange = $ipChange;

        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setOnReloadClickListener.(Lcom/alibaba/cun/superb/base/widget/SuperbErrorView$a;)V",  new Object[]{this, listener});
            return;
        }

        this.reloadClickListener = listener;
    }

    public interface OnReloadClickListener{
        void onReloadClick();
    }
    /**
     * Static accessor that ReloadClickListener uses to read this private field from outside the
     * class.
     */
    public static OnReloadClickListener getReloadClickListener(SuperbErrorView superbErrorView) {
        final IpChange ipChange = $ipChange;

        if (ipChange instanceof IpChange) {
            return (OnReloadClickListener) ipChange.ipc$dispatch("a.(Lcom/alibaba/cun/superb/base/widget/SuperbErrorView;)Lcom/alibaba/cun/superb/base/widget/SuperbErrorView$a;",  new Object[]{superbErrorView});
        }

        return superbErrorView.reloadClickListener;
    }

    /**
     * Handles no names, so any call throws InstantReloadException with the name, its hash and this
     * class.
     */
    public static Object ipc$super(SuperbErrorView view, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/alibaba/cun/superb/base/widget/SuperbErrorView"));
    }
}
