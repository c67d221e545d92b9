/*
 * Binds the fragment_discover3 layout to typed view fields and declares no data variables, so
 * after construction it only tracks whether a rebind is pending. The static sViewsWithIds table
 * maps view ids to slots in the array that mapBindings fills from the root, and the constructor
 * casts each slot into its field. Two inflate overloads go through DataBindingUtil.inflate; the
 * other two inflate without a parent and hand the view to bind, which rejects roots lacking the
 * expected layout tag. invalidateAll sets the single dirty bit, and requestRebind later runs
 * executeBindings, which just clears it.
 */
package com.loopeer.android.apps.maidou.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.loopeer.android.apps.maidou.R;

public class FragmentDiscover3Binding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids listed here take slots 2 to 5; slots 0 and 1 hold the tagged views whose tags the
        // constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.loopeer_view_refresh_container, 3);
        sViewsWithIds.put(R.id.loopeer_view_spring_header, 4);
        sViewsWithIds.put(R.id.loopeer_view_content, 5);
    }
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final android.widget.ViewAnimator contentAnimator;
    @NonNull
    private final LinearLayout refreshContainer;
    @NonNull
    public final android.support.design.widget.CoordinatorLayout coordinatorLayout;
    @NonNull
    public final com.ralmebex.widget.springheader.SimpleRefreshHeader springHeader;
    @Nullable
    public final View toolbar;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentDiscover3Binding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 6 must exceed the highest slot index read below (5), or the casts would index
        // past the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.recyclerView = (RecyclerView) bindings[5];
        this.contentAnimator = (android.widget.ViewAnimator) bindings[1];
        // The tag was only needed for mapBindings to locate this view, so it is cleared
        // afterwards.
        this.contentAnimator.setTag(null);
        // coordinatorLayout takes slot 3, the slot registered for
        // R.id.loopeer_view_refresh_container, and recyclerView takes slot 5, registered for
        // R.id.loopeer_view_content.
        this.coordinatorLayout = (android.support.design.widget.CoordinatorLayout) bindings[3];
        this.springHeader = (com.ralmebex.widget.springheader.SimpleRefreshHeader) bindings[4];
        // Slot 0 is the root view, the index named by the _0 suffix of the tag that bind checks.
        this.refreshContainer = (LinearLayout) bindings[0];
        this.refreshContainer.setTag(null);
        this.toolbar = (View) bindings[2];
        // Stores this binding on the root so DataBindingUtil can return it again for the same
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // With no variables, 0x1 is the only dirty bit; it replaces the all-ones start value,
            // and hasPendingBindings stays true until executeBindings zeroes it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view is updated here; copying and zeroing the flags under the lock only ends the
        // pending state reported by hasPendingBindings.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentDiscover3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentDiscover3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With a non-null root, its layout params apply to the inflated view, and attachToRoot
        // decides whether the view is also added to it.
        return (FragmentDiscover3Binding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_discover3, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentDiscover3Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentDiscover3Binding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflated without a parent, so no container layout params apply; bind then checks the
        // root tag.
        return bind(inflater.inflate(R.layout.fragment_discover3, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentDiscover3Binding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentDiscover3Binding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Guards against binding a view from another layout, e.g. a root tagged
        // layout/fragment_discover_profile_0 throws here.
        if (!"layout/fragment_discover3_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentDiscover3Binding(bindingComponent, view);
    }
}
