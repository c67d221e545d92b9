/*
 * RecyclerView adapter base with a copied item list that hands each bind to the subclass's
 * bindView together with a plain RecyclerView.ViewHolder.
 */
package com.ralmebex.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private final LayoutInflater mInflater;
    private ArrayList<T> mData;

    public RecyclerViewAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mData = new ArrayList<>();
    }

    public void updateData(List<T> data) {
        setData(data);
        notifyDataSetChanged();
    }

    /**
     * Null clears the list; no notification is sent, so callers that use this directly must
     * notify.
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Going through getItem lets subclasses that override it, such as the footer adapter,
        // control what bindView receives.
        bindView(getItem(position), position, holder);
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public List<T> getDatas() {
        // Returns the live internal list: edits through it change the adapter without any
        // notification.
        return mData;
    }

    public abstract void bindView(T t, int position, RecyclerView.ViewHolder holder);
}
