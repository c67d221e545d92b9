/*
 * Binds the profile screen to four variables: an avatar URL, a cover URL, a user account and a
 * presenter. It pushes their values into thirteen views found by their layout tags. Each setter
 * stores its value, sets its own dirty bit and schedules a pass. executeBindings takes a snapshot
 * of the bits and rewrites only the views whose mask matches a changed bit. User fields fill five
 * text views and the two URLs feed the two image views. The presenter is wrapped in seven reusable
 * click-listener holders, each forwarding onClick to one presenter method. When that part is
 * rebound, a null user clears the texts and a null presenter detaches every listener.
 */
package com.loopeer.android.apps.maidou.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.internal.ForegroundLinearLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.loopeer.android.apps.maidou.BR;
import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.model2.UserAccount;
import com.loopeer.android.apps.maidou.ui.discover.ProfileFragment;
import com.loopeer.android.apps.maidou.ui.widget.SquareSingleImageView;

public class ProfileFragmentBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * With no id map, all thirteen views are found through their tags and fill slots 0 to 12.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final SquareSingleImageView firstImage;

    @NonNull
    public final SquareSingleImageView secondImage;

    @NonNull
    private final ScrollView scrollView;

    @NonNull
    private final ForegroundLinearLayout actionsContainer;

    @NonNull
    private final TextView pointsText;

    @NonNull
    private final TextView introText;

    @NonNull
    private final TextView nicknameText;

    @NonNull
    private final ImageButton chatButton;

    @NonNull
    private final ImageButton shareButton;

    @NonNull
    private final ForegroundLinearLayout followersContainer;

    @NonNull
    private final TextView fanNumsText;

    @NonNull
    private final ForegroundLinearLayout followContainer;

    @NonNull
    private final TextView followNumsText;

    @Nullable
    private String avatarUrl;
    @Nullable
    private UserAccount user;
    @Nullable
    private ProfileFragment presenter;
    @Nullable
    private String coverUrl;

    /**
     * Starts with every bit set, so the binding counts as pending before invalidateAll narrows the
     * flags to 0x10.
     */
    private long dirtyFlags = -1L;

    public ProfileFragmentBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.firstImage = (SquareSingleImageView) bindings[2];
        this.firstImage.setTag(null);

        this.secondImage = (SquareSingleImageView) bindings[1];
        this.secondImage.setTag(null);

        // Slot 0 is the layout root.
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);

        this.actionsContainer = (ForegroundLinearLayout) bindings[10];
        this.actionsContainer.setTag(null);

        this.pointsText = (TextView) bindings[11];
        this.pointsText.setTag(null);

        this.introText = (TextView) bindings[12];
        this.introText.setTag(null);

        this.nicknameText = (TextView) bindings[3];
        this.nicknameText.setTag(null);

        this.chatButton = (ImageButton) bindings[4];
        this.chatButton.setTag(null);

        this.shareButton = (ImageButton) bindings[5];
        this.shareButton.setTag(null);

        this.followersContainer = (ForegroundLinearLayout) bindings[6];
        this.followersContainer.setTag(null);

        this.fanNumsText = (TextView) bindings[7];
        this.fanNumsText.setTag(null);

        this.followContainer = (ForegroundLinearLayout) bindings[8];
        this.followContainer.setTag(null);

        this.followNumsText = (TextView) bindings[9];
        this.followNumsText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the everything bit 0x10. Every mask in executeBindings includes it, so one
            // pass rewrites every view from the current fields.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Each matched id goes to its setter. An unmatched id returns false so the caller knows
        // the variable is not part of this layout.
        if (9 == variableId) {
            setAvatarUrl((String) variable);
        }
        else if (BR.user == variableId) {
            setUser((com.loopeer.android.apps.maidou.model2.UserAccount) variable);
        }
        else if (BR.presenter == variableId) {
            setPresenter((ProfileFragment) variable);
        }
        else if (BR.coverUrl == variableId) {
            setCoverUrl((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setAvatarUrl(@Nullable String AvatarUrl) {
        // The value is stored before the bit is set, so the pass that the bit triggers reads the
        // new value.
        this.avatarUrl = AvatarUrl;
        synchronized (this) {
            // Setters OR in their bit, so changes made before a pass add up. Setting user then
            // coverUrl leaves 0x2 | 0x8 = 0xA, and one pass updates both the texts and the cover
            // image.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        // Schedules the pass after the lock is released. Several setter calls in a row can share
        // one pass, since all their bits are pending together.
        super.requestRebind();
    }

    @Nullable
    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setUser(@Nullable UserAccount User) {
        this.user = User;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }

    @Nullable
    public UserAccount getUser() {
        return user;
    }

    public void setPresenter(@Nullable ProfileFragment Presenter) {
        this.presenter = Presenter;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Nullable
    public ProfileFragment getPresenter() {
        return presenter;
    }

    public void setCoverUrl(@Nullable String CoverUrl) {
        this.coverUrl = CoverUrl;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.coverUrl);
        super.requestRebind();
    }

    @Nullable
    public String getCoverUrl() {
        return coverUrl;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty bits: 0x1 avatarUrl, 0x2 user, 0x4 presenter, 0x8 coverUrl, 0x10 everything
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Locals start null. When a mask matches but its source is null, these nulls are what get
        // written to the views.
        java.lang.String userFanNums = null;
        String userNickname = null;
        ProfileClickListenerA userNicknameJavaLangObjectNullClickListenerAbindPresenter = null;
        ProfileClickListenerB userNicknameJavaLangObjectNullClickListenerBbindPresenter = null;
        String userPoint = null;
        String avatarUrl = this.avatarUrl;
        com.loopeer.android.apps.maidou.model2.UserAccount user = this.user;
        com.loopeer.android.apps.maidou.ui.discover.ProfileFragment presenter = this.presenter;
        ProfileClickListenerC userNicknameJavaLangObjectNullClickListenerCbindPresenter = null;
        ProfileClickListenerD userNicknameJavaLangObjectNullClickListenerDbindPresenter = null;
        ProfileClickListenerE presenterJavaLangObjectNullClickListenerEbindPresen = null;
        ProfileClickListenerF userNicknameJavaLangObjectNullClickListenerFbindPresenter = null;
        String coverUrl = this.coverUrl;
        java.lang.String userIntroduction = null;
        java.lang.String userFollowNums = null;
        ProfileClickListenerG userNicknameJavaLangObjectNullClickListenerGbindPresenter = null;
        // 0x12 is the user bit plus the everything bit. After setUser alone the snapshot is 0x2,
        // and 0x2 & 0x12 = 0x2, so the user fields are read here. Meanwhile 0x2 & 0x14 and 0x2 &
        // 0x18 are zero, so the listeners and the cover are left alone.
        if ((dirtyFlags & 0x12L) != 0) {
            // With a null user the five strings stay null, and the text writes below clear the
            // views.
            if (user != null) {
                // read user.fanNums
                userFanNums = user.getFanNums();
                // read user.nickname
                userNickname = user.nickname;
                // read user.point
                userPoint = user.getPoint();
                // read user.introduction
                userIntroduction = user.introduction;
                // read user.followNums
                userFollowNums = user.getFollowNums();
            }
        }
        // 0x14 is the presenter bit plus the everything bit. Each holder is created on first need
        // and then reused, so a new presenter only re-points the same seven objects. With a null
        // presenter this block is skipped and all seven locals stay null.
        if ((dirtyFlags & 0x14L) != 0) {
            if (presenter != null) {
                // read presenter::onCoverClick
                userNicknameJavaLangObjectNullClickListenerAbindPresenter = (clickListenerA == null ? (clickListenerA = new ProfileClickListenerA()) : clickListenerA).bind(presenter);
                // read presenter::showEditPopup
                userNicknameJavaLangObjectNullClickListenerBbindPresenter = (clickListenerB == null ? (clickListenerB = new ProfileClickListenerB()) : clickListenerB).bind(presenter);
                // read presenter::onNicknameClick
                userNicknameJavaLangObjectNullClickListenerCbindPresenter = (clickListenerC == null ? (clickListenerC = new ProfileClickListenerC()) : clickListenerC).bind(presenter);
                // read presenter::onAvatarClick
                userNicknameJavaLangObjectNullClickListenerDbindPresenter = (clickListenerD == null ? (clickListenerD = new ProfileClickListenerD()) : clickListenerD).bind(presenter);
                // read presenter::onAddressClick
                presenterJavaLangObjectNullClickListenerEbindPresen = (clickListenerE == null ? (clickListenerE = new ProfileClickListenerE()) : clickListenerE).bind(presenter);
                // read presenter::onSettingsClick
                userNicknameJavaLangObjectNullClickListenerFbindPresenter = (clickListenerF == null ? (clickListenerF = new ProfileClickListenerF()) : clickListenerF).bind(presenter);
                // read presenter::onAboutMeClick
                userNicknameJavaLangObjectNullClickListenerGbindPresenter = (clickListenerG == null ? (clickListenerG = new ProfileClickListenerG()) : clickListenerG).bind(presenter);
            }
        }
        // 0x18 covers coverUrl or a full refresh. The cover URL goes to firstImage, null included.
        if ((dirtyFlags & 0x18L) != 0) {
            android.databinding.adapters.ImageViewBindingAdapter.setImageUri(this.firstImage, coverUrl);
        }
        // 0x11 covers avatarUrl or a full refresh. The avatar URL goes to secondImage.
        if ((dirtyFlags & 0x11L) != 0) {
            android.databinding.adapters.ImageViewBindingAdapter.setImageUri(this.secondImage, avatarUrl);
        }
        // Attaches the holders to their views: settings on actionsContainer, about-me on
        // introText, nickname on nicknameText, address on chatButton, edit popup on shareButton,
        // avatar on followersContainer, cover on followContainer. When the presenter is null every
        // value here is null, which removes the click handlers.
        if ((dirtyFlags & 0x14L) != 0) {
            this.actionsContainer.setOnClickListener(userNicknameJavaLangObjectNullClickListenerFbindPresenter);
            this.introText.setOnClickListener(userNicknameJavaLangObjectNullClickListenerGbindPresenter);
            this.nicknameText.setOnClickListener(userNicknameJavaLangObjectNullClickListenerCbindPresenter);
            this.chatButton.setOnClickListener(presenterJavaLangObjectNullClickListenerEbindPresen);
            this.shareButton.setOnClickListener(userNicknameJavaLangObjectNullClickListenerBbindPresenter);
            this.followersContainer.setOnClickListener(userNicknameJavaLangObjectNullClickListenerDbindPresenter);
            this.followContainer.setOnClickListener(userNicknameJavaLangObjectNullClickListenerAbindPresenter);
        }
        // Uses the same mask as the reads above, so these writes always see the values read in
        // this pass, or null when the user is null.
        if ((dirtyFlags & 0x12L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.pointsText, userPoint);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.introText, userIntroduction);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nicknameText, userNickname);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.fanNumsText, userFanNums);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.followNumsText, userFollowNums);
        }
    }
    @NonNull
    public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns its binding; the cast depends on that
        // layout yielding this class.
        return (ProfileFragmentBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_profile, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent or attaching, then binds the result through the tag check
        // below.
        return bind(inflater.inflate(R.layout.fragment_profile, null, false), bindingComponent);
    }
    @NonNull
    public static ProfileFragmentBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ProfileFragmentBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted. Anything else throws before the thirteen
        // casts run.
        if (!"layout/fragment_profile_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ProfileFragmentBinding(bindingComponent, view);
    }
    /**
     * Forwards a click to presenter.onAboutMeClick. bind returns this holder, or null for a null
     * presenter, so the caller can pass the result straight to setOnClickListener and detach the
     * handler in that case.
     */
    public static class ProfileClickListenerG implements android.view.View.OnClickListener{
        private ProfileFragment presenter;

        public ProfileClickListenerG bind(ProfileFragment presenter) {
            this.presenter = presenter;
            return presenter == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {presenter.onAboutMeClick(arg0);}
    }
    /**
     * Same pattern, forwarding to onSettingsClick. It is attached to actionsContainer.
     */
    public static class ProfileClickListenerF implements android.view.View.OnClickListener{
        private ProfileFragment presenter;

        public ProfileClickListenerF bind(ProfileFragment presenter) {
            this.presenter = presenter;
            return presenter == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {presenter.onSettingsClick(arg0);}
    }
    /**
     * Same pattern, forwarding to onAddressClick. It is attached to chatButton.
     */
    public static class ProfileClickListenerE implements android.view.View.OnClickListener{
        private ProfileFragment presenter;

        public ProfileClickListenerE bind(ProfileFragment presenter) {
            this.presenter = presenter;
            return presenter == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {presenter.onAddressClick(arg0);}
    }
    /**
     * Same pattern, forwarding to onAvatarClick. It is attached to followersContainer.
     */
    public static class ProfileClickListenerD implements android.view.View.OnClickListener{
        private ProfileFragment presenter;

        public ProfileClickListenerD bind(ProfileFragment presenter) {
            this.presenter = presenter;
            return presenter == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {presenter.onAvatarClick(arg0);}
    }
    /**
     * Same pattern, forwarding to onNicknameClick. It is attached to nicknameText.
     */
    public static class ProfileClickListenerC implements android.view.View.OnClickListener{
        private ProfileFragment presenter;

        public ProfileClickListenerC bind(ProfileFragment presenter) {
            this.presenter = presenter;
            return presenter == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {presenter.onNicknameClick(arg0);}
    }
    /**
     * Same pattern, forwarding to showEditPopup. It is attached to shareButton.
     */
    public static class ProfileClickListenerB implements android.view.View.OnClickListener{
        private ProfileFragment presenter;

        public ProfileClickListenerB bind(ProfileFragment presenter) {
            this.presenter = presenter;
            return presenter == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {presenter.showEditPopup(arg0);}
    }
    /**
     * Same pattern, forwarding to onCoverClick. It is attached to followContainer.
     */
    public static class ProfileClickListenerA implements android.view.View.OnClickListener{
        private ProfileFragment presenter;

        public ProfileClickListenerA bind(ProfileFragment presenter) {
            this.presenter = presenter;
            return presenter == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {presenter.onCoverClick(arg0);}
    }
    /**
     * One cached holder per click target, created lazily in executeBindings. A later presenter
     * only re-points each holder instead of allocating a new one.
     */
    private ProfileClickListenerA clickListenerA;
    private ProfileClickListenerB clickListenerB;
    private ProfileClickListenerC clickListenerC;
    private ProfileClickListenerD clickListenerD;
    private ProfileClickListenerE clickListenerE;
    private ProfileClickListenerF clickListenerF;
    private ProfileClickListenerG clickListenerG;
}
