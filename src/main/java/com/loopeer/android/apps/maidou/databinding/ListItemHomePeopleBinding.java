/*
 * Binds a PayableMessage feed and a UserAccount to a home list row. The feed controls the
 * visibility of the type icon and info block, the point text, the message content and a video or
 * photo drawable beside that content. The user supplies only the nickname. Each variable has its
 * own dirty bit, 0x1 for feed and 0x2 for user, while invalidateAll uses 0x4. executeBindings
 * tests mask 0x5 for the feed-driven views and 0x6 for the nickname, so changing only the user
 * leaves the feed views untouched, and the reverse also holds.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.loopeer.android.apps.maidou.BR;
import com.loopeer.android.apps.maidou.model2.UserAccount;

public class ListItemHomePeopleBinding extends android.databinding.ViewDataBinding {
    
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * img_container and img_avatar carry ids but no expressions, so mapBindings fills slots 6 and
     * 7 with them by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds =  new SparseIntArray();

    static {
        sViewsWithIds.put(com.loopeer.android.apps.maidou.R.id.img_container, 6);
        sViewsWithIds.put(com.loopeer.android.apps.maidou.R.id.img_avatar, 7);
    }
    // views
    @NonNull
    public final SimpleDraweeView avatar;
    @NonNull
    public final FrameLayout imageContainer;
    @NonNull
    public final ImageView typeIcon;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    private final LinearLayout infoLayout;
    @NonNull
    public final TextView pointText;
    @NonNull
    public final TextView content;
    @NonNull
    public final TextView nickname;
    // variables
    @Nullable
    private com.loopeer.android.apps.maidou.model2.PayableMessage feed;
    @Nullable
    private com.loopeer.android.apps.maidou.model2.UserAccount user;
    // dirty flag
    private  long dirtyFlags = -1;

    public ListItemHomePeopleBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are eight slots: root at 0, typeIcon at 1, nickname at 2, content at 3, infoLayout
        // at 4, pointText at 5, imageContainer at 6 and avatar at 7. Only views found by binding
        // tag have their tags cleared.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.avatar = (SimpleDraweeView) bindings[7];
        this.imageContainer = (FrameLayout) bindings[6];
        this.typeIcon = (ImageView) bindings[1];
        this.typeIcon.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.infoLayout = (LinearLayout) bindings[4];
        this.infoLayout.setTag(null);
        this.pointText = (TextView) bindings[5];
        this.pointText.setTag(null);
        this.content = (TextView) bindings[3];
        this.content.setTag(null);
        this.nickname = (TextView) bindings[2];
        this.nickname.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x4 is neither variable's bit but lies inside both 0x5 and 0x6, so a full
            // invalidation rewrites every bound view.
            dirtyFlags = 0x4L;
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
            // Id 6 goes to setFeed and id 1 to setUser, each through a cast that throws
            // ClassCastException on the wrong type. Any other id returns false.
            case 6 : {
                setFeed(((com.loopeer.android.apps.maidou.model2.PayableMessage) variable));
                break;
            }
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

    public void setFeed(@Nullable com.loopeer.android.apps.maidou.model2.PayableMessage feed) {
        this.feed = feed;
        synchronized(this) {
            // Only the feed bit is set, so the nickname is not rewritten on a feed change.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.feed);
        super.requestRebind();
    }
    @Nullable
    public com.loopeer.android.apps.maidou.model2.PayableMessage getFeed() {
        return feed;
    }
    public void setUser(@Nullable UserAccount user) {
        this.user = user;
        synchronized(this) {
            // Only the user bit is set, so the feed-driven views keep their current values.
            dirtyFlags |= 0x2L;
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared under the lock, so a setter racing with this pass leaves
        // its bit set for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean hasPay = false;
        java.lang.String point = null;
        int visibility = 0;
        java.lang.String content = null;
        com.loopeer.android.apps.maidou.model2.PayableMessage feed = this.feed;
        java.lang.String nickname = null;
        com.loopeer.android.apps.maidou.model2.Message message = null;
        com.loopeer.android.apps.maidou.model2.UserAccount user = this.user;
        android.graphics.drawable.Drawable typeDrawable = null;
        boolean resIsVideo = false;

        // All feed-derived values start from defaults. With a null feed, hasPay stays false and
        // message stays null, so both views are VISIBLE, point and content are null, and the photo
        // drawable is chosen.
        if ((dirtyFlags & 0x5L) != 0) {
            //read feed.hasPay
            if (feed != null) {
                // message is read only through a non-null feed, and the message block below guards
                // against null on its own.
                hasPay = feed.hasPay();
                message = feed.message;
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (hasPay) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            // read feed.hasPay ? View.INVISIBLE : View.VISIBLE
            visibility = ((hasPay) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
            //read message.resIsVideo

            if (message != null) {
                // resIsVideo, content and point come only from a non-null message. Otherwise they
                // stay false and null.
                resIsVideo = message.resIsVideo();
                content = message.content;
                point = message.getHomePointStr();
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (resIsVideo) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            // The drawable is loaded through the content TextView's resources: ic_home_video when
            // resIsVideo is true, and ic_home_photo otherwise, including when message is null.
            if (resIsVideo) {
                typeDrawable = getDrawableFromResource(this.content, com.loopeer.android.apps.maidou.R.drawable.ic_home_video);
            } else {
                typeDrawable = getDrawableFromResource(this.content, com.loopeer.android.apps.maidou.R.drawable.ic_home_photo);
            }
        }
        // A null user leaves nickname null, which clears the nickname text.
        if (((dirtyFlags & 0x6L) != 0) && (user != null)) {
                // read user.nickname
                nickname = user.nickname;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // One visibility value drives both typeIcon and infoLayout, so they always show or
            // hide together.
            this.typeIcon.setVisibility(visibility);
            this.infoLayout.setVisibility(visibility);
            TextViewBindingAdapter.setText(this.pointText, point);
            // The left drawable and the text both go to the content TextView in the same pass.
            TextViewBindingAdapter.setDrawableLeft(this.content, typeDrawable);
            TextViewBindingAdapter.setText(this.content, content);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.nickname, nickname);
        }
    }


    @NonNull
    public static ListItemHomePeopleBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemHomePeopleBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates list_item_home_people and creates this binding, attached to
        // root only if attachToRoot is true.
        return (ListItemHomePeopleBinding)DataBindingUtil.inflate(inflater, com.loopeer.android.apps.maidou.R.layout.list_item_home_people, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ListItemHomePeopleBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemHomePeopleBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // This inflates without a parent, then bind checks the root tag before constructing the
        // binding.
        return bind(inflater.inflate(com.loopeer.android.apps.maidou.R.layout.list_item_home_people, null, false), bindingComponent);
    }
    @NonNull
    public static ListItemHomePeopleBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemHomePeopleBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A root lacking this layout's tag throws a RuntimeException that shows the tag it found.
        if (!"layout/list_item_home_people_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemHomePeopleBinding(bindingComponent, view);
    }
}
