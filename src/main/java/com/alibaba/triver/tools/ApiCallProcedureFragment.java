/*
 * Debug fragment that shows an app's API call log as an expandable list of groups, each with a
 * pass/fail icon, plus a red hint for the first known failure. onCreateView clears all lists, then
 * builds error tips and expected event templates from the "triverToolsConfig" config group plus
 * built-in defaults. It then starts ApiCallLogLoadTask on the thread pool with this fragment.
 * findPossibleErrorInfo matches log items against the tips in order and shows or hides the hint.
 * ApiCallAdapter reads groupList directly for every count and view.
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
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;
import com.alibaba.triver.kit.api.proxy.ITriverAppMonitorProxy;
import com.alibaba.triver.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ApiCallProcedureFragment extends Fragment {
    private static final String TAG = "ApiCallProcedureFragment";

    /**
     * Tried in list order by findPossibleErrorInfo: config entries first, then the catch-all "*"
     * tip, then the built-in per-event tips.
     */
    private List<AppStartProcedureFragment.ErrorTip> errorTipList = new ArrayList<>();
    /**
     * Expected event templates (stage, event id, description, status) built by setUpCondition.
     */
    ArrayList<ApiCallItem> list = new ArrayList<>();
    HashSet blackApis = new HashSet();
    List<ApiCallGroup> groupList = new ArrayList<>();

    private TextView mPossibleResultView;
    ApiCallAdapter adapter;

    /**
     * The arguments are an empty Bundle; nothing is read from them.
     */
    public static ApiCallProcedureFragment newInstance() {
        Bundle args = new Bundle();
        ApiCallProcedureFragment fragment = new ApiCallProcedureFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Counts each creation under the "TriverAnalyzerTools" / "api" counter.
        RVProxy.get(ITriverAppMonitorProxy.class).trackCounter("TriverAnalyzerTools", "api", 1, "");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceIds.LayoutRes2.triver_fragment_api_call, container, false);
        mPossibleResultView = (TextView) view.findViewById(ResourceIds.Ids.result);
        mPossibleResultView.setMovementMethod(ScrollingMovementMethod.getInstance());
        // These fields outlive the view, so clearing them keeps a recreated view from appending a
        // second copy of tips, templates and blacklist.
        list.clear();
        groupList.clear();
        blackApis.clear();
        errorTipList.clear();
        setupBlackList();
        setUpErrorTip();
        setUpCondition();
        loadLogFromFile();
        ExpandableListView expandableListView = (ExpandableListView) view.findViewById(ResourceIds.Ids.expanded_list);
        expandableListView.setGroupIndicator(null);
        adapter = new ApiCallAdapter();
        expandableListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        return view;
    }

    private void setupBlackList(){
        blackApis.add("postMessage");
        blackApis.add("remoteLog");
        blackApis.add("tinyAppConfig");
        blackApis.add("getAppInfo");
        blackApis.add("trackerConfig");
        blackApis.add("internalAPI.getConfig4Appx");
        blackApis.add("internalAPI.tinyAppConfig");
        blackApis.add("internalAPI.setAppxVersion");
        blackApis.add("internalAPI.handleLoggingAction");
        blackApis.add("internalAPI.tinyDebugConsole");
        blackApis.add("tinyDebugConsole");
        blackApis.add("getAppInfo");
    }

    private void setUpCondition() {
        try {
            // A missing or malformed config, or an entry without an integer status, throws and is
            // logged; entries parsed before the failure stay, and the six built-in Api templates
            // are still added.
            JSONArray array = JSONObject.parseArray(getTriverToolsManifestItem());
            for (int i=0; i<array.size(); i++) {
                JSONObject object = array.getJSONObject(i);
                String stage = object.getString("stage");
                String eventId = object.getString("eventId");
                String desc = object.getString("desc");
                int status = object.getInteger("status");
                list.add(ApiCallItem.create(stage, eventId, desc, status));
            }
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
        // Status 1 marks a success template and -1 a failure, matching the icons chosen in
        // getChildView.
        list.add(ApiCallItem.create("Api", "CHECK_PERMISSION_SUCCESS", "权限校验成功", 1));
        list.add(ApiCallItem.create("Api", "CHECK_PERMISSION_FAILED", "权限校验失败", -1));
        list.add(ApiCallItem.create("Api", "RENDER_API_SUCCESS", "API调用成功", 1));
        list.add(ApiCallItem.create("Api", "RENDER_API_FAILED", "API调用失败", -1));
        list.add(ApiCallItem.create("Api", "WORKER_API_SUCCESS", "API调用成功", 1));
        list.add(ApiCallItem.create("Api", "WORKER_API_FAILED", "API调用失败", -1));
    }

    private void setUpErrorTip() {
        try {
            JSONArray array = JSONObject.parseArray(ApiCallProcedureFragment.getTriverToolsErrorTip());
            for (int i=0; i<array.size(); i++) {
                JSONObject item = array.getJSONObject(i);
                String id = item.getString("errorId");
                // An entry without a conditions array throws here and, like any failure, stops
                // reading further config tips.
                String[] conditions = (item.getJSONArray("conditions")).toArray(new String[0]);
                if (conditions == null) {
                    conditions = new String[]{};
                }
                String tip = item.getString("tip");
                errorTipList.add(AppStartProcedureFragment.ErrorTip.create(id, conditions, tip));
            }
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }

        // The "*" tip applies to any event whose detail contains "Exception:" and sits before the
        // per-event defaults, so it wins for such items.
        errorTipList.add(AppStartProcedureFragment.ErrorTip.create("*", new String[]{"Exception:"}, "调用失败，出现异常，请反馈到接入群"));

        errorTipList.add(AppStartProcedureFragment.ErrorTip.create("CHECK_PERMISSION_FAILED", new String[]{}, "权限校验失败: \n请确认API所属的权限包是否申请"));
        errorTipList.add(AppStartProcedureFragment.ErrorTip.create("RENDER_API_FAILED", new String[]{}, "调用失败;请检查相关错误码"));
        errorTipList.add(AppStartProcedureFragment.ErrorTip.create("WORKER_API_FAILED", new String[]{}, "调用失败;请检查相关错误码"));
    }

    @SuppressLint("StaticFieldLeak")
    private void loadLogFromFile() {
        ApiCallLogLoadTask task = new ApiCallLogLoadTask(this);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Scans items in order and, for each, tips in list order; the first tip whose id equals the
     * item's event id, or is "*", and whose conditions all occur in the detail gives the text
     * "label tip". Example: a "RENDER_API_FAILED" item whose detail lacks "Exception:" skips "*"
     * and takes the built-in "check the error code" tip, unless a config tip matched first. It
     * updates a view, so it must run on the UI thread after onCreateView.
     */
    final void findPossibleErrorInfo(List<ApiCallItem> itemList) {
        String possibleText = null;
        for (ApiCallItem item : itemList) {
            for (AppStartProcedureFragment.ErrorTip errorTip : errorTipList) {
                if (TextUtils.equals(item.eventId, errorTip.errorId) || TextUtils.equals(errorTip.errorId, "*")) {
                    boolean allMatches = true;
                    if (errorTip.conditions!= null && errorTip.conditions.length > 0) {
                        for (String condition : errorTip.conditions) {
                            // A null detail fails no condition, so such an item matches any tip
                            // with a matching id.
                            if (item.detail != null && !item.detail.contains(condition)) {
                                allMatches = false;
                                break;
                            }
                        }
                    }
                    if (allMatches) {
                        possibleText = item.label + " " + errorTip.tip;
                        break;
                    }
                }
            }
            if (possibleText != null) {
                break;
            }
        }
        if (possibleText != null) {
            mPossibleResultView.setText(possibleText);
            mPossibleResultView.setTextColor(Color.RED);
            mPossibleResultView.setVisibility(View.VISIBLE);
            // The hint text itself is sent with the "api_tip" counter.
            RVProxy.get(ITriverAppMonitorProxy.class).trackCounter("TriverAnalyzerTools", "api_tip", 1, possibleText);
        } else {
            // INVISIBLE keeps the hint's space in the layout, unlike GONE.
            mPossibleResultView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * One template or log row; detail holds the raw log text and label the prefix used in the
     * hint. getChildView shows status -1 as failure, 1 as success, and anything else with no icon.
     */
    static class ApiCallItem {
        public String stage;
        public String eventId;
        public String description;
        public int status;
        public String detail;
        public String label;

        static ApiCallItem create(String stage, String eventId, String description, int status) {
            ApiCallItem item = new ApiCallItem();
            item.eventId = eventId;
            item.stage = stage;
            item.description = description;
            item.status = status;
            return item;
        }

        /**
         * Copies all six fields, so a template can be cloned before one log entry's detail and
         * label are filled in.
         */
        public static ApiCallItem copy(ApiCallItem item) {
            ApiCallItem ret = create(item.stage, item.eventId, item.description, item.status);
            ret.detail = item.detail;
            ret.label = item.label;
            return ret;
        }
    }

    /**
     * A titled bucket of items shown as one expandable group; create leaves groupKey unset.
     */
    static class ApiCallGroup {
        public String groupKey;
        public String groupId;
        public List<ApiCallItem> items = new ArrayList<>();
        public String title;

        static ApiCallGroup create(String groupId, String title) {
            ApiCallGroup ret = new ApiCallGroup();
            ret.groupId = groupId;
            ret.title = title;
            return ret;
        }
    }

    class ApiCallAdapter extends BaseExpandableListAdapter {
        public ApiCallAdapter() {}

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
            // Example: group 2, child 5 gives id 205; hasStableIds returns false, so the list does
            // not rely on these ids across data changes.
            return groupPosition * 100 + childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Reuses the holder stored in a recycled view's tag, inflating only when no view is
            // passed in.
            ItemViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(ResourceIds.LayoutRes2.triver_api_analyzer_group_item, parent, false);
                holder = new ItemViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }
            holder.contentView.setText((groupPosition + 1) + ". "+ groupList.get(groupPosition).title);
            holder.contentView.setTextColor(Color.WHITE);
            holder.contentView.setLineSpacing(0, 1.2f);
            holder.subContentView.setVisibility(View.GONE);

            // Starts with the success icon and switches to the fail icon as soon as any item in
            // the group has a negative status.
            holder.statusIcon.setImageResource(ResourceIds.DrawableRes2.triver_success_icon);
            holder.statusIcon.setVisibility(View.VISIBLE);
            for (ApiCallItem item : groupList.get(groupPosition).items) {
                if (item.status < 0) {
                    holder.statusIcon.setImageResource(ResourceIds.DrawableRes2.triver_fail_icon);
                    break;
                }
            }
            return holder.itemView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ItemViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(ResourceIds.LayoutRes2.triver_api_analyzer_item, parent, false);
                holder = new ItemViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            ApiCallItem item = groupList.get(groupPosition).items.get(childPosition);
            holder.contentView.setText(item.description);
            holder.contentView.setTextColor(Color.WHITE);
            // API call details are split on "____": fields 1, 3, 4 and 6 are shown as call id,
            // params, page and return, and field 5 gives the cost after its first "=". Example:
            // "a____7____x____{}____p____cost=12____ok" shows id 7, params {}, page p, 12 ms,
            // return ok. A short detail or null detail throws and falls back to the raw text.
            if (item.description.startsWith("API调用")) {
                try {
                    String[] s = item.detail.split("____");
                    String newText = "【调用ID】"+s[1]+"\n" +
                            "【入参】"+s[3]+"\n" +
                            "【页面】"+s[4]+"\n" +
                            "【耗时】"+s[5].split("=")[1]+" ms\n" +
                            "【返回】"+s[6];
                    holder.subContentView.setText(newText);
                } catch (Exception e) {
                    RVLogger.w(TAG, e.getMessage());
                    holder.subContentView.setText(item.detail);
                }
            } else {
                holder.subContentView.setText(item.detail);
            }
            holder.subContentView.setTextColor(Color.WHITE);
            holder.statusIcon.setVisibility(View.VISIBLE);
            // Status -1 shows the fail icon and 1 the success icon; 0 and any other value clear
            // the icon with resource 0.
            switch (item.status) {
                case -1:
                    holder.statusIcon.setImageResource(ResourceIds.DrawableRes2.triver_fail_icon);
                    break;
                case 0:
                    holder.statusIcon.setImageResource(0);
                    break;
                case 1:
                    holder.statusIcon.setImageResource(ResourceIds.DrawableRes2.triver_success_icon);
                    break;
                default:
                    holder.statusIcon.setImageResource(0);
                    break;
            }
            // Children are indented 30 dp on the left; the other paddings are kept.
            holder.itemView.setPadding(CommonUtils.dpToPx(30), holder.itemView.getPaddingTop(), holder.itemView.getPaddingRight(), holder.itemView.getPaddingBottom());
            return holder.itemView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }
    }

    /**
     * Extends RecyclerView.ViewHolder only to keep the item view and its three looked-up child
     * views together in a view's tag.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
            public TextView contentView;
            public TextView subContentView;
            public ImageView statusIcon;

            public ItemViewHolder(View itemView) {
                super(itemView);
                contentView = (TextView) itemView.findViewById(ResourceIds.Ids.content);
                statusIcon = (ImageView) itemView.findViewById(ResourceIds.Ids.status);
                subContentView = (TextView) itemView.findViewById(ResourceIds.Ids.sub_content);
            }
        }

    /**
     * Returns the "apiCallErrorTips" JSON text from the "triverToolsConfig" group, or null when
     * the group or entry is missing or empty; setUpErrorTip then keeps only its built-in tips.
     */
    public static String getTriverToolsErrorTip() {
        Map<String, String> map = RVProxy.get(IConfigProxy.class).getConfigsByGroup("triverToolsConfig");
        if (map != null) {
            String ret = map.get("apiCallErrorTips");
            if (!TextUtils.isEmpty(ret)) {
                return ret;
            }
        }
        return null;
    }

    /**
     * Returns the "apiCallManifestItem" JSON text from the same group, or null when missing or
     * empty, leaving setUpCondition with its built-in templates.
     */
    public static String getTriverToolsManifestItem() {
        Map<String, String> map = RVProxy.get(IConfigProxy.class).getConfigsByGroup("triverToolsConfig");
        if (map != null) {
            String ret = map.get("apiCallManifestItem");
            if (!TextUtils.isEmpty(ret)) {
                return ret;
            }
        }
        return null;
    }
}
