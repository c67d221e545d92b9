/*
 * Derives a memory cache budget from the heap limit, which is read once when the class loads.
 */
package com.ralmebex.configs;

public class ConfigConstants {

    /**
     * Math.min caps the quarter at Integer.MAX_VALUE so the int cast cannot wrap; e.g. a 256 MB
     * heap gives 64 MB.
     */
    private static final long MAX_HEAP_SIZE = Runtime.getRuntime().maxMemory();

    /**
     * A quarter of the heap, for the image memory cache.
     */
    public static final int MAX_MEMORY_CACHE_SIZE = (int) Math.min(MAX_HEAP_SIZE / 4, Integer.MAX_VALUE);
}
