/*
 * Holds a RecyclerView row together with the data binding that DataBindingUtil attaches to the
 * row's view, so adapters can reach bound views and variables through the binding field.
 */
package com.loopeer.android.apps.maidou.ui.binding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BindingViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {

    public final T binding;

    public BindingViewHolder(View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }
}
