/*
 * Stand-in for the yezi OpenGL media library (a GL renderer, not served here): the blur filter a
 * player draws through. It only records the media type and the blur radius; nothing is rendered.
 */
package com.yezi.openglmedia.filter;

import com.yezi.openglmedia.render.type.MediaType;

public class GlFilter {

    private final MediaType mediaType;
    private int radius;

    public GlFilter() {
        this(MediaType.IMAGE);
    }

    public GlFilter(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public GlFilter setRadius(int radius) {
        this.radius = radius;
        return this;
    }
}
