/*
 * Registers shadows for TabHost and its TabSpec that override no methods, so Robolectric runs the
 * framework code for both in place of its own TabHost shadow.
 */
package com.loopeer.android.apps.maidou.shadows;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow keeps added tabs in a list instead of the TabWidget and drops
 * their indicators; this pass-through shadow leaves the framework's TabHost (and TabSpec) as a
 * phone runs it.
 */
@Implements(TabHost.class)
public class ShadowFrameworkTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class ShadowFrameworkTabSpec {
    }
}
