/*
 * Adapts the fragment's result list of log lines to a RecyclerView. Each row inflates
 * triver_analyzer_item and shows one line in subContent, coloured by keyword. The item count reads
 * result directly, so LogLoadTask's notifyDataSetChanged after appending lines makes new rows
 * appear.
 */
package com.alibaba.triver.tools;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

class LogAdapter extends RecyclerView.Adapter {

    final LogcatViewerFragment fragment;

    LogAdapter(LogcatViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 int position) {
        bindLogLine((LogcatViewerFragment.LogViewHolder)holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                      int viewType) {
        return newHolder(parent, viewType);
    }

    @NonNull
    public LogcatViewerFragment.LogViewHolder newHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(fragment.getContext()).inflate(R.layout.triver_analyzer_item, parent, false);
        // LogViewHolder is an inner class of the fragment, so it needs the fragment instance to be
        // constructed.
        return fragment.new LogViewHolder(view);
    }

    public void bindLogLine(@NonNull LogcatViewerFragment.LogViewHolder holder, int position) {
        String logLine = fragment.result.get(position);
        // The match ignores case: "Request FAILED" lowercases to contain "fail" and shows red.
        // White is set explicitly because holders are recycled, and a reused red row would
        // otherwise keep its colour.
        if (logLine.toLowerCase().contains("error") || logLine.toLowerCase().contains("fail")
            || logLine.toLowerCase().contains("crash")) {
            holder.subContent.setTextColor(Color.RED);
        } else {
            holder.subContent.setTextColor(Color.WHITE);
        }
        holder.subContent.setText(logLine);
    }

    @Override
    public int getItemCount() {
        return fragment.result.size();
    }
}
