package com.valvanor.page;

/**
 * Root of the presenters that switch a page between its states.
 */
public abstract class BaseStatefulView {
}
