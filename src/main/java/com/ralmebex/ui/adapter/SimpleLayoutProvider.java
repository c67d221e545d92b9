/*
 * LayoutProvider giving the same layout for every position and a fixed binding variable id, which
 * the one-argument constructor sets to 0.
 */
package com.ralmebex.ui.adapter;

public class SimpleLayoutProvider implements LayoutProvider {

    private int mLayoutRes;
    private int mVariableId;

    public SimpleLayoutProvider(int layoutRes) {
        this(layoutRes, 0);
    }

    public SimpleLayoutProvider(int layoutRes, int variableId) {
        mLayoutRes = layoutRes;
        mVariableId = variableId;
    }

    @Override
    public int getLayoutRes(int position) {
        return mLayoutRes;
    }

    @Override
    public int getVariableId() {
        return mVariableId;
    }
}
