/*
 * Binds a UserAccount to a list row: its avatar field becomes the image URI of a SimpleDraweeView
 * and its nickname field becomes the text of a TextView. Callers get an instance from inflate or
 * bind and set the account with setItem or setVariable. The data-binding base class later calls
 * executeBindings. The setter and invalidateAll share dirtyFlags under the instance lock. Bit 0x1
 * marks a new item, 0x2 marks a full rebind, and executeBindings reads and clears both.
 */
package com.loopeer.android.apps.maidou.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.loopeer.android.apps.maidou.BR;
import com.loopeer.android.apps.maidou.model2.UserAccount;

public class ListItemDiscover2Binding extends android.databinding.ViewDataBinding {
    
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null here means no view is reached by id alone, so every view is found through its binding
     * tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final FrameLayout container;
    @NonNull
    public final SimpleDraweeView avatar;
    @NonNull
    private final TextView nickname;
    // variables
    @Nullable
    private UserAccount item;
    // dirty flag
    private  long dirtyFlags = -1;

    public ListItemDiscover2Binding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are three slots: the root FrameLayout at 0, avatar at 1 and nickname at 2. Each
        // view's tag is cleared once it has been mapped.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.avatar = (SimpleDraweeView) bindings[1];
        this.avatar.setTag(null);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.nickname = (TextView) bindings[2];
        this.nickname.setTag(null);
        // This stores the binding on the root view. The invalidateAll call that follows schedules
        // the first full bind.
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The flags are replaced rather than ORed, because 0x2 alone falls inside mask 0x3 in
            // executeBindings and so already forces both views to be written.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true from any setter or invalidateAll call until the next executeBindings
            // clears the flags.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // Only id 26 is handled. The value is cast to UserAccount, so a value of another type
            // throws ClassCastException, and any other id returns false.
            case 26 : {
                setItem(((UserAccount) variable));
                break;
            }
            default : {
                variableSet = false;
                break;
            }
        }
        return variableSet;
    }

    public void setItem(@Nullable UserAccount item) {
        this.item = item;
        synchronized(this) {
            // The field is written before the lock is taken. The bit is set before requestRebind,
            // so the scheduled pass sees the change.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Nullable
    public UserAccount getItem() {
        return item;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object _localfieldObj, int fieldId) {
        // The base constructor was given zero observed fields, so no field change ever triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared in one locked step. A setter that runs during this
            // pass therefore sets fresh bits for a later pass instead of having them wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String itemAvatar = null;
        com.loopeer.android.apps.maidou.model2.UserAccount item = this.item;
        java.lang.String itemNickname = null;

        // With a null item both strings stay null, so the image URI and the text are cleared
        // rather than left over from a previous row.
        if (((dirtyFlags & 0x3L) != 0) && (item != null)) {
                // read item.avatar
                itemAvatar = item.avatar;
                // read item.nickname
                itemNickname = item.nickname;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ImageViewBindingAdapter.setImageUri(this.avatar, itemAvatar);
            TextViewBindingAdapter.setText(this.nickname, itemNickname);
        }
    }


    @NonNull
    public static ListItemDiscover2Binding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // This uses the default DataBindingComponent from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemDiscover2Binding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates the binding for it, attaching to root
        // only if attachToRoot is true.
        return (ListItemDiscover2Binding)DataBindingUtil.inflate(inflater, com.loopeer.android.apps.maidou.R.layout.list_item_discover2, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ListItemDiscover2Binding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemDiscover2Binding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // This inflates with no parent and then goes through bind, so the root tag check still
        // applies.
        return bind(inflater.inflate(com.loopeer.android.apps.maidou.R.layout.list_item_discover2, null, false), bindingComponent);
    }
    @NonNull
    public static ListItemDiscover2Binding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemDiscover2Binding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A root without this exact layout tag cannot be mapped by this class, so it throws, and
        // the message includes the tag it found.
        if (!"layout/list_item_discover2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemDiscover2Binding(bindingComponent, view);
    }
}
