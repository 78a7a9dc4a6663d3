// Stands in for the DinamicX engine's widget node factory (com.taobao.android.dinamicx.widget.ae): makes the
// node of one widget type.
package com.taobao.android.dinamicx.widget;

public interface ae {
    ab a(Object object);
}
