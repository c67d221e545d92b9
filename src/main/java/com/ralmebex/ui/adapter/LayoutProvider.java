/*
 * Lets each list item pick its row layout per position and name its binding variable.
 */
package com.ralmebex.ui.adapter;

/**
 * An item that names its own row layout and the binding variable it is set as.
 */
public interface LayoutProvider {

    int getLayoutRes(int position);

    int getVariableId();
}
