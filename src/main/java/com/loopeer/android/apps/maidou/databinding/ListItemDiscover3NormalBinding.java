/*
 * Binds a UserAccount's nickname into a list row with a FrameLayout root. The same layout holds a
 * FourThreeSimpleDraweeView avatar and an ImageView cover, which are public fields but get no
 * values from any binding here. setUser or setVariable stores the account and sets bit 0x1 in
 * dirtyFlags, and invalidateAll sets 0x2. executeBindings takes and clears the flags under the
 * instance lock and then writes the nickname text.
 */
package com.loopeer.android.apps.maidou.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopeer.android.apps.maidou.BR;
import com.loopeer.android.apps.maidou.model2.UserAccount;
import com.loopeer.android.apps.maidou.ui.widget.FourThreeSimpleDraweeView;

public class ListItemDiscover3NormalBinding extends android.databinding.ViewDataBinding {
    
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * img_avatar and img_cover have ids but no binding expressions, so mapBindings places them by
     * id into slots 2 and 3 rather than by tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds =  new SparseIntArray();

    static {
        sViewsWithIds.put(com.loopeer.android.apps.maidou.R.id.img_avatar, 2);
        sViewsWithIds.put(com.loopeer.android.apps.maidou.R.id.img_cover, 3);
    }
    // views
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final FourThreeSimpleDraweeView avatar;
    @NonNull
    public final ImageView cover;
    @NonNull
    private final TextView nickname;
    // variables
    @Nullable
    private UserAccount user;
    // dirty flag
    private  long dirtyFlags = -1;

    public ListItemDiscover3NormalBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are four slots: container at 0, nickname at 1, avatar at 2 and cover at 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        // Unlike container and nickname, these two slots, filled through sViewsWithIds, do not
        // have their tags cleared.
        this.avatar = (FourThreeSimpleDraweeView) bindings[2];
        this.cover = (ImageView) bindings[3];
        this.nickname = (TextView) bindings[1];
        this.nickname.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 falls inside mask 0x3 in executeBindings, so the nickname is written even if
            // no user has been set yet.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // Only id 1 is accepted, and its value is cast to UserAccount. A value of another type
            // throws ClassCastException, and any other id returns false.
            case 1 : {
                setUser(((UserAccount) variable));
                break;
            }
            default : {
                variableSet = false;
                break;
            }
        }
        return variableSet;
    }

    public void setUser(@Nullable UserAccount user) {
        this.user = user;
        synchronized(this) {
            // Bit 0x1 records the new user, and the requestRebind that follows schedules
            // executeBindings to read it.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }
    @Nullable
    public UserAccount getUser() {
        return user;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object _localfieldObj, int fieldId) {
        // No observed fields are registered, so this always reports that nothing changed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock means a setUser call during the pass
            // leaves its bit set for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String userNickname = null;
        com.loopeer.android.apps.maidou.model2.UserAccount user = this.user;

        // A null user leaves userNickname null, so the TextView is cleared rather than keeping an
        // earlier row's name.
        if (((dirtyFlags & 0x3L) != 0) && (user != null)) {
                // read user.nickname
                userNickname = user.nickname;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.nickname, userNickname);
        }
    }


    @NonNull
    public static ListItemDiscover3NormalBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemDiscover3NormalBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates list_item_discover3_normal and builds this binding, attaching
        // to root only when attachToRoot is true.
        return (ListItemDiscover3NormalBinding)DataBindingUtil.inflate(inflater, com.loopeer.android.apps.maidou.R.layout.list_item_discover3_normal, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ListItemDiscover3NormalBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemDiscover3NormalBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // This inflates without a parent, then bind checks the root tag before constructing the
        // binding.
        return bind(inflater.inflate(com.loopeer.android.apps.maidou.R.layout.list_item_discover3_normal, null, false), bindingComponent);
    }
    @NonNull
    public static ListItemDiscover3NormalBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemDiscover3NormalBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Any other root tag means the view was not inflated from this layout, so a
        // RuntimeException reports the tag found.
        if (!"layout/list_item_discover3_normal_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemDiscover3NormalBinding(bindingComponent, view);
    }
}
