package com.taobao.taobao.scancode.barcode.object;

import java.io.Serializable;

/**
 * A product found for a barcode: its name, picture, and offline and online prices, each ending with
 * its unit character (e.g. "12.5元").
 */
public class BarcodeProductInfoDTO implements Serializable {
    /**
     * No serialVersionUID is declared, so changing the fields or methods changes the computed one,
     * and copies serialized earlier can no longer be read.
     */
    private String keyword;
    private String pic;
    /**
     * Prices are kept as text, not numbers, so callers parse them.
     */
    private String offline;
    private String online;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getOffline() {
        return offline;
    }

    public void setOffline(String offline) {
        this.offline = offline;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }
}
