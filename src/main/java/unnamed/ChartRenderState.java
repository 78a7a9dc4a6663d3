/*
 * Holds render-time state: an enabled flag plus two holders, one for outline and fill Path lists
 * and one for x and y coordinate arrays.
 */
package unnamed;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓存，渲染时用到的数据，的保存状态和对象。暂存
 */
public class ChartRenderState {

    private boolean enabled = false;

    public void setEnabled(boolean value) {
        enabled = value;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public static class PathGroups {
        private List<Path> outline = new ArrayList<>();

        private List<Path> fill = new ArrayList<>();

        public List<Path> getOutline() {
            return outline;
        }

        /**
         * Replaces the contents of the held list rather than the list itself, so references taken
         * from getOutline stay valid and later changes to paths do not reach it; setFill works the
         * same way.
         */
        public void setOutline(List<Path> paths) {
            outline.clear();
            outline.addAll(paths);
        }

        public List<Path> getFill() {
            return fill;
        }

        public void setFill(List<Path> paths) {
            fill.clear();
            fill.addAll(paths);
        }
    }

    public static class Coordinates {
        private float[] xs;
        private float[] ys;

        public float[] getXs() {
            return xs;
        }

        public void setXs(float[] xs) {
            this.xs = xs;
        }

        public float[] getYs() {
            return ys;
        }

        public void setYs(float[] ys) {
            this.ys = ys;
        }
    }
}
