// Stand-in for the support library's physics-based animation base (support-dynamic-animation, not on
// Maven Central): the view properties an animation moves, built on View's own setters.
package android.support.animation;

import android.view.View;

/**
 * Only six view properties are defined here, unlike the support library, which also has ones such
 * as ALPHA and ROTATION; this base class also lacks the library's start, cancel and listener
 * methods.
 */
public abstract class DynamicAnimation<T extends DynamicAnimation<T>> {

    public abstract static class ViewProperty {
        public abstract void setValue(View view, float value);

        public abstract float getValue(View view);
    }

    public static final ViewProperty TRANSLATION_X = new ViewProperty() {
        @Override
        public void setValue(View view, float value) {
            view.setTranslationX(value);
        }

        @Override
        public float getValue(View view) {
            return view.getTranslationX();
        }
    };

    public static final ViewProperty TRANSLATION_Y = new ViewProperty() {
        @Override
        public void setValue(View view, float value) {
            view.setTranslationY(value);
        }

        @Override
        public float getValue(View view) {
            return view.getTranslationY();
        }
    };

    public static final ViewProperty SCALE_X = new ViewProperty() {
        @Override
        public void setValue(View view, float value) {
            view.setScaleX(value);
        }

        @Override
        public float getValue(View view) {
            return view.getScaleX();
        }
    };

    public static final ViewProperty SCALE_Y = new ViewProperty() {
        @Override
        public void setValue(View view, float value) {
            view.setScaleY(value);
        }

        @Override
        public float getValue(View view) {
            return view.getScaleY();
        }
    };

    public static final ViewProperty X = new ViewProperty() {
        @Override
        public void setValue(View view, float value) {
            view.setX(value);
        }

        @Override
        public float getValue(View view) {
            return view.getX();
        }
    };

    public static final ViewProperty Y = new ViewProperty() {
        @Override
        public void setValue(View view, float value) {
            view.setY(value);
        }

        @Override
        public float getValue(View view) {
            return view.getY();
        }
    };
}
