/*
 * RecyclerView adapter base that keeps its own copy of the item list and forwards each bind to the
 * holder's bind method, which subclasses override.
 */
package com.ralmebex.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {

    private final Context mContext;
    private final LayoutInflater mInflater;
    private List<T> mData;

    public RecyclerAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // mData is created here and is only cleared or refilled afterwards, so it is never null.
        mData = new ArrayList<>();
    }

    public void updateData(List<T> data) {
        setData(data);
        notifyDataSetChanged();
    }

    /**
     * Copies the given list, so later changes to the caller's list are not seen; null empties the
     * adapter. Unlike updateData it sends no change notification.
     */
    public void setData(List<T> datas) {
        mData.clear();
        if (datas != null) {
            mData.addAll(datas);
        }
    }

    public LayoutInflater getLayoutInflater() {
        return mInflater;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The raw ViewHolder type lets any RecyclerAdapter.ViewHolder subclass receive the item;
        // its default bind does nothing.
        holder.bind(getItem(position), position);
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public static class ViewHolder<T> extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public Context getContext() {
            return itemView.getContext();
        }

        public void bind(T t, int position) {

        }
    }
}
