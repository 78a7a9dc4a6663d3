// Stand-in for aliweex's WeexPageFragment: the fragment that shows a Weex page in a container of its
// activity. It makes a page instance, shows the loading view, renders the page from its URL through the
// stand-in engine (which runs no script) and hands the page's view to the render listener, or shows the error
// view when the page can't be had.
package com.alibaba.aliweex.bundle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

public class WeexPageFragment extends Fragment {

    private static final String ARG_URL = "arg_bundle_url";
    private static final String ARG_RENDER_URL = "arg_render_url";

    private a renderListener;
    private com.alibaba.aliweex.bundle.u.c progressBarView;
    private com.alibaba.aliweex.bundle.u.b errorView;
    private FrameLayout root;
    private WXSDKInstance instance;

    /** Adds a fragment of the class for the url into the container of the activity and returns it. */
    public static Fragment newInstanceWithUrl(Activity activity, Class<? extends WeexPageFragment> clazz,
                                              String url, String renderUrl, int containerId) {
        try {
            WeexPageFragment fragment = clazz.newInstance();
            Bundle args = new Bundle();
            args.putString(ARG_URL, url);
            args.putString(ARG_RENDER_URL, renderUrl);
            fragment.setArguments(args);
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(containerId, fragment, clazz.getName())
                    .commitAllowingStateLoss();
            return fragment;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A fragment for the url, not yet added to any activity. */
    public static WeexPageFragment newInstance(String url) {
        WeexPageFragment fragment = new WeexPageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_RENDER_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    public void setRenderListener(a listener) {
        renderListener = listener;
    }

    public void setProgressBarView(com.alibaba.aliweex.bundle.u.c view) {
        progressBarView = view;
    }

    public void setErrorView(com.alibaba.aliweex.bundle.u.b view) {
        errorView = view;
    }

    public String getRenderUrl() {
        return getArguments() == null ? null : getArguments().getString(ARG_RENDER_URL);
    }

    public WXSDKInstance getWXSDKInstance() {
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = new FrameLayout(getActivity());
        if (errorView != null) {
            errorView.a(getActivity(), root);
        }
        render();
        return root;
    }

    /** Drops the page and renders it again. */
    public void reload() {
        render();
    }

    private void render() {
        if (instance != null) {
            instance.S();
        }
        if (errorView != null) {
            errorView.a(false, null);
        }
        if (progressBarView != null) {
            View progress = progressBarView.a(getActivity());
            if (progress != null && progress.getParent() == null) {
                root.addView(progress);
            }
            progressBarView.a(true);
        }
        instance = new WXSDKInstance(getActivity());
        instance.a(new IWXRenderListener() {
            @Override
            public void onViewCreated(WXSDKInstance wxInstance, View view) {
                View shown = renderListener == null ? view : renderListener.a(wxInstance, view);
                if (shown != null && shown.getParent() == null) {
                    root.addView(shown, 0);
                }
            }

            @Override
            public void onRenderSuccess(WXSDKInstance wxInstance, int width, int height) {
                if (progressBarView != null) {
                    progressBarView.a(false);
                }
                if (renderListener != null) {
                    renderListener.onRenderSuccess(wxInstance, width, height);
                }
            }

            @Override
            public void onRefreshSuccess(WXSDKInstance wxInstance, int width, int height) {
                if (renderListener != null) {
                    renderListener.onRefreshSuccess(wxInstance, width, height);
                }
            }

            @Override
            public void onException(WXSDKInstance wxInstance, String errCode, String msg) {
                if (progressBarView != null) {
                    progressBarView.a(false);
                }
                if (errorView != null) {
                    errorView.a(true, msg);
                }
                if (renderListener != null) {
                    renderListener.a(wxInstance, false, errCode, msg);
                }
            }
        });
        instance.renderByUrl(getRenderUrl(), getRenderUrl(), null, null, WXRenderStrategy.APPEND_ASYNC);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        if (instance != null) {
            instance.S();
        }
        super.onDestroy();
    }

    /** Told about the page's view and render; the view it returns is the one shown. */
    public static abstract class a {

        public View a(WXSDKInstance instance, View view) {
            return view;
        }

        public void a(WXSDKInstance instance, boolean shouldDegrade, String code, String errorMsg) {
        }

        public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        }

        public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
        }

        /** Whether the page may fall back to the web container. */
        public boolean a() {
            return false;
        }
    }
}
