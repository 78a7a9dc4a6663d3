package com.taobao.android.pissarro.external;

/**
 * A picked image: the path of its file.
 */
public class Image {
    private String path;

    public Image(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /**
     * This returns the path itself, so a list of images prints as its paths.
     */
    @Override
    public String toString() {
        return path;
    }
}
