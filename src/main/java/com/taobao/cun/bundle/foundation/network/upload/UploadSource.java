/*
 * Source of upload data, either a file path or an InputStream with a name and an optional size.
 * Whichever fields a constructor does not set stay null, or 0 for size. Callers therefore have to
 * check which of path or stream is present.
 */
package com.taobao.cun.bundle.foundation.network.upload;

import android.support.annotation.NonNull;

import java.io.InputStream;

public class UploadSource {

    private String path;

    private InputStream stream;

    private String name;

    private long size;

    public UploadSource(@NonNull String path){
        this.path = path;
    }

    /**
     * This overload leaves size at 0 and path null.
     */
    public UploadSource(@NonNull InputStream stream, @NonNull String name){
        this.stream = stream;
        this.name = name;
    }

    public UploadSource(@NonNull InputStream stream, @NonNull String name, long size){
        this.stream = stream;
        this.name = name;
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    /**
     * null when the instance was built from a path.
     */
    public InputStream getStream() {
        return stream;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }
}
