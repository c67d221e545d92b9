/*
 * Holds a view's screen position and size in pixels, as ViewAnimUtils.getLocation fills them.
 * Being Serializable lets it travel in an Intent extra.
 */
package com.loopeer.android.apps.maidou.util.anim;

import java.io.Serializable;

/**
 * Where a tapped view sits on the screen, handed to the screen it opens.
 */
public class LocationInfo implements Serializable {
    public int left;
    public int top;
    public int width;
    public int height;

    public LocationInfo(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }
}
