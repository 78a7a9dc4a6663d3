package com.taobao.android.minivideo.album;

import android.graphics.Bitmap;

/**
 * A video of the album grid: its file, first frame and duration (milliseconds, as the metadata gives it).
 */
public class VideoInfo {
    public String path;
    public Bitmap frame;
    /**
     * Kept as the metadata string; parse it before comparing durations.
     */
    public String duration;
}
