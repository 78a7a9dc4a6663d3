/*
 * Wraps a CunWeexView inflated from a layout, plus a progress label and an error label, and
 * decides which of them is visible as a load goes on. The holder registers itself as the view's
 * data listener. loadUrl hides the view and shows progress. The data and render callbacks then
 * reveal the view and hide both labels. onException shows the error label, and tapping it reloads.
 * setOptionData forwards options and asks for a relayout when only the section height changes for
 * the same row.
 */
package com.taobao.cun.bundle.foundation.cunweex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.cun.bundle.foundation.cunweex.R;
import com.taobao.cun.bundle.foundation.cunweex.bean.OptionData;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.StringUtils;
import com.taobao.weex.WXSDKInstance;

/**
 * 带有错误码和进度条的CunWeexView。
 * 注意：进度条和错误码可能都不展示
 */
public class CunWeexViewHolder extends RelativeLayout implements View.OnClickListener,CunWeexDataListener{
    private CunWeexView weexView;
    private TextView progressView;
    private TextView errorView;
    private String url;
    private OptionData optionData;

    public CunWeexViewHolder(Context context) {
        super(context);
        initView();
    }

    public CunWeexViewHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CunWeexViewHolder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView(){
        // Inflated with a null root, so the layout root's XML layout params are dropped. The
        // addView call below supplies full width and wrap-content height instead.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.cun_weex_view_holder,null);
        weexView = (CunWeexView)view.findViewById(R.id.cun_weex_view_holder_weex_view);
        weexView.setLoadFromCacheEnable(false);
        // Registering itself is what lets the callbacks below switch the progress and error
        // labels.
        weexView.addListener(this);
        progressView = (TextView)view.findViewById(R.id.cun_weex_view_holder_progress);
        errorView = (TextView)view.findViewById(R.id.cun_weex_view_holder_error);
        errorView.setOnClickListener(this);
        addView(view, LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
    }

    public void loadUrl(String bundleUrl){
        // A null or empty URL is ignored and leaves every visibility unchanged.
        if(StringUtils.isNotEmpty(bundleUrl)){
            // INVISIBLE rather than GONE keeps the view's layout space while progress shows.
            weexView.setVisibility(INVISIBLE);
            progressView.setVisibility(VISIBLE);
            errorView.setVisibility(GONE);
            url = bundleUrl;
            weexView.loadBundle(url,null);
        }
    }

    public CunWeexView getCunWeexView(){
        return weexView;
    }

    @Override public void onDataLoaded(byte[] data) {
        weexView.setVisibility(VISIBLE);
        progressView.setVisibility(GONE);
        errorView.setVisibility(GONE);
    }

    @Override public void onViewCreated(WXSDKInstance instance, View view) {
        weexView.setVisibility(VISIBLE);
        progressView.setVisibility(GONE);
        errorView.setVisibility(GONE);
    }

    @Override public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        weexView.setVisibility(VISIBLE);
        progressView.setVisibility(GONE);
        errorView.setVisibility(GONE);
    }

    @Override public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
        weexView.setVisibility(VISIBLE);
        progressView.setVisibility(GONE);
        errorView.setVisibility(GONE);
    }

    /**
     * The weex view's visibility is left alone. After loadUrl it stays INVISIBLE; after an earlier
     * success it stays visible under the error label.
     */
    @Override public void onException(WXSDKInstance instance, String errCode, String msg) {
        progressView.setVisibility(GONE);
        errorView.setVisibility(VISIBLE);
    }

    /**
     * 高度变化的时候刷新页面。
     */
    public void setOptionData(OptionData optionData){
        // A relayout needs a previous option with a non-empty row and sectionHeight, plus a
        // non-null new option with the same row and a different height. For example, row "3" with
        // height "100" followed by row "3" with height "120" triggers it, while row "4" does not.
        // The first call never does.
        if(this.optionData != null
                && StringUtils.isNotEmpty(this.optionData.row)
                && StringUtils.isNotEmpty(this.optionData.sectionHeight)
                && optionData != null
                && this.optionData.row.equals(optionData.row)
                && !this.optionData.sectionHeight.equals(optionData.sectionHeight)){
            CunLogger.info("CunWeexViewHolder","heightChange");
            weexView.getParent().requestLayout();
        }
        // Stored and forwarded even when null, which clears the previous option.
        this.optionData = optionData;
        weexView.setOptionData(optionData);
    }


    @Override public void onClick(View v) {
        // Only the error label has this listener. Retrying shows progress but leaves the weex
        // view's current visibility as it was.
        if(v == errorView){
            errorView.setVisibility(GONE);
            progressView.setVisibility(VISIBLE);
            weexView.reload();
        }
    }
}
