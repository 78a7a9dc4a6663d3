/*
 * A serializable wrapper that pairs a payload of any type with a type string, plus an optional
 * scene, a container width and an untyped extra value, each of which can be replaced through its
 * setter.
 */
package com.taobao.cun.ui.dynamic.data;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import java.io.Serializable;

@Keep
public class ComponentDataWrapper<T> implements Serializable {




    private T data;
    private String type;
    private String scene;
    /**
     * Neither constructor sets this, so it stays 0 until setContainerWidth is called.
     */
    private int containerWidth;
    private Object extra;

    public ComponentDataWrapper(T data, String type) {
        // The scene is left null.
        this(data,type,null);
    }

    public ComponentDataWrapper(T data, String type, String scene) {
        this.data = data;
        this.type = type;
        this.scene = scene;
    }

    private ComponentDataWrapper() {
    }


    @NonNull
    public String getType(){
        return  type;
    }

    public T getData() {
        return data;
    }


    public void setData(T data) {
        this.data = data;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getContainerWidth() {
        return containerWidth;
    }

    public void setContainerWidth(int containerWidth) {
        this.containerWidth = containerWidth;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getScene() {
        return scene;
    }


    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }


}
