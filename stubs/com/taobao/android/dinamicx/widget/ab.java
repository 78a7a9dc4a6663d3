// Stands in for the DinamicX engine's widget node (com.taobao.android.dinamicx.widget.ab).
package com.taobao.android.dinamicx.widget;

public class ab {
}
