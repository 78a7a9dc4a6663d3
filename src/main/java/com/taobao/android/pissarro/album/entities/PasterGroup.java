package com.taobao.android.pissarro.album.entities;

import java.util.List;

/**
 * A named group of stickers, as its downloaded JSON gives it.
 */
public class PasterGroup {
    private String name;
    /**
     * The group's stickers; null until set, so callers check before iterating.
     */
    private List<Paster> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Paster> getList() {
        return list;
    }

    public void setList(List<Paster> list) {
        this.list = list;
    }
}
