/*
 * Contract for a picker row: which layout to inflate, how to fill it with a possibly null item,
 * and how to style selection.
 */
package unnamed;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public interface PickerItemRenderer<T> {

    @LayoutRes
    int getLayoutId();

    void bindData(@NonNull View view, @Nullable T data);

    void setSelected(@NonNull View view, boolean isSelected);
}
