/*
 * Treats a null collection the same as one with no elements.
 */
package unnamed;

import java.util.Collection;

/**
 * Null-safe emptiness checks.
 */
public class NullChecks {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
