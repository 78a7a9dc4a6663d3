/*
 * Provides the loading indicator for Weex pages. a(Context) creates a CunProgressView and keeps
 * it, a(boolean) shows or hides that same view, and a() only does the $ipChange dispatch.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.ui.progress.CunProgressView;

public class WeexLoadingView implements com.alibaba.aliweex.bundle.u.c {
    public static transient volatile IpChange $ipChange;
    public CunProgressView progressView;

    @Override
    public View a(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Landroid/view/View;", new Object[]{this, context});
        }
        // Each call replaces the stored view, so a(boolean) controls only the most recently
        // created one.
        this.progressView = new CunProgressView(context);
        return this.progressView;
    }

    @Override
    public void a(boolean show) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(show)});
        } else if (show) {
            this.progressView.setVisibility(View.VISIBLE);
            this.progressView.show();
        } else {
            this.progressView.hide();
            this.progressView.setVisibility(View.GONE);
        }
    }

    @Override
    public void a() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        }
    }
}
