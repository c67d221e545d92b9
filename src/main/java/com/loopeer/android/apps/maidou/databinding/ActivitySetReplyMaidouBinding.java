/*
 * Binds the reply-maidou setting layout and exposes a drag range bar and a points text view for
 * code to drive directly. The layout has no variables and no observed fields, so the binding only
 * records that a pass is pending. invalidateAll sets bit 0x1, and executeBindings clears it
 * without updating any view.
 */
package com.loopeer.android.apps.maidou.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.ui.widget.DragRangeBar;

public class ActivitySetReplyMaidouBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Both views are found by id; only the root carried a binding tag, so it is the only view
        // whose tag is cleared.
        sViewsWithIds.put(R.id.txt_replay_point, 1);
        sViewsWithIds.put(R.id.drag_range_bar, 2);
    }

    /**
     * All bits are set until the constructor's invalidateAll narrows the word to 0x1.
     */
    private long dirtyFlags = -1;
    @NonNull
    public final DragRangeBar dragRangeBar;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView replayPointText;

    public ActivitySetReplyMaidouBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root at 0, the text at 1 and the range bar at 2. Fields are assigned
        // from these indices, whatever order they are declared in.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, sViewsWithIds);
        this.dragRangeBar = (DragRangeBar) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.replayPointText = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit in use here.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from an invalidation until the next executeBindings clears the word.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is accepted and nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clearing the flags ends the pass; no view reads them.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivitySetReplyMaidouBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component and delegates to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySetReplyMaidouBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivitySetReplyMaidouBinding)DataBindingUtil.inflate(inflater, R.layout.activity_set_reply_maidou, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySetReplyMaidouBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySetReplyMaidouBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates the layout with no parent, then binds the root.
        return bind(inflater.inflate(R.layout.activity_set_reply_maidou, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySetReplyMaidouBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySetReplyMaidouBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without this layout's tag throws a RuntimeException that shows the tag it found.
        if (!"layout/activity_set_reply_maidou_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
                return new ActivitySetReplyMaidouBinding(bindingComponent, view);
    }
}
