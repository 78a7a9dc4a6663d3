/*
 * Runs a queue of file downloads one at a time on a background Looper thread. download() builds a
 * task and adds it to the shared tasks list. Adding a task sends the handler a check message when
 * the list was empty or the task's isResumable() is true, and handleMessage then drains the queue
 * in processQueue. The queue pauses when there is no network, or when a wifi-only task sees a
 * non-wifi network, and onNetworkChanged restarts it once a network returns. A failed download
 * that may still retry stops the pass and schedules a delayed check; any other result removes the
 * task and notifies its callback.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.network.ExecutorManager;
import com.taobao.cun.network.NetworkManager;
import com.taobao.cun.util.CunLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadManager implements Handler.Callback, NetworkManager.NetworkChangeListener {

    public static transient volatile IpChange $ipChange;

    /**
     * The only message code the handler reacts to; each one triggers a single pass of
     * processQueue.
     */
    private static final int MSG_CHECK = 0;

    private static DownloadManager instance;

    /**
     * Creates the single instance lazily on the first call, checking again inside the class lock
     * so two threads cannot each build one.
     */
    public static DownloadManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (DownloadManager) ipChange.ipc$dispatch("a.()Lczk;", new Object[0]);
        }

        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    private List<QueuedDownloadTask> tasks;
    private Handler handler;
    /**
     * Set by processQueue when it stops for lack of network or wifi, and read by onNetworkChanged
     * to decide whether to restart the queue.
     */
    private volatile boolean paused;

    private DownloadManager() {
        //create thread...
        Looper looper = ExecutorManager.getInstance().getBackgroundThread().getLooper();
        // The handler is bound to the background looper, so handleMessage, and with it every
        // download, runs off the caller's thread, one message at a time.
        handler = new Handler(looper, this);

        tasks = new ArrayList<>();

        // Registers under the tag "file-download" so that network changes reach onNetworkChanged.
        NetworkManager.registerListener("file-download", this);
    }

    public @Nullable
    UploadTask download(String url, DownloadConfig config) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (UploadTask) ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcpt;)Lcpu;", new Object[]{this, url, config});
        }

        // create returns null for an empty url, and in that case nothing is queued.
        QueuedDownloadTask task = QueuedDownloadTask.create(url, config);
        if (task == null) {
            return null;
        }
        addTask(task);
        // Returns the queued task itself, as the handle the caller can cancel or poll for status.
        return task;
    }

    @Override
    public boolean handleMessage(Message msg) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("handleMessage.(Landroid/os/Message;)Z", new Object[]{this, msg});
        }
        if (msg.what == MSG_CHECK) {
            processQueue();
        }
        // Returns true for every message, marking it as handled.
        return true;
    }

    public @Nullable
    File getFile(String url) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (File) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/io/File;", new Object[]{this, url});
        }
        return FileCache.getInstance().getFile(url);
    }

    private void processQueue() {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        // The index only advances past skipped wifi-only tasks. A removal shifts later tasks down
        // to the same index, so i stays put after a removal. Example: with tasks [A wifi-only, B]
        // on mobile data, A is skipped, i becomes 1, and B downloads.
        for (int i = 0; ; ) {
            QueuedDownloadTask task = getTask(i);
            if (task == null)
                break;

            if (task.isCancelled()) {
                removeTask(task);
                // Status 1 is the cancel code, which notifyResult routes to the cancel callback.
                task.notifyResult(1);
                continue;
            }

            // -1 means no network. The whole pass stops and a fallback check is scheduled 15
            // minutes out (900000 ms).
            if (NetworkManager.currentNetworkType == -1) {
                paused = true;
                handler.sendEmptyMessageDelayed(MSG_CHECK, 15 * 60 * 1000); //make sure wake up
                break;
            }

            // Type 0 is treated as wifi. A wifi-only task is left in the queue and the loop moves
            // on to the next one.
            if (task.config.wifiOnly && NetworkManager.currentNetworkType != 0) {
                paused = true;
                ++i;
                continue;
            }

            int status = task.download();
            CunLogger.debug("file-download", "downloading " + task.url + " ##" + status);
            // Statuses 2, 3 and 4 are failures from download(). While canRetry allows it, the task
            // stays queued and the pass stops until retryInterval elapses. canRetry counts the
            // attempt as it checks: with maxRetryCount 3, the first and second failures retry and
            // the third gives up.
            if ((status == 2 || status == 3 || status == 4)) {
                if (task.canRetry()) {
                    handler.sendEmptyMessageDelayed(MSG_CHECK, task.config.retryInterval);
                    break;
                }
            }

            // Remove happens under the tasks lock, like addTask and getTask.
            removeTask(task);
            // Reached for success (0), for failures that used up their retries, and for any other
            // status; the task leaves the queue before its callback runs.
            task.notifyResult(status);
        }
    }

    private void scheduleNext() {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        // Dropping pending checks first collapses any delayed retry or 15-minute check into this
        // one immediate pass, so a pending retry delay is cut short.
        handler.removeMessages(MSG_CHECK);
        handler.sendEmptyMessage(MSG_CHECK);
    }

    private QueuedDownloadTask getTask(int index) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (QueuedDownloadTask) ipChange.ipc$dispatch("a.(I)Lczj;", new Object[]{this, new Integer(index)});
        }
        synchronized (tasks) {
            // Returns null past the end of the list, which is what ends processQueue's loop.
            return index < tasks.size() ? tasks.get(index) : null;
        }
    }

    private void addTask(QueuedDownloadTask task) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lczj;)V", new Object[]{this, task});
            return;
        }
        synchronized (tasks) {
            // Emptiness is read before the add. A first task needs a pass started, while later
            // normal tasks are picked up by the pass already running or scheduled.
            boolean isTasksEmpty = tasks.isEmpty();

            if (task.isResumable()) {
                // Tasks whose isResumable() is true go to the front so the next pass starts with
                // them; others go to the back.
                tasks.add(0, task);
            } else {
                tasks.add(task);
            }

            if (isTasksEmpty || task.isResumable()) {
                scheduleNext();
            }
        }
    }

    private void removeTask(QueuedDownloadTask task) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lczj;)V", new Object[]{this, task});
            return;
        }
        synchronized (tasks) {
            tasks.remove(task);
        }
    }

    @Override
    public void onNetworkChanged(int newType) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onNetworkChanged.(I)V", new Object[]{this, new Integer(newType)});
            return;
        }
        // Resumes only if the queue paused, for lack of any network or of wifi for a wifi-only
        // task, and a network is now present.
        if (paused && newType != -1) {
            paused = false;

            scheduleNext();
        }
    }

}
