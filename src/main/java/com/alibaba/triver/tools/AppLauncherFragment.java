/*
 * Rebuilds a mini-program's launch timeline from a per-app log file and shows it as an expandable
 * list of stages, with a red hint when it recognises a likely failure. When the view is built,
 * three lists are filled from remote config and then from built-in defaults: error tips, stage
 * groups and event templates. A background task then reads the cached LOG file, parses flow and
 * error records, and matches each record to the first template with the same event id. On the main
 * thread the matches are copied into their stage groups, checked against the tips to pick a hint,
 * and the adapter is refreshed. The adapter reads groupList directly, so the groups must be filled
 * before notifyDataSetChanged runs.
 */
package com.alibaba.triver.tools;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import java.util.List;
import java.util.Map;

import unnamed.R;
import unnamed.ToolsStorage;

/**
 * 小程序启动流程分析器
 *
 */
public class AppLauncherFragment extends Fragment {

    private static final String TAG = "TroubleFinderFragment";

    /**
     * Every matched event from the last load, in log order; the tip lookup scans this list,
     * including events whose stage has no group.
     */
    private List<StageEvent> result = new ArrayList<>();

    private TextView mPossibleResultView;

    private MyBaseExpandableListAdapter adapter;

    /**
     * Event templates, with config entries first and built-in ones after; log records are matched
     * against a snapshot of this list and the first hit wins, so a config entry overrides a
     * built-in one with the same eventId.
     */
    private ArrayList<StageEvent> list = new ArrayList<>();
    /**
     * Tips are tried in this order for each event; config tips come before built-in ones, so they
     * are chosen first when both match.
     */
    private List<ErrorTip> errorTipList = new ArrayList<>();

    /**
     * Stages in display order; each group's events list is filled only by deliverResult.
     */
    private List<StageGroup> groupList = new ArrayList<>();

    /**
     * Attaches an empty Bundle so that getArguments() in onCreate does not return null.
     */
    public static AppLauncherFragment newInstance() {
        AppLauncherFragment fragment = new AppLauncherFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        // Counts one launch of the analyzer each time the fragment is created.
        RVProxy.get(ITriverAppMonitorProxy.class).trackCounter(
                "TriverAnalyzerTools",
                "launch",
                1,
                ""
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.triver_fragment_app_launch, container, false);

        mPossibleResultView = (TextView) rootView.findViewById(R.id.result);

        // All four lists are fields that outlive the view, so they are emptied before being
        // refilled; without this a recreated view would show each group, template and tip twice.
        errorTipList.clear();
        groupList.clear();
        list.clear();
        result.clear();
        setUpErrorTip();
        setUpCondition();
        // The load runs in the background and delivers on the main thread; because this method is
        // itself running on the main thread, the adapter below is assigned before delivery can
        // call notifyDataSetChanged on it.
        loadLogFromFile();

        ExpandableListView expandedList = (ExpandableListView) rootView.findViewById(R.id.expanded_list);
        // Removes the default indicator because getGroupView draws its own fold and unfold icon.
        expandedList.setGroupIndicator(null);
        adapter = new MyBaseExpandableListAdapter();
        expandedList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        return rootView;
    }

    /**
     * 获取错误关键信息
     */
    public static String getTriverToolsErrorTip() {
        // Returns the raw JSON array text stored under appLaunchErrorTips in the triverToolsConfig
        // group, or null when the group is missing or the value is null or empty; setUpErrorTip
        // does the parsing.
        IConfigProxy configProxy = RVProxy.get(IConfigProxy.class);
        Map<String, String> configMap = configProxy.getConfigsByGroup("triverToolsConfig");
        if (configMap != null) {
            String errorTipList = configMap.get("appLaunchErrorTips");
            if (!TextUtils.isEmpty(errorTipList)) {
                return errorTipList;
            }
        }
        return null;
    }

    /**
     * 获取配置信息
     */
    public static String getTriverToolsManifestItem() {
        // Same lookup as getTriverToolsErrorTip, but for the appLaunchManifestItem key, whose JSON
        // lists extra stage events for setUpCondition.
        IConfigProxy configProxy = RVProxy.get(IConfigProxy.class);
        Map<String, String> configMap = configProxy.getConfigsByGroup("triverToolsConfig");
        if (configMap != null) {
            String manifest = configMap.get("appLaunchManifestItem");
            if (!TextUtils.isEmpty(manifest)) {
                return manifest;
            }
        }
        return null;
    }

    private void setUpErrorTip() {
        try {
            // Each config entry needs errorId, a conditions array and tip; any exception while
            // parsing is printed and ends the loop, but entries added before it stay and the
            // built-in tips below are still appended.
            JSONArray jsonArray = JSON.parseArray(AppLauncherFragment.getTriverToolsErrorTip());
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String errorId = jsonObject.getString("errorId");
                String[] conditions = jsonObject.getJSONArray("conditions").toArray(new String[] {});
                String tip = jsonObject.getString("tip");
                ErrorTip errorTip = ErrorTip.create(errorId, conditions, tip);
                errorTipList.add(errorTip);
            }
        } catch (Exception e) {
            e.printStackTrace();
            //ignore
        }
        // Within one errorId the more specific built-in tips come first, because the lookup stops
        // at the first tip whose conditions all appear in the event's info; for example, an
        // APP_INFO_FAIL event whose info contains both the appInfo request text and errorCode 200
        // gets the second APP_INFO_FAIL tip rather than the generic one at the end.
        errorTipList.add(ErrorTip.create("START_APP_FAIL", new String[] {"appid is null"}, "容器启动失败，请检查投放链接中appid是否为空"));
        errorTipList.add(ErrorTip.create("START_APP_FAIL", new String[] {"StartClient exception"}, "容器启动失败，发生Crash,请联系容器侧同学排查"));
        errorTipList.add(ErrorTip.create("APP_INFO_FAIL", new String[] {"get appInfo from net", "\"errorCode\":\"144\""}, "查询AppInfo出错:请检查联系应用开发者，确认是否有预览权限"));
        errorTipList.add(ErrorTip.create("APP_INFO_FAIL", new String[] {"get appInfo from net", "\"errorCode\":\"200\""}, "查询AppInfo出错:线上包信息不存在，请确认：\n1.投放链接的appId是否正确 \n2.该AppId的小程序是否发布到线上"));
        errorTipList.add(ErrorTip.create("APP_INFO_FAIL", new String[] {"get appInfo from net", "\"errorCode\":\"140\""}, "developerVersion包不存在,稍等几分钟重试一下. \n仍然报错的话，请反馈错误信息到接入群"));
        errorTipList.add(ErrorTip.create("APP_INFO_FAIL", new String[] {"\"errorCode\":\"ANDROID_SYS_LOGIN_CANCEL\""}, "查询AppInfo出错,账号未登录,请登录后查看"));
        errorTipList.add(ErrorTip.create("APP_INFO_FAIL", new String[] {"\"errorCode\":\"ANDROID_SYS_NETWORK_ERROR\""}, "查询AppInfo出错,网络出错，请检查网络连接"));
        errorTipList.add(ErrorTip.create("APP_INFO_FAIL", new String[] {"get appInfo from net"}, "查询AppInfo出错,请反馈错误信息到接入群"));
        errorTipList.add(ErrorTip.create("DOWNLOAD_APP_FAILED", new String[] {"three times over"}, "小程序包下载失败，请反馈错误信息到接入群"));
        errorTipList.add(ErrorTip.create("INSTALL_APP_FAILED", new String[] {"use http cannot get packageUrl"}, "获取小程序包地址失败，请反馈错误信息到接入群"));
        // An empty condition is contained in every string, so any JSError event with info matches
        // this tip.
        errorTipList.add(ErrorTip.create("JSError", new String[] {""}, "页面JSError，请检测报错信息，确认是否有影响"));
        errorTipList.add(ErrorTip.create("PermissionFailed", new String[] {"page permission deny"}, "要访问的页面地址无权限打开，请检查是否配置了域名白名单"));

    }

    private void setUpCondition() {

        // Group order here is the row order on screen; a stage key must equal an event's stage
        // field for deliverResult to place that event in the group.
        groupList.add(StageGroup.create("AppStart", "识别Url&容器启动"));
        groupList.add(StageGroup.create("AppInfo", "AppInfo获取"));
        groupList.add(StageGroup.create("Package", "包加载"));
        groupList.add(StageGroup.create("Render", "Render创建"));
        groupList.add(StageGroup.create("Worker", "Worker创建"));
        groupList.add(StageGroup.create("AppLoad", "App加载"));
        groupList.add(StageGroup.create("PageLoad", "Page加载"));
        groupList.add(StageGroup.create("FirstScreen", "首屏渲染"));
        groupList.add(StageGroup.create("DataPrefetch", "数据预取"));


        try {
            // Each entry needs stage, eventId, desc and an integer status; a missing status fails
            // on unboxing and, like any other exception, stops the loop while keeping the events
            // already added.
            JSONArray jsonArray = JSON.parseArray(AppLauncherFragment.getTriverToolsManifestItem());
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String stage = jsonObject.getString("stage");
                String eventId = jsonObject.getString("eventId");
                String desc = jsonObject.getString("desc");
                int status = jsonObject.getInteger("status");
                StageEvent event = StageEvent.create(stage, eventId, desc, status);
                list.add(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
            //ignore
        }

        // Status sets the row icon: -1 marks a failure, 1 a success and 0 a neutral step;
        // getGroupView combines these into the group's icon.
        list.add(StageEvent.create("AppStart", "START_APP_BEGIN", "开始执行容器启动", 0));
        list.add(StageEvent.create("AppStart", "START_APP_SUCCESS", "容器启动成功", 1));
        list.add(StageEvent.create("AppStart", "START_APP_FAIL", "容器启动失败", -1));
        list.add(StageEvent.create("AppStart", "RESTART_APP_BEGIN", "容器保活启动开始", 0));
        list.add(StageEvent.create("AppStart", "RESTART_APP_SUCCESS", "容器保活启动成功", 1));

        list.add(StageEvent.create("AppInfo", "APP_INFO_FAIL", "AppInfo获取失败", -1));
        list.add(StageEvent.create("AppInfo", "APP_INFO_SUCCESS", "AppInfo获取成功", 1));
        list.add(StageEvent.create("AppInfo", "APP_INFO_DESC", "本次使用的AppInfo信息 ", 0));

        list.add(StageEvent.create("Package", "START_DOWNLOAD_APP", "开始下载包", 0));
        list.add(StageEvent.create("Package", "DOWNLOAD_APP_SUCCESS", "下载包成功", 1));
        list.add(StageEvent.create("Package", "DOWNLOAD_APP_FAILED", "下载包失败", -1));
        list.add(StageEvent.create("Package", "EXIST_IN_CACHE", "包位于缓存中", 1));
        list.add(StageEvent.create("Package", "START_INSTALL_APP", "开始解压包", 1));
        list.add(StageEvent.create("Package", "INSTALL_APP_SUCCESS", "安装解压包成功", 1));
        list.add(StageEvent.create("Package", "INSTALL_APP_FAILED", "安装解压包失败", -1));

        list.add(StageEvent.create("Render", "CREATE_RENDER_FINISH", "Render创建完成", 1));
        list.add(StageEvent.create("Render", "LOAD_URL_FINISH", "Render开始Load html", 1));
        list.add(StageEvent.create("Render", "renderFrameworkLoaded", "RenderAppx框架加载完成", 1));
        list.add(StageEvent.create("Render", "PAGE_FINISH", "onPageFinished", 1));

        list.add(StageEvent.create("Worker", "register_work_success", "registerWorker成功", 1));

        list.add(StageEvent.create("AppLoad", "APP_LOADED", "App加载成功", 1));
        list.add(StageEvent.create("PageLoad", "PAGE_LOADED", "页面加载成功", 1));

        list.add(StageEvent.create("FirstScreen", "JSError", "页面JS执行出错", -1));
        list.add(StageEvent.create("FirstScreen", "RV_JS_ERROR", "页面JS执行出错", -1));
        list.add(StageEvent.create("FirstScreen", "PermissionFailed", "页面无权限打开", -1));

        list.add(StageEvent.create("DataPrefetch", "PREFETCH_HIT", "数据预取已命中", 1));
        list.add(StageEvent.create("DataPrefetch", "PREFETCH_MISS", "数据预取未命中", -1));
        list.add(StageEvent.create("DataPrefetch", "PREFETCH_START", "数据预取开始执行", 1));
        list.add(StageEvent.create("DataPrefetch", "PREFETCH_ERROR", "数据预取执行失败", -1));
    }

    @SuppressLint("StaticFieldLeak")
    private void loadLogFromFile() {
        // Snapshot taken on the main thread so the background loop does not iterate the field
        // itself; the StageEvent objects are shared, so matching writes info and costTime onto the
        // same objects that list holds.
        final List<StageEvent> templates = new ArrayList<>(list);
        // Matches in log order, each a copy of its template taken at the time of the match.
        final List<StageEvent> found = new ArrayList<>();
        new AsyncTask<Object, Object, List<?>>() {

            @Override
            protected List<?> doInBackground(Object[] objects) {
                List<LogInfo> infoList = new ArrayList<>();
                // Reads cacheDir/<currentApp>/LOG, where currentApp comes from ToolsStorage; if
                // the file is missing, the exception is printed and an empty list is delivered.
                File appLogFile = new File(getContext().getCacheDir() + File.separator + ToolsStorage.get("currentApp"));
                File file = new File(appLogFile, "LOG");
                BufferedReader bufferedReader = null;
                String log;
                // -1 means there is no baseline yet; costTime is written only once a baseline
                // exists.
                long toolStartTime = -1;
                try {
                    bufferedReader = new BufferedReader(new FileReader(file));
                    while ((log = bufferedReader.readLine()) != null) {
                        // A "toolStartTime#" marker sets the baseline that every costTime is
                        // measured from; a value after the first '#' that does not parse as a long
                        // is logged and the line's marker is ignored.
                        if (log.contains("toolStartTime#")) {
                            try {
                                toolStartTime = Long.parseLong(log.split("#")[1]);
                            } catch (RuntimeException e) {
                                Log.e(TAG, "run: " + log, e);
                            }
                        }
                        int logValueIndex = -1;
                        // A line that contains flowLog anywhere is parsed as a flow record;
                        // otherwise a line containing errorLog is parsed as an error record; lines
                        // with neither matter only for the toolStartTime marker.
                        int flowlogIndex = log.indexOf("flowLog");
                        if (flowlogIndex >= 0) {
                            logValueIndex = flowlogIndex;
                            try {
                                // The JSON runs from two characters past the end of the marker to
                                // the end of the line; a line that fails to parse is logged and
                                // skipped.
                                FlowLogInfo flowLogInfo = JSON.parseObject(log.substring(logValueIndex + "flowLog".length() + 2), FlowLogInfo.class);
                                infoList.add(flowLogInfo);
                            } catch (Exception e) {
                                Log.e(TAG, "run: " + log.replace("flowLog", ""), e);
                            }
                        } else {
                            int errorlogIndex = log.indexOf("errorLog");
                            if (errorlogIndex >= 0) {
                                logValueIndex = log.indexOf("errorLog");
                                try {
                                    // Error records are cut from two characters past the marker up
                                    // to and including the last closing brace, so any text after
                                    // the JSON is dropped.
                                    ErrorLogInfo flowLogInfo = JSON.parseObject(log.substring(logValueIndex + "errorLog".length() + 2, log.lastIndexOf("}") + 1), ErrorLogInfo.class);
                                    infoList.add(flowLogInfo);
                                } catch (Exception e) {
                                    Log.e(TAG, "run: " + log.replace("flowLog", ""), e);
                                }
                            }
                        }
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Each record is checked against the templates in list order and stops at the
                // first match; flow records compare eventId, error records compare subType or
                // errorCode, and both ignore case; records that match nothing are discarded.
                for (LogInfo logInfo : infoList) {
                    for (StageEvent event : templates) {
                        if (logInfo instanceof FlowLogInfo) {
                            FlowLogInfo flowLogInfo = (FlowLogInfo) logInfo;
                            if (flowLogInfo.eventId.equalsIgnoreCase(event.eventId)) {
                                event.info = logInfo.appId + " : " + ((FlowLogInfo) logInfo).info;
                                // Without a toolStartTime marker, the first launch-begin record
                                // becomes the baseline, so that event and later ones are measured
                                // from container start; records matched before it keep the
                                // template's current costTime, which starts at 0.
                                if (toolStartTime == -1 && (TextUtils.equals(flowLogInfo.eventId, "START_APP_BEGIN") || TextUtils.equals(flowLogInfo.eventId, "RESTART_APP_BEGIN"))) {
                                    toolStartTime = flowLogInfo.timeStamp;
                                }
                                // For APP_INFO_DESC the record's ext is also appended to the info
                                // shown.
                                if (flowLogInfo.eventId.equalsIgnoreCase("APP_INFO_DESC")) {
                                    event.info = event.info + flowLogInfo.ext;
                                }

                                // For this one appId an EXIST_IN_CACHE record is dropped, because
                                // the break leaves the template loop before any copy is added.
                                if (flowLogInfo.eventId.equalsIgnoreCase("EXIST_IN_CACHE")) {
                                    if (TextUtils.equals(logInfo.appId, "66666692")) {
                                        break;
                                    }
                                }

                                // Example: a marker of 1000 and a record timestamp of 1350 give a
                                // costTime of 350 ms.
                                if (toolStartTime != -1) {
                                    event.costTime = flowLogInfo.timeStamp - toolStartTime;
                                }
                                // Each matched event is copied, so later log lines for the same
                                // eventId overwrite the shared template's info without touching
                                // rows already shown.
                                found.add(StageEvent.copy(event));
                                break;
                            }
                        } else if (logInfo instanceof ErrorLogInfo) {
                            ErrorLogInfo errorLogInfo = (ErrorLogInfo) logInfo;
                            // An error record can match through either field, so it can hit a
                            // template through its errorCode even when its subType differs.
                            if (errorLogInfo.subType.equalsIgnoreCase(event.eventId) || errorLogInfo.errorCode.equalsIgnoreCase(event.eventId)) {
                                event.info = logInfo.appId + " : " + ((ErrorLogInfo) logInfo).errorMsg + logInfo.ext;
                                // Unlike flow records, error records also need a positive
                                // timestamp before costTime is set; otherwise the template's
                                // earlier value is copied.
                                if (toolStartTime != -1 && logInfo.timeStamp > 0) {
                                    event.costTime = errorLogInfo.timeStamp - toolStartTime;
                                }
                                found.add(StageEvent.copy(event));
                                break;
                            }
                        }
                    }
                }
                // The matches are put into the groups and the result on the main thread.
                return found;
            }

            @Override
            protected void onPostExecute(List<?> stageEvents) {
                // The cast is unchecked; doInBackground only returns the found list, which holds
                // StageEvent copies.
                deliverResult((List<StageEvent>) stageEvents);
                super.onPostExecute(stageEvents);
            }

            protected void deliverResult(List<StageEvent> stageEvents) {
                // Each event is copied into the first group with the same stage; an event whose
                // stage has no group is not listed, but it stays in result and can still trigger a
                // tip.
                for (StageEvent event : stageEvents) {
                    for (StageGroup g : groupList) {
                        if (TextUtils.equals(g.stage, event.stage)) {
                            g.events.add(StageEvent.copy(event));
                            break;
                        }
                    }
                }
                // result was cleared in onCreateView before this load started, so it holds only
                // this load's matches.
                result.addAll(stageEvents);
                findPossibleErrorInfo(result);
                adapter.notifyDataSetChanged();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * For each event, tips are tried in list order, and the first tip with the same errorId whose
     * conditions are all substrings of the event's info is taken for that event; later events
     * overwrite earlier choices, so the tip shown comes from the last matching event in log order.
     * An event with null info passes every condition, and a tip with no conditions matches on
     * errorId alone.
     */
    private void findPossibleErrorInfo(List<StageEvent> stageEvents) {
        String error = null;
        for (StageEvent stageEvent : stageEvents) {
            for (ErrorTip errorTip : errorTipList) {
                if (TextUtils.equals(stageEvent.eventId, errorTip.errorId)) {
                    boolean match = true;
                    if (errorTip.conditions != null && errorTip.conditions.length > 0) {
                        for (String condition : errorTip.conditions) {
                            if (stageEvent.info != null && !stageEvent.info.contains(condition)) {
                                match = false;
                                break;
                            }
                        }
                    }
                    if (match) {
                        error = errorTip.tip;
                        break;
                    }
                }
            }
        }
        // A found tip is shown in red and reported as a counter that carries the tip text;
        // otherwise the view keeps its place in the layout but is hidden.
        if (error != null) {
            mPossibleResultView.setText(error);
            mPossibleResultView.setTextColor(Color.RED);
            mPossibleResultView.setVisibility(View.VISIBLE);
            RVProxy.get(ITriverAppMonitorProxy.class).trackCounter(
                    "TriverAnalyzerTools",
                    "launch_tip",
                    1,
                    error
            );
        } else {
            mPossibleResultView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A hint that is chosen when an event with errorId has info containing every string in
     * conditions.
     */
    static class ErrorTip {
        public String errorId;
        public String[] conditions;
        public String tip;

        static ErrorTip create(String errorId, String[] conditions, String tip) {
            ErrorTip errorTip = new ErrorTip();
            errorTip.errorId = errorId;
            errorTip.conditions = conditions;
            errorTip.tip = tip;
            return errorTip;
        }
    }

    /**
     * A stage header; its events are copies placed by deliverResult in log order.
     */
    static class StageGroup {
        public String stage;
        public String title;
        public List<StageEvent> events = new ArrayList<>();

        static StageGroup create(String stage, String title) {
            StageGroup group = new StageGroup();
            group.stage = stage;
            group.title = title;
            return group;
        }
    }

    /**
     * One row of the timeline; the instances in list act as templates, and their copies carry the
     * info and costTime of one log record.
     */
    static class StageEvent {
        public static final StageEvent EMPTY = new StageEvent();

        public String stage;
        public String eventId;
        public String desc;
        public String info;
        public int status;
        public long costTime;

        static StageEvent create(String stage, String eventId, String desc, int status) {
            StageEvent event = new StageEvent();
            event.eventId = eventId;
            event.stage = stage;
            event.desc = desc;
            event.status = status;
            return event;
        }

        /**
         * Copies all six fields, so later writes to the template do not change the copy.
         */
        public static StageEvent copy(StageEvent origin) {
            StageEvent newInstance = create(origin.stage, origin.eventId, origin.desc, origin.status);
            newInstance.info = origin.info;
            newInstance.costTime = origin.costTime;
            return newInstance;
        }
    }

    /**
     * Adapter over groupList whose children are each group's events; those are filled only after
     * the background load, so every group shows no children until then.
     */
    class MyBaseExpandableListAdapter extends BaseExpandableListAdapter {

        public MyBaseExpandableListAdapter() {
        }

        @Override
        public int getGroupCount() {
            return groupList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return groupList.get(groupPosition).events.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            StageEvent item = groupList.get(groupPosition).events.get(childPosition);
            return item;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Child ids are packed as group*100 + child; for example, group 2, child 5 gives 205.
            return groupPosition * 100 + childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            ItemViewHolder groupViewHolder;
            // Rows are recycled: a holder is created once per inflated view and kept in the view's
            // tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.triver_analyzer_group_item, parent, false);
                groupViewHolder = new ItemViewHolder(convertView);
                convertView.setTag(groupViewHolder);
            } else {
                groupViewHolder = (ItemViewHolder) convertView.getTag();
            }
            // The fold icon is reset on every bind because a recycled header may have been in the
            // other state.
            if (isExpanded) {
                groupViewHolder.expandIcon.setImageResource(R.drawable.triver_tools_unfold);
            } else {
                groupViewHolder.expandIcon.setImageResource(R.drawable.triver_tools_fold);
            }

            // The header shows the costTime of the group's first event in log order, or just the
            // title when the group is empty.
            if (!groupList.get(groupPosition).events.isEmpty()) {
                StageEvent event = groupList.get(groupPosition).events.get(0);
                if (event != null) {
                    groupViewHolder.contentView.setText(groupList.get(groupPosition).title + " @" + event.costTime + "ms");
                } else {
                    groupViewHolder.contentView.setText(groupList.get(groupPosition).title);
                }
            } else {
                groupViewHolder.contentView.setText(groupList.get(groupPosition).title);
            }
            groupViewHolder.statusIcon.setVisibility(View.VISIBLE);
            // Any failed event sets the fail icon and ends the scan; otherwise any success shows
            // the success icon, and a group with only neutral events or none clears the icon with
            // resource 0.
            boolean hasFail = false;
            boolean hasSuccess = false;
            for (StageEvent event : groupList.get(groupPosition).events) {
                if (event.status < 0) {
                    hasFail = true;
                    break;
                }
                if (event.status > 0) {
                    hasSuccess = true;
                }
            }
            if (hasFail) {
                groupViewHolder.statusIcon.setImageResource(R.drawable.triver_fail_icon);
            } else if (hasSuccess) {
                groupViewHolder.statusIcon.setImageResource(R.drawable.triver_success_icon);
            } else {
                groupViewHolder.statusIcon.setImageResource(0);
            }

            return groupViewHolder.itemView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ItemViewHolder childViewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.triver_analyzer_item, parent, false);
                childViewHolder = new ItemViewHolder(convertView);
                convertView.setTag(childViewHolder);
            } else {
                childViewHolder = (ItemViewHolder) convertView.getTag();
            }
            StageEvent event = groupList.get(groupPosition).events.get(childPosition);
            // Both texts are set on every bind, so a recycled row never keeps an earlier event's
            // description or info.
            childViewHolder.contentView.setText(event.desc + " @ " + event.costTime + "ms");
            childViewHolder.subContentView.setText(event.info);
            childViewHolder.statusIcon.setVisibility(View.VISIBLE);

            // On child rows only failures get an icon; successes and neutral steps clear it.
            switch (event.status) {
                case 1:
                    childViewHolder.statusIcon.setImageResource(0);
                    break;
                case 0:
                    childViewHolder.statusIcon.setImageResource(0);
                    break;
                case -1:
                    childViewHolder.statusIcon.setImageResource(R.drawable.triver_fail_icon);
                    break;
                default:
                    break;
            }
            // Indents child rows by 30dp under their group header.
            childViewHolder.itemView.setPadding(CommonUtils.dip2px(30), 0, 0, 0);
            return childViewHolder.itemView;
        }


        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }
    }

    /**
     * Uses RecyclerView.ViewHolder only to hold view references for the expandable adapter; group
     * rows use expandIcon, child rows use subContentView, and a field whose id is not in the
     * inflated layout is null.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView contentView;
        public ImageView statusIcon;
        public TextView subContentView;
        public ImageView expandIcon;

        public ItemViewHolder(View itemView) {
            super(itemView);
            expandIcon = (ImageView) itemView.findViewById(R.id.collapseActionView);
            contentView = (TextView) itemView.findViewById(R.id.content);
            statusIcon = (ImageView) itemView.findViewById(R.id.status);
            subContentView = (TextView) itemView.findViewById(R.id.sub_content);
        }
    }
}
