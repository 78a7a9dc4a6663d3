/*
 * Dialog cancel listener that calls start() on the RouteSession it was built with when the dialog
 * is cancelled.
 */
package unnamed;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnCancelListener {

    public final RouteSession task;

    public CancelListener(RouteSession task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        task.start();
    }

}
