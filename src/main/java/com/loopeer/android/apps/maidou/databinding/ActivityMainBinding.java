/*
 * Ties the main screen's layout to its views and to one UserAccount. It fills the nickname, the
 * fan and follow counts, and two settings rows from that account. Construction maps the inflated
 * tree into typed fields, then marks everything dirty so the first rebind runs. setUser records
 * the account, raises a dirty bit and asks for a rebind. executeBindings later takes and clears
 * those bits under the object lock and pushes the user's values into the text views and form
 * items. The static inflate and bind factories are the entry points, and bind refuses any view
 * whose tag does not name this layout.
 */
package com.loopeer.android.apps.maidou.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.widget.DrawerLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.loopeer.android.apps.maidou.BR;
import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.model2.UserAccount;
import com.loopeer.android.apps.maidou.ui.widget.FormTextItem;
import com.loopeer.android.apps.maidou.ui.widget.SmileFaceView;

public class ActivityMainBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =
        null;
    /**
     * Maps each view that has an id but no bound expression to its slot in the array filled by
     * mapBindings. Slots 6 to 12 are these views, while slots 0 to 5 hold the root and the bound
     * views.
     */
    private static final SparseIntArray sViewsWithIds;
    
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tab_host, 6);
        sViewsWithIds.put(R.id.container, 7);
        sViewsWithIds.put(android.R.id.tabcontent, 8);
        sViewsWithIds.put(R.id.tab_layout, 9);
        sViewsWithIds.put(android.R.id.tabs, 10);
        sViewsWithIds.put(R.id.btn_camera, 11);
        sViewsWithIds.put(R.id.img_avatar, 12);
    }
    // views
    @NonNull
    public final SmileFaceView btnCamera;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final SimpleDraweeView imgAvatar;
    @NonNull
    private final TextView nicknameText;
    @NonNull
    private final TextView fanNumsText;
    @NonNull
    private final TextView followNumsText;
    @NonNull
    private final FormTextItem replyPointItem;
    @NonNull
    private final FormTextItem followMessageItem;
    @NonNull
    public final FragmentTabHost tabHost;
    @NonNull
    public final FrameLayout tabLayout;
    @NonNull
    public final FrameLayout tabContent;
    @NonNull
    public final TabWidget tabs;
    // variables
    @Nullable
    private UserAccount user;

    /**
     * Takes a view tree already inflated from the main layout. Each field is read from its slot in
     * the array, and the cast fails if the layout holds a view of another type at that slot.
     */
    public ActivityMainBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 13 is the slot count, one more than the highest index, 12, used below.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.btnCamera = (SmileFaceView) bindings[11];
        this.container = (FrameLayout) bindings[7];
        this.drawerLayout = (DrawerLayout) bindings[0];
        // A bound view has its tag cleared once mapped, so the tag used to find it is not left on
        // the view. Views found through sViewsWithIds keep their tags.
        this.drawerLayout.setTag(null);
        this.imgAvatar = (SimpleDraweeView) bindings[12];
        this.nicknameText = (TextView) bindings[1];
        this.nicknameText.setTag(null);
        this.fanNumsText = (TextView) bindings[2];
        this.fanNumsText.setTag(null);
        this.followNumsText = (TextView) bindings[3];
        this.followNumsText.setTag(null);
        this.replyPointItem = (FormTextItem) bindings[4];
        this.replyPointItem.setTag(null);
        this.followMessageItem = (FormTextItem) bindings[5];
        this.followMessageItem.setTag(null);
        this.tabHost = (FragmentTabHost) bindings[6];
        this.tabLayout = (FrameLayout) bindings[9];
        this.tabContent = (FrameLayout) bindings[8];
        this.tabs = (TabWidget) bindings[10];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Resets the dirty bits to just the 0x2 flag. That flag still meets the 0x3 test in
     * executeBindings, so every bound view is refreshed on the next pass even when no user is set.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set, that is, between a change and the executeBindings pass that
     * clears it.
     */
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
     * Id 1 is the user variable. Any other id leaves the binding unchanged and returns false, so
     * the caller knows the value was not taken.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch(variableId) {
            // variable id of user
            case 1 :
                setUser((UserAccount) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the account, then ORs in bit 0x1 under the lock and requests a rebind. A null account
     * is allowed and makes every bound value null on the next pass.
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one locked step means a setUser that arrives after this
        // point sets a fresh bit and schedules another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String userFanNums = null;
        java.lang.String userNickname = null;
        java.lang.String userSettingFollowMessage = null;
        java.lang.String userSettingReplyPoint = null;
        java.lang.String userFollowNums = null;
        com.loopeer.android.apps.maidou.model2.UserAccount user = this.user;

        // 0x3 joins the user bit and the invalidate-all bit. After setUser the flags are 0x1, and
        // 0x1 & 0x3 = 1, so the values are read.
        if ((dirtyFlags & 0x3L) != 0) {



                // With no user, the five locals stay null and the views below are given null.
                if (user != null) {
                    // read user.fanNums
                    userFanNums = user.getFanNums();
                    // read user.nickname
                    userNickname = user.nickname;
                    // read user.getSettingFollowMessage(context)
                    userSettingFollowMessage = user.getSettingFollowMessage(getRoot().getContext());
                    // read user.getSettingReplyPoint(context)
                    userSettingReplyPoint = user.getSettingReplyPoint(getRoot().getContext());
                    // read user.followNums
                    userFollowNums = user.getFollowNums();
                }
        }
        // Uses the same mask as above, so views are written only in a pass where the values were
        // just read.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nicknameText, userNickname);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.fanNumsText, userFanNums);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.followNumsText, userFollowNums);
            // The two settings rows are FormTextItem widgets, which take their strings through
            // setContentText rather than a text adapter.
            this.replyPointItem.setContentText(userSettingReplyPoint);
            this.followMessageItem.setContentText(userSettingFollowMessage);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): null
    flag mapping end*/

    @NonNull
    public static ActivityMainBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component. The four-argument form lets DataBindingUtil inflate
        // and bind, attaching to root only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMainBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityMainBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_main, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMainBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMainBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent's layout parameters apply, and binds the result
        // directly.
        return bind(inflater.inflate(R.layout.activity_main, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityMainBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMainBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root tag marks which layout the view came from. A view from any other layout, or one
        // with no tag, throws here rather than failing later in a cast.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(bindingComponent, view);
    }
}
