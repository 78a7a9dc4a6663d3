/*
 * Binds a list of toolbar items to text rows of a popup list. It reuses row views and reads the
 * text colour from the helper's toolbar data each time a row is bound.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the toolbar's overflow popup: each item's title, in the popup text colour; a tap goes to the
 * item's listener.
 */
public class ToolbarMenuAdapter extends BaseAdapter {
    private final Activity activity;
    private final ToolbarHelper helper;
    private List<ToolbarItem> items = new ArrayList<>();

    public ToolbarMenuAdapter(Activity activity, ToolbarHelper helper) {
        this.activity = activity;
        this.helper = helper;
    }

    /**
     * The list must not be null, since getCount calls size on it; the redraw follows at once.
     */
    public void setItems(List<ToolbarItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ToolbarItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a TextView; otherwise a new plain one is made.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        final ToolbarItem item = getItem(position);
        view.setText(item.getTitle());
        String color = helper.getToolbarData().subtitleColor;
        // An empty colour keeps the TextView's default colour, and a malformed one makes
        // parseColor throw.
        if (!TextUtils.isEmpty(color)) {
            view.setTextColor(Color.parseColor(color));
        }
        // A new listener is set on every bind, so a recycled row acts on its current item; items
        // without a listener ignore taps.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getListener() != null) {
                    item.getListener().onMenuItemClick(v, item);
                }
            }
        });
        return view;
    }
}
