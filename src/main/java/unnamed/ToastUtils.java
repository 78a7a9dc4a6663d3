/*
 * Shows a long, centred toast built from an inflated layout, whose content TextView holds the
 * message.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtils {
    public static void showToast(LayoutInflater layoutInflater, Context mContext, String message) {
        // Returns without showing anything when the context or inflater is null or the message is
        // null or empty.
        if (mContext == null || layoutInflater == null || TextUtils.isEmpty(message)) return;
        Toast toast = new Toast(mContext);
        // Inflated with a null root, as the toast itself hosts the view.
        View view = layoutInflater.inflate(R.layout.scancode_gateway_toast, null);
        TextView tv_message = (TextView) view.findViewById(R.id.content);
        tv_message.setText(message);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);
        toast.show();
    }
}
