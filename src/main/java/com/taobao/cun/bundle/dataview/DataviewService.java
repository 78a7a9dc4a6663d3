/*
 * Declares how data-board items are fetched: the caller picks real-time or estimated data and
 * receives the DataKeyModel list through a DataCallback.
 */
package com.taobao.cun.bundle.dataview;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.taobao.cun.bundle.dataview.model.DataKeyModel;

import java.util.List;

import unnamed.DataCallback;

@Keep
public interface DataviewService {

    /**
     * 获取数据版里面配置的数据项，逻辑根据下面的参数确定
     * @param isRealTime 获取实时数据的还是预估数据
     */
    void getDataBoardDataKeys(boolean isRealTime, @NonNull DataCallback<List<DataKeyModel>> callback);
}
