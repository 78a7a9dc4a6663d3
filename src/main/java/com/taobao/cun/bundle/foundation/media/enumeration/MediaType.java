package com.taobao.cun.bundle.foundation.media.enumeration;

/**
 * Kind of media; its type names the folder under the app's Media folder.
 */
public enum MediaType {
    /**
     * PHOTO is the only kind, and its folder is named "Photo".
     */
    PHOTO("Photo");

    private final String type;

    MediaType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
