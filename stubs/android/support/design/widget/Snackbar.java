// Stand-in for the design support library's Snackbar, built on a Toast: it shows the text; a Toast takes no
// clicks, so the action is kept but never runs.
package android.support.design.widget;

import android.view.View;
import android.widget.Toast;

public class Snackbar {
    public static final int LENGTH_LONG = 0;

    private final View view;
    private final CharSequence text;
    private View.OnClickListener action;

    private Snackbar(View view, CharSequence text) {
        this.view = view;
        this.text = text;
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        return new Snackbar(view, text);
    }

    public Snackbar setActionTextColor(int color) {
        return this;
    }

    public Snackbar setAction(CharSequence text, View.OnClickListener listener) {
        action = listener;
        return this;
    }

    public void show() {
        Toast.makeText(view.getContext(), text, Toast.LENGTH_LONG).show();
    }
}
