// Stand-in for the hybrid WebView container's pull-to-refresh web view, on the platform WebView (the
// UC kernel's "core" hooks are the platform's touch, over-scroll and scroll calls). A scroll that reaches
// the page's bottom tells the attach-bottom listener.
package android.taobao.windvane.extra.uc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class WVPTRUCWebView extends WVUCWebView {
    protected Context context;
    private String bizCode;
    private android.taobao.windvane.webview.b attachBottomListener;

    public WVPTRUCWebView(Context context) {
        super(context);
        this.context = context;
    }

    public WVPTRUCWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * defStyleAttr is not passed on, so this builds the view as the two-argument constructor does
     * and a default style given here has no effect, unlike an Android view constructor, which
     * applies it.
     */
    public WVPTRUCWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        this.context = context;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    /** The view that draws the page: the web view itself. */
    public View getCoreView() {
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return coreDispatchTouchEvent(event);
    }

    public boolean coreDispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                   int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        return coreOverScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    public boolean coreOverScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                    int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        OnScrollChanged(l, t, oldl, oldt);
    }

    public void OnScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (attachBottomListener != null && t > oldt && t + getHeight() >= (int) (getContentHeight() * getScale())) {
            attachBottomListener.a();
        }
    }

    public void setAttachBottomListener(android.taobao.windvane.webview.b listener) {
        this.attachBottomListener = listener;
    }
}
