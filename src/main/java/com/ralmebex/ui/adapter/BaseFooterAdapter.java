/*
 * RecyclerView adapter that can append one load-more footer row after the data items. The footer
 * takes the last position only while shown, uses its layout resource id as view type, gets a
 * FooterVH and maps to a null item; other positions go to the subclass's bindItem and
 * createItemHolder.
 */
package com.ralmebex.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ralmebex.R;

public abstract class BaseFooterAdapter<T> extends RxRecyclerAdapter<T> {

    private boolean mShowFooter;

    public BaseFooterAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindView(T t, int position, RecyclerView.ViewHolder holder) {
        // A footer position bound to a holder of another type falls through to bindItem with a
        // null item.
        if (isFooterPosition(position) && holder instanceof FooterVH) {
            ((FooterVH) holder).bind();
        } else {
            bindItem(t, position, holder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == R.layout.list_item_load_more_footer) {
            View itemView = getLayoutInflater().inflate(R.layout.list_item_load_more_footer, parent, false);
            holder = new FooterVH(itemView);
        } else {
            holder = createItemHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Item types come from RecyclerView.Adapter's default, 0, unless a subclass overrides
        // this; they must differ from the footer layout id.
        return (isFooterPosition(position))
                ? R.layout.list_item_load_more_footer
                : super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        int size = super.getItemCount();
        return size + (isShowingFooter() ? 1 : 0);
    }

    @Override
    public T getItem(int position) {
        // Returning null keeps onBindViewHolder from indexing past the data list at the footer
        // position.
        return isFooterPosition(position) ? null : super.getItem(position);
    }

    public boolean isFooterPosition(int position) {
        // getItemCount already counts the footer: with 5 items and the footer shown the count is 6
        // and only position 5 matches.
        return mShowFooter && (getItemCount() - 1 == position);
    }

    public boolean isShowingFooter() {
        return mShowFooter;
    }

    public void showFooter() {
        mShowFooter = true;
        notifyDataSetChanged();
    }

    public void hideFooter() {
        mShowFooter = false;
        notifyDataSetChanged();
    }

    public abstract void bindItem(T t, int position, RecyclerView.ViewHolder holder);

    public abstract RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType);

    static class FooterVH extends RecyclerView.ViewHolder {

        public FooterVH(View itemView) {
            super(itemView);
        }

        private void bind() {

        }
    }
}
