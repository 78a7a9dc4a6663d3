/*
 * Lists every entry in PageRegistry as a row showing its label and path. onCreate inflates the
 * layout and attaches an empty VersionAdapter to the RecyclerView. It then copies the registry's
 * entries into the adapter, and if the map is null or empty the list stays empty. VersionAdapter
 * keeps its own copy of the entries, creates a VersionViewHolder for each row and binds each
 * position to one entry.
 */
package com.alibaba.cun.profile.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.cun.profile.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import unnamed.ApiDescriptor;
import unnamed.PageEntry;
import unnamed.PageRegistry;
import unnamed.ToolbarConfig;
import unnamed.ToolbarProxy;

@ApiDescriptor(key = "version/list")
@ToolbarConfig(title = "版本信息")
public class VersionListActivity extends Activity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = new ToolbarProxy(this).inflate(R.layout.version_list_activity);
        setContentView(view);

        // Logs the whole registry map for debugging before the list is built.
        Log.d("VersionListActivity", String.valueOf(PageRegistry.getInstance().getEntries()));

        // set data
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.version_list_recyclerview);
        // The adapter is attached before the data is checked, so the list is still set up when the
        // method returns early.
        VersionAdapter adapter = new VersionAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        Map<String, PageEntry> entries = PageRegistry.getInstance().getEntries();
        if (entries == null || entries.isEmpty()) {
            return ;
        }

        // Rows follow the map's iteration order, and the values are copied into a new ArrayList
        // before they reach the adapter.
        Collection<PageEntry> values = entries.values();
        if (!values.isEmpty()) {
            adapter.setItems(new ArrayList<>(values));
        }
    }

    public static class VersionAdapter extends RecyclerView.Adapter {
        private List<PageEntry> items = new ArrayList<>();

        /**
         * The private constructor lets only code inside VersionListActivity create the adapter.
         */
        private VersionAdapter() {}

        /**
         * Replaces all current rows with the given list, then asks for a full redraw.
         */
        private void setItems(List<PageEntry> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        public VersionViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.version_list_item, parent, false);
            return new VersionViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates VersionViewHolder.
            bindItem((VersionViewHolder) holder, position);
        }

        public void bindItem(VersionViewHolder holder, int position) {
            // A null holder or an out-of-range position returns without binding, so the row keeps
            // whatever text it had.
            if (holder == null || position < 0 || position >= items.size()) {
                return;
            }
            holder.bind(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }


    public static class VersionViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private TextView versionText;

        private void bind(PageEntry entry) {
            nameText.setText(entry.getLabel());
            // The second text view shows the entry's path.
            versionText.setText(entry.getPath());
        }

        public VersionViewHolder(View itemView) {
            super(itemView);

            // The views are looked up once per holder, so each later bind only sets text.
            nameText = (TextView) itemView.findViewById(R.id.version_item_tv_name);
            versionText = (TextView) itemView.findViewById(R.id.version_item_tv_version);
        }
    }
}
