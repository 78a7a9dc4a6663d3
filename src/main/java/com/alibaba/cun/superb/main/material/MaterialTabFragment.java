/*
 * Shows a web page inside a tab: doCreateView inflates the layout, sizes a status-bar placeholder
 * and loads the URL passed in the fragment arguments. onViewCreated then posts a popup event for
 * that URL, and onResume and onPause report the fragment's visibility to the trace service.
 * traceService and mWebUrl are set only in doCreateView, so the later callbacks depend on it
 * having run first. Each override forwards to ipc$dispatch instead of running its body when
 * $ipChange is set.
 */
package com.alibaba.cun.superb.main.material;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.browser.BrowserHybridWebView;
import com.taobao.cun.bundle.foundation.trace.TraceApi;
import com.taobao.cun.bundle.foundation.trace.TraceMeta;
import com.taobao.cun.bundle.thpopup.message.PopupShowMessage;
import com.taobao.cun.ui.TabFragment;
import com.taobao.cun.ui.statusbar.StatusBarUtil;

import unnamed.BundlePlatform;

@TraceMeta(
    name = "Page_Home",
    path = "15177816"
)
public class MaterialTabFragment extends TabFragment {
    public static transient volatile IpChange $ipChange;
    private TraceApi traceService;
    /**
     * Stays null when the fragment has no arguments, which also suppresses the popup event in
     * onViewCreated.
     */
    private String mWebUrl;

    public MaterialTabFragment() {
    }

    @Override
    public View doCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View)ipChange.ipc$dispatch("doCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        } else {
            this.traceService = BundlePlatform.getService(TraceApi.class);
            View rootView = View.inflate(this.getActivity(), 2131427541, (ViewGroup)null);
            View statusBarView = rootView.findViewById(2131230962);
            // The cast requires the placeholder's parent to supply margin layout params; otherwise
            // it throws ClassCastException.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)statusBarView.getLayoutParams();
            params.height = StatusBarUtil.getStatusBarHeight((Context) this.getActivity());
            statusBarView.setLayoutParams(params);
            BrowserHybridWebView webView = (BrowserHybridWebView)rootView.findViewById(2131230937);
            Bundle args = this.getArguments();
            if (null != args) {
                // getString returns null when the arguments hold no web_url entry.
                this.mWebUrl = args.getString("web_url");
                webView.loadUrl(this.mWebUrl);
            }

            return rootView;
        }
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onViewCreated.(Landroid/view/View;Landroid/os/Bundle;)V", new Object[]{this, rootView, savedInstanceState});
        } else {
            super.onViewCreated(rootView, savedInstanceState);
            // The event goes out only for a ViewGroup root and a non-empty URL, and carries the
            // activity, a child container found by id, and the URL.
            if (rootView instanceof ViewGroup && null != this.mWebUrl && !TextUtils.isEmpty(this.mWebUrl)) {
                BundlePlatform.postEvent(new PopupShowMessage(this.getActivity(), (ViewGroup)rootView.findViewById(2131230960), this.mWebUrl));
            }

        }
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
        } else {
            super.onResume();
            // Paired with leaveFragment in onPause so the trace service sees each visible period
            // of this fragment.
            this.traceService.enterFragment(this);
        }
    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
        } else {
            super.onPause();
            this.traceService.leaveFragment(this);
        }
    }

    @Override
    public void doActivityCreated(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // Apart from the dispatch, nothing happens here and the super implementation is not
            // called.
            ipChange.ipc$dispatch("doActivityCreated.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
        }

    }
}
