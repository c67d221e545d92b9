/*
 * Binds one row of the fan chooser: the nickname text and whether the check mark is visible follow
 * the variables set on it. Setters store the value, OR a bit into mDirtyFlags and request a
 * rebind; executeBindings takes and clears the bits under the lock and touches only the views
 * whose bits are set. Nothing is observed, so only the setters cause updates.
 */
package com.loopeer.android.apps.maidou.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.ui.activity.ChooseFansActivity;

/**
 * Binds list_item_choose_fans: the nickname, and the check mark shown while selected. The avatar
 * is loaded by the adapter. Dirty bits: 0x1 nickname, 0x2 selected, 0x4 activity, 0x8 full rebind.
 */
public class ChooseFansBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 2 to 4 hold the id-only views; slot 0 is the row root and slot 1 the nickname text,
     * which mapBindings fills from the layout itself.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 2);
        sViewsWithIds.put(R.id.select_area, 3);
        sViewsWithIds.put(R.id.selected_mark, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView avatar;
    @NonNull
    public final View selectArea;
    @NonNull
    public final View selectedMark;
    // variables
    @Nullable
    private String nickname;
    /**
     * Defaults to false, so after the first full rebind the mark stays hidden until
     * setSelected(true).
     */
    private boolean selected;
    @Nullable
    private ChooseFansActivity activity;
    // one bit per binding that still has to be executed
    private long mDirtyFlags = -1L;

    public ChooseFansBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 5 slots, one past the highest index 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.avatar = (com.facebook.drawee.view.SimpleDraweeView) bindings[2];
        this.selectArea = (View) bindings[3];
        this.selectedMark = (View) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full-rebind bit 0x8 is in both masks of executeBindings, so the text and the
                // mark are both reapplied.
                mDirtyFlags = 0x8L;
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
        if (com.loopeer.android.apps.maidou.BR.nickname == variableId) {
            setNickname((String) variable);
        }
        else if (com.loopeer.android.apps.maidou.BR.selected == variableId) {
            // Unboxing: a null value here throws NullPointerException.
            setSelected((Boolean) variable);
        }
        else if (com.loopeer.android.apps.maidou.BR.activity == variableId) {
            setActivity((ChooseFansActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setNickname(@Nullable String nickname) {
        this.nickname = nickname;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.loopeer.android.apps.maidou.BR.nickname);
        super.requestRebind();
    }
    @Nullable
    public String getNickname() {
        return nickname;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.loopeer.android.apps.maidou.BR.selected);
        super.requestRebind();
    }
    public boolean getSelected() {
        return selected;
    }

    public void setActivity(@Nullable ChooseFansActivity activity) {
        this.activity = activity;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.loopeer.android.apps.maidou.BR.activity);
        super.requestRebind();
    }
    @Nullable
    public ChooseFansActivity getActivity() {
        return activity;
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
        // Mask 0x9 covers nickname changed or full rebind; a selection change alone leaves the
        // text untouched.
        if ((dirtyFlags & 0x9L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, nickname);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // Mask 0xa covers selected changed or full rebind. Example: setSelected(true) sets
            // 0x2; 0x2 & 0xa is nonzero, so the mark becomes visible, while 0x2 & 0x9 is zero.
            // INVISIBLE rather than GONE keeps the mark's space, so the row does not shift as it
            // toggles.
            this.selectedMark.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @NonNull
    public static ChooseFansBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ChooseFansBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ChooseFansBinding>inflate(inflater, R.layout.list_item_choose_fans, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ChooseFansBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ChooseFansBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only the root of list_item_choose_fans carries this tag; other views are rejected with
        // an exception.
        if (!"layout/list_item_choose_fans_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChooseFansBinding(bindingComponent, view);
    }
}
