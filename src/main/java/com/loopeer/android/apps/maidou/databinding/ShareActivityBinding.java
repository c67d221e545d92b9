/*
 * Binds an Integer share type to the single styled TextView in the activity_share layout.
 * setShareType stores the value, sets bit 0x1 and requests a rebind. executeBindings then picks
 * the string and the text color from resources and applies both together. A share type of 0
 * selects text_invite_friend in theme_accent, while any other value selects text_share_app in
 * text_color_primary. The flexbox is exposed only as a typed reference.
 */
package com.loopeer.android.apps.maidou.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.loopeer.android.apps.maidou.BR;
import com.loopeer.android.apps.maidou.R;

public class ShareActivityBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the flexbox is looked up by id, in slot 2. Slots 0 and 1 are the root and the bound
        // TextView.
        sViewsWithIds.put(R.id.flex_box, 2);
    }
    // views
    @NonNull
    public final FlexboxLayout flexBox;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    // variables
    @Nullable
    private Integer mShareType;
    /**
     * Bit 0x1 marks the share type as changed and 0x2 a full invalidation. The 0x3 mask in
     * executeBindings covers both.
     */
    private long mDirtyFlags = -1L;

    public ShareActivityBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots; each cast must match the view type at that index in the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.flexBox = (FlexboxLayout) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone is enough, because the only mask used in executeBindings, 0x3,
                // includes it.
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
            if (BR.shareType == variableId) {
                // A null value is accepted. A non-Integer object makes the cast throw
                // ClassCastException.
                setShareType((Integer) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setShareType(@Nullable Integer ShareType) {
        this.mShareType = ShareType;
        synchronized(this) {
            // The bit is ORed in under the lock so that a concurrent invalidation's bit is not
            // lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.shareType);
        super.requestRebind();
    }
    @Nullable
    public Integer getShareType() {
        return mShareType;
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
            // Copying and clearing happen in one locked step, so a change made after this point
            // triggers its own rebind.
            mDirtyFlags = 0;
        }
        Integer shareType = mShareType;
        boolean shareTypeEqualsInteger0Int = false;
        String javaLangStringShareAppTextInviteFriend = null;
        int javaLangStringShareAppTextInviteFriendMboundView1AndroidColorThemeAccentMboundView1AndroidColorTextColorPrimary = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                // safeUnbox turns a null share type into 0, so null takes the same branch as 0.
                // For example, 0 or null gives the invite string in the accent color, and 1 gives
                // the share string in the primary text color.
                shareTypeEqualsInteger0Int = (safeUnbox(shareType)) == (0);
            if ((dirtyFlags & 0x3L) != 0) {
                if (shareTypeEqualsInteger0Int) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                }
            }
                // share type 0 shows the invite text in the accent color
                javaLangStringShareAppTextInviteFriend = shareTypeEqualsInteger0Int ? mboundView1.getResources().getString(R.string.text_invite_friend) : mboundView1.getResources().getString(R.string.text_share_app);
                // The color is resolved through the same TextView as the string, and the same
                // boolean chooses both.
                javaLangStringShareAppTextInviteFriendMboundView1AndroidColorThemeAccentMboundView1AndroidColorTextColorPrimary = shareTypeEqualsInteger0Int ? getColorFromResource(mboundView1, R.color.theme_accent) : getColorFromResource(mboundView1, R.color.text_color_primary);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Text and color are applied in one pass, so they never come from different share
            // types.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, javaLangStringShareAppTextInviteFriend);
            this.mboundView1.setTextColor(javaLangStringShareAppTextInviteFriendMboundView1AndroidColorThemeAccentMboundView1AndroidColorTextColorPrimary);
        }
    }
    @NonNull
    public static ShareActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ShareActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,@Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns its binding, attaching the root to the
        // parent only when attachToRoot is true.
        return (ShareActivityBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_share, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ShareActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ShareActivityBinding inflate(@NonNull LayoutInflater inflater,@Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then passes the view through the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_share, null, false), bindingComponent);
    }
    @NonNull
    public static ShareActivityBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ShareActivityBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root's tag must equal this layout's tag. Any other view throws here before the
        // constructor casts its children.
        if (!"layout/activity_share_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShareActivityBinding(bindingComponent, view);
    }
}
