/*
 * Fills a search-result row with an account's nickname and introduction. setAccount stores the
 * account, raises dirty bit 0x1 and requests a rebind, while invalidateAll raises 0x2.
 * executeBindings takes and clears the bits under the lock; when either is set, it writes both
 * texts from the account's fields in one pass. The avatar view is mapped and exposed, but no
 * binding writes to it, so any image has to be set by whoever holds the binding. Instances come
 * from inflate or bind, and the constructor's invalidateAll ensures a first pass.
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
 * Binds list_item_search_people to an account: nickname and introduction. The avatar is loaded
 * by the adapter. Dirty bits: 0x1 account, 0x2 full rebind.
 */
public class SearchPeopleBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only the avatar is found by id, at slot 1; the two text views have binding tags and take
        // slots 2 and 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 1);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Mapped by id rather than by binding tag, so its tag is left alone and nothing in this class
     * sets its image.
     */
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView avatar;
    @NonNull
    public final android.widget.TextView nickname;
    @NonNull
    public final android.widget.TextView introduction;
    // variables
    @Nullable
    private com.loopeer.android.apps.maidou.model2.UserAccount account;
    // one bit per binding that still has to be executed
    private long mDirtyFlags = -1L;

    public SearchPeopleBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 4 slots, in this order: root, avatar, nickname, introduction.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.avatar = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.nickname = (android.widget.TextView) bindings[2];
        this.nickname.setTag(null);
        this.introduction = (android.widget.TextView) bindings[3];
        this.introduction.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit, above the account bit 0x1.
                mDirtyFlags = 0x2L;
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
        // Accepts only the account id; any other id returns false without touching state.
        if (com.loopeer.android.apps.maidou.BR.account == variableId) {
            setAccount((com.loopeer.android.apps.maidou.model2.UserAccount) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAccount(@Nullable com.loopeer.android.apps.maidou.model2.UserAccount account) {
        // Stored before the flag is raised under the lock, so any pass that sees bit 0x1 also
        // reads this account.
        this.account = account;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.loopeer.android.apps.maidou.BR.account);
        // Schedules executeBindings instead of running it, so repeated setter calls share one
        // pass.
        super.requestRebind();
    }
    @Nullable
    public com.loopeer.android.apps.maidou.model2.UserAccount getAccount() {
        return account;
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
            mDirtyFlags = 0;
        }
        String accountNickname = null;
        String accountIntroduction = null;
        com.loopeer.android.apps.maidou.model2.UserAccount account = this.account;
        // After setAccount, following a finished pass, the flags are 0x1, and 0x1 & 0x3 = 0x1, so
        // both texts are rewritten. There is no bit per field, so any change rewrites both texts.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null account leaves both strings null, so both text views are emptied.
            if (account != null) {
                // Read as plain fields and not observed: a later change to the account's nickname
                // does not refresh the row until setAccount or invalidateAll is called again.
                accountNickname = account.nickname;
                accountIntroduction = account.introduction;
            }
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nickname, accountNickname);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.introduction, accountIntroduction);
        }
    }

    @NonNull
    public static SearchPeopleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SearchPeopleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<SearchPeopleBinding>inflate(inflater, R.layout.list_item_search_people, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SearchPeopleBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SearchPeopleBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; any other view throws, with its tag
        // in the message.
        if (!"layout/list_item_search_people_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchPeopleBinding(bindingComponent, view);
    }
}
