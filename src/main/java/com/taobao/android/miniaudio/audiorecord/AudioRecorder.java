/*
 * Wraps MediaRecorder to capture microphone audio into an AAC ADTS file and report volume while
 * recording. setOutputFile has to be called before start, which prepares and starts the recorder
 * and begins a loop that posts AmplitudePoller to a Handler every 100 ms and turns each peak into
 * decibels for the amplitude listener. When the maximum duration is hit, RecorderInfoListener
 * calls the completion listener. Callers end a session with stop, release and cancelPolling.
 */
package com.taobao.android.miniaudio.audiorecord;

import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;

import java.io.File;
import java.io.IOException;

public class AudioRecorder {
    public interface CompletionCallback {
        void onCompletion();
    }
    public interface AmplitudeCallback {
        void onAmplitude(double amplitude);
    }

    // fields
    private File outputFile;
    private MediaRecorder recorder;
    /**
     * True only after MediaRecorder.start succeeds and false again after stop; release and
     * getMaxAmplitude check it before touching the recorder.
     */
    private boolean recording = false;

    CompletionCallback completionListener;
    public AmplitudeCallback amplitudeListener;

    // constructor
    public AudioRecorder() {
        setup();
    }

    // set or get
    public void setOutputFile(File file) {
        outputFile = file;
    }

    public void setCompletionListener(CompletionCallback listener) {
        completionListener = listener;
    }

    /**
     * Without an output file the call returns silently and isRecording stays false, which is how
     * RecordPermissionHandler detects the failure.
     */
    public void start(int maxLengthSeconds){
        // ensure outputfile is set
        if(outputFile == null) return;

        // create/init recorder
        try {
            if(recorder == null) {
                this.recorder = new MediaRecorder();
            }
            // set parameters
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC); // 从麦克风采集
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS); // 内容输出格式
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC); // 音频编码格式
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                recorder.setAudioSamplingRate(8000);            //设置所录制的声音的采样率。(以赫兹为单位)
                recorder.setAudioEncodingBitRate(67 * 1000);    // 设置编码比特率.(每秒位数)
            }

            // set output file
            recorder.setOutputFile(outputFile.getAbsolutePath());
            // Seconds become milliseconds, e.g. 60 gives 60000; 0, passed when maxDuration is
            // absent, leaves MediaRecorder without a limit, and reaching a limit fires
            // RecorderInfoListener.
            recorder.setMaxDuration(maxLengthSeconds * 1000);
            recorder.setOnInfoListener(new RecorderInfoListener(this));
            // prepare recorder
            recorder.prepare();
        }catch(IllegalStateException stex){
            if(recorder != null){ recorder.reset(); recorder.release(); recorder = null; }
            stex.printStackTrace();
            return;
        }catch(IOException ex){
            if(recorder != null){ recorder.reset(); recorder.release(); recorder = null; }
            ex.printStackTrace();
            return;
        }catch(RuntimeException rex){
            try{ if(recorder != null){ recorder.reset(); recorder.release(); } }catch(RuntimeException ex){}
            recorder = null;
            rex.printStackTrace();
            return;
        }

        // start recording
        try{
            // Polling starts right after the recorder starts, so the first decibel value is
            // computed at once and the rest every pollInterval milliseconds.
            if(recorder != null) { recorder.start(); pollAmplitude();}
        }catch(RuntimeException rex){
            try{ if(recorder != null){ recorder.reset(); recorder.release(); } }catch(RuntimeException ex){}
            recorder = null;
            return;
        }
        recording = true;
    }

    public void stop() {
        if (recorder != null) {
            recorder.stop();
            recorder.release();
            recorder = null;
        }

        recording = false;
    }

    public void release() {
        if (recorder != null) {
            if (recording) {
                recorder.stop(); recorder.release();
            }

            recorder = null;
        }
    }

    public File getOutputFile() {
        return outputFile;
    }

    public int getMaxAmplitude() {
        if(!recording || recorder == null) { return 0; }
        return recorder.getMaxAmplitude();
    }

    public boolean isRecording() {
        return recording;
    }

    ///////////////////////////////////////
    // amplitude monitoring
    ///////////////////////////////////////

    private final Handler handler = new Handler();
    private Runnable poller = new AmplitudePoller(this);
    private int referenceAmplitude = 1;
    private int pollInterval = 100;

    final void pollAmplitude() {
        if(recorder != null) {
            try {
                // getMaxAmplitude returns the peak since its previous call, so each poll covers
                // one interval; a peak of 1000 gives 20 × log10(1000) = 60 dB, while 0 or 1 sends
                // nothing but still reposts.
                double rawAmp = (double)recorder.getMaxAmplitude() / (double)referenceAmplitude;
                if (rawAmp > 1) {
                    double db = 20.0 * Math.log10(rawAmp);
                    if (amplitudeListener != null) {
                        amplitudeListener.onAmplitude(db);
                    }
                }
                // Reposting here keeps the loop alive; an exception thrown above skips the repost
                // and so ends polling.
                handler.postDelayed(poller,pollInterval);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setAmplitudeListener(AmplitudeCallback listener){
        this.amplitudeListener = listener;
    }

    /**
     * Removes the queued poll; once stop has nulled the recorder, a poll that still runs finds no
     * recorder and does not repost.
     */
    public void cancelPolling() {
        handler.removeCallbacks(poller);
    }


    private void setup() {

    }
}
