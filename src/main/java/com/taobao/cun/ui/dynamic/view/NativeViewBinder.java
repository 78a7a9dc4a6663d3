/*
 * Contract for a native view type: createView builds the view and bindData fills it from component
 * data.
 */
package com.taobao.cun.ui.dynamic.view;

import android.content.Context;
import android.view.View;

import com.taobao.cun.ui.dynamic.data.NewDynamicComponentData;

public interface NativeViewBinder<T extends View> {

    T createView(Context context);

    void bindData(T view, Context context, NewDynamicComponentData data);
}
