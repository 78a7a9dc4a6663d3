/*
 * Shows a hybrid web page for the material tab, loading the address given in the web_url argument.
 * It sizes a spacer view to the status-bar height so the content sits below the status bar. Once
 * the view exists, it posts a PopupShowMessage carrying the container view and that address.
 */
package com.alibaba.cun.superb.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.cun.superb.R;
import com.taobao.browser.BrowserHybridWebView;
import com.taobao.cun.bundle.thpopup.message.PopupShowMessage;
import com.taobao.cun.ui.TabFragment;
import com.taobao.cun.ui.statusbar.StatusBarUtil;

import unnamed.BundlePlatform;

public class MaterialTabFragment extends TabFragment {

    private String mWebUrl;

    @Override
    public View doCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = View.inflate(getActivity(), R.layout.fragment_web_materil, null);
        //适应状态栏高度
        View statusBarView = root.findViewById(R.id.status_bar_view);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) statusBarView.getLayoutParams();
        // The spacer's height is set at runtime because the status-bar height varies between
        // devices.
        lp.height = StatusBarUtil.getStatusBarHeight((Context) getActivity());
        statusBarView.setLayoutParams(lp);

        BrowserHybridWebView webView = (BrowserHybridWebView) root.findViewById(R.id.mWebView);
        // Without arguments nothing is loaded and mWebUrl stays null.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mWebUrl = arguments.getString("web_url");
            webView.loadUrl(mWebUrl);
        }
        return root;
    }

    @Override
    public void doActivityCreated(Bundle savedInstanceState) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 发送弹窗展示消息
        if (view instanceof ViewGroup && mWebUrl != null && !TextUtils.isEmpty(mWebUrl)) {
            // mWebUrl is set only in doCreateView. Without a non-empty address, no popup message
            // is posted.
            PopupShowMessage msg = new PopupShowMessage(getActivity(),
                    (ViewGroup) view.findViewById(R.id.container), mWebUrl);
            BundlePlatform.postEvent(msg);
        }
    }
}
