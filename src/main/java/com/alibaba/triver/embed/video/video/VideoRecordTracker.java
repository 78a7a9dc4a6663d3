/*
 * Registers a video file in the media store's external videos so that galleries can list it.
 */
package com.alibaba.triver.embed.video.video;

import android.content.ContentValues;
import android.content.Context;
import android.provider.MediaStore;

/**
 * Puts a video file into the device's photo album (the media store's videos).
 */
public class VideoRecordTracker {

    public static void track(Context context, String path, long time, long duration) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, path);
        // The MIME type is always mp4, whatever the path; the media store reads DATE_TAKEN and
        // DURATION as milliseconds.
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATE_TAKEN, time);
        values.put(MediaStore.Video.Media.DURATION, duration);
        context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }
}
