package com.taobao.cun.bundle.foundation.audio;

import android.support.annotation.Keep;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

import unnamed.AudioStateChangeListener;
import unnamed.BridgeMethod;

/**
 * 音频服务
 */
@Keep
public interface AudioService {
    /**
     * 播放音频
     *
     * @param audioId  音频ID
     * @param audioUrl 音频URL
     * @see AudioSchemeType
     */
    @BridgeMethod(b = "audio/play")
    void play(@NonNull String audioId, @NonNull String audioUrl);

    /**
     * 暂停
     *
     * @param audioId 音频ID
     */
    @BridgeMethod(b = "audio/pause")
    void pause(@NonNull String audioId);

    /**
     * 恢复播放
     *
     * @param audioId 音频ID
     */
    @BridgeMethod(b = "audio/resume")
    void resume(@NonNull String audioId);

    /**
     * 停止播放
     *
     * @param audioId 音频ID
     */
    @BridgeMethod(b = "audio/stop")
    void stop(@NonNull String audioId);

    /**
     * 移动播放进度
     *
     * @param audioId  音频ID
     * @param progress 新的播放进度
     */
    @BridgeMethod(b = "audio/seek")
    void seek(@NonNull String audioId, int progress);

    /**
     * 获取当前的播放状态
     */
    @BridgeMethod(b = "audio/getAudioState")
    void getAudioState();

    /**
     * 校验音频文件存在
     *
     * @param audioId 音频ID
     */
    @BridgeMethod(b = "audio/checkAudioFileCached")
    boolean checkAudioFileCached(@NonNull String audioId);

    /**
     * 注册音频播放监听器
     *
     * @param listener 监听器
     */
    @MainThread
    void registerAudioStateChangeListener(AudioStateChangeListener listener);

    /**
     * 清除所有监听器
     */
    @MainThread
    void clearAllListener();

    /**
     * 解除音频播放监听器
     *
     * @param listener 监听器
     */
    @MainThread
    void unregisterAudioStateChangeListener(AudioStateChangeListener listener);
}
