/*
 * Binds a UserAccount's nickname into a list row whose avatar is a SquareSimpleDraweeView,
 * alongside an ImageView cover. Both image views are exposed as public fields but get no values
 * from any binding here. setUser or setVariable stores the account and sets bit 0x1 in dirtyFlags,
 * invalidateAll sets 0x2, and executeBindings clears the flags under the instance lock before
 * writing the text.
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
import com.loopeer.android.apps.maidou.ui.widget.SquareSimpleDraweeView;

public class ListItemDiscover3SquareBinding extends android.databinding.ViewDataBinding {
    
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The two id-only views are recorded here so mapBindings can put them in slots 2 and 3 without
     * a binding tag.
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
    public final SquareSimpleDraweeView avatar;
    @NonNull
    public final ImageView cover;
    @NonNull
    private final TextView nickname;
    // variables
    @Nullable
    private UserAccount user;
    // dirty flag
    private  long dirtyFlags = -1;

    public ListItemDiscover3SquareBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are four slots: container at 0, nickname at 1, avatar at 2 and cover at 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        // Tags are not cleared on avatar and cover, which were found by id; only container and
        // nickname lose theirs.
        this.avatar = (SquareSimpleDraweeView) bindings[2];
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
            // A full invalidation sets only 0x2, which mask 0x3 still matches, so the first pass
            // writes the nickname even with a null user.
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
            // Id 1 goes to setUser through a cast to UserAccount, which throws on any other type.
            // Unknown ids make this return false.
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
            // The user bit is set inside the lock, but the field itself was assigned just before,
            // outside it.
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
        // Nothing observable is tracked, so field-change callbacks never ask for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The local copy drives this pass, and clearing the field lets later setters start a
            // new one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String userNickname = null;
        com.loopeer.android.apps.maidou.model2.UserAccount user = this.user;

        // When user is null the nickname stays null and the TextView is cleared.
        if (((dirtyFlags & 0x3L) != 0) && (user != null)) {
                // read user.nickname
                userNickname = user.nickname;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.nickname, userNickname);
        }
    }


    @NonNull
    public static ListItemDiscover3SquareBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemDiscover3SquareBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates list_item_discover3_square and returns this binding, attached
        // to root only if attachToRoot is true.
        return (ListItemDiscover3SquareBinding)DataBindingUtil.inflate(inflater, com.loopeer.android.apps.maidou.R.layout.list_item_discover3_square, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ListItemDiscover3SquareBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemDiscover3SquareBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // This inflates with no parent and hands the root to bind, which validates its tag.
        return bind(inflater.inflate(com.loopeer.android.apps.maidou.R.layout.list_item_discover3_square, null, false), bindingComponent);
    }
    @NonNull
    public static ListItemDiscover3SquareBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemDiscover3SquareBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A root whose tag differs from this layout's tag throws a RuntimeException naming the tag
        // found.
        if (!"layout/list_item_discover3_square_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemDiscover3SquareBinding(bindingComponent, view);
    }
}
