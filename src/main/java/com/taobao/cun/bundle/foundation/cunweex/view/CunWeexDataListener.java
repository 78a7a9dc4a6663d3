package com.taobao.cun.bundle.foundation.cunweex.view;

import com.taobao.weex.IWXRenderListener;

/**
 * CunWeexView的数据获取和页面初始化监听器。
 */
public interface CunWeexDataListener extends IWXRenderListener {
    /**
     * 页面拉到数据
     */
    public void onDataLoaded(byte[] data);
}
