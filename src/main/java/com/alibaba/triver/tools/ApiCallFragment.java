/*
 * Shows a debugging panel that rebuilds the current mini app's API calls from its cached log file.
 * On each view creation it resets its state and builds an API blacklist, error tips and event
 * templates, putting entries from remote config before the built-in ones. It then reads the log on
 * a pool thread, matches each parsed line against the templates and collects groups of matched
 * items. On the main thread the groups replace the adapter's data, and the first error tip that
 * fits a matched item is shown in red. All lists are fields that are rebuilt whenever the view is
 * created.
 */
package com.alibaba.triver.tools;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;
import com.alibaba.triver.kit.api.proxy.ITriverAppMonitorProxy;
import com.alibaba.triver.utils.CommonUtils;
import com.alibaba.triver.utils.ErrorLogInfo;
import com.alibaba.triver.utils.FlowLogInfo;
import com.alibaba.triver.utils.LogInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import unnamed.AppStateStore;
import unnamed.R;

public class ApiCallFragment extends Fragment {

    /**
     * Holds the three views of one triver_api_analyzer_item row. It is stored as the row's tag and
     * used for both group and child rows.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView subContent;
        public ImageView icon;

        public ItemViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.content);
            icon = itemView.findViewById(R.id.status);
            subContent = itemView.findViewById(R.id.sub_content);
        }
    }

    private static final String TAG = "ApiCallFragment";
    /**
     * Tips are tried in insertion order and the first fitting tip wins, so tips from config take
     * priority over the built-in ones.
     */
    private List<AppLauncherFragment.ErrorTip> errorTipList = new ArrayList<>();
    private MyBaseExpandableListAdapter adapter;
    /**
     * Event templates. The background task holds the same ApiItem objects, so their detail and
     * apiName fields get written during log matching.
     */
    private ArrayList<ApiItem> list = new ArrayList<>();
    /**
     * API names whose flow log entries are left out of groups and results. They are compared with
     * names in the "internalAPI.<method>" form built in loadLogFromFile.
     */
    private HashSet blackApis = new HashSet<>();
    /**
     * Read directly by the adapter. It is only replaced in onPostExecute, on the main thread.
     */
    private List<ApiGroup> groupList = new ArrayList<>();
    private TextView mPossibleResultView;

    public static ApiCallFragment newInstance() {
        Bundle args = new Bundle();
        ApiCallFragment fragment = new ApiCallFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Counts one use of the API analyzer each time a fragment is created.
        RVProxy.get(ITriverAppMonitorProxy.class).trackCounter("TriverAnalyzerTools", "api", 1, "");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.triver_fragment_api_call, container, false);
        mPossibleResultView = view.findViewById(R.id.result);
        // Lets a long tip text scroll inside its view.
        mPossibleResultView.setMovementMethod(ScrollingMovementMethod.getInstance());
        // onCreateView can run again on the same instance, so everything is cleared first; without
        // this, templates, tips and groups would be appended a second time.
        list.clear();
        groupList.clear();
        blackApis.clear();
        errorTipList.clear();
        // The templates must be filled before loadLogFromFile, because it copies the list at the
        // moment it is called.
        setupBlackList();
        setUpErrorTip();
        setUpCondition();
        loadLogFromFile();
        ExpandableListView listView = view.findViewById(R.id.expanded_list);
        listView.setGroupIndicator(null);
        // The task starts before the adapter exists. This still works because onPostExecute is
        // delivered on the main thread, which is busy in this method until the adapter has been
        // assigned.
        adapter = new MyBaseExpandableListAdapter();
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        return view;
    }

    private void setupBlackList() {
        blackApis.add("postMessage");
        blackApis.add("remoteLog");
        blackApis.add("tinyAppConfig");
        blackApis.add("getAppInfo");
        blackApis.add("internalAPI.getConfig4Appx");
        blackApis.add("internalAPI.setAppxVersion");
        blackApis.add("internalAPI.handleLoggingAction");
        blackApis.add("internalAPI.tinyDebugConsole");
        blackApis.add("tinyDebugConsole");
        blackApis.add("getAppInfo");
    }

    private void setUpCondition() {
        try {
            // Expects a JSON array of objects with stage, eventId, desc and status. Any failure,
            // including a missing config or a missing status, ends the loop through the catch.
            // Entries added before the failure stay in the list.
            JSONArray manifestArray = JSON.parseArray(getTriverToolsManifestItem());
            for (int index = 0; index < manifestArray.size(); index++) {
                JSONObject jsonObject = manifestArray.getJSONObject(index);
                String stage = jsonObject.getString("stage");
                String eventId = jsonObject.getString("eventId");
                String desc = jsonObject.getString("desc");
                int status = jsonObject.getInteger("status");
                list.add(ApiItem.create(stage, eventId, desc, status));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Built-in templates are always appended after the config entries. Because matching stops
        // at the first template that fits, a config entry for the same event is tried first.
        list.add(ApiItem.create("Api", "CHECK_PERMISSION_SUCCESS", "权限校验成功", 1));
        list.add(ApiItem.create("Api", "CHECK_PERMISSION_FAILED", "权限校验失败", -1));
        list.add(ApiItem.create("Api", "RENDER_API_SUCCESS", "API调用成功", 1));
        list.add(ApiItem.create("Api", "RENDER_API_FAILED", "API调用失败", -1));
        list.add(ApiItem.create("Api", "WORKER_API_SUCCESS", "API调用成功", 1));
        list.add(ApiItem.create("Api", "WORKER_API_FAILED", "API调用失败", -1));
    }

    private void setUpErrorTip() {
        try {
            JSONArray errorTipArray = JSON.parseArray(getTriverToolsErrorTip());
            for (int index = 0; index < errorTipArray.size(); index++) {
                JSONObject jsonObject = errorTipArray.getJSONObject(index);
                String errorId = jsonObject.getString("errorId");
                // Every string in conditions must appear in an item's detail for the tip to apply.
                String[] conditions = jsonObject.getJSONArray("conditions").toArray(new String[0]);
                if (conditions == null) {
                    conditions = new String[0];
                }
                String tip = jsonObject.getString("tip");
                errorTipList.add(AppLauncherFragment.ErrorTip.create(errorId, conditions, tip));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The "*" id lets this tip fit any event, but only when the detail contains "Exception:".
        errorTipList.add(AppLauncherFragment.ErrorTip.create("*", new String[]{"Exception:"}, "调用失败，出现异常，请反馈到接入群"));
        errorTipList.add(AppLauncherFragment.ErrorTip.create("CHECK_PERMISSION_FAILED", new String[]{}, "权限校验失败: \n请确认API所属的权限包是否申请"));
        errorTipList.add(AppLauncherFragment.ErrorTip.create("RENDER_API_FAILED", new String[]{}, "调用失败;请检查相关错误码"));
        errorTipList.add(AppLauncherFragment.ErrorTip.create("WORKER_API_FAILED", new String[]{}, "调用失败;请检查相关错误码"));
    }

    @SuppressLint("StaticFieldLeak")
    private void loadLogFromFile() {
        // A shallow copy: the task iterates its own list, but the ApiItem objects are shared with
        // the list field.
        final List<ApiItem> templates = new ArrayList<>(list);
        // Groups are built entirely off the main thread and handed over in onPostExecute.
        final List<ApiGroup> groups = new ArrayList<>();
        new AsyncTask<Object, Object, List<ApiItem>>() {
            @Override
            protected List<ApiItem> doInBackground(Object... params) {
                List<ApiItem> retList = new ArrayList<>();
                List<LogInfo> logList = new ArrayList<>();
                // Reads the file <cacheDir>/<currentApp>/LOG.
                File root = new File(getContext().getCacheDir() + File.separator + AppStateStore.get("currentApp"));
                File file = new File(root, "LOG");

                BufferedReader reader = null;
                try {
                    reader = new BufferedReader(new FileReader(file));
                    String line;
                    String remoteLogPrefix = "flowLog";
                    String errorLogPrefix = "errorLog";
                    // Lines with neither prefix are skipped. flowLog is tested first, so a line
                    // that contains both is parsed as a flow entry.
                    while ((line = reader.readLine()) != null) {
                        int remoteLogIndex = line.indexOf(remoteLogPrefix);
                        int errorLogIndex = line.indexOf(errorLogPrefix);
                        if (remoteLogIndex >= 0) {
                            try {
                                // the JSON starts two characters after the prefix and ends at the last '}'
                                logList.add(JSON.parseObject(line.substring(remoteLogIndex + remoteLogPrefix.length() + 2, line.lastIndexOf("}") + 1), FlowLogInfo.class));
                            } catch (Exception e) {
                                Log.e(TAG, "run: " + line.replace(remoteLogPrefix, ""), e);
                            }
                        } else if (errorLogIndex >= 0) {
                            try {
                                logList.add(JSON.parseObject(line.substring(errorLogIndex + errorLogPrefix.length() + 2, line.lastIndexOf("}") + 1), ErrorLogInfo.class));
                            } catch (Exception e) {
                                Log.e(TAG, "run: " + line.replace(remoteLogPrefix, ""), e);
                            }
                        }
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Each log entry is tried against the templates in order. Both branches break
                // after the first matching template, so one entry yields at most one item.
                for (LogInfo logInfo : logList) {
                    for (ApiItem item : templates) {
                        if (logInfo instanceof FlowLogInfo) {
                            FlowLogInfo flowLogInfo = (FlowLogInfo) logInfo;
                            // A template matches when its eventId equals the entry's eventId,
                            // ignoring case, or appears anywhere in the info text.
                            if (flowLogInfo.eventId.equalsIgnoreCase(item.eventId)
                                    || flowLogInfo.info.contains(item.eventId)) {
                                // detail is written onto the shared template before the copies
                                // below are taken, so those copies carry it.
                                item.detail = logInfo.appId + "____" + flowLogInfo.info + "____" + flowLogInfo.ext;
                                try {
                                    ApiGroup group = null;
                                    // info is expected as "key____apiName____...". For example,
                                    // "k1____internalAPI____{\"method\":\"setAppxVersion\"}" gives
                                    // key k1 and apiName internalAPI.setAppxVersion, which is
                                    // blacklisted. An info with too few parts throws and is
                                    // handled by the catch below.
                                    String key = ((FlowLogInfo) logInfo).info.split("____")[0];
                                    String apiName = ((FlowLogInfo) logInfo).info.split("____")[1];
                                    if (TextUtils.equals(apiName, "internalAPI")) {
                                        apiName = apiName + "." + JSONObject.parseObject(((FlowLogInfo) logInfo).info.split("____")[2]).getString("method");
                                    }
                                    if (blackApis.contains(apiName)) {
                                        // Leaves the template loop without adding anything. The
                                        // detail already written on the template stays.
                                        break;
                                    }

                                    // Linear search by key, so entries that share a key are
                                    // collected into one row.
                                    for (ApiGroup groupItem : groups) {
                                        if (TextUtils.equals(key, groupItem.groupName)) {
                                            group = groupItem;
                                            break;
                                        }
                                    }

                                    if (group != null) {
                                        // Each further match adds its description as a new line of
                                        // the group header.
                                        group.text += "\n" + item.desc;
                                        group.items.add(ApiItem.copy(item));
                                    } else {
                                        group = new ApiGroup();
                                        group.groupName = key;
                                        // A new group's header begins with the API name, followed
                                        // by the description.
                                        group.text = apiName + "\n" + item.desc;
                                        group.items.add(ApiItem.copy(item));
                                        groups.add(group);
                                    }
                                    item.apiName = apiName;
                                    // Only flow entries reach this list, so only they are
                                    // considered for error tips.
                                    retList.add(ApiItem.copy(item));
                                } catch (Exception e) {
                                    // In debug builds the failure is rethrown from the background
                                    // thread. Otherwise the entry is dropped.
                                    if (CommonUtils.isDebug()) {
                                        throw new RuntimeException(e.getCause() + e.getMessage() + " " + flowLogInfo.info);
                                    }
                                }
                                break;
                            }
                        } else if (logInfo instanceof ErrorLogInfo) {
                            ErrorLogInfo errorLogInfo = (ErrorLogInfo) logInfo;
                            if (errorLogInfo.errorCode.equalsIgnoreCase(item.eventId)
                                    || errorLogInfo.errorMsg.contains(item.eventId)) {
                                item.detail = logInfo.appId + "____" + errorLogInfo.errorMsg + "____" + logInfo.ext;
                                try {
                                    // Every matching error entry gets its own group with a fixed
                                    // header. groupName stays null, so these groups are never
                                    // found by the key search above.
                                    ApiGroup group = new ApiGroup();
                                    group.text = "兜底异常";
                                    group.items.add(ApiItem.copy(item));
                                    groups.add(group);
                                } catch (Exception e) {
                                    if (CommonUtils.isDebug()) {
                                        throw new RuntimeException(e.getCause() + e.getMessage() + " " + logInfo);
                                    }
                                }
                                break;
                            }
                        }
                    }
                }

                return retList;
            }

            @Override
            protected void onPostExecute(List<ApiItem> items) {
                // Runs on the main thread, so groupList is only changed on the thread the adapter
                // reads it from.
                groupList.clear();
                groupList.addAll(groups);
                findPossibleErrorInfo(items);
                adapter.notifyDataSetChanged();
                super.onPostExecute(items);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Items are scanned in log order and tips in list order, and the first pair that fits sets the
     * text. A tip fits when its errorId equals the item's eventId or is "*", and every condition
     * is contained in the detail. A null detail passes all conditions. Example: a
     * WORKER_API_FAILED item whose detail lacks "Exception:" fails the "*" tip. It then fits the
     * WORKER_API_FAILED tip, which has no conditions, giving "<apiName> 调用失败;请检查相关错误码".
     */
    private void findPossibleErrorInfo(List<ApiItem> items) {
        String errorTip = null;
        for (ApiItem item : items) {
            for (AppLauncherFragment.ErrorTip tip : errorTipList){
                if (TextUtils.equals(item.eventId, tip.errorId) || TextUtils.equals(tip.errorId, "*")) {
                    boolean validTip = true;
                    if (tip.conditions != null && tip.conditions.length > 0) {
                        for (String con : tip.conditions) {
                            if (item.detail != null && !item.detail.contains(con)) {
                                validTip = false;
                                break;
                            }
                        }
                    }
                    if (validTip) {

                        errorTip = item.apiName + " " + tip.tip;
                        break;
                    }
                }
            }
            // Stops at the first item that produced a tip.
            if (errorTip != null) {
                break;
            }
        }
        if (errorTip != null) {
            mPossibleResultView.setText(errorTip);
            mPossibleResultView.setTextColor(Color.RED);
            mPossibleResultView.setVisibility(View.VISIBLE);
            // Reports the chosen tip text as a counter event.
            RVProxy.get(ITriverAppMonitorProxy.class).trackCounter("TriverAnalyzerTools", "api_tip", 1, errorTip);
        } else {
            // INVISIBLE keeps the view's layout space when there is no tip.
            mPossibleResultView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reads groupList directly, so notifyDataSetChanged must follow every change to it.
     */
    class MyBaseExpandableListAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return groupList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return groupList.get(groupPosition).items.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return groupList.get(groupPosition).items.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // For example, group 2 and child 5 give 205.
            return groupPosition * 100 + childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            ItemViewHolder holder;
            // Reuses the holder stored in the tag of a recycled row.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.triver_api_analyzer_item, parent, false);
                holder = new ItemViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }
            holder.title.setText(groupList.get(groupPosition).text);
            holder.title.setTextColor(Color.WHITE);
            holder.title.setLineSpacing(0, 1.2f);
            holder.subContent.setVisibility(View.GONE);
            // The success icon is reset on every bind because a recycled row may still show the
            // fail icon.
            holder.icon.setImageResource(R.drawable.triver_success_icon);
            holder.icon.setVisibility(View.VISIBLE);
            // The group shows the fail icon if any of its children has a negative status.
            for (ApiItem item : groupList.get(groupPosition).items) {
                if (item.status < 0) {
                    holder.icon.setImageResource(R.drawable.triver_fail_icon);
                    break;
                }
            }

            return holder.itemView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ItemViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.triver_api_analyzer_item, parent, false);
                holder = new ItemViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }
            ApiItem item = groupList.get(groupPosition).items.get(childPosition);
            holder.title.setText(item.desc);
            holder.title.setTextColor(Color.WHITE);
            holder.subContent.setText(item.detail);
            holder.subContent.setTextColor(Color.WHITE);
            holder.icon.setVisibility(View.VISIBLE);
            // 1 shows success and -1 shows failure. Any other status clears the image through
            // resource id 0.
            switch (item.status) {
                case 1:
                    holder.icon.setImageResource(R.drawable.triver_success_icon);
                    break;
                case -1:
                    holder.icon.setImageResource(R.drawable.triver_fail_icon);
                    break;
                case 0:
                default:
                    holder.icon.setImageResource(0);
                    break;
            }

            // Indents child rows by 20dp and keeps the top, right and bottom padding.
            holder.itemView.setPadding(CommonUtils.dp2px(20), holder.itemView.getPaddingTop(), holder.itemView.getPaddingRight(), holder.itemView.getPaddingBottom());

            return holder.itemView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }
    }

    /**
     * Either a template from the manifest or a snapshot of a matched entry. Status 1 means success
     * and -1 means failure.
     */
    static class ApiItem {
        public String stage;
        public String eventId;
        public String desc;
        public String detail;
        public String apiName;
        public int status;

        static ApiItem create(String stage, String eventId, String desc, int status) {
            ApiItem item = new ApiItem();
            item.eventId = eventId;
            item.stage = stage;
            item.desc = desc;
            item.status = status;
            return item;
        }

        /**
         * Snapshots a template so that a group or result keeps the values it had at match time,
         * even after a later log entry overwrites the shared template.
         */
        public static ApiItem copy(ApiItem item) {
            ApiItem apiItem = create(item.stage, item.eventId, item.desc, item.status);
            apiItem.detail = item.detail;
            apiItem.apiName = item.apiName;
            return apiItem;
        }
    }

    /**
     * groupName holds the key taken from the log info, and text is the header shown in a group
     * row, one line per matched description.
     */
    static class ApiGroup {
        public String groupName;
        public String key;
        public String text;
        public List<ApiItem> items = new ArrayList<>();

        static ApiGroup create(String key, String text) {
            ApiGroup group = new ApiGroup();
            group.key = key;
            group.text = text;
            return group;
        }

    }

    /**
     * Returns null when the config group or the key is absent or empty. setUpErrorTip then falls
     * back to the built-in tips only.
     */
    public static String getTriverToolsErrorTip() {
        Map<String, String> toolsConfig = RVProxy.get(IConfigProxy.class).getConfigsByGroup("triverToolsConfig");
        if (toolsConfig != null) {
            String errorTips = toolsConfig.get("apiCallErrorTips");
            if (!TextUtils.isEmpty(errorTips)) {
                return errorTips;
            }
        }
        return null;
    }

    /**
     * Returns null when the config group or the key is absent or empty. setUpCondition then uses
     * the built-in Api templates only.
     */
    public static String getTriverToolsManifestItem() {
        Map<String, String> toolsConfig = RVProxy.get(IConfigProxy.class).getConfigsByGroup("triverToolsConfig");
        if (toolsConfig != null) {
            String manifestItem = toolsConfig.get("apiCallManifestItem");
            if (!TextUtils.isEmpty(manifestItem)) {
                return manifestItem;
            }
        }
        return null;
    }

}
