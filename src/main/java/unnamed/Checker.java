package unnamed;

import android.support.annotation.NonNull;

/**
 * A yes/no check, asked alone or for a part of a path.
 */
public interface Checker {
    boolean matches();

    boolean matches(@NonNull String path, int offset, int count);
}
