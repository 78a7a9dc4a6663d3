package com.alibaba.weex.plugin.gcanvas.bubble;

/**
 * Notice the event center of start or completion of an edge-bounce to right animation chain.
 */

class EdgeBounceRightListener implements AnimationChain.AnimationChainListener {
    final BubbleItem owner;

    EdgeBounceRightListener(BubbleItem owner) {
        this.owner = owner;
    }

    @Override
    public void onStart(AnimationChain animationChain) {
        BubbleEventCenter.getInstance().onAnimationStart(BubbleEventCenter.AnimationType.EdgeBounceRight, owner);
    }

    /**
     * Removes itself first so this bounce reports its end only once.
     */
    @Override
    public void onEnd(AnimationChain animationChain) {
        animationChain.removeListener(this);
        BubbleEventCenter.getInstance().onAnimationEnd(BubbleEventCenter.AnimationType.EdgeBounceRight, owner);
    }
}
