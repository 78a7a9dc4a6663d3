/*
 * Static publish/subscribe hub. It keeps a map from event name to a set of subscribers, plus a
 * main-thread Handler and a background HandlerThread. init builds this state and register and post
 * call it lazily, while destroy removes pending tasks, stops the thread and clears the map. post
 * finds the set for the event's name and runs each subscriber inline or through MainThreadTask and
 * BackgroundTask, depending on the thread modes.
 */
package com.alibaba.triver.kit.api.event;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class EventCenter {

    /**
     * volatile because register, unregister and post read this flag without holding the lock that
     * init and destroy take.
     */
    private static volatile boolean initialized = false;
    private static Map<String, CopyOnWriteArraySet<EventSubscriber>> subscribers;

    private static Handler mainHandler;

    private static HandlerThread backgroundThread;
    private static Handler backgroundHandler;

    /**
     * Repeated calls return at once, so only one background thread is created until destroy runs.
     */
    public static synchronized void init() {
        if (initialized) {
            return;
        }
        mainHandler = new Handler(Looper.getMainLooper());
        backgroundThread = new HandlerThread("TriverEventCenter-BG");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
        subscribers = new ConcurrentHashMap<>();
        initialized = true;
    }

    public static synchronized void destroy() {
        if (!initialized) {
            return;
        }

        try {
            // Pending deliveries are removed before the thread quits, so queued events are
            // dropped, not run. After destroy, the next register or post calls init and builds a
            // new thread.
            backgroundHandler.removeCallbacksAndMessages(null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                backgroundThread.quitSafely();
            } else {
                backgroundThread.quit();
            }
        } catch (Exception ex) {
            RVLogger.w(Log.getStackTraceString(ex));
        }
        backgroundHandler = null;
        backgroundThread = null;

        try {
            mainHandler.removeCallbacksAndMessages(null);
        } catch (Exception ex) {
            RVLogger.w(Log.getStackTraceString(ex));
        }
        mainHandler = null;

        subscribers.clear();
        subscribers = null;

        initialized = false;
    }

    /**
     * Returns true only when the subscriber was added. The first subscriber for a name creates
     * that name's set, and a subscriber already in the set returns false.
     */
    public static boolean register(Event e, EventSubscriber s) {
        if (!initialized) {
            init();
        }

        if (e == null || e.getName() == null) {
            return false;
        }

        if (s == null) {
            return false;
        }

        if (!subscribers.containsKey(e.getName())) {
            CopyOnWriteArraySet<EventSubscriber> subscriberSet = new CopyOnWriteArraySet<>();
            subscriberSet.add(s);
            subscribers.put(e.getName(), subscriberSet);
            return true;
        }

        CopyOnWriteArraySet<EventSubscriber> subscriberSet = subscribers.get(e.getName());
        if (subscriberSet.contains(s)) {
            return false;
        }

        subscriberSet.add(s);
        return true;
    }

    /**
     * Unlike register, this does not initialize the center; it just returns when it is not
     * initialized.
     */
    public static void unregister(String eventName, EventSubscriber s) {
        if (!initialized) {
            return;
        }

        if (eventName == null) {
            return;
        }

        CopyOnWriteArraySet<EventSubscriber> subscriberSet = subscribers.get(eventName);
        if (subscriberSet == null) {
            return;
        }

        subscriberSet.remove(s);
    }

    /**
     * register initializes the center on its first call, so an uninitialized center has no
     * subscribers. This event is dropped after init runs.
     */
    public static void post(Event e) {
        if (!initialized) {
            init();
            return;
        }
        if (e == null || e.getName() == null) {
            return;
        }

        if (!subscribers.containsKey(e.getName())) {
            return;
        }

        CopyOnWriteArraySet<EventSubscriber> eventSubscribers = subscribers.get(e.getName());
        // A CopyOnWriteArraySet iterator works on a snapshot. Subscribers added or removed during
        // delivery do not affect this pass.
        Iterator<EventSubscriber> iterator = eventSubscribers.iterator();
        while (iterator.hasNext()) {
            EventSubscriber subscriber = iterator.next();
            // A subscriber with a null mode always gets events on the background thread. Otherwise
            // the event's mode decides, and the subscriber's own value is never compared. For
            // example, a subscriber with UI_THREAD receiving an event whose mode is null goes to
            // the else branch below and is delivered in the background.
            if (subscriber.getThreadMode() == null) {
                postToBackgroundThread(subscriber, e);
            } else {
                // 在主线程只能执行UI_THREAD和UI_POSTING的EVENT
                if (ThreadMode.UI_THREAD.equals(e.getThreadMode())) {
                    // When post is already on the main thread, onEvent runs synchronously and
                    // finishes before post returns. From any other thread the event is queued
                    // instead.
                    if (mainHandler.getLooper().getThread() == Thread.currentThread()) {
                        try {
                            subscriber.onEvent(e);
                        } catch (Exception ex) {
                            RVLogger.w(Log.getStackTraceString(ex));
                        }
                    } else {
                        postToMainThread(subscriber, e);
                    }
                } else if (ThreadMode.UI_POSTING.equals(e.getThreadMode())) {
                    // UI_POSTING is always queued, even when called from the main thread, so it
                    // runs after the current main-thread work.
                    postToMainThread(subscriber, e);
                } else {
                    postToBackgroundThread(subscriber, e);
                }
            }
        }
    }

    private static void postToMainThread(EventSubscriber s, Event e) {
        mainHandler.post(new MainThreadTask(s, e));
    }

    private static void postToBackgroundThread(EventSubscriber s, Event e) {
        backgroundHandler.post(new BackgroundTask(s, e));
    }

}
