package com.taobao.android.pissarro.view;

import android.animation.TypeEvaluator;
import android.graphics.Point;

/**
 * The highlight's centre between two points; with no start yet (before the first draw) it is the end.
 */
class MosaicSizePointEvaluator implements TypeEvaluator<Point> {
    final MosaicSizeView owner;

    MosaicSizePointEvaluator(MosaicSizeView owner) {
        this.owner = owner;
    }

    @Override
    public Point evaluate(float fraction, Point start, Point end) {
        if (start == null) {
            // A copy is returned, so changing the result never moves end.
            return new Point(end);
        }
        // Each axis is interpolated linearly and truncated toward zero: from (0,0) to (100,50), a
        // fraction of 0.25 gives (25,12).
        return new Point((int) (start.x + (end.x - start.x) * fraction),
                (int) (start.y + (end.y - start.y) * fraction));
    }
}
