package com.loopeer.android.apps.maidou.model;

/**
 * Holds the text as given. Null or empty strings are not rejected.
 */
public class TextEvent {
    public String text;

    public TextEvent(String text) {
        this.text = text;
    }
}
