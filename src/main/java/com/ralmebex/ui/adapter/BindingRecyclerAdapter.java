/*
 * RecyclerAdapter whose rows come from items that name their own layout and binding variable; the
 * layout resource id serves as the view type, and holders push each item into the row's data
 * binding.
 */
package com.ralmebex.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BindingRecyclerAdapter<T extends LayoutProvider> extends RecyclerAdapter<T> {

    public BindingRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public BindingRecyclerAdapter.ViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the layout id returned by getItemViewType, so it is inflated directly; rows
        // with the same layout share recycled holders.
        return new BindingRecyclerAdapter.ViewHolder<T>(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getLayoutRes(position);
    }

    public static class ViewHolder<T extends LayoutProvider> extends RecyclerAdapter.ViewHolder<T> {

        private ViewDataBinding mBinding;

        public ViewHolder(View itemView) {
            super(itemView);
            // When DataBindingUtil.bind throws IllegalArgumentException, mBinding stays null and the holder still
            // works as a plain ViewHolder.
            try {
                mBinding = DataBindingUtil.bind(itemView);
            } catch (IllegalArgumentException e) {
            }
        }

        public ViewDataBinding getBinding() {
            return mBinding;
        }

        @Override
        public void bind(T t, int position) {
            super.bind(t, position);
            if (mBinding != null) {
                // Holders whose layout had no binding skip this and show the inflated view as it
                // is.
                mBinding.setVariable(t.getVariableId(), t);
            }
        }
    }
}
