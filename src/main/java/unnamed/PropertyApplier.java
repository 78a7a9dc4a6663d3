/*
 * Applies a bound property value to a view, chosen by the property name. "width" and "height" are
 * handled here with resize tasks, which run at once on the main thread or are posted to it. Any
 * other name, or any call with a null view, goes to the handler from EventImplRegistry, and the
 * call is ignored if no handler is registered. An empty name does nothing.
 */
package unnamed;

import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import java.util.Map;

public class PropertyApplier implements EventImpl {
    @Override
    public void apply(@NonNull View view, @NonNull String sourceRef, @NonNull Object sourceValue, @NonNull BindingPlatform.Callback callback, @NonNull Map<String, Object> extra) {
        if (!TextUtils.isEmpty(sourceRef)) {
            if (view != null) {
                // 65535 marks no match; 0 means width and 1 means height.
                char c = 65535;
                int iHashCode = sourceRef.hashCode();
                // The hash only narrows the choice, and equals confirms the exact name, so a
                // string with the same hash is not taken for width or height.
                if (iHashCode != -1221029593) {
                    if (iHashCode == 113126854 && sourceRef.equals("width")) {
                        c = 0;
                    }
                } else if (sourceRef.equals("height")) {
                    c = 1;
                }
                if (c != 0) {
                    if (c == 1) {
                        HeightUpdateTask heightUpdateTask = new HeightUpdateTask(this, view, sourceValue);
                        // On the main looper the resize runs synchronously and is done when apply
                        // returns; from other threads it is posted.
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            heightUpdateTask.run();
                            return;
                        } else {
                            MainThreadHelper.post(heightUpdateTask);
                            return;
                        }
                    }
                    // Reached only for names other than width and height.
                    EventImpl eventImpl = EventImplRegistry.get(sourceRef);
                    if (eventImpl != null) {
                        eventImpl.apply(view, sourceRef, sourceValue, callback, extra);
                        return;
                    }
                    return;
                }
                WidthUpdateTask widthUpdateTask = new WidthUpdateTask(this, view, sourceValue);
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    widthUpdateTask.run();
                    return;
                } else {
                    MainThreadHelper.post(widthUpdateTask);
                    return;
                }
                }
                }
            EventImpl eventImpl = EventImplRegistry.get(sourceRef);
            if (eventImpl != null) {
            eventImpl.apply(view, sourceRef, sourceValue, callback, extra);
        }
        }
        }
