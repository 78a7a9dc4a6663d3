/*
 * Adapts DynamicNativeView to the engine's newer holder contract under the template type
 * "TEMPLATE_NATIVE". The engine builds the view through createView. bindData casts the view back,
 * renders the component data into it and then sets the data's hasDecorate flag.
 */
package com.taobao.cun.ui.dynamic.handler;

import android.content.Context;
import android.view.View;

import com.taobao.cun.ui.dynamic.ComponentEngine;
import com.taobao.cun.ui.dynamic.data.NewDynamicComponentData;
import com.taobao.cun.ui.dynamic.view.DynamicNativeView;

public class NativeItemHandler implements ComponentEngine.NewComponentHolder {

    @Override
    public void bindData(View view, NewDynamicComponentData data, String scene) {
        DynamicNativeView imageView = (DynamicNativeView) view;
        bindNativeView(imageView, data, scene);
    }

    @Override
    public View createView(Context context) {
        return createNativeView(context);
    }

    @Override
    public Class getViewClass() {
        return DynamicNativeView.class;
    }

    @Override
    public String getTemplateType() {
        return "TEMPLATE_NATIVE";
    }

    public void bindNativeView(DynamicNativeView imageView, NewDynamicComponentData data, String scene) {
        imageView.render(data);
        // Set only after render returns, so if render throws, the flag keeps its earlier value.
        data.hasDecorate = true;
    }
    public DynamicNativeView createNativeView(Context context) {
        return new DynamicNativeView(context);
    }
}
