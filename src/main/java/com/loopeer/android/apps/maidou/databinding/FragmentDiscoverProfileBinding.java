/*
 * Binds the fragment_discover_profile layout to a UserAccount and a DiscoverProfileFragment click
 * handler. Each setter stores its variable, raises that variable's dirty bit and requests a
 * rebind; executeBindings then snapshots and clears the bits and, when the user changed or a full
 * invalidation is pending, refreshes avatar, nickname, introduction and the follow container. The
 * follow container is hidden when the user is already followed or is the current account, as
 * reported by AccountManager.isCurrentAccount. Clicks on that container go through one fixed
 * listener into _internalCallbackOnClick, which calls whatever handler is held at click time.
 */
package com.loopeer.android.apps.maidou.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.loopeer.android.apps.maidou.BR;
import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.util.AccountManager;
import com.loopeer.android.apps.maidou.model2.UserAccount;
import com.loopeer.android.apps.maidou.ui.discover.DiscoverProfileFragment;
import com.loopeer.android.apps.maidou.ui.widget.CircleProgress;
import com.loopeer.android.apps.maidou.ui.widget.SingleImageView;
import com.loopeer.android.librarys.imagegroupview.view.FixedNestedScrollView;

public class FragmentDiscoverProfileBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // text_follow and circle_progress take slots 6 and 7; slots 0 to 5 are the tagged views
        // cleared in the constructor.
        sViewsWithIds.put(R.id.text_follow, 6);
        sViewsWithIds.put(R.id.circle_progress, 7);
    }
    @NonNull
    public final SingleImageView avatarImage;
    @NonNull
    public final FrameLayout followContainer;
    @NonNull
    public final CircleProgress circleProgress;
    @NonNull
    public final FrameLayout loadingContainer;
    @NonNull
    private final FixedNestedScrollView scrollView;
    @Nullable
    private UserAccount user;
    /**
     * Read when a click arrives, not in executeBindings, so a new handler takes effect without any
     * view update.
     */
    @Nullable
    private DiscoverProfileFragment clickHandler;
    @NonNull
    public final TextView introductionText;
    @NonNull
    public final TextView followText;
    @NonNull
    public final TextView nicknameText;
    /**
     * Created once in the constructor and attached to followContainer only during a full
     * invalidation pass.
     */
    @Nullable
    private final android.view.View.OnClickListener followClickListener;

    public FragmentDiscoverProfileBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.avatarImage = (SingleImageView) bindings[2];
        this.avatarImage.setTag(null);
        this.followContainer = (FrameLayout) bindings[5];
        this.followContainer.setTag(null);
        this.circleProgress = (CircleProgress) bindings[7];
        this.loadingContainer = (FrameLayout) bindings[1];
        this.loadingContainer.setTag(null);
        this.scrollView = (FixedNestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.introductionText = (TextView) bindings[4];
        this.introductionText.setTag(null);
        this.followText = (TextView) bindings[6];
        this.nicknameText = (TextView) bindings[3];
        this.nicknameText.setTag(null);
        setRootTag(root);
        // Source id 1 is passed back to _internalCallbackOnClick, which ignores it because there
        // is only one click target.
        this.followClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bits: 0x1 user, 0x2 clickHandler, 0x4 full invalidation; 0x8 to 0x40 record branches
            // inside executeBindings. 0x4 alone still passes every 0x5 check, so a full pass
            // refreshes all views and reattaches the listener.
            mDirtyFlags = 0x4L;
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
        // Returns false for variable ids this layout doesn't declare, so a mismatched BR id can be
        // detected by the caller.
        boolean variableSet = true;
        if (BR.user == variableId) {
            setUser((UserAccount) variable);
        }
        else if (BR.clickHandler == variableId) {
            setClickHandler((DiscoverProfileFragment) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setUser(@Nullable UserAccount User) {
        // The field is stored before bit 0x1 is raised, so the rebind scheduled below reads the
        // new user.
        this.user = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }
    @Nullable
    public UserAccount getUser() {
        return this.user;
    }
    public void setClickHandler(@Nullable DiscoverProfileFragment ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized(this) {
            // Bit 0x2 is never tested in executeBindings, so this rebind updates no view; the new
            // handler is used from the next click on.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }
    @Nullable
    public DiscoverProfileFragment getClickHandler() {
        return this.clickHandler;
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
        java.lang.String userNickname = null;
        java.lang.String userId = null;
        // Fields are copied to locals so the whole pass works on one user and one handler even if
        // a setter runs meanwhile.
        com.loopeer.android.apps.maidou.model2.UserAccount user = this.user;
        java.lang.String userAvatar = null;
        com.loopeer.android.apps.maidou.ui.discover.DiscoverProfileFragment clickHandler = this.clickHandler;
        boolean userIsNotCurrentAccount = false;
        java.lang.String userIntroduction = null;
        boolean userIsCurrentAccount;
        // 0x5 covers a new user (0x1) or a full invalidation (0x4); only then are view values
        // recomputed.
        if ((dirtyFlags & 0x5L) != 0) {
            // A null user leaves avatar and both texts null, and isCurrentAccount is then queried
            // with a null id.
            if (user != null) {
                userNickname = user.nickname;
                userId = user.getId();
                userAvatar = user.avatar;
                userIntroduction = user.introduction;
            }
            userIsCurrentAccount = AccountManager.isCurrentAccount(userId);
            // Records the branch taken: 0x40 for the current account, 0x20 otherwise; 0x20 later
            // gates the isFollowed call.
            if ((dirtyFlags & 0x5L) != 0) {
                if (userIsCurrentAccount) {
                    dirtyFlags |= 0x40L;
                }
                else {
                    dirtyFlags |= 0x20L;
                }
            }
            userIsNotCurrentAccount = !userIsCurrentAccount;
        }
        else {
            userIntroduction = null;
            userNickname = null;
            userAvatar = null;
            userIsCurrentAccount = false;
        }
        // isFollowed is read only for another user's profile (bit 0x20); for the current account
        // the result is forced to true below anyway. Example: another user with isFollowed true
        // gives userFollowed true, bit 0x10 and the container GONE.
        boolean userFollowed = ((dirtyFlags & 0x20L) != 0 && user != null) ? user.isFollowed() : false;
        int followContainerVisibility;
        if ((dirtyFlags & 0x5L) != 0) {
            // the own profile is treated as followed, so the follow button is hidden
            if (userIsCurrentAccount) {
                userFollowed = true;
            }
            // 0x10 marks a followed or own profile, 0x8 an unfollowed one; neither bit is read
            // again in this pass.
            if ((dirtyFlags & 0x5L) != 0) {
                if (userFollowed) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }
            followContainerVisibility = ((userFollowed) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        else {
            // Placeholder only: the views are updated under the same 0x5 check, so this value is
            // never applied.
            followContainerVisibility = 0;
        }
        // Example: an unfollowed other user leaves followContainer VISIBLE and passes true; the
        // current account gets GONE and passes false.
        if ((dirtyFlags & 0x5L) != 0) {
            android.databinding.adapters.ImageViewBindingAdapter.setImageUri(this.avatarImage, userAvatar);
            this.followContainer.setVisibility(followContainerVisibility);
            ActivatedBindingAdapter.bindActivated(this.followContainer, userIsNotCurrentAccount);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.introductionText, userIntroduction);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nicknameText, userNickname);
        }
        // The listener instance never changes, so it is attached only on full invalidation (0x4)
        // rather than on every user change.
        if ((dirtyFlags & 0x4L) != 0) {
            this.followContainer.setOnClickListener(followClickListener);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // With no handler set the click is dropped; neither sourceId nor the clicked view is
        // consulted.
        com.loopeer.android.apps.maidou.ui.discover.DiscoverProfileFragment clickHandler = this.clickHandler;
        boolean clickHandlerNotNull = clickHandler != null;
        if (clickHandlerNotNull) {
            clickHandler.onBtnClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public static FragmentDiscoverProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentDiscoverProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentDiscoverProfileBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_discover_profile, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentDiscoverProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentDiscoverProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, so bind must then find this layout's tag on the root.
        return bind(inflater.inflate(R.layout.fragment_discover_profile, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentDiscoverProfileBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentDiscoverProfileBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects roots inflated from another layout, e.g. one tagged layout/fragment_discover3_0.
        if (!"layout/fragment_discover_profile_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentDiscoverProfileBinding(bindingComponent, view);
    }
}
