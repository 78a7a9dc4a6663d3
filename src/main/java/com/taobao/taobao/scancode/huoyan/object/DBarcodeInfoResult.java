package com.taobao.taobao.scancode.huoyan.object;

/**
 * Safety check of a scanned link: the link to show and whether it is on the black or white list.
 */
public class DBarcodeInfoResult {
    /**
     * All fields are fixed at construction.
     */
    private final String content;
    /**
     * The two flags are set independently; nothing here ties one to the other.
     */
    private final boolean urlBlack;
    private final boolean urlWhite;

    public DBarcodeInfoResult(String content, boolean urlBlack, boolean urlWhite) {
        this.content = content;
        this.urlBlack = urlBlack;
        this.urlWhite = urlWhite;
    }

    public String getContent() {
        return content;
    }

    public boolean isUrlBlack() {
        return urlBlack;
    }

    public boolean isUrlWhite() {
        return urlWhite;
    }
}
