/*
 * Tracks which request key is currently bound to each image target and whether that key's load
 * finished or failed, and clears or cancels that binding. RequestTrackerImpl implements it with
 * id-indexed sparse arrays.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface RequestTracker {

    void bind(@NonNull ImageTarget target, @NonNull String key);

    void unbind(@NonNull ImageTarget target);

    void markFinished(@NonNull String key);

    void markFailed(@NonNull String key);

    boolean isFinished(@NonNull ImageTarget target);

    void discard(@NonNull ImageTarget target);

    void release(@NonNull ImageTarget target);

    @Nullable
    ImageTarget findTarget(@NonNull String key);

    String getKey(@NonNull ImageTarget target);

    boolean isCurrent(@NonNull ImageTarget target);
}
