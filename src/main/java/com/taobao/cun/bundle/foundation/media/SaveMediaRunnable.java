/*
 * Deferred save step that runs once storage permission is granted. It holds the save arguments
 * and, when run, builds a FilePreviewer from them. It then submits that FilePreviewer to the
 * originating saver's thread pool, so the work happens on a pool thread rather than the one
 * running the grant callback.
 */
package com.taobao.cun.bundle.foundation.media;

import android.content.Context;

import com.taobao.cun.bundle.foundation.media.enumeration.FileIdType;

import unnamed.FilePreviewer;
import unnamed.LocationListener;

public class SaveMediaRunnable implements Runnable {
    public final DefaultMediaSaver saver;
    public final Context context;
    public final String folder;
    public final String fileName;
    public final String extension;
    public final String sourcePath;
    public final FileIdType fileIdType;
    /**
     * Receives the quality argument from saveFileToFolder and passes it to FilePreviewer in that
     * position.
     */
    public final long fileSize;
    public final LocationListener callback;

    public SaveMediaRunnable(DefaultMediaSaver saver, Context context, String folder, String fileName, String extension, String sourcePath, FileIdType fileIdType, long fileSize, LocationListener callback) {
        this.saver = saver;
        this.context = context;
        this.folder = folder;
        this.fileName = fileName;
        this.extension = extension;
        this.sourcePath = sourcePath;
        this.fileIdType = fileIdType;
        this.fileSize = fileSize;
        this.callback = callback;
    }

    @Override
    public void run() {
        final FilePreviewer previewer = new FilePreviewer(context, folder, fileName, extension, sourcePath, fileIdType, fileSize, callback);
        DefaultMediaSaver.getExecutor(saver).submit(previewer);
    }
}
