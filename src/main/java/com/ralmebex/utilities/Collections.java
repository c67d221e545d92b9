/*
 * Treats a null collection the same as an empty one.
 */
package com.ralmebex.utilities;

import java.util.Collection;

public class Collections {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
