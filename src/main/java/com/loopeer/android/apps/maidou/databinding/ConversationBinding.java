/*
 * Holds the views of the activity_conversation layout: the drag-dismiss root and the ViewPager
 * found by id. The static inflate and bind methods build an instance, and the constructor then
 * maps the views and requests a first bind. Because nothing is bound to data, a binding pass only
 * clears the dirty state. The public view fields are the API the screen uses.
 */
package com.loopeer.android.apps.maidou.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.loopeer.android.apps.maidou.R;

/**
 * Binds activity_conversation: the drag-to-close root holding the pager of a group chat's messages.
 * It has no variables.
 */
public class ConversationBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The id table puts view_pager in slot 1 of the array that mapBindings fills, and slot 0
        // is the root; this is why the constructor asks for 2 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_pager, 1);
    }
    // views
    @NonNull
    public final com.loopeer.android.apps.maidou.ui.widget.ElasticDragDismissFrameLayout root;
    @NonNull
    public final android.support.v4.view.ViewPager viewPager;
    // one bit per binding that still has to be executed
    private long mDirtyFlags = -1L;

    public ConversationBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the inflated tree once and returns the views indexed by slot, so a
        // view's position in this array must match its entry in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.root = (com.loopeer.android.apps.maidou.ui.widget.ElasticDragDismissFrameLayout) bindings[0];
        // This clears the layout marker tag that bind checks; setRootTag then ties this binding to
        // the view under the library's own tag key, where DataBindingUtil.getBinding looks for it.
        this.root.setTag(null);
        this.viewPager = (android.support.v4.view.ViewPager) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings for later instead of running it at once, so
        // several invalidations in a row cost one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means a requested pass has not yet taken and cleared the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are read and zeroed under the same lock that invalidateAll takes, so an
            // invalidation racing with this pass is kept for the next pass and not lost.
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @NonNull
    public static ConversationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ConversationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ConversationBinding>inflate(inflater, R.layout.activity_conversation, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ConversationBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ConversationBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view inflated from any other layout does not carry this marker, and it fails here with
        // the tag it does have, before any cast could go wrong.
        if (!"layout/activity_conversation_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ConversationBinding(bindingComponent, view);
    }
}
