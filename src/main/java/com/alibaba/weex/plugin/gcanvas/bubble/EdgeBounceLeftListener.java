package com.alibaba.weex.plugin.gcanvas.bubble;

/**
 * Notice the event center of start or completion of an edge-bounce to left animation chain.
 */

class EdgeBounceLeftListener implements AnimationChain.AnimationChainListener {
    final BubbleItem owner;

    EdgeBounceLeftListener(BubbleItem owner) {
        this.owner = owner;
    }

    @Override
    public void onStart(AnimationChain animationChain) {
        BubbleEventCenter.getInstance().onAnimationStart(BubbleEventCenter.AnimationType.EdgeBounceLeft, owner);
    }

    /**
     * Removes itself first so this bounce reports its end only once.
     */
    @Override
    public void onEnd(AnimationChain animationChain) {
        animationChain.removeListener(this);
        BubbleEventCenter.getInstance().onAnimationEnd(BubbleEventCenter.AnimationType.EdgeBounceLeft, owner);
    }
}
