/*
 * Runs a batch of photo-selection jobs on a shared thread pool and collects their results on the
 * main thread. submit registers four entries under a new task id: a lock object, a progress
 * counter, a result list and the callback. It then queues one PhotoSelectTask per input item, each
 * handed the SelectPhotoHandler. The handler, on the main looper, takes MSG_SELECT_PHOTO_RESULT
 * messages carrying a SelectPhotoResultModel and updates that task's progress. Once nothing is
 * pending it reports the collected results and removes all four entries. The SparseArrays are
 * unsynchronized; they are used from submit, marked @MainThread, and from the handler on the main
 * looper.
 */
package unnamed;

import android.os.Looper;
import android.os.Message;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.taobao.cun.bundle.foundation.media.enumeration.MultiTasksState;
import com.taobao.cun.bundle.foundation.media.model.PhotoSize;
import com.taobao.cun.bundle.foundation.media.model.SelectPhotoResultModel;
import com.taobao.cun.bundle.foundation.media.ui.model.MultiTaskProgress;
import com.taobao.cun.network.ExecutorManager;
import com.taobao.cun.util.WeakHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

public final class SelectPhotoManager {

    /**
     * 选择图片信息
     */
    public static final int MSG_SELECT_PHOTO_RESULT = 1010;
    /**
     * Bundle key under which the handler reads the parcelable SelectPhotoResultModel from a
     * message.
     */
    public static final String selectPhotoResultKey = "Key_SelectPhotoResult";

    /**
     * Thread pool taken from ExecutorManager; each input item becomes one task on it.
     */
    private final ExecutorService executor;
    /**
     * All four arrays are keyed by the same task id, filled together in submit and cleared
     * together in clearTask; an entry here also marks an id as taken for generateTaskId.
     */
    private final SparseArray<Object> taskLocks;
    private final SparseArray<MultiTaskProgress> taskStates;
    private final SparseArray<List<String>> taskResults;
    private final SparseArray<UploadCallback> taskCallbacks;
    private final SelectPhotoHandler resultHandler;

    private SelectPhotoManager() {
        executor = ExecutorManager.getInstance().getThreadPool();
        taskLocks = new SparseArray<>();
        taskStates = new SparseArray<>();
        taskResults = new SparseArray<>();
        taskCallbacks = new SparseArray<>();
        resultHandler = new SelectPhotoHandler(this);
    }

    public static SelectPhotoManager getInstance() {
        return SingletonHolder.getInstance();
    }

    private static SparseArray getTaskLocks(SelectPhotoManager manager) {
        return manager.taskLocks;
    }

    private static SparseArray getTaskStates(SelectPhotoManager manager) {
        return manager.taskStates;
    }

    private static SparseArray getTaskResults(SelectPhotoManager manager) {
        return manager.taskResults;
    }

    private static SparseArray getTaskCallbacks(SelectPhotoManager manager) {
        return manager.taskCallbacks;
    }

    private static void removeTask(SelectPhotoManager manager, int taskId){
        manager.clearTask(taskId);
    }

    /**
     * An empty list only triggers onStart and returns INVALID_TASK_ID; nothing is registered and
     * onProgress never follows. Otherwise, for example with three items, progress starts with
     * total 3, three tasks are queued and the new id is returned.
     */
    @MainThread
    public int submit(@NonNull List<Object> rawData, @Nullable PhotoSize photoSize, @NonNull UploadCallback uploadCallback, boolean persist) {
        if (rawData.size() == 0) {
            uploadCallback.onStart();
            return INVALID_TASK_ID;
        }
        int taskId = generateTaskId();
        taskLocks.put(taskId, new Object());
        MultiTaskProgress progress = new MultiTaskProgress(rawData.size());
        taskStates.put(taskId, progress);
        List<String> resultList = new ArrayList<>();
        taskResults.put(taskId, resultList);
        taskCallbacks.put(taskId, uploadCallback);
        //检查是否需要二维码检测
        boolean qrCodeCheck = QrCodeProcessorManager.getInstance().isEnabled();
        for (Object rawMediaModel : rawData) {
            // The last argument tells the task whether this item is a String.
            executor.submit(new PhotoSelectTask(taskId, rawMediaModel, photoSize, persist, resultHandler, rawMediaModel instanceof String));
        }
        return taskId;
    }

    /**
     * 获取任务的ID
     */
    private int generateTaskId() {
        // Hashes a random UUID into an int and draws again while that id still has a lock entry,
        // so no two live tasks share an id.
        int resultId;
        do {
            resultId = UUID.randomUUID().hashCode();
        }
        while (taskLocks.get(resultId) != null);
        return resultId;
    }

    /**
     * 任务结束之后回收资源
     */
    @MainThread
    private void clearTask(int taskId) {
        // Once these are removed, late messages for this id find null entries and the handler
        // drops them.
        taskLocks.remove(taskId);
        taskStates.remove(taskId);
        taskResults.remove(taskId);
        taskCallbacks.remove(taskId);
    }

    /**
     * Returned by submit for an empty input list.
     */
    private static final int INVALID_TASK_ID = -1;

    public static class SingletonHolder {
        private final static SelectPhotoManager INSTANCE = new SelectPhotoManager();

        private SingletonHolder() {}

        public static SelectPhotoManager getInstance() {
            return INSTANCE;
        }
    }


    /**
     * 选择图片，处理任务
     */
    public static class SelectPhotoHandler extends WeakHandler<SelectPhotoManager> {

        /**
         * The main looper makes onTargetMessage run on the main thread; the manager passed here
         * arrives as targetBind.
         */
        private SelectPhotoHandler(SelectPhotoManager manager) {
            super(Looper.getMainLooper(), manager);
        }

        @Override
        public void onTargetMessage(Message msg, SelectPhotoManager targetBind) {
            if (msg.what == MSG_SELECT_PHOTO_RESULT) {
                SelectPhotoResultModel resultModel = msg.getData().getParcelable(selectPhotoResultKey);
                //空校验一下
                if (resultModel == null) {
                    // A message without a result model throws in debug builds and is silently
                    // dropped otherwise.
                    if (RuntimeConfig.isDebugRunning()) {
                        throw new NullPointerException("SelectPhotoResultModel shouldn't be null now!");
                    }
                    return;
                }
                // A cleared or unknown task id yields null entries, and the message is then
                // dropped.
                Object lock = getTaskLocks(targetBind).get(resultModel.taskId);
                MultiTaskProgress state = (MultiTaskProgress) getTaskStates(targetBind).get(resultModel.taskId);
                List<String> success = (List<String>) getTaskResults(targetBind).get(resultModel.taskId);
                UploadCallback callback = (UploadCallback) getTaskCallbacks(targetBind).get(resultModel.taskId);
                //如果锁、状态机、最终结果容器和UploadCallback对象有一个为空，则直接忽略
                if (lock == null || state == null || success == null || callback == null) {
                    return;
                }
                // The first result moves the progress from INIT to in progress; a later result
                // arriving in any other state, such as completed, is dropped.
                if (state.getState() == MultiTasksState.INIT) {
                    state.markInProgress();
                }else if (!state.isInProgress()) {
                    return;
                }
                // Each success appends its result string; each failure is recorded and reported
                // through onError right away, not held until the end.
                if (resultModel.success) {
                    state.recordSuccess();
                    success.add(resultModel.result);
                }else{
                    state.recordFailure();
                    callback.onError(resultModel.errCode, resultModel.errMsg);
                }
                // When no item is pending, the task is marked completed and onProgress gets the
                // success list, the total and the failure count. The four entries for the id are
                // then cleared.
                if (state.getPendingCount() == 0) {
                    state.markCompleted();
                    callback.onProgress(success, state.getTotal(), state.getFailureCount());
                    //回收任务
                    removeTask(targetBind, resultModel.taskId);
                }
            }
        }
    }
}
