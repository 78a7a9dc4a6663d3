package com.alibaba.triver.kit.api.widget.action;

public interface TitleActionType {

    public void load();

    public void release();

}
