/*
 * Shows log lines in a RecyclerView through a LogAdapter created with this fragment. onCreateView
 * clears result, starts a LogLoadTask on the shared thread pool and then attaches the adapter. The
 * task is started before the adapter is attached and runs apart from the UI thread.
 */
package com.alibaba.triver.tools;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class LogcatViewerFragment extends Fragment {
    private static final String TAG = "LogcatViewerFragment";
    List<String> result = new ArrayList<>();

    /**
     * Built at construction with a reference to this fragment, so it exists before any view is
     * created.
     */
    RecyclerView.Adapter adapter = new LogAdapter(this);

    public static LogcatViewerFragment newInstance() {
        LogcatViewerFragment fragment = new LogcatViewerFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceIds.LayoutRes2.triver_fragment_logcat_viewer, container, false);
        RecyclerView listView = view.findViewById(ResourceIds.Ids.recyclerview);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Clearing before the load starts keeps lines from an earlier view from being shown twice.
        result.clear();
        generateResult();
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        return view;
    }

    @SuppressLint("StaticFieldLeak")
    private void generateResult() {
        AsyncTask task = new LogLoadTask(this);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    class LogViewHolder extends RecyclerView.ViewHolder {

        public TextView content;
        public ImageView status;
        public TextView subContent;

        /**
         * Hides the status icon and the content text, so each row shows only subContent.
         */
        public LogViewHolder(View v) {
            super(v);
            content = v.findViewById(ResourceIds.Ids.content);
            status = v.findViewById(ResourceIds.Ids.status);
            status.setVisibility(View.GONE);
            subContent = v.findViewById(ResourceIds.Ids.sub_content);
            content.setVisibility(View.GONE);
        }
    }
}
