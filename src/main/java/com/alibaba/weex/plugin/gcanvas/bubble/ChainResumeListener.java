package com.alibaba.weex.plugin.gcanvas.bubble;

/**
 * Once an animation chain is finished, start another animation chain automatically.
 * The latter is used to bring the attached view back to where it was.
 */

class ChainResumeListener implements AnimationChain.AnimationChainListener {
    final BubbleItem owner;
    final AnimationChain chain;

    ChainResumeListener(BubbleItem owner, AnimationChain chain) {
        this.owner = owner;
        this.chain = chain;
    }

    @Override
    public void onStart(AnimationChain animationChain) {
    }

    /**
     * Starts the return chain whenever the first chain ends. It does not check whether that chain
     * was cancelled.
     */
    @Override
    public void onEnd(AnimationChain animationChain) {
        chain.start();
    }
}
