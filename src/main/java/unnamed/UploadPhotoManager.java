/*
 * Runs a batch of photo uploads as one task on a shared thread pool and reports per-photo progress
 * and the final outcome to the caller's callback on the main thread. uploadPhotos creates a task
 * id and stores a token, a progress model, one record per photo, one future per photo and a weak
 * callback in five SparseArrays keyed by that id. Result messages reach UploadResultHandler, which
 * updates the matching record and progress and, once nothing is pending, reports all records and
 * releases the task. cancelTask posts a message to that same main-looper handler, so all reads and
 * writes of the maps happen on the main thread when callers keep the @MainThread contract.
 */
package unnamed;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.taobao.cun.bundle.foundation.media.bean.PhotoInfo;
import com.taobao.cun.bundle.foundation.media.enumeration.MultiTasksState;
import com.taobao.cun.bundle.foundation.media.enumeration.UploadPhotoResultState;
import com.taobao.cun.bundle.foundation.media.ui.model.MultiTaskProgress;
import com.taobao.cun.bundle.foundation.media.ui.model.UploadPhotoRecord;
import com.taobao.cun.bundle.foundation.media.ui.model.UploadPhotoResultModel;
import com.taobao.cun.network.ExecutorManager;
import com.taobao.cun.util.WeakHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public final class UploadPhotoManager {
    /**
     * The handler expects this message to carry an UploadPhotoResultModel parcelable under
     * UPLOAD_RESULT_KEY in its Bundle.
     */
    public static final int MSG_UPLOAD_RESULT = 1004;//上传任务完成指令
    /**
     * Posted only by cancelTask, with the task id in arg1.
     */
    private static final int MSG_CLEAN_TASK = 1005;//清理一个任务

    public static final String UPLOAD_RESULT_KEY = "Key_UploadPhotoResult";
    /**
     * Returned for an empty photo list, when no task state is created; cancelTask ignores this id.
     */
    private static final int NO_TASK_ID = -1;

    /**
     * Each photo is submitted to this pool as its own job, so one task can have several uploads in
     * flight.
     */
    private final ExecutorService executor = ExecutorManager.getInstance().getThreadPool();

    /**
     * A token's presence marks a task as live; generateTaskId also checks it so a new id never
     * matches a live task.
     */
    private final SparseArray<Object> taskTokens = new SparseArray<>();//taskId做key，未完成任务的标志位
    private final SparseArray<MultiTaskProgress> taskModels = new SparseArray<>();//taskId做key，上传任务进度model
    private final SparseArray<List<UploadPhotoRecord>> taskItems = new SparseArray<>();//taskId做key，未完成的任务progress列表
    private final SparseArray<List<Future<UploadPhotoRecord>>> taskFutures = new SparseArray<>();//taskId做key，未完成的任务Future列表
    /**
     * Held weakly so the manager does not keep the caller alive; once the referent is cleared,
     * later results for that task are dropped.
     */
    private final SparseArray<WeakReference<MediaCallback>> callbacks = new SparseArray<>();//taskId做key，未完成任务回调列表

    public static UploadPhotoManager getInstance() {
        return InstanceHolder.getInstance();
    }

    private UploadPhotoManager() {

    }

    /**
     * 回调处理，保持在主线程回调
     */
    private final UploadResultHandler handler = new UploadResultHandler(this);

    /**
     * 上传图片，只能主线程调用，返回任务ID
     */
    @MainThread
    public int uploadPhotos(@NonNull List<String> photoPaths, @NonNull String path, @NonNull MediaCallback callback) {
        // onStatus receives the photo count before any other callback, even when the list is
        // empty.
        callback.onStatus(photoPaths.size());
        // An empty list completes at once with empty success and failure lists, and no task is
        // registered.
        if (photoPaths.size() == 0) {
            callback.onMediaLoaded(new LinkedList<PhotoInfo>(), new LinkedList<>());
            return NO_TASK_ID;
        }

        int taskId = generateTaskId();
        taskTokens.put(taskId, new Object());
        MultiTaskProgress progress = new MultiTaskProgress(photoPaths.size());
        taskModels.put(taskId, progress);

        List<UploadPhotoRecord> uploadPhotoRecordList = new ArrayList<>();
        List<Future<UploadPhotoRecord>> uploadFutureList = new ArrayList<>();

        UploadPhotoRecord record;
        for (int i = 0, size = photoPaths.size(); i < size; i++) {
            // The record's index is its position in the list, and the handler later uses the
            // result's index to find it, so list order must match loop order.
            record = new UploadPhotoRecord(taskId, i, photoPaths.get(i));
            record.setPath(path);
            uploadPhotoRecordList.add(record);
            // Futures are kept so releaseTask can cancel uploads that are still running.
            uploadFutureList.add(executor.submit(new PhotoUploadTask(handler, record)));
        }

        // Storing after submission is still ordered correctly: results are processed by the
        // main-looper handler, which cannot run until this main-thread call returns.
        taskItems.put(taskId, uploadPhotoRecordList);
        taskFutures.put(taskId, uploadFutureList);
        callbacks.put(taskId, new WeakReference<>(callback));
        return taskId;
    }

    /**
     * 生成一个taskId
     */
    private int generateTaskId() {
        // Random UUID hashes are drawn until one is not already in taskTokens.
        int taskId = UUID.randomUUID().hashCode();
        while (taskTokens.get(taskId) != null) {
            taskId = UUID.randomUUID().hashCode();
        }
        return taskId;
    }

    /**
     * 取消指定任务
     *
     * @param taskId 被取消的任务ID
     *               <p>只能主线程调用，保证和上传结果回调{@link UploadResultHandler} 在同一线程，避免脏读</p>
     */
    @MainThread
    public void cancelTask(int taskId) {
        if (taskId == NO_TASK_ID) {
            return;
        }
        // Posted rather than run inline, so cleanup runs after any result messages already queued
        // on the handler.
        Message msg = handler.obtainMessage(MSG_CLEAN_TASK, taskId, 0);
        handler.sendMessage(msg);
    }

    /**
     * 把任务列表的成功、失败和未上传结果回调出去
     *
     * @param successOrFail  true为任务全部完成，false为任务被取消
     */
    private static void collectResults(List<UploadPhotoRecord> records, MediaCallback callback, boolean successOrFail) {
        List<PhotoInfo> success = new ArrayList<>();
        List<String> failure = new ArrayList<>();
        List<String> leftover = new ArrayList<>();
        // Records are split by state; for example SUCCESS, FAIL and NONE records give one entry in
        // each of success, failure and leftover.
        for (UploadPhotoRecord record : records) {
            switch (record.getState()) {
                case FAIL:
                    failure.add(record.getFileName());
                    break;
                case SUCCESS:
                    // A successful record carries the OSS file id in errorMessage, the file size
                    // in timestamp and width and height in its offsets (see the handler's success
                    // branch), which are repacked here into PhotoInfo.
                    PhotoInfo photoInfo = new PhotoInfo.PhotoInfoBuilder(record.getFileName())
                        .setDisplayName(record.getRemoteUrl())
                        .setThumbnailPath(record.getErrorMessage())
                        .setSize(record.getTimestamp())
                        .setWidth(record.getOffsetX())
                        .setHeight(record.getOffsetY())
                        .build();
                    success.add(photoInfo);
                    break;
                case NONE:
                    leftover.add(record.getFileName());
                    break;
                default:
                    break;
            }
        }
        // On completion only success and failure are reported; leftovers raise an exception in
        // debug runs and are otherwise left out of the callback.
        if (successOrFail) { // 全部完成
            if (leftover.size() > 0) {//成功时不应当存在还有图片处于未上传状态
                if (RuntimeConfig.isDebugRunning()) {
                    throw new IllegalStateException("\u6210\u529f\u65f6\u4e0d\u5e94\u5f53\u5b58\u5728\u8fd8\u6709\u56fe\u7247\u5904\u4e8e\u672a\u4e0a\u4f20\u72b6\u6001");
                }
            }
            callback.onMediaLoaded(success, failure);
        } else {
            // A cancelled task also reports the photos that were never uploaded.
            callback.onMediaSelected(success, failure, leftover);
        }
    }

    /**
     * 更新任务状态,只能主线程调用，保证和{@link #cancelTask(int)} 在同一线程，避免脏读
     *
     * @param taskId       任务ID
     * @param cancelFuture 是否取消未完成的上传
     */
    @MainThread
    private void releaseTask(int taskId, boolean cancelFuture) {
        // The futures list must still be in taskFutures when the loop below reads it, so it is
        // removed only after the cancel loop.
        taskTokens.remove(taskId);
        taskModels.remove(taskId);
        taskItems.remove(taskId);
        if (cancelFuture) {
            for (Future<UploadPhotoRecord> future : taskFutures.get(taskId)) {
                if (future != null && !future.isDone() && !future.isCancelled()) {
                    // Passing true interrupts uploads already running; finished or already
                    // cancelled futures are skipped.
                    future.cancel(true);
                }
            }
        }
        taskFutures.remove(taskId);
        callbacks.remove(taskId);
    }

    /**
     * 异步回调处理容器，保持在主线程回调
     */
    public static class UploadResultHandler extends WeakHandler<UploadPhotoManager> {

        private UploadResultHandler(UploadPhotoManager owner) {
            // Bound to the main looper so onTargetMessage, and every map access it makes, runs on
            // the main thread.
            super(Looper.getMainLooper(), owner);
        }

        @Override
        public void onTargetMessage(Message msg, UploadPhotoManager owner) {
            switch (msg.what) {
                case MSG_CLEAN_TASK:
                    int exeTaskId = msg.arg1;
                    MultiTaskProgress progress = owner.taskModels.get(exeTaskId);
                    WeakReference<MediaCallback> callbackRef = owner.callbacks.get(exeTaskId);
                    MediaCallback callback = callbackRef == null ? null : callbackRef.get();
                    // No progress model means the task was already released or never existed, so
                    // there is nothing to cancel.
                    if (progress == null) {
                        return;
                    }
                    // The progress is marked cancelled before the callback check, so it is updated
                    // even when the caller is gone.
                    progress.markCanceled();
                    if (callback == null) {
                        return;
                    }
                    // Reports success, failure and leftover records through onMediaSelected, then
                    // frees the task and cancels its pending uploads.
                    collectResults(owner.taskItems.get(exeTaskId), callback, false);
                    owner.releaseTask(exeTaskId, true);
                    break;
                case MSG_UPLOAD_RESULT:
                    Bundle data = msg.getData();

                    UploadPhotoResultModel resultModel = data.getParcelable(UPLOAD_RESULT_KEY);
                    if (resultModel == null) {
                        if (RuntimeConfig.isDebugRunning()) {
                            throw new NullPointerException("\u7406\u8bba\u4e0a\u5e94\u8be5\u53ef\u4ee5\u53d6\u5230\u503c\u7684\uff0c\u53d6\u4e0d\u5230\u8bf4\u660e\u4ee3\u7801\u903b\u8f91\u9519\u8bef");
                        }
                        return;
                    }

                    // If any of these lookups misses, the task was released or its callback was
                    // collected, and the result is ignored.
                    Object task = owner.taskTokens.get(resultModel.getTaskId());
                    MultiTaskProgress multiTaskProgress = owner.taskModels.get(resultModel.getTaskId());
                    WeakReference<MediaCallback> weakReference = owner.callbacks.get(resultModel.getTaskId());
                    MediaCallback mediaCallback = weakReference == null ? null : weakReference.get();
                    List<UploadPhotoRecord> recordList = owner.taskItems.get(resultModel.getTaskId());
                    UploadPhotoRecord recordItem = recordList == null ? null : recordList.get(resultModel.getIndex());

                    if (task == null || multiTaskProgress == null || mediaCallback == null || recordItem == null) return;//说明任务已经被清理了，就不做任何处理了

                    // The first accepted result moves the task from INIT to in progress; any state
                    // that is neither INIT nor in progress ends handling here.
                    if (multiTaskProgress.getState() == MultiTasksState.INIT) {
                        multiTaskProgress.markInProgress();
                    } else if (!multiTaskProgress.isInProgress()) {
                        return;
                    }

                    // A success copies URL, OSS file id, file size and dimensions into the record
                    // for collectResults to read later.
                    if (resultModel.getResultState() == UploadPhotoResultState.SUCCESS) {
                        recordItem.setState(UploadPhotoResultState.SUCCESS);
                        recordItem.setRemoteUrl(resultModel.getUrl());
                        recordItem.setErrorMessage(resultModel.getOssFileId());
                        recordItem.setTimestamp(resultModel.getPhotoFileSize());
                        recordItem.setOffset(resultModel.getWidth(), resultModel.getHeight());
                        multiTaskProgress.recordSuccess();
                    } else if (resultModel.getResultState() == UploadPhotoResultState.FAIL){
                        recordItem.setState(UploadPhotoResultState.FAIL);
                        multiTaskProgress.recordFailure();
                        // Each failure is reported immediately, in addition to appearing in the
                        // final failure list.
                        mediaCallback.onFailure(recordItem.getFileName(), resultModel.getErrCode(), resultModel.getErrMsg());
                    } else {
                        if (RuntimeConfig.isDebugRunning()) {
                            throw new IllegalStateException("\u8fd9\u91cc\u6536\u5230\u7684\u7ed3\u679c\u72b6\u6001\u975e\u6cd5\uff0c\u7ed3\u679c\u72b6\u6001\u4e0d\u662f\u6210\u529f\u5c31\u662f\u5931\u8d25\uff0c\u4e0d\u80fd\u662f\u672a\u4e0a\u4f20");
                        }
                        // Results in any other state are ignored outside debug runs, without
                        // touching progress.
                        return;
                    }
                    // Progress is reported after every accepted result, as success, failure and
                    // pending counts.
                    mediaCallback.onProgress(multiTaskProgress.getSuccessCount(), multiTaskProgress.getFailureCount(), multiTaskProgress.getPendingCount());

                    // When nothing is pending the task is completed and released; futures are not
                    // cancelled because every upload has already reported.
                    if (multiTaskProgress.getPendingCount() == 0) {
                        multiTaskProgress.markCompleted();
                        List<UploadPhotoRecord> items = owner.taskItems.get(resultModel.getTaskId());
                        collectResults(items, mediaCallback, true);
                        owner.releaseTask(resultModel.getTaskId(), false);
                    }
            }
        }
    }

    public static class InstanceHolder {
        /**
         * The holder idiom creates the instance only when getInstance first loads this class, and
         * the JVM's class initialisation makes that creation thread-safe.
         */
        private static final UploadPhotoManager INSTANCE = new UploadPhotoManager();
        private InstanceHolder() {
        }

        public static UploadPhotoManager getInstance() {
            return InstanceHolder.INSTANCE;
        }
    }

}
