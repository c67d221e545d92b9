package com.valvanor.pattern;

/**
 * Marks a host that lets its pattern (list, content or web) pick its presenter.
 */
public interface UIPattern {
}
