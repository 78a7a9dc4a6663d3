/*
 * Tracks a two-finger twist from MotionEvents and reports, on each qualifying move, the change in
 * angle since the previous move. onTouchEvent stores the pointer indices seen at the first and
 * second touch-down and keeps each pointer's last position. On ACTION_MOVE it writes the delta
 * into the angle field, then calls the listener, which reads it through getAngle. The skip flag
 * makes the first move after any touch-down report zero and only reset the stored positions.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.MotionEvent;

public class RotationGestureDetector {

    private static final int INVALID_POINTER_ID = -1;
    private float firstPrevX, firstPrevY, secondPrevX, secondPrevY;
    private OnRotationGestureListener listener;
    /**
     * These hold pointer indices captured at down time, not pointer ids; -1 marks a pointer as
     * absent.
     */
    private int firstPointerIndex;
    private int secondPointerIndex;
    private float angle;
    /**
     * Set on each touch-down so the next move reports 0 instead of a delta measured from stale
     * positions.
     */
    private boolean skipNextAngle;


    public RotationGestureDetector(OnRotationGestureListener listener) {
        this.listener = listener;
        firstPointerIndex = INVALID_POINTER_ID;
        secondPointerIndex = INVALID_POINTER_ID;
    }

    public float getAngle() {
        return angle;
    }

    public boolean onTouchEvent(@NonNull MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                firstPrevX = event.getX();
                firstPrevY = event.getY();
                firstPointerIndex = event.findPointerIndex(
                        event.getPointerId(0));
                angle = 0;
                skipNextAngle = true;
                break;

            case MotionEvent.ACTION_POINTER_UP:
                secondPointerIndex = INVALID_POINTER_ID;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                secondPrevX = event.getX();
                secondPrevY = event.getY();
                secondPointerIndex = event.findPointerIndex(
                        event.getPointerId(event.getActionIndex()));
                angle = 0;
                skipNextAngle = true;
                break;

            case MotionEvent.ACTION_MOVE:
                // The pointer count check keeps the stored second index inside this event's range.
                if (firstPointerIndex != INVALID_POINTER_ID &&
                        secondPointerIndex != INVALID_POINTER_ID &&
                        event.getPointerCount() > secondPointerIndex) {

                    float firstX = event.getX(firstPointerIndex);
                    float firstY = event.getY(firstPointerIndex);
                    float secondX = event.getX(secondPointerIndex);
                    float secondY = event.getY(secondPointerIndex);
                    if (skipNextAngle) {
                        angle = 0.0f;
                        skipNextAngle = false;
                    } else {
                        // The return value is unused, because calculateDeltaAngle writes the
                        // result into the angle field.
                        calculateAngle(
                                secondPrevX, secondPrevY,
                                firstPrevX, firstPrevY,
                                secondX, secondY,
                                firstX, firstY);
                    }

                    if (listener != null) {
                        listener.onRotation(this);
                    }

                    // Stored after the listener call so the next move measures from this one.
                    secondPrevX = secondX;
                    secondPrevY = secondY;
                    firstPrevX = firstX;
                    firstPrevY = firstY;
                }

                break;

            case MotionEvent.ACTION_UP:
                firstPointerIndex = INVALID_POINTER_ID;
                break;

        }
        // Always consumes the event; the listener's return value is ignored.
        return true;
    }

    private float calculateAngle(float prevSecondX, float prevSecondY,
                                 float prevFirstX, float prevFirstY,
                                 float secondX, float secondY,
                                 float firstX, float firstY) {
        // atan2 gives the direction of the line from the first to the second pointer, in radians
        // between -π and π.
        float fromX = (float) Math.atan2(prevSecondY - prevFirstY, prevSecondX - prevFirstX);
        float toX = (float) Math.atan2(secondY - firstY, secondX - firstX);
        float angleFrom = (float) Math.toDegrees(fromX);
        float angleTo = (float) Math.toDegrees(toX);
        return calculateDeltaAngle(angleFrom, angleTo);
    }

    private float calculateDeltaAngle(float angleFrom, float angleTo) {
        // Both angles lie within -180 to 180, so the raw difference spans -360 to 360 and is
        // wrapped back into -180 to 180. Example: going from 170 to -170 gives -340, and adding
        // 360 gives 20, a 20-degree turn rather than -340.
        angle = angleTo % 360.0f - angleFrom % 360.0f;

        if (angle < -180.0f) {
            angle += 360.0f;
        } else if (angle > 180.0f) {
            angle -= 360.0f;
        }
        return angle;
    }

    public interface OnRotationGestureListener {

        boolean onRotation(RotationGestureDetector rotationDetector);
    }

    public static class NoOpRotationListener implements OnRotationGestureListener {
        @Override
        public boolean onRotation(RotationGestureDetector rotationDetector) {
            return false;
        }
    }
}
