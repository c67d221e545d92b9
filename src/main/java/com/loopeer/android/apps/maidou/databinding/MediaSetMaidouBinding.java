/*
 * Exposes the views of the price step: two TextViews for the maidou amounts, a DragRangeBar, and
 * back and ok buttons under a RelativeLayout root. Each is found by id in one walk of the tree. An
 * instance comes from inflate or from bind on a view that carries this layout's marker tag, and
 * the constructor then maps the views and schedules a first pass. With no variables, each pass
 * only clears the dirty flags, and the views are changed through the public fields.
 */
package com.loopeer.android.apps.maidou.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.ui.widget.DragRangeBar;

/**
 * Binds view_media_set_maidou, the price step of publishing, included in activity_publish_media.
 * It has no variables; the activity drives its views.
 */
public class MediaSetMaidouBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // text_maidou, text_free_maidou, drag_range_bar, back_button and ok_button take slots 1 to
        // 5 in that order, with the root in slot 0, hence the count of 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_maidou, 1);
        sViewsWithIds.put(R.id.text_free_maidou, 2);
        sViewsWithIds.put(R.id.drag_range_bar, 3);
        sViewsWithIds.put(R.id.back_button, 4);
        sViewsWithIds.put(R.id.ok_button, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.widget.TextView textMaidou;
    @NonNull
    public final android.widget.TextView textFreeMaidou;
    @NonNull
    public final DragRangeBar dragRangeBar;
    @NonNull
    public final android.widget.ImageButton backButton;
    @NonNull
    public final android.widget.TextView okButton;
    // one bit per binding that still has to be executed
    private long mDirtyFlags = -1L;

    public MediaSetMaidouBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings fills the array by slot, so each cast below must match both the widget type
        // in the layout and the slot given to its id above.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textMaidou = (android.widget.TextView) bindings[1];
        this.textFreeMaidou = (android.widget.TextView) bindings[2];
        // dragRangeBar is the only custom widget here, and the cast fails if the layout places
        // another view type at that id.
        this.dragRangeBar = (DragRangeBar) bindings[3];
        this.backButton = (android.widget.ImageButton) bindings[4];
        this.okButton = (android.widget.TextView) bindings[5];
        // After the marker tag is cleared from the root, setRootTag attaches this binding to it so
        // the binding can be found from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // This posts a pass instead of binding now; the flag written just before is what
        // hasPendingBindings reports until that pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work stays visible until executeBindings has swapped the flags to zero.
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
            // Reading and zeroing together under the lock prevents this pass from erasing an
            // invalidation that was made at the same moment.
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @NonNull
    public static MediaSetMaidouBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MediaSetMaidouBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<MediaSetMaidouBinding>inflate(inflater, R.layout.view_media_set_maidou, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MediaSetMaidouBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MediaSetMaidouBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view without the view_media_set_maidou marker is rejected here with a
        // RuntimeException, and no instance is built for it.
        if (!"layout/view_media_set_maidou_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MediaSetMaidouBinding(bindingComponent, view);
    }
}
