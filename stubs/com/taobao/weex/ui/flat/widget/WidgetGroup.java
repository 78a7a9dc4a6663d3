// Stands in for the Weex engine's WidgetGroup (com.taobao.weex.ui.flat.widget): a flattened view group.
package com.taobao.weex.ui.flat.widget;

public class WidgetGroup {
}
