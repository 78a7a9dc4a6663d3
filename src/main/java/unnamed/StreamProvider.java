/*
 * Supplies an InputStream2 on demand; the result may be null and opening may throw IOException.
 */
package unnamed;

import android.support.annotation.Nullable;

import java.io.IOException;

public interface StreamProvider {

    @Nullable
    InputStream2 openStream() throws IOException;

}
