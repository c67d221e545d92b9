package com.valvanor.page.web;

/**
 * The presenter of a WebCapable host.
 */
public interface WebManager {
}
