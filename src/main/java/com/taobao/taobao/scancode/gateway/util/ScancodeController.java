/*
 * Decodes barcodes from camera preview frames and from album images, and hands each result to the
 * current decode flow's result handler. Each preview frame can feed three paths: a throttled
 * default decode run as an AsyncTask on taskExec, a lottery decode task whose outcome comes back
 * through handleResult, and a frame detector once one is set and prepared. A flow must be
 * registered under its key before it can become current. The default path captures the current
 * flow at start and drops its result if another flow became current meanwhile. A success stops the
 * preview; a handled result restarts it and begins a one second cool-down.
 */
package com.taobao.taobao.scancode.gateway.util;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.annotation.Keep;
import android.taobao.util.TaoLog;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.lottery.SimpleResult;
import com.etao.feimagesearch.intelli.IntelliDetectManger;
import com.taobao.android.nav.Nav;
import com.taobao.taobao.scancode.v2.result.MaType;

import java.util.HashMap;

import unnamed.DebugLogger;
import unnamed.DetectConfig;
import unnamed.DecodeFlow;
import unnamed.DecodeResultHandler;
import unnamed.DecodeResult;
import unnamed.ScanSwitch;
import unnamed.PreviewController;
import unnamed.AlbumDecodeFlow;
import unnamed.DecodeInput;
import unnamed.TaskExecutor;
import unnamed.TaskExecutorBuilder;
import unnamed.LotteryDecodeTask;
import unnamed.LotteryResultListener;
import unnamed.MaResult;

@Keep
public final class ScancodeController implements PreviewController, LotteryResultListener {

    private static final String TAG = "ScanController";
    /**
     * Target of startPreview and stopPreview; both calls do nothing while it is null.
     */
    private PreviewController currentPreviewController;
    /**
     * Flow used for preview frames, set only through setCurrentPreviewDecodeFlow after its key is
     * found in the registry.
     */
    private DecodeFlow currentPreviewDecodeFlow;
    /**
     * Static, so shared by every controller: while it is true, onPreviewFrame ignores all frames
     * and another performDecodeFromPath call returns at once. The album task clears it in
     * onProgressUpdate or onPostExecute.
     */
    private volatile static boolean isAlbumDecodeRunning = false;
    /**
     * Static guard so only one default decode runs at a time; cleared by the constructor,
     * setCurrentPreviewDecodeFlow, handleDecodeFailed, handleDecodeSuccess and the catch in
     * performDecodeDefault.
     */
    private volatile static boolean isDefaultDecodeRunning = false;
    public Rect viewfinderRect = null; //取景框
    /**
     * Copied into the default decode input only when non-null, and passed to every lottery task.
     */
    public Rect cameraPreviewRect = null;
    public int viewfinderHuoyanViewWidth = 0;
    /**
     * Cap checked against taskCount; a frame arriving at the cap is logged and no task is created.
     */
    private static final int maxTaskCount = 10;
    private volatile boolean isDefault = false;
    /**
     * Static counter shared with the default tasks, raised in onPreExecute and lowered in
     * onPostExecute.
     */
    private static int taskCount = 0;
    /**
     * Attached to the decode input only while isDefault is true.
     */
    private MaType[] maTypes = null;

    /**
     * Resets the static running flag and task counter, so a new controller starts idle even if an
     * earlier one left them set.
     */
    public ScancodeController(PreviewController controller) {
        currentPreviewController = controller;
        isDefaultDecodeRunning = false;
        taskCount = 0;
    }

    private IntelliDetectManger mDetectManger;

    /**
     * Until this is called, frames are not passed to the detector even when a manager is set.
     */
    public void setDetectMangerPrepared() {
        mDetectMangerPrepared = true;
    }

    public void setIntelliDetectManger(IntelliDetectManger mDM) {
        mDetectManger = mDM;
    }

    public void removeIntelliDetectManger() {
        mDetectManger = null;
    }

    private View mRootView;

    public void setRootView(View v) {
        mRootView = v;
    }

    /**
     * Overwrites the static counter that gates new default decode tasks against maxTaskCount.
     */
    public void setTaskCount(int count) {
        taskCount = count;
    }

    /**
     * Runs default and album tasks; lottery tasks use mTaskExec, which is created on first use.
     */
    private TaskExecutor taskExec = new TaskExecutorBuilder().build();

    /**
     * Flows keyed by getKey(); registering a second flow with the same key replaces the first.
     */
    private HashMap<String, DecodeFlow> decodeFlowsHashMap = new HashMap<String, DecodeFlow>();

    private HashMap<String, DecodeFlow> getDecodeFlowsHashMap() {
        return decodeFlowsHashMap;
    }

    public DecodeFlow getCurrentPreviewDecodeFlow() {
        return currentPreviewDecodeFlow;
    }

    /**
     * Rejects a null flow or an empty key with false; otherwise stores the flow under its key and
     * returns true.
     */
    public synchronized boolean registerDecodeResultProcesser(DecodeFlow decodeFlow) {
        if (null == decodeFlow || TextUtils.isEmpty(decodeFlow.getKey())) {
            return false;
        }
        getDecodeFlowsHashMap().put(decodeFlow.getKey(), decodeFlow);
        return true;

    }

    /**
     * Accepts the flow only if its key is already registered; the check is by key, not by
     * identity. Clearing the running flag lets the new flow start decoding on the next frame.
     */
    public synchronized boolean setCurrentPreviewDecodeFlow(DecodeFlow decodeFlow) {
        if (null == decodeFlow || TextUtils.isEmpty(decodeFlow.getKey())) {
            return false;
        }

        if (!getDecodeFlowsHashMap().containsKey(decodeFlow.getKey())) {
            return false;
        }
        currentPreviewDecodeFlow = decodeFlow;
        isDefaultDecodeRunning = false;
        return true;

    }

    public synchronized void setDefault(boolean i) {
        // When true, each default decode passes maTypes to its input.
        isDefault = i;
    }

    public synchronized void setMaTypes(MaType[] types) {
        maTypes = types;
    }

    private AlbumDecodeFlow mAlbumDecodeFlow;

    public void setmAlbumDecodeFlow(AlbumDecodeFlow flow) {
        mAlbumDecodeFlow = flow;
    }

    /**
     * Frames are dropped while an album decode runs or when no current flow with a key is set.
     * Otherwise default decode is tried first, then lottery decode unless switched off, then
     * detection when switched on and enabled in DetectConfig. Each path applies its own guards, so
     * a frame may start none of them.
     */
    public void onPreviewFrame(byte[] imageData, int imageWidth, int imageHeight,
                               int imageFormat) {
        TaoLog.Loge(TAG, "onPreviewFrame");
        if (isAlbumDecodeRunning) {
            return;
        }
        if (null == currentPreviewDecodeFlow || TextUtils.isEmpty(currentPreviewDecodeFlow.getKey())) {

            return;
        }
        performDecodeDefault(imageData, imageWidth, imageHeight, imageFormat);
        if (!ScanSwitch.isLotteryClosed()) {
            performDecodeLotteryMa(imageData, imageWidth, imageHeight, imageFormat);
        }
        if (!ScanSwitch.isDetectClosed() && DetectConfig.instance.isEnabled()) {
            performDeocodeFromDetectManger(imageData, imageWidth, imageHeight);
        }
    }

    private volatile boolean mDetectMangerPrepared = false;

    //检测
    private void performDeocodeFromDetectManger(byte[] imageData, int imageWidth, int imageHeight) {
        // With no manager this returns at once. With one, frames reach it only after
        // setDetectMangerPrepared, with the output size taken from the root view when it is set.
        // Detector exceptions are printed and swallowed so the preview callback keeps running.
        if (null == mDetectManger) {
            return;
        }
        TaoLog.Loge(TAG, "mDetectMangerPrepared:" + mDetectMangerPrepared + ", mDetectManger:" + (mDetectManger == null ? "null" : "not null"));
        if (mDetectMangerPrepared && null != mDetectManger) {
            try {
                TaoLog.Loge(TAG, "start TaoCaptureComponent ...");
                if (mRootView != null) {
                    mDetectManger.setOutputSize(mRootView.getWidth(), mRootView.getHeight());
                }
                mDetectManger.detectFrame(imageData, false, imageWidth, imageHeight);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts at most one default decode at a time. Example: after a handled success at t=0, a
     * frame at 500 ms is refused by canDecode, while a frame at 1001 ms may start a task.
     */
    private void performDecodeDefault(byte[] imageData, int imageWidth, int imageHeight,
                                      int imageFormat) {
        try {
            if (!canDecode()) {// 进行基础的解码频率控制
                DebugLogger.log("q1: cool-down time");
                return;
            }
            // While a decode is already running, the frame is simply dropped.
            if (!isDefaultDecodeRunning) {
                isDefaultDecodeRunning = true;

                final DecodeInput input =
                        new DecodeInput(imageData, imageWidth, imageHeight, imageFormat);
                TaoLog.Logd(TAG, "performDecodeDecode ...");
                if (null == getCurrentPreviewDecodeFlow()) {
                    TaoLog.Logd(TAG, "performDecodeDecode  getCurrentPreviewDecodeFlow() == null...");
                    return;
                }
                // Captured once so the background task can compare it with the current flow after
                // decoding.
                final DecodeFlow decodeFlow = getCurrentPreviewDecodeFlow();
                if (taskCount < maxTaskCount) {
                    AsyncTask<Void, Exception, Object> task = new AsyncTask<Void, Exception, Object>() {
                        @Override
                        protected void onPreExecute() {
                            taskCount++;
                        }

                        @Override
                        protected Object doInBackground(Void... params) {
                            Object result = null;
                            // cp is the flow at start; cdf is read after decoding to detect a
                            // switch.
                            DecodeFlow cp = decodeFlow, cdf = null;
                            try {
                                TaoLog.Logd(TAG, "performDecodeDecode   getCurrentPreviewDecodeFlow().decode(imageWrapper)...");
                                // These input fields are filled on the background thread from the
                                // controller's current fields, so they reflect values at decode
                                // time rather than at frame time.
                                if (isDefault) {
                                    input.setMaTypes(maTypes);
                                }
                                if (cameraPreviewRect != null) {
                                    input.previewRect = cameraPreviewRect;
                                }
                                input.viewfinderWidth = viewfinderHuoyanViewWidth;
                                input.viewfinderRect = ScancodeController.this.viewfinderRect;
                                result = cp.decode(input);
                                cdf = getCurrentPreviewDecodeFlow();

                            } catch (Exception e) {
                                // On an exception, the error goes to onProgressUpdate and the task
                                // returns null, so onPostExecute only lowers the counter.
                                TaoLog.Loge(TAG, "currentDecodeFlow:" + getCurrentPreviewDecodeFlow().getKey()
                                        + ",decode error:"
                                        + e.getLocalizedMessage());
                                publishProgress(e);
                                return null;
                            }

                            // 解码期间当前流程已切换时丢弃结果
                            if (cp != cdf) {
                                // No failure is published here, so a result from a replaced flow
                                // gets neither success nor error handling.
                                return null;
                            }

                            // A null result without an exception is reported as a failure;
                            // onPostExecute then skips success handling because the result is
                            // null.
                            if (null == result) {
                                publishProgress(new NullPointerException("decode result is null"));

                            }
                            return result;
                        }

                        @Override
                        protected void onProgressUpdate(Exception... values) {
                            super.onProgressUpdate(values);
                            // Runs on the main thread and passes the published exception to the
                            // captured flow's handler.
                            handleDecodeFailed(this, decodeFlow, values);
                        }

                        @Override
                        protected void onPostExecute(Object result) {
                            super.onPostExecute(result);
                            // Lowered for every completed task, whatever the result.
                            taskCount--;
                            if (null != result) {
                                TaoLog.Logd(TAG, "onPostExecute ....");
                                // Success handling uses the current flow's handler inside
                                // handleDecodeCommonSuccess, not the captured decodeFlow.
                                handleDecodeSuccess(this, decodeFlow, result, input);
                            }
                        }
                    };

                    taskExec.execute(task, new Void[0]);
                } else {
                    TaoLog.Loge(TAG, "taskCount >= maxCount");
                }
            }
        } catch (Exception e) {
            isDefaultDecodeRunning = false;
            TaoLog.Loge(TAG,
                    "onPreviewFrame e:" + e.getLocalizedMessage());
        }
    }

    /**
     * Decodes one image at url with the album flow. It returns without work when an album decode
     * already runs or no album flow is set. The static flag set below also blocks preview frames
     * until the task completes.
     */
    public void performDecodeFromPath(final String url, final int angle, final String mDecodeFrom, final Context context) {
        if (isAlbumDecodeRunning) {
            return;
        }
        if (null == mAlbumDecodeFlow) {
            return;
        }
        isAlbumDecodeRunning = true;
        AsyncTask<Void, Exception, Object> task = new AsyncTask<Void, Exception, Object>() {
            private String path = url;
            private DecodeInput decodeInput;

            @Override
            protected void onPreExecute() {
            }

            protected Object doInBackground(Void... params) {
                // The input is built on the background thread; path is then replaced by the
                // input's own path, which onProgressUpdate uses for image search.
                decodeInput = new DecodeInput(url);
                decodeInput.setSubtype(mDecodeFrom);
                decodeInput.setContext(context);
                path = decodeInput.getPath();
                DecodeResult result = null;
                try {
                    result = mAlbumDecodeFlow.decodeImage(decodeInput);
                } catch (Exception e) {
                    TaoLog.Loge(TAG, "currentDecodeFlow:" + mAlbumDecodeFlow.getKey()
                            + ",decode error:"
                            + e.getLocalizedMessage());
                    // The task returns here, so only one progress update, and one call to
                    // imageSearchDecodeAlbum, follows the exception.
                    publishProgress(e);
                    return null;
                }
                // A null result is reported as a failure, which sends the user to image search.
                if (null == result) {
                    publishProgress(new NullPointerException("decode result is null"));
                }
                return result;

            }

            @Override
            protected void onProgressUpdate(Exception... values) {
                super.onProgressUpdate(values);
                // Any failure clears the album flag and, when a root view exists, opens image
                // search for the same image and angle instead.
                isAlbumDecodeRunning = false;
                //图搜跳转
                if (null != mRootView) {
                    imageSearchDecodeAlbum(path, angle);
                }

            }

            @Override
            protected void onPostExecute(Object result) {
                super.onPostExecute(result);
                isAlbumDecodeRunning = false;
                if (null != result) {
                    // Success goes through handleDecodeSuccess, which also clears the default
                    // running flag.
                    handleDecodeSuccess(this, mAlbumDecodeFlow, result, decodeInput);
                }

            }
        };
        taskExec.execute(task, new Void[0]);

    }

    /**
     * Adds the source, picture path, origin and orientation as query parameters to a fixed page
     * address and navigates there from the root view's context. It does nothing without a root
     * view or context.
     */
    public void imageSearchDecodeAlbum(String path, int angle) {
        //图搜跳转
        if (null == mRootView || mRootView.getContext() == null) {
            return;
        }
        Uri.Builder builder = Uri.parse("http://h5.m.mall.example/tusou/image_editor/index.html").buildUpon();
        builder.appendQueryParameter("pssource", "sys");
        builder.appendQueryParameter("picurl", path);
        builder.appendQueryParameter("photofrom", "album");
        builder.appendQueryParameter("orientation", String.valueOf(angle));
        Nav.from(mRootView.getContext()).toUri(builder.build());
    }

    /**
     * Clears the default flag and takes the first published exception, if any. The error reaches
     * the flow's handler only when the task is not cancelled, no lottery code was accepted and
     * isFragmentStarted is true. When onError returns false, the preview is restarted.
     */
    private void handleDecodeFailed(AsyncTask<Void, Exception, Object> flow, DecodeFlow decodeFlow,
                                    Exception... values) {
        isDefaultDecodeRunning = false;
        Exception e = null;
        if (values != null && values.length > 0) {
            e = values[0];
        }
        if (null != flow && !flow.isCancelled()) {
            if (null != decodeFlow && decodeFlow.getResultHandler() != null
                    && !hasLotteryDecodeSuccess
                    && isFragmentStarted) {
                if (!decodeFlow.getResultHandler().onError(e)) {// handle result返回失败时
                    startPreview();
                }
            }

        }
    }

    /**
     * Clears the default flag, then forwards the result unless the task was cancelled or the flow
     * is null.
     */
    private <T> void handleDecodeSuccess(AsyncTask<Void, Exception, Object> flow,
                                         DecodeFlow decodeFlow, T result, DecodeInput input) {
        isDefaultDecodeRunning = false;
        if (null != flow && !flow.isCancelled() && decodeFlow != null) {
            handleDecodeCommonSuccess(result);
        }
    }

    @Override
    public void startPreview() {
        if (currentPreviewController != null) {
            currentPreviewController.startPreview();
        }
    }

    @Override
    public void stopPreview() {
        if (currentPreviewController != null) {
            currentPreviewController.stopPreview();
        }
    }
    /**
     * Once true, handleResult ignores further lottery results and handleDecodeFailed reports no
     * errors; setDecodeSuccess is the way to reset it.
     */
    private boolean hasLotteryDecodeSuccess = false;
    // ////////////////////奖券条码处理start////////////////////////////////
    private boolean isLotteryDecodeRunning = false;

    public void setDecodeSuccess(boolean flag){
        hasLotteryDecodeSuccess = flag;
    }
    private boolean enableLottery = false;
    private boolean enableDmDouble = false;
    private boolean openDM = false;
    private boolean openITF = false;

    public boolean isFragmentStarted;

    /**
     * These flags are copied into each LotteryDecodeTask as it is created.
     */
    public void setEnableLottery(boolean enableLottery, boolean openDM, boolean openITF, boolean enableDmDouble) {
        this.enableLottery = enableLottery;
        this.enableDmDouble = enableDmDouble;
        this.openDM = openDM;
        this.openITF = openITF;
    }

    /**
     * Created on the first lottery decode and reused afterwards.
     */
    private TaskExecutor mTaskExec;
    /**
     * 奖券识别流程：不经过解码频率控制
     */
    public void performDecodeLotteryMa(byte[] imageData, int imageWidth, int imageHeight,
                                       int imageFormat) {
        // Only one lottery task runs at a time. The flag is cleared in handleResult, or in the
        // catch below if the task cannot be started.
        if (!enableLottery || isLotteryDecodeRunning) {
            return;
        }
        isLotteryDecodeRunning = true;
        try {
            LotteryDecodeTask task = new LotteryDecodeTask(this, imageData, imageWidth, imageHeight, imageFormat);
            task.setPreviewRect(cameraPreviewRect, viewfinderHuoyanViewWidth);
            task.setDecodeTypes(openDM, openITF);
            task.setDmDouble(enableDmDouble);
            if (null == mTaskExec) {
                mTaskExec = new TaskExecutorBuilder().build();
            }
            mTaskExec.execute(task, new Void[0]);
        } catch (Throwable e) {
            isLotteryDecodeRunning = false;
            TaoLog.Loge("scancode", e.getMessage());
        }

    }

    /**
     * Stops the preview first. If the fragment is started and the current flow's handler accepts
     * the result, the preview restarts and the timestamp is recorded, which begins the cool-down
     * in canDecode; otherwise the preview stays stopped. Any throwable, including a null current
     * flow, is caught and ignored.
     */
    public <T> void handleDecodeCommonSuccess(T result) {
        if (result == null) {
            return;
        }

        try {
            stopPreview();

            if (isFragmentStarted) {
                final DecodeResultHandler mHandler =
                        getCurrentPreviewDecodeFlow().getResultHandler();
                if (null != mHandler && mHandler.handleResult(result, null)) {
                    startPreview();
                    updateDecodeSuccessTimeStamp();
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Runs once a lottery task reports, and first clears the lottery running flag. Example: a type
     * 3 result of 13 characters becomes a PRODUCT MaResult and marks success, while one of 24
     * characters is ignored, yet both return true. Other results go to the listener when the
     * fragment is started. If the listener declines or is not called, any result with text is
     * handled directly. The method returns false only when the listener accepted the result.
     */
    @Override
    public boolean handleResult(SimpleResult result) {
        isLotteryDecodeRunning = false;
        if (hasLotteryDecodeSuccess) {
            // 码已识别成功
            return true;
        }
        if (result != null && result.getType() == 3) {
            // 类型3且长度不为24时按商品码处理
            if (result.getText() != null && result.getText().length() != 24) {
                MaResult maResult = new MaResult(MaType.PRODUCT, result.getText());
                hasLotteryDecodeSuccess = true;
                handleDecodeCommonSuccess(maResult);
            }
            return true;
        }
        if (lotteryResultListener != null && isFragmentStarted) {
            hasLotteryDecodeSuccess = lotteryResultListener.handleResult(result);
        }
        if (!hasLotteryDecodeSuccess) {
            // 处理结果接口返回false时，显示扫描到的奖券条码
            if (result != null && result.getText() != null) {
                hasLotteryDecodeSuccess = true;
                handleDecodeCommonSuccess(result);
            }
            return true;
        }
        return false;
    }

    /**
     * Consulted only while isFragmentStarted is true; its answer decides whether the raw result is
     * shown.
     */
    private LotteryResultListener lotteryResultListener;

    public void setLotteryResultListener(LotteryResultListener listener) {
        lotteryResultListener = listener;
    }

    // ////////////////////奖券条码处理end////////////////////////////////

    // ////////////////////融合秒扫扫码频率控制start////////////////////////////////

    private long previousDecodeSuccessTimeStamp;

    /**
     * True only when more than 1000 ms have passed since the last handled success; the timestamp
     * starts at 0, so it is true from the start. Example: a success at 10,000 ms gives false at
     * 10,800 and at exactly 11,000, and true at 11,001.
     */
    public boolean canDecode() {
        return System.currentTimeMillis() - previousDecodeSuccessTimeStamp > 1 * 1000;
    }

    /**
     * Called only after a result handler accepts a result, so errors and declined results start no
     * cool-down.
     */
    public void updateDecodeSuccessTimeStamp() {
        previousDecodeSuccessTimeStamp = System.currentTimeMillis();
    }

}
