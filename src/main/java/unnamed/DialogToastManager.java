/*
 * Singleton ProgressView that forwards the loading-dialog calls to LoadingDialogUtils, while
 * showLoading shows an info toast instead of a dialog. The nested holder class creates the single
 * instance during its own class initialization, which first happens on the first getInstance call.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.taobao.cun.bundle.copy.R;
import com.taobao.cun.ui.ScreenUtil;
import com.taobao.cun.util.StringUtils;

public class DialogToastManager implements ProgressView {

    /**
     * Private so the holder's instance is the only one.
     */
    private DialogToastManager() {
    }

    public static final class InstanceHolder {
        private static final DialogToastManager instance = new DialogToastManager();

        public static DialogToastManager getInstance() {
            return instance;
        }
    }

    public static DialogToastManager getInstance() {
        return InstanceHolder.getInstance();
    }

    @Override
    public void showLoadingCancelable(String message, DialogInterface.OnCancelListener cancelListener) {
        com.taobao.cun.ui.LoadingDialogUtils.showLoadingCancelable(message,cancelListener);
    }

    @Override
    public void updateLoadingText(String message) {
        com.taobao.cun.ui.LoadingDialogUtils.updateLoadingText(message);
    }

    @Override
    public void hideLoading() {
        com.taobao.cun.ui.LoadingDialogUtils.hideLoading();
    }

    @Override
    public void showLoading(Context context, String message) {
        if (StringUtils.isNotEmpty(message)) {
            // Despite the method's name, this shows an image-and-text toast with the toast_info
            // drawable, not a loading dialog, and it needs a Context.
            ScreenUtil.showImageTextToast(context, R.drawable.toast_info, message);
        }
    }

    // Loads the loading dialog class together with this class; a ClassNotFoundException is ignored
    static {
        try {
            Class.forName(com.taobao.cun.ui.LoadingDialogUtils.class.getName());
        } catch (Exception e) {

        }
    }
}
