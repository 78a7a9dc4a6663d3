// Stand-in for the bubble plugin's event center: it keeps each animation start and end it is told of
// ("start MoveLeft", "end MoveLeft" ...).
package com.alibaba.weex.plugin.gcanvas.bubble;

import java.util.ArrayList;
import java.util.List;

class BubbleEventCenter {

    enum AnimationType {
        MoveLeft,
        MoveRight,
        EdgeBounceLeft,
        EdgeBounceRight,
        ReplaceScale
    }

    private static final BubbleEventCenter INSTANCE = new BubbleEventCenter();
    final List<String> events = new ArrayList<String>();

    static BubbleEventCenter getInstance() {
        return INSTANCE;
    }

    void onAnimationStart(AnimationType type, BubbleItem item) {
        events.add("start " + type);
    }

    void onAnimationEnd(AnimationType type, BubbleItem item) {
        events.add("end " + type);
    }
}
