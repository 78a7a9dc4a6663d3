package com.alibaba.triver.audio;

/**
 * Controls for a single audio player. GlobalAudioPlayer reads the seek position in seconds.
 */
public interface AudioPlayerApi {

    /**
     * 设置音频
     * @param audioInfo
     */
    void loadAudio(AudioInfo audioInfo);

    /**
     * 播放音频
     */
    void play();

    /**
     * 判断是否播放
     */
    boolean isPlaying();
    
    /**
     * 暂停播放音频
     */
    void pause();

    /**
     * 停止播放音频
     */
    void stop();

    /**
     * seek 到指定位置开始播放
     * @param position
     */
    void seek(int position);

    /**
     * 重置播放器
     */
    void reset();

    /**
     * 释放播放器
     */
    void release();
}
