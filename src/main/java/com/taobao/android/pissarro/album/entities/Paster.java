package com.taobao.android.pissarro.album.entities;

/**
 * One sticker of a group: the address of its image.
 */
public class Paster {
    /**
     * Address of the sticker's image; null until set.
     */
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
