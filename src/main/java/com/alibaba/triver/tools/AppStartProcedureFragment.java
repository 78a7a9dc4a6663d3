/*
 * Shows a mini-app launch as an expandable list of stages, each with its events and a status icon,
 * and shows a red tip when an event matches a known error. onCreateView clears the three shared
 * lists and then runs the setup in order. It builds the error tips, then the stage groups and
 * event definitions, putting configured entries ahead of the built-in ones. It then starts a
 * background load task and attaches an adapter that reads groupList. findPossibleErrorInfo takes a
 * list of events, checks them against errorTipList and fills mPossibleResultView, which
 * onCreateView must have set first.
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
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;
import com.alibaba.triver.kit.api.proxy.ITriverAppMonitorProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppStartProcedureFragment extends Fragment {
    private static final String TAG = "AppStartProcedureFragment";
    List<ProcedureEvent> result = new ArrayList<>();
    ProcedureListAdapter adapter;
    ArrayList<ProcedureEvent> list = new ArrayList<>();
    /**
     * Tips are checked in list order, so configured tips come before the built-in tips added in
     * setUpErrorTip.
     */
    private List<ErrorTip> errorTipList = new ArrayList<>();

    /**
     * Describes a known error: it matches an event whose eventId equals errorId and whose detail
     * contains every condition string.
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
     * One stage of the launch, shown as one row of the expandable list; key names the stage an
     * event belongs to, and the events hold that stage's children.
     */
    static class StageGroup {
        public String key;
        public String title;
        public List<ProcedureEvent> events = new ArrayList<>();

        static StageGroup create(String key, String title) {
            StageGroup group = new StageGroup();
            group.key = key;
            group.title = title;
            return group;
        }
    }

    /**
     * status is shown by the adapter: a value below zero marks a failure, zero is neutral and a
     * value above zero is a success.
     */
    static class ProcedureEvent {
        public static final ProcedureEvent EMPTY = new ProcedureEvent();

        public String eventId;

        public String stage;

        public String desc;

        public String detail;

        public long timeMs;

        public int status;

        static ProcedureEvent create(String stage, String eventId, String desc, int status) {
            ProcedureEvent event = new ProcedureEvent();
            event.eventId = eventId;
            event.stage = stage;
            event.desc = desc;
            event.status = status;
            return event;
        }

        /**
         * Copies all six fields into a new instance, so later changes to the copy leave the source
         * unchanged.
         */
        public static ProcedureEvent copy(ProcedureEvent before) {
            ProcedureEvent after = create(before.stage, before.eventId, before.desc, before.status);
            after.detail = before.detail;
            after.timeMs = before.timeMs;
            return after;
        }
    }

    public static AppStartProcedureFragment newInstance() {
        AppStartProcedureFragment fragment = new AppStartProcedureFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Counts each creation of this fragment under the "launch" key.
        RVProxy.get(ITriverAppMonitorProxy.class).trackCounter("TriverAnalyzerTools", "launch", 1, "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceIds.LayoutRes2.triver_fragment_app_launch, container, false);
        mPossibleResultView = view.findViewById(ResourceIds.Ids.result);
        // Clearing first means a recreated view does not add the built-in tips, groups and events
        // a second time.
        errorTipList.clear();
        groupList.clear();
        list.clear();
        // Tips and conditions must be set up before the load task starts, so that the task runs
        // against complete lists.
        setUpErrorTip();
        setUpCondition();
        loadLogFromFile();
        ExpandableListView expandableListView = view.findViewById(ResourceIds.Ids.expanded_list);
        // Hides the default arrow, because each group row draws its own fold or unfold icon.
        expandableListView.setGroupIndicator(null);
        adapter = new ProcedureListAdapter();
        expandableListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        return view;
    }

    /**
     * Returns null when the config group is missing or the key is empty; the caller then keeps
     * only the built-in tips.
     */
    public static String getTriverToolsErrorTip(){
        IConfigProxy proxy = RVProxy.get(IConfigProxy.class);
        Map<String,String> configs = proxy.getConfigsByGroup("triverToolsConfig");
        if (configs != null) {
            String configStr = configs.get("appLaunchErrorTips");
            if (!TextUtils.isEmpty(configStr)) {
               return configStr;
            }
        }
        return null;
    }

    /**
     * Same lookup as getTriverToolsErrorTip, but for the extra event definitions that
     * setUpCondition adds.
     */
    public static String getTriverToolsManifestItem(){
        IConfigProxy proxy = RVProxy.get(IConfigProxy.class);
        Map<String,String> configs = proxy.getConfigsByGroup("triverToolsConfig");
        if (configs != null) {
            String configStr = configs.get("appLaunchManifestItem");
            if (!TextUtils.isEmpty(configStr)) {
                return configStr;
            }
        }
        return null;
    }

    private void setUpErrorTip() {
        try {
            // A missing or malformed config ends up in the catch below. Entries parsed before the
            // failure stay in the list, and the built-in tips are still added.
            JSONArray errorTipArray = JSONArray.parseArray(getTriverToolsErrorTip());
            for (int i =0; i < errorTipArray.size(); i++) {
                JSONObject errorTipObj = errorTipArray.getJSONObject(i);
                String errorId = errorTipObj.getString("errorId");
                String[] conditions = errorTipObj.getJSONArray("conditions").toArray(new String[]{});
                String tip = errorTipObj.getString("tip");
                errorTipList.add(ErrorTip.create(errorId,conditions, tip));
            }
        }catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
        errorTipList.add(ErrorTip.create("START_APP_FAIL",
            new String [] {"appid is null"},"容器启动失败，请检查投放链接中appid是否为空"));
        errorTipList.add(ErrorTip.create("START_APP_FAIL",
            new String [] {"StartClient exception"},"容器启动失败，发生Crash,请联系容器侧同学排查"));
        errorTipList.add(ErrorTip.create("APP_INFO_FAIL",
            new String [] {"get appInfo from net", "\"errorCode\":\"144\""},"查询AppInfo出错:请检查联系应用开发者，确认是否有预览权限"));
        errorTipList.add(ErrorTip.create("APP_INFO_FAIL",
            new String [] {"get appInfo from net", "\"errorCode\":\"200\""},"查询AppInfo出错:线上包信息不存在，请确认：\n1.投放链接的appId是否正确 \n2.该AppId的小程序是否发布到线上"));
        errorTipList.add(ErrorTip.create("APP_INFO_FAIL",
            new String [] {"get appInfo from net", "\"errorCode\":\"140\""},"developerVersion包不存在,稍等几分钟重试一下. \n仍然报错的话，请反馈错误信息到接入群"));
        errorTipList.add(ErrorTip.create("APP_INFO_FAIL",
            new String [] {"\"errorCode\":\"ANDROID_SYS_LOGIN_CANCEL\""},"查询AppInfo出错,账号未登录,请登录后查看"));
        errorTipList.add(ErrorTip.create("APP_INFO_FAIL",
            new String [] {"\"errorCode\":\"ANDROID_SYS_NETWORK_ERROR\""},"查询AppInfo出错,网络出错，请检查网络连接"));
        errorTipList.add(ErrorTip.create("APP_INFO_FAIL",
            new String [] {"get appInfo from net"},"查询AppInfo出错,请反馈错误信息到接入群"));
        errorTipList.add(ErrorTip.create("DOWNLOAD_APP_FAILED",
            new String [] {"three times over"},"小程序包下载失败，请反馈错误信息到接入群"));
        errorTipList.add(ErrorTip.create("INSTALL_APP_FAILED",
            new String [] {"use http cannot get packageUrl"},"获取小程序包地址失败，请反馈错误信息到接入群"));
        errorTipList.add(ErrorTip.create("JSError",
            new String [] {""},"页面JSError，请检测报错信息，确认是否有影响"));
        errorTipList.add(ErrorTip.create("PermissionFailed",
            new String [] {"page permission deny"},"要访问的页面地址无权限打开，请检查是否配置了域名白名单"));
    }

    private void setUpCondition() {
        //group
        groupList.add(StageGroup.create("AppStart","识别Url&容器启动"));
        groupList.add(StageGroup.create("AppInfo","AppInfo获取"));
        groupList.add(StageGroup.create("Package","包加载"));
        groupList.add(StageGroup.create("Render","Render创建"));
        groupList.add(StageGroup.create("Worker","Worker创建"));
        groupList.add(StageGroup.create("AppLoad","App加载"));
        groupList.add(StageGroup.create("PageLoad","Page加载"));
        groupList.add(StageGroup.create("FirstScreen","首屏渲染"));
        groupList.add(StageGroup.create("DataPrefetch", "数据预取"));

        try {
            // Same failure rule as in setUpErrorTip. A missing "status" makes getInteger return
            // null, and the unboxing then throws, which stops the remaining config entries.
            JSONArray errorJsonArray = JSONArray.parseArray(getTriverToolsManifestItem());
            for (int i =0; i < errorJsonArray.size(); i++) {
                JSONObject errorObj = errorJsonArray.getJSONObject(i);
                String stage = errorObj.getString("stage");
                String eventId = errorObj.getString("eventId");
                String desc = errorObj.getString("desc");
                int status = errorObj.getInteger("status");


                list.add(ProcedureEvent.create(stage,eventId,desc,status));
            }
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }

        // Built-in definitions follow any configured ones. The first argument must equal a
        // StageGroup key above, such as "AppStart" or "AppInfo".
        list.add(ProcedureEvent.create("AppStart","START_APP_BEGIN","开始执行容器启动",0));
        list.add(ProcedureEvent.create("AppStart","START_APP_SUCCESS","容器启动成功",1));
        list.add(ProcedureEvent.create("AppStart","START_APP_FAIL","容器启动失败",-1));

        list.add(ProcedureEvent.create("AppStart","RESTART_APP_BEGIN","容器保活启动开始",0));
        list.add(ProcedureEvent.create("AppStart","RESTART_APP_SUCCESS","容器保活启动成功",1));

        list.add(ProcedureEvent.create("AppInfo","APP_INFO_FAIL","AppInfo获取失败",-1));
        list.add(ProcedureEvent.create("AppInfo","APP_INFO_SUCCESS","AppInfo获取成功",1));
        list.add(ProcedureEvent.create("AppInfo","APP_INFO_DESC","本次使用的AppInfo信息 ",0));

        list.add(ProcedureEvent.create("Package","START_DOWNLOAD_APP","开始下载包",0));
        list.add(ProcedureEvent.create("Package","DOWNLOAD_APP_SUCCESS","下载包成功",1));
        list.add(ProcedureEvent.create("Package","DOWNLOAD_APP_FAILED","下载包失败",-1));
        list.add(ProcedureEvent.create("Package","EXIST_IN_CACHE","包位于缓存中",1));
        list.add(ProcedureEvent.create("Package","START_INSTALL_APP","开始解压包",1));
        list.add(ProcedureEvent.create("Package","INSTALL_APP_SUCCESS","安装解压包成功",1));
        list.add(ProcedureEvent.create("Package","INSTALL_APP_FAILED","安装解压包失败",-1));

        list.add(ProcedureEvent.create("Render","CREATE_RENDER_FINISH","Render创建完成",1));
        list.add(ProcedureEvent.create("Render","LOAD_URL_FINISH","Render开始Load html",1));
        list.add(ProcedureEvent.create("Render","renderFrameworkLoaded","RenderAppx框架加载完成",1));
        list.add(ProcedureEvent.create("Render","PAGE_FINISH","onPageFinished",1));

        list.add(ProcedureEvent.create("Worker","register_work_success","registerWorker成功",1));
        list.add(ProcedureEvent.create("AppLoad","APP_LOADED","App加载成功",1));
        list.add(ProcedureEvent.create("PageLoad","PAGE_LOADED","页面加载成功",1));
        list.add(ProcedureEvent.create("FirstScreen","JSError","页面JS执行出错",-1));
        list.add(ProcedureEvent.create("FirstScreen","RV_JS_ERROR","页面JS执行出错",-1));
        list.add(ProcedureEvent.create("FirstScreen","PermissionFailed","页面无权限打开",-1));
        list.add(ProcedureEvent.create("DataPrefetch","PREFETCH_HIT","数据预取已命中",1));
        list.add(ProcedureEvent.create("DataPrefetch","PREFETCH_MISS","数据预取未命中",-1));
        list.add(ProcedureEvent.create("DataPrefetch","PREFETCH_START","数据预取开始执行",1));
        list.add(ProcedureEvent.create("DataPrefetch","PREFETCH_ERROR","数据预取执行失败",-1));

    }

    private TextView mPossibleResultView;
    /**
     * Stage groups in display order; setUpCondition leaves each group's events empty.
     */
    List<StageGroup> groupList = new ArrayList<>();

    class ProcedureListAdapter extends BaseExpandableListAdapter {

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
            return groupList.get(groupPosition).events.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // For example, group 2 and child 3 give 203; the ids are not declared stable.
            return groupPosition * 100 + childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder viewHolder;
            if (convertView == null) {
                View groupView = LayoutInflater.from(getContext()).inflate(ResourceIds.LayoutRes2.triver_analyzer_start_group_item, parent, false);
                viewHolder = new GroupViewHolder(groupView);
                groupView.setTag(viewHolder);
            } else {
                viewHolder = (GroupViewHolder) convertView.getTag();
            }
            // Both branches set visibility explicitly because a recycled convertView keeps the
            // state of the row it last showed.
            if (groupPosition == 0) {
                viewHolder.topLine.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.topLine.setVisibility(View.VISIBLE);
            }
            // With the nine built-in groups, index 8 hides its bottom line so the timeline ends at
            // the last stage.
            if (groupPosition == groupList.size() - 1) {
                viewHolder.bottomLine.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.bottomLine.setVisibility(View.VISIBLE);
            }
            if (isExpanded) {
                viewHolder.collapseIcon.setImageResource(ResourceIds.DrawableRes2.triver_tools_unfold);
            } else {
                viewHolder.collapseIcon.setImageResource(ResourceIds.DrawableRes2.triver_tools_fold);
            }

            // The title carries the first event's time, for example a title followed by " @120ms";
            // without events, only the title is shown.
            if (!groupList.get(groupPosition).events.isEmpty()) {
                ProcedureEvent firstEvent = groupList.get(groupPosition).events.get(0);
                if (firstEvent != null) {
                    viewHolder.title.setText(groupList.get(groupPosition).title + " @" + firstEvent.timeMs + "ms");
                } else {
                    viewHolder.title.setText(groupList.get(groupPosition).title);
                }
            } else {
                viewHolder.title.setText(groupList.get(groupPosition).title);
            }
            viewHolder.statusIcon.setVisibility(View.VISIBLE);
            boolean hasFail = false;
            boolean hasSuccess = false;
            // The loop stops at the first failing event. Fail wins over success, and a group with
            // no positive and no negative status, including an empty group, gets the normal icon.
            for(ProcedureEvent event: groupList.get(groupPosition).events) {
                if (event.status < 0) {
                    hasFail = true;
                    break;
                }
                if (event.status > 0) {
                    hasSuccess = true;
                }
            }
            if (hasFail) {
                viewHolder.statusIcon.setImageResource(ResourceIds.DrawableRes2.triver_fail_icon);
            } else if (hasSuccess) {
                viewHolder.statusIcon.setImageResource(ResourceIds.DrawableRes2.triver_success_icon);
            } else {
                viewHolder.statusIcon.setImageResource(ResourceIds.DrawableRes2.triver_normal_icon);
            }
            return viewHolder.itemView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                                 ViewGroup parent) {
            ChildViewHolder viewHolder;
            if (convertView == null) {
                View childView = LayoutInflater.from(getContext()).inflate(
                    ResourceIds.LayoutRes2.triver_analyzer_start_child_item, parent, false);
                viewHolder = new ChildViewHolder(childView);
                childView.setTag(viewHolder);
            } else {
                viewHolder = (ChildViewHolder) convertView.getTag();
            }
            ProcedureEvent event = groupList.get(groupPosition).events.get(childPosition);
            viewHolder.content.setText(event.desc + " @ " + event.timeMs + "ms");
            viewHolder.subContent.setText(event.detail);

            viewHolder.statusIcon.setVisibility(View.VISIBLE);
            // Only failures get an icon; for 0 and 1 the image is cleared with resource 0.
            switch (event.status){
                case -1:
                    viewHolder.statusIcon.setImageResource(ResourceIds.DrawableRes2.triver_fail_icon);
                    break;
                case 0:
                    viewHolder.statusIcon.setImageResource(0);
                    break;
                case 1:
                    viewHolder.statusIcon.setImageResource(0);
                    break;
            }
            return viewHolder.itemView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void loadLogFromFile() {
        // The task receives this fragment so it can refer back to it from the background thread.
        AsyncTask task = new AppStartLogLoadTask(this);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    class ChildViewHolder extends RecyclerView.ViewHolder {

        public View line;
        public TextView content;
        public ImageView statusIcon;
        public TextView subContent;

        public ChildViewHolder(View v) {
            super(v);
            line = v.findViewById(ResourceIds.Ids.line);
            content = v.findViewById(ResourceIds.Ids.content);
            statusIcon = v.findViewById(ResourceIds.Ids.status);
            subContent = v.findViewById(ResourceIds.Ids.sub_content);
        }
    }

    class GroupViewHolder extends RecyclerView.ViewHolder {

        public View topLine;
        public View bottomLine;
        public ImageView collapseIcon;
        public TextView title;
        public ImageView statusIcon;
        public TextView subContent;

        public GroupViewHolder(View v) {
            super(v);
            topLine = v.findViewById(ResourceIds.Ids.top_line);
            bottomLine = v.findViewById(ResourceIds.Ids.bottom_line);
            collapseIcon = v.findViewById(ResourceIds.Ids.collapseActionView);
            title = v.findViewById(ResourceIds.Ids.content);
            statusIcon = v.findViewById(ResourceIds.Ids.status);
            subContent = v.findViewById(ResourceIds.Ids.sub_content);
        }
    }

    /**
     * The order of events and tips decides the result. The break only leaves the tip loop, so a
     * later event that matches replaces the tip, and the last matching event wins.
     */
    final void findPossibleErrorInfo(List<ProcedureEvent> events) {
        String errorTip = null;
        // 先查找有没有配置的错误,有的话直接显示
        for (ProcedureEvent info : events) {
            for (ErrorTip errorTipInfo : errorTipList) {
               if (TextUtils.equals(info.eventId, errorTipInfo.errorId)) {
                   boolean errorMatched = true;
                   if (errorTipInfo.conditions != null && errorTipInfo.conditions.length > 0) {
                       for (String condition : errorTipInfo.conditions) {
                           // When detail is null, no condition is tested and the tip matches on
                           // eventId alone.
                           if (info.detail != null && !info.detail.contains(condition)) {
                               errorMatched = false;
                               break;
                           }
                       }
                   }
                   if (errorMatched) {
                       errorTip = errorTipInfo.tip;
                       break;
                   }
               }
            }
        }
        if (errorTip != null) {
            mPossibleResultView.setText(errorTip);
            mPossibleResultView.setTextColor(Color.RED);
            mPossibleResultView.setVisibility(View.VISIBLE);
            // Counts each shown tip, passing the tip text along with the count.
            RVProxy.get(ITriverAppMonitorProxy.class).trackCounter("TriverAnalyzerTools", "launch_tip", 1, errorTip);
        } else {
            // INVISIBLE keeps the result view's space in the layout when no tip matched.
            mPossibleResultView.setVisibility(View.INVISIBLE);
        }
    }

}
