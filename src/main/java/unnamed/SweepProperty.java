/*
 * Adapts SpinnerDrawable's sweep getter and setter to android.util.Property, so the sweep
 * ObjectAnimator can read and write the arc length on every frame. get and set pass through
 * readSweep and writeSweep.
 */
package unnamed;

import android.util.Property;

class SweepProperty extends Property<SpinnerDrawable, Float> {
    final SpinnerDrawable drawable;

    SweepProperty(SpinnerDrawable drawable, Class<Float> floatClass, String sweep) {
        super(floatClass, sweep);
        this.drawable = drawable;
    }

    @Override
    public Float get(SpinnerDrawable spinnerDrawable) {
        return this.readSweep(spinnerDrawable);
    }

    @Override
    public void set(SpinnerDrawable spinnerDrawable, Float sweep) {
        this.writeSweep(spinnerDrawable, sweep);
    }

    public Float readSweep(SpinnerDrawable spinnerDrawable) {
        return spinnerDrawable.getSweep();
    }

    /**
     * Acts on the drawable the animator passes in, not on the stored field. A null value would
     * throw when it is unboxed.
     */
    public void writeSweep(SpinnerDrawable spinnerDrawable, Float sweep) {
        spinnerDrawable.setSweep(sweep.floatValue());
    }
}
