/*
 * Main-thread contract for the loading indicator that Progress drives: plain, cancelable,
 * text-update and hide operations.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.MainThread;

@MainThread
public interface ProgressView {

    void showLoading(Context context, String message);

    void updateLoadingText(String message);

    void showLoadingCancelable(String message, DialogInterface.OnCancelListener cancel);

    void hideLoading();
}
