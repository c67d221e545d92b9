package com.loopeer.android.apps.maidou.util;

import android.app.Activity;
import android.support.annotation.IntDef;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Inflates one view per item into a container and tracks a single or multiple selection. Every
 * change rebuilds all item views.
 */
public class SelectableList<T> {
    public static final int MODE_NONE = 0;
    public static final int MODE_SINGLE = 1;
    public static final int MODE_MULTIPLE = 2;

    @IntDef({MODE_NONE, MODE_SINGLE, MODE_MULTIPLE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ChoiceMode {
    }

    /**
     * selectedItem is used only in MODE_SINGLE and selectedItems only in MODE_MULTIPLE. In
     * MODE_NONE neither is read.
     */
    protected T selectedItem;
    protected List<T> selectedItems = new ArrayList<>();

    protected Options<T> options;

    protected SelectableList() {
    }

    /**
     * Renders straight away, so build() returns a list that is already shown.
     */
    protected void setOptions(Options<T> options) {
        this.options = options;
        refresh();
    }

    /**
     * Removes and re-inflates every view, so any view state not set by the item binder is lost on
     * each call. With null items the container is left untouched. The items list is held by
     * reference, so edits to it appear on the next call.
     */
    public void refresh() {
        if (options.items == null) {
            return;
        }

        options.container.removeAllViews();
        // An empty item list hides the container.
        options.container.setVisibility(options.items != null && options.items.size() > 0 ? View.VISIBLE : View.GONE);

        for (int i = 0; i < options.items.size(); i++) {
            T item = options.items.get(i);
            View view = options.inflater.inflate(options.layoutId, options.container, false);
            if (options.choiceMode == MODE_SINGLE) {
                // Items must be non-null because equals() is called on them. A null selectedItem
                // marks nothing as selected.
                view.setSelected(item.equals(selectedItem));
            }

            if (options.choiceMode == MODE_MULTIPLE) {
                view.setSelected(!selectedItems.isEmpty() && selectedItems.contains(item));
            }
            // The click listener is set before the binder runs, so a binder that sets its own
            // click listener on the root view replaces this one.
            bindItemClick(i, view, options);

            if (options.itemBinder != null) {
                options.itemBinder.onItemBind(item, view);
            }
            options.container.addView(view);
        }
    }

    /**
     * In single mode only the first argument counts. In multiple mode duplicates are kept as
     * given. In MODE_NONE nothing is stored and only the views are rebuilt. No listener fires
     * here.
     */
    public void setSelected(T... t) {
        if (options.choiceMode == MODE_SINGLE) {
            selectedItem = null;
            if (t != null && t.length != 0) {
                selectedItem = t[0];
            }
        }

        if (options.choiceMode == MODE_MULTIPLE) {
            selectedItems.clear();
            if (t != null) {
                selectedItems.addAll(Arrays.asList(t));
            }
        }

        refresh();
    }

    public T getSelectedItem() {
        return selectedItem;
    }

    /**
     * This returns the live list, so changing it changes the selection without a refresh.
     */
    public List<T> getSelectedItems() {
        return selectedItems;
    }

    /**
     * The position is resolved against options.items when the click happens, not when the view is
     * bound.
     */
    protected void bindItemClick(int position, View view, Options<T> options) {
        if (options.choiceMode == MODE_SINGLE) {
            view.setOnClickListener(v -> {
                T old = selectedItem;
                selectedItem = options.items.get(position);
                // Clicking the item that is already selected does nothing: there is no refresh and
                // no click callback.
                if (!selectedItem.equals(old)) {
                    refresh();
                    if (this.options.clickListener != null) {
                        this.options.clickListener.onItemClick(selectedItem, v);
                    }
                }
            });
        }

        if (options.choiceMode == MODE_MULTIPLE) {
            view.setOnClickListener(v -> {
                T t = options.items.get(position);
                boolean checked = false;
                // When allowDeselect is false, clicking a selected item keeps it selected but
                // still refreshes and notifies with checked false.
                if (!selectedItems.contains(t)) {
                    selectedItems.add(t);
                    checked = true;
                } else {
                    if (this.options.allowDeselect) {
                        selectedItems.remove(t);
                    }
                }

                // Views are rebuilt before the listeners run, so listeners see the updated UI.
                // Both listeners receive the live list.
                refresh();
                if (this.options.selectionListener != null) {
                    this.options.selectionListener.onSelectionChange(selectedItems);
                }
                if (this.options.multiSelectListener != null) {
                    this.options.multiSelectListener.onSelectionToggle(selectedItems, t, checked);
                }
            });
        }
    }

    public interface OnItemClickListener<S> {
        void onItemClick(S item, View view);
    }

    public interface OnItemBindListener<L> {
        void onItemBind(L item, View view);
    }

    public interface OnSelectionChangeListener<M> {
        void onSelectionChange(List<M> selectedItems);
    }

    public interface OnSelectionToggleListener<T> {
        void onSelectionToggle(List<T> selectedItems, T toggled, boolean checked);
    }

    public static class Builder<T> {
        /**
         * Options and setItems are raw types, so elements of any type are accepted without a type
         * check.
         */
        Options options = new Options();

        public Builder<T> setContainer(ViewGroup container) {
            options.container = container;
            // The container's context must be an Activity, otherwise this cast throws
            // ClassCastException.
            options.inflater = ((Activity) container.getContext()).getLayoutInflater();
            return this;
        }

        public Builder<T> setItems(List items) {
            options.items = items;
            return this;
        }

        public Builder<T> setLayoutId(int layoutId) {
            options.layoutId = layoutId;
            return this;
        }

        public Builder<T> setItemBinder(OnItemBindListener<T> itemBinder) {
            options.itemBinder = itemBinder;
            return this;
        }

        public Builder<T> setChoiceMode(@ChoiceMode int choiceMode) {
            options.choiceMode = choiceMode;
            return this;
        }

        public Builder<T> setItemClickListener(OnItemClickListener<T> clickListener) {
            options.clickListener = clickListener;
            return this;
        }

        public Builder<T> setSelectionListener(OnSelectionChangeListener<T> selectionListener) {
            options.selectionListener = selectionListener;
            return this;
        }

        public Builder<T> setMultiSelectListener(OnSelectionToggleListener<T> multiSelectListener) {
            options.multiSelectListener = multiSelectListener;
            return this;
        }

        public Builder<T> setAllowDeselect(boolean allowDeselect) {
            options.allowDeselect = allowDeselect;
            return this;
        }

        public SelectableList<T> build() {
            SelectableList<T> selectableList = new SelectableList<>();
            selectableList.setOptions(options);
            return selectableList;
        }
    }

    static class Options<O> {
        LayoutInflater inflater;
        ViewGroup container;
        List<O> items;
        int layoutId;
        OnItemBindListener<O> itemBinder;
        int choiceMode;
        OnItemClickListener<O> clickListener;
        OnSelectionChangeListener<O> selectionListener;
        OnSelectionToggleListener<O> multiSelectListener;
        /**
         * Defaults: deselection is allowed, and choiceMode 0 (MODE_NONE) binds no click listener.
         */
        boolean allowDeselect = true;
    }
}
