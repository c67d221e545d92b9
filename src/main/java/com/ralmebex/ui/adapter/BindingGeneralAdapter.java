/*
 * GeneralAdapter for items that supply their own layout and binding variable: each item's layout
 * picks the view inflated for its position, and the holder sets the item into that view's data
 * binding.
 */
package com.ralmebex.ui.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

public class BindingGeneralAdapter<T extends LayoutProvider> extends GeneralAdapter<T> {

    public BindingGeneralAdapter(@NonNull ViewGroup parent) {
        super(parent);
    }

    @Override
    public BindingGeneralAdapter.ViewHolder<T> onCreateViewHolder(View itemView) {
        return new BindingGeneralAdapter.ViewHolder<T>(itemView);
    }

    @Override
    public int getItemLayoutRes(int position) {
        // getItem needs data set and the position in range; the position is passed on so one item
        // may choose its layout by position.
        return getItem(position).getLayoutRes(position);
    }

    public static class ViewHolder<T extends LayoutProvider> extends GeneralAdapter.ViewHolder<T> {
        private ViewDataBinding mBinding;

        public ViewHolder(View itemView) {
            super(itemView);
            // When DataBindingUtil.bind throws IllegalArgumentException, mBinding stays null and bind only records
            // the position.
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
                // A layout that has no variable with this id leaves the binding unchanged, and
                // setVariable just returns false.
                mBinding.setVariable(t.getVariableId(), t);
            }
        }
    }
}
