package com.valvanor.pattern;

/**
 * A host that shows a web page.
 */
public interface WebCapable extends UIPattern {
}
