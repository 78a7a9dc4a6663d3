// Stand-in for the DinamicX engine's root view: a column with one text line per text or number
// found in the bound data (objects and arrays are walked in order).
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class TemplateRootView extends LinearLayout implements FlattenResult {
    private final TemplateItem item;

    public TemplateRootView(Context context, TemplateItem item) {
        super(context);
        this.item = item;
        setOrientation(VERTICAL);
        setPadding(24, 12, 24, 12);
    }

    @Override
    public TemplateItem getDxTemplateItem() {
        return item;
    }

    void bind(JSONObject data) {
        removeAllViews();
        addTexts(data);
    }

    private void addTexts(Object value) {
        if (value instanceof JSONObject) {
            for (Object child : ((JSONObject) value).values()) {
                addTexts(child);
            }
        } else if (value instanceof JSONArray) {
            for (Object child : (JSONArray) value) {
                addTexts(child);
            }
        } else if (value instanceof CharSequence || value instanceof Number) {
            TextView text = new TextView(getContext());
            text.setText(String.valueOf(value));
            text.setTextColor(Color.BLACK);
            text.setTextSize(15);
            addView(text);
        }
    }
}
