package com.taobao.android.miniimage.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

class PreviewGestureListener extends GestureDetector.SimpleOnGestureListener {

    final PreviewImageView view;

    PreviewGestureListener(PreviewImageView view) {
        this.view = view;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (view.longPressListener != null) {
            view.longPressListener.onTouch(view, e);
        }
    }

    @Override
    public boolean onDown(MotionEvent event) {
        // A new touch resets the scroll state
        view.scrolled = false;

        view.touchHeld = false;

        view.needSnapRotation = false;

        // Cancel a pending single tap click
        view.removeCallbacks(view.clickRunnable);
        return false;
    }


    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // No fling while the touch is held.
        if (view.touchHeld) {

            return false;
        }

        // No fling unless one of the axes allows it
        if (!view.allowHorizontalFling && !view.allowVerticalFling)
            return false;

        if (view.animator.running)
            return false;

        float vX = 0;
        float vY = 0;

        // Only fling along an axis where the image exceeds the bounds on both sides
        if (!(Math.round(view.currentRect.left) >= view.boundsRect.left)
                && !(Math.round(view.currentRect.right) <= view.boundsRect.right))
            vX = velocityX;

        if (!(Math.round(view.currentRect.top) >= view.boundsRect.top)
                && !(Math.round(view.currentRect.bottom) <= view.boundsRect.bottom))
            vY = velocityY;

        // Snap the rotation to the nearest multiple of 90 degrees
        if (view.needSnapRotation || view.rotation % 90 != 0) {

            // The cast truncates toward zero, and the remainder keeps the sign. For example, 130
            // gives base 90 and remainder 40, so it stays at 90; 140 goes to 180; -140 goes to
            // -180.
            float targetRotation = (int) (view.rotation / 90) * 90;
            float remainder = view.rotation % 90;

            if (remainder > 45)
                targetRotation += 90;
            else if (remainder < -45)
                targetRotation -= 90;

            view.animator.animateRotation((int) view.rotation,
                    (int) targetRotation);
            // Rotation is set to the target right away, so the bounds below are computed for the
            // final angle.
            view.rotation = targetRotation;
        }

        // Bounds must match the snapped rotation before the fling uses them.
        PreviewImageView.refreshBounds(view, view.currentRect);

        // Perform the fling
        view.animator.fling(vX, vY);
        view.animator.startAnimation();

        return super.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        // Stop a running animation before scrolling
        if (view.animator.running) {

            view.animator.stopAnimation();
        }

        // If horizontal movement is allowed
        if (view.canMoveHorizontally(distanceX)) {
            // Do not let the image move past the bounds
            if (distanceX < 0 && view.currentRect.left - distanceX > view.boundsRect.left)
                distanceX = view.currentRect.left;

            if (distanceX > 0 && view.currentRect.right - distanceX < view.boundsRect.right)
                distanceX = view.currentRect.right - view.boundsRect.right;

            view.matrix.postTranslate(-distanceX, 0);
            view.offsetX = (int) (view.offsetX - distanceX);
        } else if (view.allowHorizontalFling || view.scrolled
                || view.touchHeld) {
            // Outside free movement, scrolling continues only if the axis can fling, the gesture
            // has already scrolled, or the touch is held.
            view.prepareScroll();

            // Apply resistance beyond the limits unless the touch is held
            if (!view.touchHeld) {
                if (distanceX < 0 && view.currentRect.left - distanceX > view.limitRect.left)
                    distanceX = PreviewImageView.applyHorizontalResistance(view,
                            view.currentRect.left - view.limitRect.left, distanceX);

                if (distanceX > 0 && view.currentRect.right - distanceX < view.limitRect.right)
                    distanceX = PreviewImageView.applyHorizontalResistance(view,
                            view.currentRect.right - view.limitRect.right, distanceX);
            }

            view.offsetX = (int) (view.offsetX - distanceX);
            view.matrix.postTranslate(-distanceX, 0);

            // Setting scrolled keeps later events in this gesture on this path even once
            // allowHorizontalFling is false.
            view.scrolled = true;
        }

        // If vertical movement is allowed
        if (view.canMoveVertically(distanceY)) {
            // Do not let the image move past the bounds
            if (distanceY < 0 && view.currentRect.top - distanceY > view.boundsRect.top)
                distanceY = view.currentRect.top;

            if (distanceY > 0 && view.currentRect.bottom - distanceY < view.boundsRect.bottom)
                distanceY = view.currentRect.bottom - view.boundsRect.bottom;

            view.matrix.postTranslate(0, -distanceY);
            view.offsetY = (int) (view.offsetY - distanceY);
        } else if (view.allowVerticalFling || view.scrolled
                || view.touchHeld) {
            view.prepareScroll();

            // Apply resistance beyond the limits unless the touch is held
            if (!view.touchHeld) {
                if (distanceY < 0 && view.currentRect.top - distanceY > view.limitRect.top)
                    distanceY = view.applyVerticalResistance(
                            view.currentRect.top - view.limitRect.top, distanceY);

                if (distanceY > 0 && view.currentRect.bottom - distanceY < view.limitRect.bottom)
                    distanceY = view.applyVerticalResistance(
                            view.currentRect.bottom - view.limitRect.bottom, distanceY);
            }

            view.matrix.postTranslate(0, -distanceY);
            view.offsetY = (int) (view.offsetY - distanceY);

            view.scrolled = true;
        }

        // The translations above are only applied to the view at this point.
        view.commitTransform();
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Run with a delay since we don't know if another tap will come to make this a double tap
        // If the double tap does come it will be handled
        view.postDelayed(view.clickRunnable, 250L);
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {

        view.animator.stopAnimation();

        // Set the zoom pivot
        float centerX = view.currentRect.left + (view.currentRect.width() / 2);
        float centerY = view.currentRect.top + (view.currentRect.height() / 2);
        view.zoomPivot.set(centerX, centerY);
        view.rotationCenter.set(centerX, centerY);

        // Reset the offsets
        view.offsetX = 0;
        view.offsetY = 0;

        // Zoom in or out
        float scaleStart = 1f;
        float scaleEnd = 1f;

        // Zoomed in goes back to scale 1; otherwise it zooms to doubleTapScale around the tap
        // point.
        if (view.zoomedIn) {
            scaleStart = view.baseScale;
            scaleEnd = 1f;
        } else {
            scaleStart = view.baseScale;
            scaleEnd = view.doubleTapScale;
            // Set the zoom pivot here to the users tap location so we zoom where they tapped
            view.zoomPivot.set(e.getX(), e.getY());
        }

        // Builds the final transform ahead of time so the bounds can be computed for the end state
        // before the animation runs.
        view.transformMatrix.reset();
        view.transformMatrix.postTranslate(-view.originRect.left, -view.originRect.top);
        view.transformMatrix.postTranslate(view.rotationCenter.x, view.rotationCenter.y);
        view.transformMatrix.postTranslate(-view.pivotOffsetX, -view.pivotOffsetY);
        view.transformMatrix.postRotate(view.rotation, view.rotationCenter.x,
                view.rotationCenter.y);
        // Perform scaling about the zoom pivot point
        view.transformMatrix.postScale(scaleEnd, scaleEnd,
                view.zoomPivot.x, view.zoomPivot.y);
        view.transformMatrix.postTranslate(view.offsetX, view.offsetY);

        view.transformMatrix.mapRect(view.mappedRect, view.originRect);
        PreviewImageView.refreshBounds(view, view.mappedRect);


        // Flag that we want to zoom in or out depending on the current value
        view.zoomedIn = !view.zoomedIn;

        // Perform the animation
        view.animator.animateZoom(scaleStart, scaleEnd);
        view.animator.startAnimation();
        return false;
    }
}
