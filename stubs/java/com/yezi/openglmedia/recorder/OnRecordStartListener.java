/*
 * Stand-in for the OpenGL media library's recorder callback: recording has started.
 */
package com.yezi.openglmedia.recorder;

public interface OnRecordStartListener {
    void onRecordStart();
}
