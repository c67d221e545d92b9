/*
 * Adds view creation to the lifecycle callbacks: createView inflates the root, and onViewCreated
 * then receives it to find children.
 */
package com.valvanor.page;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A presenter of a fragment, which can also build the fragment's view.
 */
public interface FragmentUIManager extends LifecycleCallbacks {

    View createView(LayoutInflater inflater, ViewGroup parent);

    void onViewCreated(View root);
}
