/*
 * Stand-in for the yezi OpenGL media library (a GL renderer, not served here): the kind of media
 * a filter is made for.
 */
package com.yezi.openglmedia.render.type;

public enum MediaType {
    IMAGE, VIDEO
}
