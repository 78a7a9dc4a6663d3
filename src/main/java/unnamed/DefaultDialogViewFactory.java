/*
 * Inflates one TextView row for the options dialog and keeps it until dismiss() drops it. onAction
 * writes the chosen option's value into that row, so it only has an effect between createView and
 * dismiss.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.cun.ui.ResourceIds;
import com.taobao.cun.ui.dialog.OptionHolder;

/**
 * The options dialog's plain row: one line with the option's value as text.
 */
public class DefaultDialogViewFactory implements DialogViewFactory {

    private TextView textView;

    @Override
    public View createView(Context context, ViewGroup parent) {
        // The inflated layout's root must be a TextView or the cast throws. attachToRoot is false,
        // so adding the row to the parent is left to the caller.
        textView = (TextView) LayoutInflater.from(context)
                .inflate(ResourceIds.LayoutIds.cun_uikit_dialog_options_item, parent, false);
        return textView;
    }

    @Override
    public void dismiss() {
        textView = null;
    }

    @Override
    public void onAction(int which, OptionHolder option) {
        if (textView != null) {
            Object value = option == null ? null : option.getValue();
            // A null option or null value shows an empty line rather than the text "null".
            textView.setText(value == null ? "" : String.valueOf(value));
        }
    }
}
