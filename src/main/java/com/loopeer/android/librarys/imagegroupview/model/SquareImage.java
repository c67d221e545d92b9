/*
 * Plain holder of a slot's two addresses; both fields start as null.
 */
package com.loopeer.android.librarys.imagegroupview.model;

/**
 * State of one image slot: a picked local file, or the address of an uploaded image.
 */
public class SquareImage {
    public String localUrl;
    public String interNetUrl;
}
