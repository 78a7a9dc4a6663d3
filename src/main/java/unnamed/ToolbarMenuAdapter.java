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
 * The rows of a title bar's overflow menu: each item's title, in the popup item colour; a tap tells the
 * item's listener.
 */
public class ToolbarMenuAdapter extends BaseAdapter {
    private final Activity activity;
    private final ToolbarHelper toolbar;
    private List<ToolbarItem> items = new ArrayList<ToolbarItem>();

    public ToolbarMenuAdapter(Activity activity, ToolbarHelper toolbar) {
        this.activity = activity;
        this.toolbar = toolbar;
    }

    public void setItems(List<ToolbarItem> items) {
        this.items = new ArrayList<ToolbarItem>(items);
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
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        final ToolbarItem item = items.get(position);
        view.setText(item.getTitle());
        String color = toolbar.getToolbarData().subtitleColor;
        if (!TextUtils.isEmpty(color)) {
            view.setTextColor(Color.parseColor(color));
        }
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
