/*
 * Static holder for a single ProgressView that routing code uses to show, update and hide a
 * loading indicator. Each call does nothing until setProgressView supplies a view, and a later
 * call to it replaces that view.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.MainThread;

@MainThread
public class Progress {

    public static ProgressView progressView;

    public static void setProgressView(ProgressView progressView) {
        Progress.progressView = progressView;
    }

    public static void showTask(RouteSession task) {
        showTaskFor(task, true);
    }

    /**
     * With isNotChanged true, a cancelable indicator showing the session's target URI is
     * displayed, and cancelling it calls start() on the session; with false, only the text is
     * updated.
     */
    public static void showTaskFor(RouteSession task, boolean isNotChanged) {
        if (progressView != null) {
            if (isNotChanged) {
                progressView.showLoadingCancelable(task.getTargetUri(), new CancelListener(task));
            } else {
                progressView.updateLoadingText(task.getTargetUri());
            }
        }
    }

    public static void showCancelable(String message, DialogInterface.OnCancelListener cancel) {
        if (progressView != null) {
            progressView.showLoadingCancelable(message, cancel);
        }
    }

    public static void hideLoading() {
        if (progressView != null) {
            progressView.hideLoading();
        }
    }

    public static void showMessage(Context context, String message) {
        if (progressView != null) {
            progressView.showLoading(context, message);
        }
    }

}
