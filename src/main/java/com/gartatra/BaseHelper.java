/*
 * Abstract base that holds a Context for subclasses through mContext.
 */
package com.gartatra;

import android.content.Context;

public abstract class BaseHelper {
    protected Context mContext;
    public BaseHelper(Context mContext){
        this.mContext = mContext;
    }
}
