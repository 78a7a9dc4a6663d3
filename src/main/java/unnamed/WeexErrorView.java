/*
 * Supplies the error overlay for a WeexPageFragment through three methods named a. a(Context,
 * View) builds one hidden CunErrorView, attaches it and wires a ReloadClickListener; a(boolean,
 * String) shows or hides that view; a() has no body beyond the $ipChange dispatch. The page
 * fragment passed to the constructor is the one ReloadClickListener reloads.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.aliweex.bundle.WeexPageFragment;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.ui.errorview.CunErrorView;
import com.taobao.cun.util.CunLogger;

public class WeexErrorView implements com.alibaba.aliweex.bundle.u.b {
    public static transient volatile IpChange $ipChange;
    /**
     * Created lazily by a(Context, View) and null until then, a case that a(boolean, String)
     * tolerates.
     */
    public CunErrorView errorView;
    private WeexPageFragment pageFragment;

    public static WeexPageFragment getPageFragment(WeexErrorView weexErrorView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (WeexPageFragment) ipChange.ipc$dispatch("a.(Lcjt;)Lcom/alibaba/aliweex/bundle/WeexPageFragment;", new Object[]{weexErrorView});
        }
        return weexErrorView.pageFragment;
    }

    public WeexErrorView(WeexPageFragment weexPageFragment) {
        pageFragment = weexPageFragment;
    }

    @Override
    public void a(Context context, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Landroid/view/View;)V", new Object[]{this, context, view});
            return;
        }
        // The null check keeps repeated setup calls from adding a second error view. If view is
        // not a ViewGroup, the error view is created but never attached.
        if (errorView == null) {
            errorView = new CunErrorView(context);
            // Hidden until the page fails.
            errorView.setVisibility(View.GONE);
            if (view instanceof ViewGroup) {
                ((ViewGroup) view).addView(errorView);
            }
        }
        // Runs on every setup call, replacing the previous listener with a fresh one bound to this
        // object.
        errorView.setOnReloadClickListener(new ReloadClickListener(this));
    }

    @Override
    public void a(boolean show, String message) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(ZLjava/lang/String;)V", new Object[]{this, new Boolean(show), message});
            return;
        }
        // Before setup has created errorView, both branches only log.
        if (show) {
            CunErrorView cunErrorView = errorView;
            if (cunErrorView != null) {
                cunErrorView.setVisibility(View.VISIBLE);
            }
        } else {
            CunErrorView cunErrorView = errorView;
            if (cunErrorView != null) {
                cunErrorView.setVisibility(View.GONE);
            }
        }
        CunLogger.debug("WeexErrorView", "showErrorView: " + show + " desc: " + message);
    }

    @Override
    public void a() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        }
    }
}
