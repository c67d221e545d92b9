/*
 * Builds growable lists from varargs.
 */
package com.ralmebex.utilities;

import java.util.ArrayList;
import java.util.Arrays;

public class Lists {

    /**
     * A new, mutable list holding the given elements.
     */
    @SafeVarargs
    public static <E> ArrayList<E> newArrayList(E... elements) {
        // Copying out of Arrays.asList gives a list that can grow, which the fixed-size view alone
        // cannot.
        return new ArrayList<>(Arrays.asList(elements));
    }
}
