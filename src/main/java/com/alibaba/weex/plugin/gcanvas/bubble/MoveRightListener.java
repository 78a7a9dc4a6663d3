/*
 * Reports the start and end of a right-move chain to the event center as MoveRight for its owning
 * item. On end it detaches itself, because one instance per item is reused across all of that
 * item's move chains.
 */
package com.alibaba.weex.plugin.gcanvas.bubble;

/**
 * Notice the event center of start or completion of a right-move animation chain.
 */

class MoveRightListener implements AnimationChain.AnimationChainListener {
    final BubbleItem owner;

    MoveRightListener(BubbleItem owner) {
        this.owner = owner;
    }

    @Override
    public void onStart(AnimationChain animationChain) {
        BubbleEventCenter.getInstance().onAnimationStart(BubbleEventCenter.AnimationType.MoveRight, owner);
    }

    @Override
    public void onEnd(AnimationChain animationChain) {
        animationChain.removeListener(this);
        BubbleEventCenter.getInstance().onAnimationEnd(BubbleEventCenter.AnimationType.MoveRight, owner);
    }
}
