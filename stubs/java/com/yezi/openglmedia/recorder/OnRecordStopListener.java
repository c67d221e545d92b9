/*
 * Stand-in for the OpenGL media library's recorder callback: recording has stopped and the clip
 * file is complete.
 */
package com.yezi.openglmedia.recorder;

public interface OnRecordStopListener {
    void onRecordStop();
}
