/*
 * Binds the push-notification settings screen, where five switches show boolean notice flags read
 * from a settings object and any toggle is routed back to the activity variable. Setting a
 * variable stores it, raises a dirty bit (0x1 for the activity, 0x2 for settings) and requests a
 * rebind; invalidateAll sets 0x4. executeBindings takes and clears the bits. It pushes checked
 * states when the settings or everything is stale, and it attaches change listeners only on a full
 * invalidation. Each switch gets its own listener carrying a numeric id, and every id ends in the
 * same activity method.
 */
package com.loopeer.android.apps.maidou.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.loopeer.android.apps.maidou.BR;
import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.model2.UserAccount;
import com.loopeer.android.apps.maidou.ui.activity.PushMessageSettingActivity;

/**
 * Receives checked-change callbacks from the five listener objects, each tagged with a source id
 * from 1 to 5.
 */
public class ActivityPushMessageSettingBinding extends ViewDataBinding implements android.databinding.generated.callback.OnCheckedChangeListener.Listener {

    /**
     * There are no included layouts and no views found only by id, so every view reached here
     * carries a binding tag.
     */
    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Each of these is created once in the constructor; the id passed to it selects the case taken
     * in _internalCallbackOnCheckedChanged.
     */
    private final CompoundButton.OnCheckedChangeListener newMessageListener;
    private final CompoundButton.OnCheckedChangeListener unlockListener;
    private final CompoundButton.OnCheckedChangeListener followListener;
    private final CompoundButton.OnCheckedChangeListener replyListener;
    private final CompoundButton.OnCheckedChangeListener messageDetailListener;
    /**
     * Bits are 0x1 for an activity change, 0x2 for a settings change and 0x4 for a full
     * invalidation. The word starts as all ones, so the binding is pending until invalidateAll
     * runs.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final Switch followNoticeSwitch;
    @NonNull
    public final Switch unlockNoticeSwitch;
    @NonNull
    public final Switch messageDetailSwitch;
    @NonNull
    public final Switch newMessageSwitch;
    @NonNull
    public final Switch replyNoticeSwitch;
    @Nullable
    private PushMessageSettingActivity activity;
    @Nullable
    private UserAccount settings;

    public ActivityPushMessageSettingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No fields are observed, so the settings object is read only when a rebind runs and is
        // not watched for its own property changes.
        super(bindingComponent, root, 0);
        // Six slots: the root at 0 and the switches at 1 to 5, in the order new message, message
        // detail, reply, follow, unlock.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.followNoticeSwitch = (Switch) bindings[4];
        this.followNoticeSwitch.setTag(null);
        this.unlockNoticeSwitch = (Switch) bindings[5];
        this.unlockNoticeSwitch.setTag(null);
        this.messageDetailSwitch = (Switch) bindings[2];
        this.messageDetailSwitch.setTag(null);
        this.newMessageSwitch = (Switch) bindings[1];
        this.newMessageSwitch.setTag(null);
        this.replyNoticeSwitch = (Switch) bindings[3];
        this.replyNoticeSwitch.setTag(null);
        setRootTag(root);
        // Each listener id equals its switch's binding index, for example unlock is 5 and new
        // message is 1. The listeners must exist before the first executeBindings, because that
        // pass attaches them.
        this.newMessageListener = new android.databinding.generated.callback.OnCheckedChangeListener(this, 1);
        this.unlockListener = new android.databinding.generated.callback.OnCheckedChangeListener(this, 5);
        this.followListener = new android.databinding.generated.callback.OnCheckedChangeListener(this, 4);
        this.replyListener = new android.databinding.generated.callback.OnCheckedChangeListener(this, 3);
        this.messageDetailListener = new android.databinding.generated.callback.OnCheckedChangeListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x4 is set, and it both refreshes checked states (mask 0x6) and reattaches the
            // listeners (mask 0x4).
            dirtyFlags = 0x4L;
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
        // variable id 2 is the activity, 1 the settings
        if (BR.activity == variableId) {
            setActivity((PushMessageSettingActivity) variable);
        } 
        else if (BR.settings == variableId) {
            setSettings((UserAccount) variable);
        } 
        else {
            // An unknown id returns false, so the caller can tell the variable is not declared
            // here.
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable PushMessageSettingActivity activity) {
        // The activity is read when a callback fires, so replacing it takes effect on the next
        // toggle without reattaching listeners. Bit 0x1 on its own updates no view in
        // executeBindings.
        this.activity = activity;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }
    @Nullable
    public PushMessageSettingActivity getActivity() {
        return activity;
    }
    public void setSettings(@Nullable UserAccount settings) {
        // A null settings object is allowed; the next rebind then unchecks all five switches.
        this.settings = settings;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.settings);
        super.requestRebind();
    }
    @Nullable
    public UserAccount getSettings() {
        return settings;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PushMessageSettingActivity activity = this.activity;
        // These false defaults are what the switches receive when settings is null.
        boolean settingsNewMessageNotice = false;
        UserAccount settings = this.settings;
        boolean settingsUnlockNotice = false;
        boolean settingsFollowNotice = false;
        boolean settingsMessageDetailNotice = false;
        boolean settingsReplyNotice = false;

        // 0x6 covers the settings bit and the full-invalidation bit. Example: after only
        // setSettings the flags are 0x2. 0x2 & 0x6 is nonzero, so the states are read and applied.
        // 0x2 & 0x4 is zero, so the listeners stay as they are.
        if ((dirtyFlags & 0x6L) != 0) {

                if (settings != null) {
                    // read settings.newMessageNotice
                    settingsNewMessageNotice = settings.getNewMessageNotice();
                    // read settings.unlockNotice
                    settingsUnlockNotice = settings.getUnlockNotice();
                    // read settings.followNotice
                    settingsFollowNotice = settings.getFollowNotice();
                    // read settings.messageDetailNotice
                    settingsMessageDetailNotice = settings.getMessageDetailNotice();
                    // read settings.replyNotice
                    settingsReplyNotice = settings.getReplyNotice();
                }
        }
        // Runs under the same condition as the read, so a null settings object writes false to
        // every switch instead of leaving the old states in place.
        if ((dirtyFlags & 0x6L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.followNoticeSwitch, settingsFollowNotice);
            CompoundButtonBindingAdapter.setChecked(this.unlockNoticeSwitch, settingsUnlockNotice);
            CompoundButtonBindingAdapter.setChecked(this.messageDetailSwitch, settingsMessageDetailNotice);
            CompoundButtonBindingAdapter.setChecked(this.newMessageSwitch, settingsNewMessageNotice);
            CompoundButtonBindingAdapter.setChecked(this.replyNoticeSwitch, settingsReplyNotice);
        }
        // Listeners are attached only on a full invalidation, so a settings change alone does not
        // register them again. With a null inverse listener, toggles are not written back into
        // settings; only the activity callback sees them.
        if ((dirtyFlags & 0x4L) != 0) {

            CompoundButtonBindingAdapter.setListeners(this.followNoticeSwitch, this.followListener, (InverseBindingListener)null);
            CompoundButtonBindingAdapter.setListeners(this.unlockNoticeSwitch, this.unlockListener, (InverseBindingListener)null);
            CompoundButtonBindingAdapter.setListeners(this.messageDetailSwitch, this.messageDetailListener, (InverseBindingListener)null);
            CompoundButtonBindingAdapter.setListeners(this.newMessageSwitch, this.newMessageListener, (InverseBindingListener)null);
            CompoundButtonBindingAdapter.setListeners(this.replyNoticeSwitch, this.replyListener, (InverseBindingListener)null);
        }
    }

    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceViewId, CompoundButton button, boolean isChecked) {
        // Read once per event. A null activity turns every case into a no-op, so toggles made
        // before setActivity are dropped.
        PushMessageSettingActivity activity = this.activity;

        // Cases 1 to 5 are new message, message detail, reply, follow and unlock. All five call
        // the same method, so the activity must tell the switches apart by the button argument.
        switch(sourceViewId) {
            case 1: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.onCheckedChanged(button, isChecked);
                }
                break;
            }
            case 2: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.onCheckedChanged(button, isChecked);
                }
                break;
            }
            case 3: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.onCheckedChanged(button, isChecked);
                }
                break;
            }
            case 4: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.onCheckedChanged(button, isChecked);
                }
                break;
            }
            case 5: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.onCheckedChanged(button, isChecked);
                }
                break;
            }
        }
    }

    @NonNull
    public static ActivityPushMessageSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component and delegates to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPushMessageSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflation goes through DataBindingUtil, so root and attachToRoot behave as in
        // LayoutInflater.inflate.
        return (ActivityPushMessageSettingBinding)DataBindingUtil.inflate(inflater, R.layout.activity_push_message_setting, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityPushMessageSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPushMessageSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates the layout with no parent, then binds the resulting root.
        return bind(inflater.inflate(R.layout.activity_push_message_setting, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityPushMessageSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPushMessageSettingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any root whose tag does not name this layout, throwing a RuntimeException that
        // includes the tag it found.
        if (!"layout/activity_push_message_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
                return new ActivityPushMessageSettingBinding(bindingComponent, view);
    }
}
