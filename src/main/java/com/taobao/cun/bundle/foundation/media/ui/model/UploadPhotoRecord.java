/*
 * Holds the state of one photo upload: the pixel width, height and file name are fixed at
 * construction, while the local path, upload state, remote URL, error message, timestamp and
 * offset are updated as the upload proceeds. A new record starts in the NONE state with a null
 * path, URL and error message, a timestamp of 0 and offsets of 0.
 */
package com.taobao.cun.bundle.foundation.media.ui.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.taobao.cun.bundle.foundation.media.enumeration.UploadPhotoResultState;

public final class UploadPhotoRecord
{
    private final int width;
    
    private final int height;
    
    private final String fileName;
    
    private String path;
    
    /**
     * Set to NONE by the constructor; setState stores any value given, including null.
     */
    private UploadPhotoResultState state;
    
    private @Nullable
    String remoteUrl;
    
    private @Nullable
    String errorMessage;
    
    private long timestamp;
    
    private int offsetX = 0;
    
    private int offsetY = 0;
    
    public UploadPhotoRecord(final int width, final int height, @NonNull final String fileName) {
        super();
        this.width = width;
        this.height = height;
        this.fileName = fileName;
        this.state = UploadPhotoResultState.NONE;
    }
    
    public void setPath(final String path) {
        this.path = path;
    }
    
    public int getWidth() {
        return this.width;
    }
    
    public int getHeight() {
        return this.height;
    }
    
    public String getFileName() {
        return this.fileName;
    }
    
    public String getPath() {
        return this.path;
    }
    
    public UploadPhotoResultState getState() {
        return this.state;
    }
    
    public void setState(final UploadPhotoResultState state) {
        this.state = state;
    }
    
    public @Nullable
    String getRemoteUrl() {
        return this.remoteUrl;
    }
    
    public void setRemoteUrl(final @Nullable
    String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }
    
    public @Nullable
    String getErrorMessage() {
        return this.errorMessage;
    }
    
    public void setErrorMessage(final @Nullable
    String errorMessage) {
        this.errorMessage = errorMessage;
    }
    
    public long getTimestamp() {
        return this.timestamp;
    }
    
    public void setTimestamp(final long timestamp) {
        this.timestamp = timestamp;
    }
    
    public int getOffsetX() {
        return this.offsetX;
    }
    
    public int getOffsetY() {
        return this.offsetY;
    }
    
    /**
     * Clamps each coordinate to at least 0 on its own, so setOffset(-5, 12) stores (0, 12); there
     * is no upper bound, so values larger than width or height are kept as given.
     */
    public void setOffset(final int offsetX, final int offsetY) {
        if (offsetX < 0) {
            this.offsetX = 0;
        }
        else {
            this.offsetX = offsetX;
        }
        if (offsetY < 0) {
            this.offsetY = 0;
        }
        else {
            this.offsetY = offsetY;
        }
    }
}
