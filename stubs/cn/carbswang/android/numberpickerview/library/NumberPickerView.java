// Stand-in for the number picker library's wheel view: a frame showing the label of the selected
// value in a text view (no wheel to scroll); colors are kept.
package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NumberPickerView extends FrameLayout {

    /** Told of a value change. */
    public interface b {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }

    private final TextView label;
    private b listener;
    private String[] displayedValues;
    private int minValue;
    private int maxValue;
    private int value;
    private int minShowIndex;
    private int selectedTextColor;
    private int normalTextColor;
    private int hintTextColor;
    private int dividerColor;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        addView(label);
    }

    public void setOnValueChangedListener(b listener) {
        this.listener = listener;
    }

    public void setDisplayedValues(String[] displayedValues) {
        this.displayedValues = displayedValues;
        showValue();
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    /** Narrows the labels that can be picked; a value's label stays displayedValues[value - minValue]. */
    public void setMinAndMaxShowIndex(int minShowIndex, int maxShowIndex) {
        // Only minShowIndex is stored and maxShowIndex is ignored, so nothing is narrowed here;
        // the library limits the wheel to that range.
        this.minShowIndex = minShowIndex;
    }

    public void setValue(int value) {
        this.value = Math.max(minValue, Math.min(maxValue, value));
        showValue();
    }

    public int getValue() {
        return value;
    }

    /** Moves from one value to another; the listener hears of it when respond is set. */
    public void smoothScrollToValue(int fromValue, int toValue, boolean respond) {
        setValue(toValue);
        if (respond && listener != null) {
            listener.onValueChange(this, fromValue, value);
        }
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        label.setTextColor(color);
    }

    public void setNormalTextColor(int color) {
        normalTextColor = color;
    }

    public void setHintTextColor(int color) {
        hintTextColor = color;
    }

    public void setDividerColor(int color) {
        dividerColor = color;
    }

    private void showValue() {
        int index = value - minValue;
        if (displayedValues != null && index >= 0 && index < displayedValues.length) {
            label.setText(displayedValues[index]);
        }
    }
}
