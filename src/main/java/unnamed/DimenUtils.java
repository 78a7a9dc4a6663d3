/*
 * Looks up a dimension resource by name in a given package and returns it in pixels. It returns -1
 * for an empty name, an empty package or an unknown name, and the second method swaps that -1 for
 * a fallback dimension resource.
 */
package unnamed;

import android.content.res.Resources;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

public final class DimenUtils {

    private DimenUtils(){
        throw new IllegalStateException("shouldn't init instance");
    }

    public static int getDimensionPixelSizeByName(@NonNull Resources resources,
                                                  @Nullable String name, @NonNull String packageName){
        if (TextUtils.isEmpty(name)) {
            return -1;
        }
        if (TextUtils.isEmpty(packageName)) {
            return -1;
        }

        // getIdentifier returns 0 when no such dimen exists, and the check below maps that to -1.
        int resId = resources.getIdentifier(name, "dimen", packageName);

        return resId > 0 ? resources.getDimensionPixelSize(resId) : -1;
    }

    public static int getDimensionPixelSizeOrDefault(@NonNull Resources resources,
                                                     @Nullable String name, @NonNull String packageName, @DimenRes int defaultId){
        int size = getDimensionPixelSizeByName(resources, name, packageName);
        return size < 0 ? resources.getDimensionPixelSize(defaultId) : size;
    }
}
