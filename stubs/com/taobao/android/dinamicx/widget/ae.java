// Stand-in for the DinamicX engine's widget-node builder (IDXBuilderWidgetNode): the engine asks the builder
// registered under a widget type for a new node.
package com.taobao.android.dinamicx.widget;

public interface ae {
    ab a(Object context);
}
