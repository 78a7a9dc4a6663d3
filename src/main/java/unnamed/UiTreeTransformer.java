package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Fits a view tree given for the design width to this screen: its texts are scaled like its sizes.
 */
public class UiTreeTransformer {
    public static void transform(Context context, View view) {
        // TextView subclasses such as Button are scaled as well. Running this twice on one tree
        // scales the texts twice.
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // getTextSize is in pixels, so the scaled value is set in pixels too; any other unit
            // would apply density a second time.
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.scaleDimension(context, text.getTextSize()));
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                transform(context, group.getChildAt(i));
            }
        }
    }
}
