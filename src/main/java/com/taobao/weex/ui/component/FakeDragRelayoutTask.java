/*
 * Runnable that nudges the slider's view pager with a fake drag of 1.0 and then ends the drag, but
 * only when the pager has real pages and index is above 2; index errors during the drag are
 * swallowed.
 */
package com.taobao.weex.ui.component;

class FakeDragRelayoutTask implements Runnable {
    final WXSliderNeighbor outer;
    final int index;
    
    FakeDragRelayoutTask(final WXSliderNeighbor neighbor, final int pos) {
        outer = neighbor;
        index = pos;
    }
    
    @Override
    public void run() {
        try {
            if (outer.mViewPager.getRealCount() > 0 && index > 2) {
                outer.mViewPager.beginFakeDrag();
                outer.mViewPager.fakeDragBy(1.0f);
            }
        }
        catch (IndexOutOfBoundsException ignore) {
        }
        finally {
            // endFakeDrag sits in finally, so it runs even when the condition skipped
            // beginFakeDrag; any exception it throws is dropped.
            try {
                outer.mViewPager.endFakeDrag();
            }
            catch (Exception ex) {}
        }
    }
}
