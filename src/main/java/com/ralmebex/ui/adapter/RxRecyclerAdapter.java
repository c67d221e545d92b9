package com.ralmebex.ui.adapter;

import android.content.Context;

import b.a.b.f;
import b.a.f.g;

import java.util.List;

public abstract class RxRecyclerAdapter<T> extends RecyclerViewAdapter<T> implements g<List<T>> {

    public RxRecyclerAdapter(Context context) {
        super(context);
    }

    /**
     * Each emitted list replaces the adapter's data and refreshes the whole list.
     */
    @Override
    public void accept(@f List<T> data) throws Exception {
        updateData(data);
    }
}
