/*
 * Records the total view area of each drawn group of views and the time its drawing ended. It then
 * picks the earliest recent frame whose area is already close enough to the latest one. Callers
 * must run begin, then addViewArea for each view and end for each group, and call resolveTime only
 * after at least one group. Everything is off when the threshold is within 0.0001 of 1, and
 * resolveTime then returns its default.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewAreaTracker {

    private final boolean enabled;
    private final float threshold;

    private List<ViewFrame> snapshots = new ArrayList<>();
    private ViewFrame current = null;

    public ViewAreaTracker(float threshold) {
        this.threshold = threshold;
        // 分辨率为0.0001
        // 如果没有配置,就认为是 1 不启用面积算法 即为先渲染先得
        if (Math.abs(1.0f - threshold) > 0.0001f) {
            enabled = true;
        } else {
            enabled = false;
        }
    }

    // 标记一组控件开始绘制
    void begin() {
        if (enabled) {
            current = new ViewFrame();
        }
    }

    // 标记每个控件的面积
    void addViewArea(View view) {
        if (enabled) {
            // Area is width times height in pixels at the time of this call, added to a float sum.
            current.area += view.getWidth() * view.getHeight();
        }
    }

    // 标记一组控件绘制结束, 这组控件面积加到总面积中
    void end() {
        if (enabled) {
            current.timestamp = TimeSource.now();
            snapshots.add(current);
        }
    }

    // 向前查找面积与当前帧之比仍超过阈值的最早一帧, 返回其时间
    long resolveTime(long defaultTS) {
        if (enabled) {
            ViewFrame verify = this.current;

            // Starts at the second-to-last frame because, once end has run, the last one is
            // current itself. Example with threshold 0.8 and areas 500, 900, 950, 1000: 950 and
            // 900 exceed 0.8 of 1000 but 500 does not, so the 900 frame's time is returned.
            for (int i = snapshots.size() - 2; i >= 0; i--) {
                ViewFrame frame = snapshots.get(i);
                float r = frame.area / this.current.area;
                if (r > threshold) {
                    verify = frame;
                } else {
                    break;
                }
            }
            return verify.timestamp;
        } else {
            return defaultTS;
        }
    }

    private static class ViewFrame {

        private long timestamp;
        private float area;
    }
}
