package com.taobao.android.minivideo.video;

import java.io.Serializable;

/**
 * A chosen or recorded video as the screens hand it back: file, size in pixels, duration in seconds
 * and size in KB.
 */
public class VideoModel implements Serializable {
    public String apFilePath;
    public long width;
    public long height;
    public long duration;
    /**
     * Kilobytes as a double, while duration is a whole number of seconds.
     */
    public double size;
}
