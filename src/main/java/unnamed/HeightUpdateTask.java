/*
 * Sets a view's height from a bound value and updates both the widget node tagged on the view and
 * its layout params. PropertyApplier runs it directly on the main thread or posts it there.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.dinamicx.widget.ab;

class HeightUpdateTask implements Runnable {
    final PropertyApplier owner;

    final View view;
    final Object value;

    HeightUpdateTask(PropertyApplier propertyApplier, View view, Object value) {
        this.owner = propertyApplier;

        this.view = view;
        this.value = value;
    }

    @Override
    public void run() {
        try {
            ab loadWidgetNode = (ab) view.getTag(ab.J);
            if (loadWidgetNode == null) {
                return;
            }
            // Converts through the value's string form and truncates, so 120.7 becomes 120; a
            // non-numeric value throws, and the catch reports it.
            int intValue = Double.valueOf("" + value).intValue();
            // Passes V() unchanged as the first argument and replaces only the second.
            loadWidgetNode.k(loadWidgetNode.V(), intValue);
            ViewGroup.LayoutParams layoutParams = this.view.getLayoutParams();
            if (layoutParams == null) {
                return;
            }
            layoutParams.height = intValue;
            this.view.setLayoutParams(layoutParams);
        } catch (Throwable e) {
            com.taobao.android.dinamicx.exception.a.b(e);
        }
    }
}
