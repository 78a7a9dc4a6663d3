/*
 * Renders a picker row as a text view that shows the string item, and enlarges and recolors it
 * when selected.
 */
package unnamed;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.alibaba.triver.basic.api.R;

public class StringPickerRenderer implements PickerItemRenderer<String> {
    @Override
    public int getLayoutId() {
        return R.layout.scroll_picker_default_item_layout;
    }

    @Override
    public void bindData(@NonNull View view, @Nullable String item) {
        TextView tv = (TextView) view.findViewById(R.id.tv_content);
        tv.setText(item);
        // The item is also stored as the row's tag, so the row's value can be read back from the
        // view.
        view.setTag(item);
        tv.setTextSize(18.0f);
    }

    @Override
    public void setSelected(@NonNull View view, boolean isSelected) {
        TextView tv = (TextView) view.findViewById(R.id.tv_content);
        // setTextSize takes sp here, so selection switches the text between 18 and 14 sp.
        tv.setTextSize(isSelected ? 18.0f : 14.0f);
        tv.setTextColor(Color.parseColor(isSelected ? "" : ""));
    }
}
