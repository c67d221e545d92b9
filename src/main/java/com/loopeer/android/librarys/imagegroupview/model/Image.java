/*
 * Serializable so that a list of picked images can travel in an Intent extra.
 */
package com.loopeer.android.librarys.imagegroupview.model;

import java.io.Serializable;

/**
 * A picked image: the path of its local file.
 */
public class Image implements Serializable {
    public String url;

    public Image(String url) {
        this.url = url;
    }
}
