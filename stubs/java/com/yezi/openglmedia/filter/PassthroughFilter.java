/*
 * Stand-in for the yezi OpenGL media library (a GL renderer, not served here): the filter that
 * draws the media unchanged (no blur).
 */
package com.yezi.openglmedia.filter;

import com.yezi.openglmedia.render.type.MediaType;

public class PassthroughFilter extends GlFilter {

    public PassthroughFilter() {
        super();
    }

    public PassthroughFilter(MediaType mediaType) {
        super(mediaType);
    }
}
