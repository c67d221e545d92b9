package com.loopeer.android.apps.maidou.databinding;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.loopeer.android.apps.maidou.BR;
import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.model2.UserAccount;
import com.loopeer.android.apps.maidou.ui.widget.CircleProgress;
import com.loopeer.android.apps.maidou.ui.widget.ElasticDragDismissFrameLayout;
import com.loopeer.android.apps.maidou.ui.widget.SingleImageView;
import com.loopeer.android.apps.maidou.util.AccountManager;

public class ActivityProfileBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =
        null;
    private static final SparseIntArray sViewsWithIds;
    
    static {
        // The container and the circle progress are the only views reached by id alone, in slots 8
        // and 9. Slots 0 to 7 hold the root and the bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 8);
        sViewsWithIds.put(R.id.circle_progress, 9);
    }
    // views
    @NonNull
    public final SingleImageView avatar;
    @NonNull
    public final FrameLayout followContainer;
    @NonNull
    public final ImageButton actionButton;
    @NonNull
    public final CircleProgress circleProgress;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final ElasticDragDismissFrameLayout rootLayout;
    @NonNull
    private final FrameLayout headerContainer;
    @NonNull
    public final TextView introduction;
    @NonNull
    public final TextView actionText;
    @NonNull
    public final TextView nicknameText;
    // variables
    @Nullable
    private UserAccount user;
    @Nullable
    private String avatarUrl;

    public ActivityProfileBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Ten slots cover indices 0 to 9.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.avatar = (SingleImageView) bindings[1];
        this.avatar.setTag(null);
        this.followContainer = (FrameLayout) bindings[6];
        this.followContainer.setTag(null);
        this.actionButton = (ImageButton) bindings[3];
        this.actionButton.setTag(null);
        this.circleProgress = (CircleProgress) bindings[9];
        this.container = (FrameLayout) bindings[8];
        this.rootLayout = (ElasticDragDismissFrameLayout) bindings[0];
        // Clears the binding tag on each bound view after mapping. The container and circle
        // progress, found by id, keep theirs.
        this.rootLayout.setTag(null);
        this.headerContainer = (FrameLayout) bindings[2];
        this.headerContainer.setTag(null);
        this.introduction = (TextView) bindings[5];
        this.introduction.setTag(null);
        this.actionText = (TextView) bindings[7];
        this.actionText.setTag(null);
        this.nicknameText = (TextView) bindings[4];
        this.nicknameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x4 is the invalidate-all flag. It passes both the 0x5 and 0x6 tests, so the first pass
     * after construction fills every view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 1 is the user and id 3 is the avatar URL. Any other id is refused with false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch(variableId) {
            // variable id of user
            case 1 :
                setUser((UserAccount) variable);
                break;
            // variable id of avatarUrl
            case 3 :
                setAvatarUrl((String) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 marks only the user-driven views as stale, so the avatar is not reloaded by this
     * setter.
     */
    public void setUser(@Nullable UserAccount user) {
        this.user = user;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }
    @Nullable
    public UserAccount getUser() {
        return user;
    }
    /**
     * Bit 0x2 marks only the avatar as stale. For example, flags of 0x2 pass the 0x6 test but give
     * 0x2 & 0x5 = 0, so only the image is reloaded.
     */
    public void setAvatarUrl(@Nullable String avatarUrl) {
        this.avatarUrl = avatarUrl;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.avatarUrl);
        super.requestRebind();
    }
    @Nullable
    public String getAvatarUrl() {
        return avatarUrl;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and zeroing the flags together means a setter called during this pass
        // raises a fresh bit for the next one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String userNickname = null;
        java.lang.String userId = null;
        com.loopeer.android.apps.maidou.model2.UserAccount user = this.user;
        java.lang.String avatarUrl = this.avatarUrl;
        java.lang.String userIntroduction = null;
        int actionButtonVisibility = 0;
        boolean currentAccount = false;
        java.lang.String actionLabel = null;
        boolean followActivated = false;
        Drawable actionDrawable = null;

        // 0x5 is the user bit plus the invalidate-all bit.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null user, the nickname, id and introduction stay null, and
                // isCurrentAccount is asked about a null id.
                if (user != null) {
                    // read user.nickname
                    userNickname = user.nickname;
                    // read user.getId()
                    userId = user.getId();
                    // read user.introduction
                    userIntroduction = user.introduction;
                }
                // read AccountManager.isCurrentAccount(user.getId())
                currentAccount = AccountManager.isCurrentAccount(userId);
            if((dirtyFlags & 0x5L) != 0) {
                if(currentAccount) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
            }
                // the own profile hides the action button
                actionButtonVisibility = currentAccount ? 4 : 0;

                // The follow container is activated only on someone else's profile.
                followActivated = !(currentAccount);

                // The icon and label come from the action text view's resources. On the own
                // profile that gives ic_edit with text_edit_profile, and otherwise ic_follow with
                // profile_action_follow.
                actionDrawable = getDrawableFromResource(actionText, currentAccount ? R.drawable.ic_edit : R.drawable.ic_follow);

                actionLabel = currentAccount ? actionText.getResources().getString(R.string.text_edit_profile) : actionText.getResources().getString(R.string.profile_action_follow);
        }
        // 0x6 is the avatar URL bit plus the invalidate-all bit.
        if ((dirtyFlags & 0x6L) != 0) {

            // The raw URL string is passed to the image adapter, and a null URL reaches it as
            // null.
            android.databinding.adapters.ImageViewBindingAdapter.setImageUri(this.avatar, avatarUrl);
        }
        // Views are written only after all values are computed in the same branch, so the icon,
        // label, visibility and activation always agree.
        if ((dirtyFlags & 0x5L) != 0) {

            ActivatedBindingAdapter.bindActivated(this.followContainer, followActivated);
            this.actionButton.setVisibility(actionButtonVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.introduction, userIntroduction);
            android.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.actionText, actionDrawable);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.actionText, actionLabel);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nicknameText, userNickname);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): avatarUrl
        flag 2 (0x4L): null
    flag mapping end*/

    @NonNull
    public static ActivityProfileBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityProfileBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityProfileBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_profile, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityProfileBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityProfileBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_profile, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityProfileBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityProfileBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a view tagged for the profile layout is accepted. Otherwise this throws with the
        // tag it found, before any cast runs.
        if (!"layout/activity_profile_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityProfileBinding(bindingComponent, view);
    }
}
