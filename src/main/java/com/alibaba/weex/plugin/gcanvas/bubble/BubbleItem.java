/*
 * Animates one bubble view between grid cells. The item tracks its current cell and moves the view
 * with spring animation chains: sideways to a neighbour cell, a fling that nudges toward a target
 * and springs back, a scale-in when dropped into a new cell, and a sideways bounce at the grid
 * edge. A looping translate keeps it bobbing when idle. Move, edge and scale chains report start
 * and end to the BubbleEventCenter singleton through listener objects that are created once per
 * item and reused for every chain.
 */
package com.alibaba.weex.plugin.gcanvas.bubble;

import android.support.animation.DynamicAnimation;
import android.support.animation.SpringAnimation;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import com.taobao.weex.utils.WXViewUtils;

import java.util.Random;

/**
 * Bubble object, each item is an individual bubble.
 */

public class BubbleItem implements Comparable {
    private static final String TAG = "a";
    /**
     * Stiffness shared by the move, fling, scale and edge springs. The return leg of a fling uses
     * 120 instead.
     */
    private static final float SPRING_STIFFNESS = 80;
    /**
     * Durations in ms unit, for the floating animation.
     */
    private static final long[] DURATIONS = {2000, 2500, 3000};
    /**
     * Amplitudes in dp unit, for the floating animation.
     */
    private static final float[] AMPLITUDES = {5f, 6f, 7f};

    private View view;
    // Attached cell.
    private BubbleCell cell;
    // Animation for floating.
    private Animation floatAnimation;
    // Listeners combined with event center for move animation's status callbacks.
    private AnimationChain.AnimationChainListener moveLeftListener;
    private AnimationChain.AnimationChainListener moveRightListener;
    // Listeners combined with event center for edge animation's status callbacks.
    private AnimationChain.AnimationChainListener edgeBounceLeftListener;
    private AnimationChain.AnimationChainListener edgeBounceRightListener;
    // Listeners combined with event center for scale animation's status callback.
    private AnimationChain.AnimationChainListener replaceScaleListener;

    // Current animation chain whose status will be passed into listeners.
    private AnimationChain currentAnimation;
    // Animation chain to mimic edge bounce.
    private AnimationChain edgeAnimation;

    // Resting x position the edge bounce springs back to.
    private float restX = -1;

    private Random random = new Random();
    /**
     * Identifier given at construction, returned by getIndex and printed first by toString.
     */
    private int index;

    /**
     * Direction flags accepted by moveToSide and bounceAtEdge. Any other value starts no new
     * animation, though a running one is still cancelled first.
     */
    static final int LEFT = 0x100;
    static final int RIGHT = 0x200;

    BubbleItem(@NonNull View view, int index) {
        this.view = view;

        moveLeftListener = new MoveLeftListener(this);
        moveRightListener = new MoveRightListener(this);
        edgeBounceLeftListener = new EdgeBounceLeftListener(this);
        edgeBounceRightListener = new EdgeBounceRightListener(this);
        replaceScaleListener = new ReplaceScaleListener(this);
        this.index = index;

        // Bobs the view vertically from its current translation to a random amplitude converted
        // from dp to px, so 6 dp at density 2 targets 12 px. With a random duration, REVERSE mode
        // and INFINITE repeats, it swings back and forth until cancelled.
        floatAnimation = new TranslateAnimation(0, 0, this.view.getTranslationY(),
                AMPLITUDES[random.nextInt(AMPLITUDES.length)]
                        * this.view.getContext().getResources().getDisplayMetrics().density);
        floatAnimation.setDuration(DURATIONS[random.nextInt(DURATIONS.length)]);
        floatAnimation.setInterpolator(new LinearInterpolator());
        floatAnimation.setRepeatMode(Animation.REVERSE);
        floatAnimation.setRepeatCount(Animation.INFINITE);
    }

    BubbleCell getCell() {
        return cell;
    }

    void setCell(BubbleCell cell) {
        this.cell = cell;
    }

    public View getView() {
        return view;
    }

    /**
     * Springs scale and position to the left or right neighbour cell. The callback flag decides
     * whether the event center hears MoveLeft or MoveRight start and end.
     */
    public void moveToSide(int direction, boolean callback) {
        if (view == null || cell == null) {
            return;
        }
        // Cancel current animation if it's going on, even when arriving the target cell.
        if (currentAnimation != null && currentAnimation.isRunning()) {
            // A running move is cancelled before a new one starts. If it carried a move listener,
            // its end is reported here, because the removed listener can no longer report it.
            if (currentAnimation.removeListener(moveLeftListener)) {
                BubbleEventCenter.getInstance().onAnimationEnd(BubbleEventCenter.AnimationType.MoveLeft, this);
            } else if (currentAnimation.removeListener(moveRightListener)) {
                BubbleEventCenter.getInstance().onAnimationEnd(BubbleEventCenter.AnimationType.MoveRight, this);
            }
            currentAnimation.cancel();
        }

        // If animation to the destination is still necessary, create an animation chain.
        if (direction == LEFT) {
            if (cell.left != null) {
                AnimationChain animationChain = new AnimationChain();
                // Scale is cell size over view size, and X and Y center the unscaled view on the
                // cell. A 100 px view entering a cell at x 100 with width 200 gets X 150 and scale
                // 2, which, with the default center pivot, covers 100 to 300.
                animationChain.add(
                        SpringFactory.create(view, DynamicAnimation.SCALE_X, cell.left.width / view.getWidth(), SPRING_STIFFNESS, 0.5f),
                        SpringFactory.create(view, DynamicAnimation.SCALE_Y, cell.left.height / view.getHeight(), SPRING_STIFFNESS, 0.5f),
                        SpringFactory.create(view, DynamicAnimation.X, cell.left.x + (cell.left.width - view.getWidth()) / 2f, SPRING_STIFFNESS, 0.5f),
                        SpringFactory.create(view, DynamicAnimation.Y, cell.left.y + (cell.left.height - view.getHeight()) / 2f, SPRING_STIFFNESS, 0.5f));
                if (callback) {
                    animationChain.addListener(moveLeftListener);
                }
                animationChain.start();
                // The cell switches to the neighbour as soon as the chain starts. So cell names
                // the destination while the view is still moving, and a second call moves on from
                // there.
                if (cell != null && cell.left != null) {
                    cell = cell.left;
                }
                currentAnimation = animationChain;
            }
        } else if (direction == RIGHT) {
            if (cell.right != null) {
                AnimationChain animationChain = new AnimationChain();
                animationChain.add(
                        SpringFactory.create(view, DynamicAnimation.SCALE_X, cell.right.width / view.getWidth(), SPRING_STIFFNESS, 0.5f),
                        SpringFactory.create(view, DynamicAnimation.SCALE_Y, cell.right.height / view.getHeight(), SPRING_STIFFNESS, 0.5f),
                        SpringFactory.create(view, DynamicAnimation.X, cell.right.x + (cell.right.width - view.getWidth()) / 2f, SPRING_STIFFNESS, 0.5f),
                        SpringFactory.create(view, DynamicAnimation.Y, cell.right.y + (cell.right.height - view.getHeight()) / 2f, SPRING_STIFFNESS, 0.5f));
                if (callback) {
                    animationChain.addListener(moveRightListener);
                }
                animationChain.start();
                if (cell != null && cell.right != null) {
                    cell = cell.right;
                }
                currentAnimation = animationChain;
            }
        }
    }

    int getIndex() {
        return index;
    }

    /**
     * Nudges the view toward the destination and springs it back. The offset's size is ratio times
     * source width squared, divided by distance squared, and it points from source to destination.
     * For width 100 at distance 200, that is a quarter of ratio.
     */
    void flingTo(BubbleCell destination) {
        if (destination == null || cell == null || view == null) {
            return;
        }

        float ratio = WXViewUtils.getRealPxByWidth(16f, 750);
        float sourceWidth = cell.width;
        float sourceX = cell.x;
        float sourceY = cell.y;
        float destinationX = destination.x;
        float destinationY = destination.y;
        float distanceX = sourceX - destinationX;
        float distanceY = sourceY - destinationY;
        float distance = (float) Math.sqrt(distanceX * distanceX + distanceY * distanceY);
        float g = ratio * sourceWidth * sourceWidth;
        float denominator = distance * distance * distance;

        AnimationChain animationChain = new AnimationChain();
        float viewTranslationX = view.getTranslationX();
        float viewTranslationY = view.getTranslationY();
        animationChain.add(
                SpringFactory.create(view, DynamicAnimation.TRANSLATION_X, viewTranslationX + g * (destinationX - sourceX) / denominator, SPRING_STIFFNESS, 0.75f),
                SpringFactory.create(view, DynamicAnimation.TRANSLATION_Y, viewTranslationY + g * (destinationY - sourceY) / denominator, SPRING_STIFFNESS, 0.75f));

        // The stiffer return chain restores the translation read before the fling.
        // ChainResumeListener starts it only when the first chain ends.
        AnimationChain chain = new AnimationChain();
        chain.add(
                SpringFactory.create(view, DynamicAnimation.TRANSLATION_X, viewTranslationX, 120f, 0.5f),
                SpringFactory.create(view, DynamicAnimation.TRANSLATION_Y, viewTranslationY, 120f, 0.5f));
        animationChain.addListener(new ChainResumeListener(this, chain));
        animationChain.start();
    }

    /**
     * Replace current cell with the recyclable cell. The view is placed at once, only its scale is animated.
     *
     * @param replacing the cell to move into
     */
    void scaleInto(BubbleCell replacing) {
        if (replacing == null) {
            return;
        }

        // Without a previous cell the target scale is 1. Otherwise it is the new cell's size over
        // the view's size.
        float scaleX = cell != null ? replacing.width / view.getWidth() : 1f;
        float scaleY = cell != null ? replacing.height / view.getHeight() : 1f;

        AnimationChain animationChain = new AnimationChain();
        // Position is set at once, centered as in moveToSide, and cell is replaced before the
        // scale springs start from zero, so the bubble grows from nothing in its new slot.
        view.setX(replacing.x + (replacing.width - view.getWidth()) / 2f);
        view.setY(replacing.y + (replacing.height - view.getHeight()) / 2f);
        this.cell = replacing;
        SpringAnimation scaleXSA = SpringFactory.create(view, DynamicAnimation.SCALE_X, scaleX, SPRING_STIFFNESS, 0.5f);
        scaleXSA.setStartValue(0.0f);
        SpringAnimation scaleYSA = SpringFactory.create(view, DynamicAnimation.SCALE_Y, scaleY, SPRING_STIFFNESS, 0.5f);
        scaleYSA.setStartValue(0.0f);
        animationChain.add(scaleXSA, scaleYSA);
        animationChain.addListener(replaceScaleListener);
        animationChain.start();
    }

    /**
     * Shakes the view sideways: X jumps 100 px past restX (left for LEFT, right for RIGHT) and
     * springs back to restX.
     */
    void bounceAtEdge(int direction) {
        boolean notRestored = false;
        // An interrupted bounce leaves the view away from rest, so restX is kept from the earlier
        // call instead of being read again. Its end is reported here because the removed listener
        // no longer will.
        if (edgeAnimation != null && edgeAnimation.isRunning()) {
            if (edgeAnimation.removeListener(edgeBounceLeftListener)) {
                BubbleEventCenter.getInstance().onAnimationEnd(BubbleEventCenter.AnimationType.EdgeBounceLeft, this);
            } else if (edgeAnimation.removeListener(edgeBounceRightListener)) {
                BubbleEventCenter.getInstance().onAnimationEnd(BubbleEventCenter.AnimationType.EdgeBounceRight, this);
            }
            edgeAnimation.cancel();
            notRestored = true;
        }
        if (!notRestored) {
            restX = view.getX();
        }
        if (direction == LEFT) {
            if (view != null) {
                AnimationChain animationChain = new AnimationChain();
                SpringAnimation sx = SpringFactory.create(view, DynamicAnimation.X, restX, SPRING_STIFFNESS, 0.5f);
                sx.setStartValue(restX - 100f);
                animationChain.add(sx);
                animationChain.addListener(edgeBounceLeftListener);
                animationChain.start();
                edgeAnimation = animationChain;
            }
        } else if (direction == RIGHT) {
            if (view != null) {
                AnimationChain animationChain = new AnimationChain();
                SpringAnimation sx = SpringFactory.create(view, DynamicAnimation.X, restX, SPRING_STIFFNESS, 0.5f);
                sx.setStartValue(restX + 100f);
                animationChain.add(sx);
                animationChain.addListener(edgeBounceRightListener);
                animationChain.start();
                edgeAnimation = animationChain;
            }
        }
    }

    /**
     * True restarts the bob from its beginning through reset and startAnimation, and false cancels
     * it. Nothing happens while the item has no cell or view.
     */
    void setFloating(boolean floating) {
        if (cell == null || view == null) {
            return;
        }
        if (floating) {
            floatAnimation.reset();
            view.startAnimation(floatAnimation);
        } else {
            floatAnimation.cancel();
        }
    }

    /**
     * A cell-less argument gives 1, checked first, so two cell-less items also give 1. Otherwise a
     * cell-less receiver gives -1, and two placed items follow BubbleCell.compareOrder, column
     * then row.
     */
    public int compareItem(@NonNull BubbleItem another) {
        if (another.cell == null) {
            return 1;
        }
        if (cell == null) {
            return -1;
        }
        return cell.compareOrder(another.getCell());
    }

    /**
     * Prints index, row and column, for example [3,1,2], or [3,NaN, NaN] when there is no cell.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        return builder.append("[")
                .append(index)
                .append(",")
                .append(cell == null ? "NaN, NaN]" : cell.row + "," + cell.column + "]")
                .toString();
    }

    @Override
    public int compareTo(Object o) {
        return compareItem((BubbleItem) o);
    }
}
