/*
 * Gives typed access to the views of the fragment_discover2 layout, which has no bound variables
 * or expressions. The constructor maps six view slots into fields and marks the binding dirty.
 * executeBindings only clears the dirty bits, because there is nothing to write. Callers get an
 * instance through the static inflate or bind methods, and bind throws when the view's tag does
 * not name this layout.
 */
package com.loopeer.android.apps.maidou.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.ui.widget.CircleProgress;
import com.loopeer.android.apps.maidou.ui.widget.swipecardsview.SwipeCardsView;

public class DiscoverFragment2Binding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views found by id fill slots 2 to 5. Slots 0 and 1 are the root and the switcher.
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.cards, 3);
        sViewsWithIds.put(R.id.follow, 4);
        sViewsWithIds.put(R.id.circle_progress, 5);
    }
    // views
    @NonNull
    public final SwipeCardsView cards;
    @NonNull
    public final CircleProgress circleProgress;
    @NonNull
    public final Button followButton;
    @NonNull 
    private final LinearLayout root;
    @Nullable
    public final View toolbar;
    @NonNull 
    public final ViewSwitcher switcher;
    /**
     * After construction, only invalidateAll sets a bit here (0x1). The initial -1 makes the
     * binding report pending work until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public DiscoverFragment2Binding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots; each cast must match the view type at that index in the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.cards = (SwipeCardsView) bindings[3];
        this.circleProgress =(CircleProgress) bindings[5];
        this.followButton =(Button) bindings[4];
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.toolbar = (View) bindings[2];
        this.switcher = (ViewSwitcher) bindings[1];
        this.switcher.setTag(null);
        setRootTag(root);
        // Sets the dirty bit so a rebind is scheduled, even though the rebind changes no view.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variables are declared, so nothing is stored, and the result is true for any id.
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
            // Taking and clearing the bits under the lock is all a rebind does here. This is what
            // makes hasPendingBindings return false afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static DiscoverFragment2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component registered on DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DiscoverFragment2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,@Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns its binding, attaching the root to the
        // parent only when attachToRoot is true.
        return (DiscoverFragment2Binding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_discover2, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DiscoverFragment2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DiscoverFragment2Binding inflate(@NonNull LayoutInflater inflater,@Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then passes the view through the tag check in bind.
        return bind(inflater.inflate(R.layout.fragment_discover2, null, false), bindingComponent);
    }
    @NonNull
    public static DiscoverFragment2Binding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DiscoverFragment2Binding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root's tag must equal this layout's tag. Any other view throws here before the
        // constructor casts its children.
        if (!"layout/fragment_discover2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DiscoverFragment2Binding(bindingComponent, view);
    }
}
