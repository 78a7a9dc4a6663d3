/*
 * Wraps a TextView inflated from R.layout.console_text as a TextSink. Each print replaces the
 * whole text rather than appending to it.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.TextView;

public class ConsoleTextView implements TextSink {

    private TextView textView;

    ConsoleTextView(Activity activity) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated without a parent; ConsoleOverlay attaches it with its own layout params.
        textView = (TextView) inflater.inflate(R.layout.console_text, null, false);
        textView.setTag(-307, "INVALID");
        // Disabled and made non-clickable so the view does not respond to clicks or long clicks.
        textView.setEnabled(false);
        textView.setClickable(false);
        textView.setLongClickable(false);
    }

    @Override
    public void print(String msg) {
        textView.setText(msg);
    }

    public TextView getTextView() {
        return textView;
    }
}
