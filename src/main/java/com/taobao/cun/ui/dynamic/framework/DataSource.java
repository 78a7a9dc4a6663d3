/*
 * Named source that loads wrapped component data for a template type and a data type name.
 */
package com.taobao.cun.ui.dynamic.framework;

import android.support.annotation.NonNull;

import com.taobao.cun.ui.dynamic.data.ComponentDataWrapper;

public interface DataSource<T> {

    @NonNull String getName();

    ComponentDataWrapper<T> loadData(String templateType, String dataTypeName);

}
