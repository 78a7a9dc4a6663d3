package com.taobao.android.pissarro.util;

import java.util.Collection;

/**
 * Collection checks of the picker.
 */
public class CollectionUtils {

    /** True for a null or empty collection. */
    public static boolean isEmpty(Collection<?> collection) {
        // Null is checked first, so a null collection never throws.
        return collection == null || collection.isEmpty();
    }
}
