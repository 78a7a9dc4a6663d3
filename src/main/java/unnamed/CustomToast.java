/*
 * Builds a short toast whose whole view is one centred TextView. Callers reach that view to style
 * the text, and they place the toast with setGravity before show. The window manager is looked up
 * once and handed out to callers.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A toast whose view is a plain message text, so callers can size the text and place the toast.
 */
public class CustomToast {
    private final Toast toast;
    private final TextView messageView;
    private final WindowManager windowManager;

    /**
     * Private, so instances come only from makeText.
     */
    private CustomToast(Context context, String message) {
        toast = new Toast(context);
        messageView = new TextView(context);
        messageView.setText(message);
        messageView.setGravity(Gravity.CENTER);
        toast.setView(messageView);
        toast.setDuration(Toast.LENGTH_SHORT);
        // The window manager is not used here; it is kept only for getWindowManager.
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static CustomToast makeText(Context context, String message) {
        return new CustomToast(context, message);
    }

    /**
     * Changes to this view after show still reach the toast that is on screen.
     */
    public TextView getMessageView() {
        return messageView;
    }

    public WindowManager getWindowManager() {
        return windowManager;
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    public void show() {
        toast.show();
    }
}
