// Stand-in for the bubble plugin's container: only its items, whether they are animating and the id of
// the view last touched.
package com.alibaba.weex.plugin.gcanvas.bubble;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

class BubbleContainer {
    final List<BubbleItem> items = new ArrayList<BubbleItem>();
    final AtomicBoolean animating = new AtomicBoolean();
    int touchedViewId;
}
