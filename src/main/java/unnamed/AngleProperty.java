/*
 * Adapts SpinnerDrawable's angle getter and setter to android.util.Property, so an ObjectAnimator
 * can read and write the rotation on every frame. get and set pass through readAngle and
 * writeAngle.
 */
package unnamed;

import android.util.Property;

class AngleProperty extends Property<SpinnerDrawable, Float> {
    final SpinnerDrawable drawable;

    AngleProperty(SpinnerDrawable drawable, Class<Float> floatClass, String angle) {
        super(floatClass, angle);
        this.drawable = drawable;
    }

    @Override
    public Float get(SpinnerDrawable spinnerDrawable) {
        return readAngle(spinnerDrawable);
    }

    @Override
    public void set(SpinnerDrawable spinnerDrawable, Float angle) {
        writeAngle(spinnerDrawable, angle);
    }

    public Float readAngle(SpinnerDrawable spinnerDrawable) {
        return spinnerDrawable.getAngle();
    }

    /**
     * Acts on the drawable the animator passes in, not on the stored field. A null value would
     * throw when it is unboxed.
     */
    public void writeAngle(SpinnerDrawable spinnerDrawable, Float angle) {
        spinnerDrawable.setAngle(angle.floatValue());
    }
}
