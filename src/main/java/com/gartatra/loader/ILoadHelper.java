/*
 * Contract for switching one container between progress, content and empty states.
 */
package com.gartatra.loader;

import android.view.View;

public interface ILoadHelper {

    View getContentView();

    void showProgress();

    void showContent();

    void showEmpty();

}
