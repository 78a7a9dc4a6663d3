// Stand-in for the bubble plugin's animation chain: the spring animations added together run at once;
// its listeners hear when the chain starts and when the last of them has ended.
package com.alibaba.weex.plugin.gcanvas.bubble;

import android.support.animation.SpringAnimation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class AnimationChain {

    interface AnimationChainListener {
        void onStart(AnimationChain animationChain);

        void onEnd(AnimationChain animationChain);
    }

    private final List<SpringAnimation> animations = new ArrayList<SpringAnimation>();
    private final List<AnimationChainListener> listeners = new ArrayList<AnimationChainListener>();
    private int running;

    void add(SpringAnimation... springs) {
        animations.addAll(Arrays.asList(springs));
    }

    void addListener(AnimationChainListener listener) {
        listeners.add(listener);
    }

    boolean removeListener(AnimationChainListener listener) {
        return listeners.remove(listener);
    }

    boolean isRunning() {
        return running > 0;
    }

    void start() {
        running = animations.size();
        for (AnimationChainListener l : new ArrayList<AnimationChainListener>(listeners)) {
            l.onStart(this);
        }
        for (SpringAnimation animation : animations) {
            animation.addEndListener(new SpringAnimation.OnAnimationEndListener() {
                @Override
                public void onAnimationEnd(SpringAnimation animation, boolean canceled) {
                    if (--running == 0) {
                        for (AnimationChainListener l : new ArrayList<AnimationChainListener>(listeners)) {
                            l.onEnd(AnimationChain.this);
                        }
                    }
                }
            });
            animation.start();
        }
    }

    void cancel() {
        for (SpringAnimation animation : animations) {
            animation.cancel();
        }
    }
}
