/*
 * Watches for main-thread stalls by checking, about once a second on the Telescope worker handler,
 * which message the main MessageQueue is currently running. If the same message is still current
 * on two checks in a row, the plugin captures the main thread's stack and reports it, once per
 * stuck message. Activity-resume and app-foreground broadcasts start or restart the polling. A
 * background broadcast stops it being rescheduled. The event handler and the polling share the
 * isBackGround and currentPageName fields.
 */
package com.ali.telescope.internal.plugins.mainthreadblock;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.ali.telescope.base.event.ActivityEvent;
import com.ali.telescope.base.event.AppEvent;
import com.ali.telescope.base.event.Event;
import com.ali.telescope.base.plugin.ITelescopeContext;
import com.ali.telescope.base.plugin.Plugin;
import com.ali.telescope.common.Constants;
import com.ali.telescope.internal.data.DataManagerProxy;
import com.ali.telescope.internal.looper.Loopers;

import dalvik.system.VMStack;

import org.json.JSONObject;

public class NewMainThreadBlockPlugin extends Plugin implements Runnable {

    private static final long INTERVAL = 1000L;
    private static final String NULL_MESSAGE_HASH_CODE = "NULL_MESSAGE_HASH_CODE";
    private Handler mWorkHandler = null;
    /**
     * Key of the message seen on the previous check, built from its hashCode followed by its
     * getWhen value.
     */
    private String lastMessageHashCode = NULL_MESSAGE_HASH_CODE;
    private String currentPageName = "";
    /**
     * Starts true, so the first run after onCreate checks once and does not reschedule until a
     * resume or foreground event arrives.
     */
    private boolean isBackGround = true;
    private ITelescopeContext telescopeContext;
    private MessageQueueProxy proxy;

    /**
     * Key of the last message already reported, so one long stall yields a single report.
     */
    private String lastSendMessageHashCode = NULL_MESSAGE_HASH_CODE;


    @Override
    public void onCreate(Application application, ITelescopeContext context, JSONObject config) {
        super.onCreate(application, context, config);

        telescopeContext = context;
        // 1: activity events, 2: app events
        context.registerBroadcast(1, pluginID);
        context.registerBroadcast(2, pluginID);

        proxy = new MessageQueueProxy();
        Message message = proxy.getCurrentMessage();
        if (message != null) {
            // Seeds the baseline so the first check can already compare against a message.
            lastMessageHashCode = "" + message.hashCode() + message.getWhen();
        }


        mWorkHandler = Loopers.getTelescopeHandler();
        mWorkHandler.postDelayed(this, INTERVAL);
    }

    /**
     * 定义执行周期
     */
    @Override
    public void run() {
        doMainThreadCheck();

        //判断是否在后台，在后台则停止
        if (!isBackGround) {
            mWorkHandler.postDelayed(this, INTERVAL);
        }
    }

    @Override
    public void onEvent(int eventType, Event event) {
        super.onEvent(eventType, event);
        if (eventType == 1) {
            ActivityEvent activityEvent = (ActivityEvent) event;
            // 3: activity resumed
            if (activityEvent.subEvent == 3) {
                currentPageName = activityEvent.target.getClass().getName();

                if (isBackGround) {
                    // Removing before posting keeps only one pending copy of this runnable, so the
                    // check rate does not double.
                    mWorkHandler.removeCallbacks(this); //去掉Callbacks
                    mWorkHandler.postDelayed(this, INTERVAL); //开始Callbacks
                    isBackGround = false;
                }
            }
        } else if (eventType == 2) {
            AppEvent appEvent = (AppEvent) event;
            // 1: app entered background
            isBackGround = appEvent.subEvent == 1 ? true : false;

            if (!isBackGround) {
                mWorkHandler.removeCallbacks(this);
                mWorkHandler.postDelayed(this, INTERVAL);
            }
        }
    }

    private String getMessageHashCode() {
        Message mMsgCurrent = proxy.getCurrentMessage();
        long now = SystemClock.uptimeMillis();
        // A message whose time is still in the future is only waiting, not running, so it yields
        // the sentinel. For example, when=5000 and now=4000 returns NULL_MESSAGE_HASH_CODE.
        if (null != mMsgCurrent && now > mMsgCurrent.getWhen()) {
            return "" + mMsgCurrent.hashCode() + mMsgCurrent.getWhen();
        }
        return NULL_MESSAGE_HASH_CODE;

    }

    // 获取MessageQueue当前要执行的Message的hashcode是否有变化
    // 没有变化疑似主线程卡死
    // 获取主线程栈，上报
    private void doMainThreadCheck() {
        String messageHashCode = getMessageHashCode();
        // The same non-sentinel key on consecutive checks means one message has stayed current for
        // at least about INTERVAL.
        if (lastMessageHashCode.equals(messageHashCode) && !lastMessageHashCode.equals(NULL_MESSAGE_HASH_CODE)) {
            //疑似卡死
            if (!lastSendMessageHashCode.equals(lastMessageHashCode)) {
                doSendMainBlockInfo();
                lastSendMessageHashCode = lastMessageHashCode;
            }
        } else {
            // The baseline moves only when the key changes, so a stall keeps comparing against its
            // first sighting.
            lastMessageHashCode = messageHashCode;
        }
    }

    /**
     * 发送消息，获取当前堆栈
     */
    private void doSendMainBlockInfo() {
        Thread mainThread = Looper.getMainLooper().getThread();
        StackTraceElement[] elements = VMStack.getThreadStackTrace(mainThread);
        if (elements == null) {
            return;
        }
        //对一些消息队列操作做忽略
        for (StackTraceElement element : elements) {
            String methodName = element.getMethodName();
            // nativePollOnce on the stack means the thread is idle in the queue, not blocked.
            // Frame-drawing and vsync calls are skipped the same way.
            if ("nativePollOnce".equals((methodName))) {
                return;
            }
            if (methodName.contains("nSyncAndDrawFrame") || methodName.contains("nativeOnVSync")) {
                return;
            }

        }
        // The Throwable exists only to carry the captured main-thread frames in the report.
        Throwable throwable = new Throwable("Main thread blocked");
        throwable.setStackTrace(elements);
        String pageName;
        if (isBackGround) {
            pageName = "background";
        } else {
            pageName = currentPageName;
        }

        MainThreadBlockReportBean2 mainThreadBlockReportBean2 = new MainThreadBlockReportBean2(System.currentTimeMillis(), throwable,
            pageName + "_NEW_BLOCKED");
        telescopeContext.getBeanReport().send(mainThreadBlockReportBean2);
        // In debug builds the stack text is also stored locally, keyed by page name.
        if (Constants.isDebug) {
            DataManagerProxy.instance().putData("MainThreadBlockPlugin", pageName, throwable.toString());
        }
    }
}
