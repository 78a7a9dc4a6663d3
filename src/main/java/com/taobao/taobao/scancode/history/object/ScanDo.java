/*
 * A plain holder for one history entry, filled through its setters. Every field except
 * networkAvailable starts at the Java default (0, null, 0L), so an entry whose type and image are
 * never set reads as a non-barcode product code.
 */
package com.taobao.taobao.scancode.history.object;

/**
 * One scanned code in the history. Type 1 is a barcode, 0 any other code. Image: 0 a product code,
 * 1 a web link, 2 plain text.
 */
public class ScanDo {
    private int type;
    private int image;
    private String title;
    private String link;
    private String desc;
    private long time;
    /**
     * Starts true, so an entry counts as scanned with the network up until
     * setNetworkAvailable(false) is called.
     */
    private boolean networkAvailable = true;
    /**
     * Stays null until setProduct is called, so a reader must check it before reading its type or
     * title.
     */
    private Product product;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isNetworkAvailable() {
        return networkAvailable;
    }

    public void setNetworkAvailable(boolean networkAvailable) {
        this.networkAvailable = networkAvailable;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }
}
