/*
 * Runs a full-screen camera screen that records one video, then reports it and closes. The first
 * tap on the control button builds an output path, opens and configures the camera, hands it to a
 * MediaRecorder and starts recording. A second tap stops the recorder, relocks and releases the
 * camera, reads duration, size and dimensions from the file, and broadcasts them with the caller's
 * sequence id before finishing. The state field holds the step reached, and updateRecordUi reads
 * it before it is changed.
 */
package com.alibaba.triver.embed.video.video;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.embed.video.ResourceIds;
import com.taobao.android.minivideo.video.VideoModel;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import unnamed.MediaFileUtils;
import unnamed.ToastHelper;

public class RecordVideoActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "RecordVideoActivity";
    private static final int BUFFER_SIZE = 32;
    public static final int STATE_IDLE = 0;
    public static final int STATE_RECORDING = 1;
    static final int MODE_DEFAULT = 1;
    public static final int STATE_STOPPED = 2;

    private SurfaceView surfaceView;
    SurfaceHolder surfaceHolder;
    Camera camera;
    ImageView controlButton;
    private ImageView closeButton;
    int state;// 0,没开始录制，1录制中，2停止录制
    private MediaRecorder recorder;

    private int surfaceWidth;
    private int surfaceHeight;

    private Executor executor = Executors.newFixedThreadPool(1);

    private Chronometer timer;

    private long recordStartTime = 0;

    /**
     * Maximum length in seconds read from the launching Intent; 0 means no limit is set on the
     * recorder.
     */
    private int maxDuration;
    private String seqId;

    /**
     * Starts empty and takes outputPath the first time a recording is stopped.
     */
    String resultPath = "";
    String outputPath;

    private File tempFile;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The no-title feature must be requested before setContentView, which is why it comes
        // first here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutResources.triver_activity_video);
        maxDuration = getIntent().getIntExtra("maxDuration", 0);
        seqId = getIntent().getStringExtra("VIDEO_SEQ_ID");
        initViews();
    }

    private void initViews() {
        surfaceView = (SurfaceView)findViewById(ResourceIds.IdResources.trv_record_surfaceView);

        controlButton = (ImageView)findViewById(ResourceIds.IdResources.trv_record_control);
        timer = (Chronometer)findViewById(ResourceIds.IdResources.trv_record_time);

        controlButton.setOnClickListener(this);

        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        surfaceWidth = surfaceView.getWidth();
        surfaceHeight = surfaceView.getHeight();
        surfaceHolder.setFixedSize(surfaceWidth, surfaceHeight);
        surfaceHolder.setKeepScreenOn(true);

        // surfaceCallback is a field initializer declared further down, so it is already built
        // during construction and is non-null when onCreate reaches this line.
        surfaceHolder.addCallback(surfaceCallback);

        // 关闭页面
        closeButton = (ImageView)findViewById(ResourceIds.IdResources.trv_tiv_close);
        closeButton.setOnClickListener(new CloseClickListener(this));
    }

    /**
     * Any earlier camera is released first so only one instance is held; Camera.open returns null
     * when the device has no back-facing camera, leaving camera null for callers to test. Errors
     * during preview setup are logged only, so camera stays open even if preview did not start.
     */
    final void openCamera() {
        if (camera != null) {
            releaseCamera();
        }
        camera = Camera.open();
        // Not all android devices have a camera
        if (camera == null) {
            ToastHelper.showToast(this, "未能获取到相机");
            return;
        }

        try {
            camera.setPreviewDisplay(surfaceHolder);
            configureCamera();
            camera.startPreview();
        } catch (Exception ex) {
            RVLogger.d(TAG, "Error starting camera preview: " + ex.getMessage());
            RVLogger.w(Log.getStackTraceString(ex));
        }
    }

    private void configureCamera() {
        Camera.Parameters params = camera.getParameters();
        int rotation;

        // Landscape keeps the sensor image unrotated; portrait rotates the preview by 90 degrees.
        // All parameter changes are applied together by the single setParameters call at the end.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.set("orientation", "landscape");
            rotation = 0;
        } else {
            params.set("orientation", "portrait");
            rotation = 90;
        }

        camera.setDisplayOrientation(rotation);
        params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);

        params.setRecordingHint(true);

        if (params.isVideoStabilizationSupported()) {
            params.setVideoStabilization(true);
        }

        camera.setParameters(params);
    }

    /**
     * Once camera is null, further calls do nothing.
     */
    final void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * The camera must be unlocked before MediaRecorder.setCamera can use it. If prepare or start
     * throws, the recorder is released and the camera relocked, but the camera stays open and
     * false is returned, so onClick leaves the state at idle.
     */
    public boolean startRecording() {
        openCamera();
        if (camera == null) {
            return false;
        }
        camera.unlock();

        prepareRecorder();

        try {
            recorder.prepare();
            recorder.start();
        } catch (Exception ex) {
            RVLogger.w(Log.getStackTraceString(ex));
            recorder.release();
            recorder = null;
            camera.lock();
            return false;
        }

        return true;
    }

    /**
     * Expects an active recorder; it sets recorder to null, so it must run only once per
     * recording, which onClick ensures by calling it solely from the recording state.
     */
    public void stopRecording() {
        recorder.setOnErrorListener(null);
        recorder.setPreviewDisplay(null);
        recorder.stop();
        recorder.reset();
        recorder.release();
        recorder = null;
    }

    /**
     * Called before onClick changes state, so IDLE here means a recording has just started and
     * RECORDING means one has just stopped. Setting the base to the current elapsed time makes the
     * chronometer count from zero.
     */
    final void updateRecordUi() {
        if (state == STATE_IDLE) {
            timer.setBase(SystemClock.elapsedRealtime());
            timer.start();
            controlButton.setImageResource(ResourceIds.IconResources.recordvideo_stop);
            controlButton.setEnabled(false); // 刚开启，
            // The Handler is created on the UI thread, so the runnable posted here runs on the UI
            // thread one second later.
            new Handler().postDelayed(new StartDelayRunnable(this), 1000); // 加个时间延迟
        } else if (state == STATE_RECORDING) {

            recordStartTime = 0;

            timer.stop();

            controlButton.setImageResource(ResourceIds.IconResources.recordvideo_start);
        }
    }

    private MediaRecorder.OnErrorListener errorListener = new RecorderErrorListener(this);
    private SurfaceHolder.Callback surfaceCallback = new SurfaceStateCallback(this);

    @Override public void onClick(View v) {
        if (v.getId() == ResourceIds.IdResources.trv_record_control) {
            if (state == STATE_IDLE) {
                // Without a storage directory the tap is ignored and state stays idle.
                if (MediaFileUtils.getStorageDir(getApplicationContext()) == null)
                    return;

                outputPath = MediaFileUtils.getStorageDir(getApplicationContext()) + MediaFileUtils
                    .createFileName(MediaFileUtils.VIDEO_SUFFIX);
                if (!startRecording()) {
                    return;
                }
                // updateRecordUi must run while state is still IDLE so it shows the started view.
                updateRecordUi();
                state = STATE_RECORDING;
            } else if (state == STATE_RECORDING) {

                stopRecording();
                // The camera is locked back from the recorder before release, the reverse of the
                // unlock in startRecording.
                camera.lock();
                releaseCamera();
                updateRecordUi();
                if ("".equals(resultPath)) {
                    resultPath = outputPath;
                }

                state = STATE_IDLE;
                sendResultBroadcast("get_vedio_info_action");
                finish();
            }

        }
    }

    public void onRecordingFinished() {
    }

    /**
     * MediaRecorder needs its setters in this order: sources before output format, format before
     * encoders, and output file and size before prepare in startRecording.
     */
    private void prepareRecorder() {
        recorder = new MediaRecorder();
        recorder.reset();
        recorder.setCamera(camera);
        recorder.setOnErrorListener(errorListener);
        recorder.setPreviewDisplay(surfaceHolder.getSurface());

        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);

        int audioBitRate = 44100;
        recorder.setAudioEncodingBitRate(audioBitRate);
        // 根据画质调整码率
        if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_HIGH)) {
            CamcorderProfile profile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
            // Profiles above 2,097,152 bps are capped at that value; any other profile gets
            // 1,048,576. For example, a 17,000,000 bps profile records at 2,097,152 and a
            // 1,500,000 bps profile at 1,048,576.
            if (profile.videoBitRate > 2 * 1024 * 1024) {
                recorder.setVideoEncodingBitRate(2 * 1024 * 1024);
            } else {
                recorder.setVideoEncodingBitRate(1024 * 1024);
            }
            recorder.setVideoFrameRate(profile.videoFrameRate);
        } else {
            recorder.setVideoEncodingBitRate(1024 * 1024);
            recorder.setVideoFrameRate(30);
        }

        // A fixed 90 degree hint is written whatever orientation configureCamera picked, and
        // frames are always 640x480.
        recorder.setOrientationHint(90);

        recorder.setVideoSize(640, 480);

        recorder.setOutputFile(outputPath);
        if (maxDuration > 0) {
            // Seconds become milliseconds, for example 15 becomes 15000.
            recorder.setMaxDuration(maxDuration * 1000);
            recorder.setOnInfoListener(new MaxDurationInfoListener(this));
        }

    }

    /**
     * Duration metadata is in milliseconds and integer division truncates it to whole seconds, for
     * example 12345 becomes 12. Size is in kilobytes, for example 2,560,000 bytes becomes 2500.0,
     * and keeps its default when the file is absent. The broadcast goes through the application
     * context before the activity finishes.
     */
    public void sendResultBroadcast(String actionName) {
        Intent intent = new Intent(actionName);
        //取视频其他信息
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(outputPath);

        VideoModel model = new VideoModel();
        model.apFilePath = outputPath;
        model.duration =
            Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
        model.height =
            Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        model.width =
            Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        File file = new File(model.apFilePath);
        if (file.exists()) {
            model.size = (double)file.length() / 1024;
        }
        intent.putExtra("vedio_model", model);
        intent.putExtra("VIDEO_SEQ_ID", seqId);
        getApplication().sendBroadcast(intent);
        // release is wrapped because it may declare IOException; any failure there is ignored once
        // the broadcast is already sent.
        try {
            mmr.release();
        } catch (java.io.IOException ignored) {
        }
    }

}
