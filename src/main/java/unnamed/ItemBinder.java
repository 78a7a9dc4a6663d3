/*
 * Contract for a list item: its layout, selected styling and two text sizes.
 */
package unnamed;

import android.view.View;

public interface ItemBinder {

    int getLayoutId();

    void setSelected(View view, boolean isSelected);

    int getSelectedTextSize();

    int getNormalTextSize();
}
