package com.ralmebex.http;

import java.io.Serializable;

/**
 * Root of the server models: they travel in Intents and Bundles as Serializable.
 */
public abstract class ExtendedObject implements Serializable {
}
