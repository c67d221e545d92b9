/*
 * Drives the fan chooser's send button from two plain values: its label formats the chosen count,
 * and its enabled state follows canSelect. Setters store a value, OR a bit into mDirtyFlags and
 * request a rebind; executeBindings takes and clears the bits under the lock and updates only what
 * changed. textSelect is exposed for its owner and has no binding here.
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
 * Binds activity_choose_fans: the send button shows how many fans are chosen and is enabled while
 * some can be sent to. Dirty bits: 0x1 fansCount, 0x2 canSelect, 0x4 full rebind.
 */
public class ChooseFansBinding2 extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only text_select is listed, at slot 2; slot 0 is the root and slot 1 the send button, which
     * mapBindings fills from the layout itself.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_select, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    public final android.widget.TextView textSelect;
    // variables
    private int fansCount;
    /**
     * Defaults to false, so the send button starts disabled until setCanSelect(true).
     */
    private boolean canSelect;
    // one bit per binding that still has to be executed
    private long mDirtyFlags = -1L;

    public ChooseFansBinding2(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 3 slots, one past the highest index 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.textSelect = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full-rebind bit 0x4 is in both masks, so the label and the enabled state are
                // both applied on the first pass.
                mDirtyFlags = 0x4L;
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
        if (com.loopeer.android.apps.maidou.BR.fansCount == variableId) {
            // Unboxing: a null value here throws NullPointerException.
            setFansCount((Integer) variable);
        }
        else if (com.loopeer.android.apps.maidou.BR.canSelect == variableId) {
            setCanSelect((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.loopeer.android.apps.maidou.BR.fansCount);
        super.requestRebind();
    }
    public int getFansCount() {
        return fansCount;
    }

    public void setCanSelect(boolean canSelect) {
        this.canSelect = canSelect;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.loopeer.android.apps.maidou.BR.canSelect);
        super.requestRebind();
    }
    public boolean getCanSelect() {
        return canSelect;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed (the super call passes 0 slots), so there is never a field change to
        // handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int fansCount = this.fansCount;
        boolean canSelect = this.canSelect;
        // Mask 0x5 covers fansCount changed or full rebind; the label is formatted afresh from
        // choose_fans_send with the count as its argument, through the view's own resources.
        // Example: setFansCount(3) sets 0x1; 0x1 & 0x5 is nonzero, so the label is rebuilt with 3,
        // while 0x1 & 0x6 is zero, so the enabled state is left alone.
        if ((dirtyFlags & 0x5L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, mboundView1.getResources().getString(R.string.choose_fans_send, fansCount));
        }
        // Mask 0x6 covers canSelect changed or full rebind; the enabled state does not depend on
        // the count, so a count of 0 is still enabled if canSelect is true.
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView1.setEnabled(canSelect);
        }
    }

    @NonNull
    public static ChooseFansBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ChooseFansBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ChooseFansBinding2>inflate(inflater, R.layout.activity_choose_fans, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ChooseFansBinding2 bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ChooseFansBinding2 bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only the root of activity_choose_fans carries this tag; other views are rejected with an
        // exception.
        if (!"layout/activity_choose_fans_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChooseFansBinding2(bindingComponent, view);
    }
}
