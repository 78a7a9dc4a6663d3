/*
 * Reports the start and end of a scale-in chain to the event center as ReplaceScale for its owning
 * item. On end it detaches itself, because one instance per item is reused across every scaleInto
 * call.
 */
package com.alibaba.weex.plugin.gcanvas.bubble;

/**
 * Notice the event center of start or completion of a scale animation chain.
 */

class ReplaceScaleListener implements AnimationChain.AnimationChainListener {
    final BubbleItem owner;

    ReplaceScaleListener(BubbleItem owner) {
        this.owner = owner;
    }

    @Override
    public void onStart(AnimationChain animationChain) {
        BubbleEventCenter.getInstance().onAnimationStart(BubbleEventCenter.AnimationType.ReplaceScale, owner);
    }

    @Override
    public void onEnd(AnimationChain animationChain) {
        animationChain.removeListener(this);
        BubbleEventCenter.getInstance().onAnimationEnd(BubbleEventCenter.AnimationType.ReplaceScale, owner);
    }
}
