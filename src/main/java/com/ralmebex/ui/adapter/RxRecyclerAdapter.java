/*
 * Adapter that can be passed as an Rx Consumer, so every emitted list replaces the adapter's data
 * and refreshes the view.
 */
package com.ralmebex.ui.adapter;

import android.content.Context;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.List;

public abstract class RxRecyclerAdapter<T> extends RecyclerViewAdapter<T> implements Consumer<List<T>> {

    public RxRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public void accept(@NonNull List<T> data) throws Exception {
        updateData(data);
    }
}
