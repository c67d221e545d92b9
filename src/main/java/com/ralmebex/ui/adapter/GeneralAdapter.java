package com.ralmebex.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a plain ViewGroup with one child per item, reusing earlier child views by index.
 */
public abstract class GeneralAdapter<T> {

    public static final int NO_POSITION = -1;

    private ViewGroup mParent;
    private List<View> mChildren;
    // The layout each kept child was inflated from.
    private List<Integer> mChildLayouts;
    private List<T> mData;

    public GeneralAdapter(@NonNull ViewGroup parent) {
        mParent = parent;
        mChildren = new ArrayList<>();
        mChildLayouts = new ArrayList<>();
    }

    public int getCount() {
        // Stays zero until updateData supplies a list.
        return mData != null ? mData.size() : 0;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder<T> holder = null;
        // New views are tagged with their holder and kept in mChildren for reuse on the next
        // refresh.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutRes(position), parent, false);
            holder = onCreateViewHolder(convertView);
            convertView.setTag(holder);
            mChildren.add(convertView);
            mChildLayouts.add(getItemLayoutRes(position));
        } else {
            // A reused view must still carry the holder tag set above.
            holder = (ViewHolder<T>) convertView.getTag();
        }

        holder.bind(getItem(position), position);

        return convertView;
    }

    @LayoutRes
    public abstract int getItemLayoutRes(int position);

    public abstract ViewHolder<T> onCreateViewHolder(View itemView);

    public void updateData(List<T> data) {
        // The list is kept by reference, not copied.
        mData = data;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // All children are removed and then re-added in order. The view at index i is reused for
        // item i while item i takes the layout it was inflated from; otherwise it is dropped, with
        // the ones after it, and item i gets a view of its own layout.
        mParent.removeAllViews();

        for (int i = 0; i < getCount(); i++) {
            if (i < mChildren.size() && mChildLayouts.get(i) != getItemLayoutRes(i)) {
                mChildren.subList(i, mChildren.size()).clear();
                mChildLayouts.subList(i, mChildLayouts.size()).clear();
            }
            View view = getView(i, i < mChildren.size() ? mChildren.get(i) : null, mParent);
            mParent.addView(view, i);
        }
    }

    public static class ViewHolder<T> {
        private int mPosition = NO_POSITION;

        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public Context getContext() {
            return itemView.getContext();
        }

        public int getPosition() {
            return mPosition;
        }

        public void bind(T t, int position) {
            mPosition = position;
        }
    }
}
