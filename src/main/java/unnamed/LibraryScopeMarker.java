package unnamed;

import android.support.annotation.RestrictTo;

/**
 * Empty marker interface restricted to the library group.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
interface LibraryScopeMarker {
}
