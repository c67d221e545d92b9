/*
 * Keeps the phone-login form and a LoginViewModel in step in both directions. The view model is
 * observed in slot 0. Each property change it reports reaches onChangeViewModel, which sets one
 * bit in mDirtyFlags. The scheduled executeBindings pass then reads only the properties behind the
 * set bits and updates only the views that use them. In the other direction, two inverse listeners
 * copy the text of phoneEdit and captchaEdit into the view model as the user types. Both text
 * watchers are attached only on a full refresh, and the constructor triggers the first one through
 * invalidateAll.
 */
package com.loopeer.android.apps.maidou.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopeer.android.apps.maidou.BR;
import com.loopeer.android.apps.maidou.R;

public class ActivityLoginByPhoneBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These three views have no binding tags and no bound values, so they are found by id and
        // placed in slots 8 to 10.
        sViewsWithIds.put(R.id.text_tips, 8);
        sViewsWithIds.put(R.id.phone_divider, 9);
        sViewsWithIds.put(R.id.captcha_divider, 10);
    }
    // views
    @NonNull
    public final View captchaDivider;
    @NonNull
    public final EditText captchaEdit;
    @NonNull
    private final RelativeLayout container;
    @NonNull
    private final Button submitButton;
    @NonNull
    public final View phoneDivider;
    @NonNull
    public final TextView captchaLabel;
    @NonNull
    public final EditText phoneEdit;
    @NonNull
    public final TextView phoneLabel;
    @NonNull
    public final TextView textTips;
    @NonNull
    public final TextView sendCaptchaButton;
    @NonNull
    public final LinearLayout formLayout;
    // variables
    @Nullable
    private com.loopeer.android.apps.maidou.viewmodel.LoginViewModel viewModel;
    // one bit per binding that still has to be executed
    private long mDirtyFlags = -1L;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener captchaChanged = new android.databinding.InverseBindingListener() {
        // Runs from the text watcher on captchaEdit after its text changes. If the view model then
        // reports field 5, bit 0x20 is set and the next pass writes captcha back into the edit.
        @Override
        public void onChange() {
            // Inverse of viewModel.captcha
            String viewModelCaptcha = android.databinding.adapters.TextViewBindingAdapter.getTextString(captchaEdit);
            // viewModel != null
            boolean viewModelNotNull = false;
            // viewModel
            com.loopeer.android.apps.maidou.viewmodel.LoginViewModel viewModel = ActivityLoginByPhoneBinding.this.viewModel;



            // With no view model the typed text is not stored anywhere; only the edit keeps it.
            viewModelNotNull = (viewModel) != (null);
            if (viewModelNotNull) {




                viewModel.setCaptcha(viewModelCaptcha);
            }
        }
    };
    private android.databinding.InverseBindingListener phoneChanged = new android.databinding.InverseBindingListener() {
        // Same path as captchaChanged, but for phoneEdit. A phone change reported back as field 18
        // sets bit 0x4, and the next pass writes phone into phoneEdit again.
        @Override
        public void onChange() {
            // Inverse of viewModel.phone
            String viewModelPhone = android.databinding.adapters.TextViewBindingAdapter.getTextString(phoneEdit);
            // viewModel != null
            boolean viewModelNotNull = false;
            // viewModel
            com.loopeer.android.apps.maidou.viewmodel.LoginViewModel viewModel = ActivityLoginByPhoneBinding.this.viewModel;



            // With no view model the typed phone number stays only in the edit.
            viewModelNotNull = (viewModel) != (null);
            if (viewModelNotNull) {




                viewModel.setPhone(viewModelPhone);
            }
        }
    };

    public ActivityLoginByPhoneBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed slot is used: slot 0, which setViewModel fills through updateRegistration.
        super(bindingComponent, root, 1);
        // Eleven slots: 0 to 7 come from binding tags in the layout, and 8 to 10 come from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.captchaDivider = (View) bindings[10];
        this.captchaEdit = (EditText) bindings[6];
        this.captchaEdit.setTag(null);
        this.container = (RelativeLayout) bindings[0];
        this.container.setTag(null);
        this.submitButton = (Button) bindings[7];
        this.submitButton.setTag(null);
        this.phoneDivider = (View) bindings[9];
        this.captchaLabel = (TextView) bindings[4];
        this.captchaLabel.setTag(null);
        this.phoneEdit = (EditText) bindings[3];
        this.phoneEdit.setTag(null);
        this.phoneLabel = (TextView) bindings[2];
        this.phoneLabel.setTag(null);
        this.textTips = (TextView) bindings[8];
        this.sendCaptchaButton = (TextView) bindings[5];
        this.sendCaptchaButton.setTag(null);
        this.formLayout = (LinearLayout) bindings[1];
        this.formLayout.setTag(null);
        setRootTag(root);
        // Runs after every view field is assigned, so the first pass finds them all in place.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit layout: 0x1 is a new view model, 0x2 hasPhoneNumber, 0x4 phone, 0x8
                // hasCaptchaNumber, 0x10 phoneValidated, 0x20 captcha, 0x40 enable and 0x80 full
                // refresh. Setting only 0x80 is enough here because every mask in executeBindings
                // includes it.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the starting -1L, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 27 is the id of the view model variable
        if (BR.viewModel == variableId) {
            setViewModel((com.loopeer.android.apps.maidou.viewmodel.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.loopeer.android.apps.maidou.viewmodel.LoginViewModel viewModel) {
        // Moves the observation in slot 0 to the new view model, so that the new model's property
        // changes reach onFieldChange with local id 0.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x1 is part of every mask in executeBindings, so all bound views are refreshed from
            // the new model. 0x80 is not set, so the text watchers are not attached again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public com.loopeer.android.apps.maidou.viewmodel.LoginViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed slot; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.loopeer.android.apps.maidou.viewmodel.LoginViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a property id reported by the view model to its dirty bit and returns true when a
     * rebind is needed. For example, fieldId 15 sets 0x2, and only the 0x83 block then runs,
     * refreshing phoneEdit's text size and phoneLabel's colour. An unknown id returns false and
     * marks nothing.
     */
    private boolean onChangeViewModel(com.loopeer.android.apps.maidou.viewmodel.LoginViewModel viewModel, int fieldId) {
        // whole view model changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // hasPhoneNumber
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // phone
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // hasCaptchaNumber
        else if (fieldId == 14) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // phoneValidated
        else if (fieldId == 19) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // captcha
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // enable
        else if (fieldId == 10) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
            return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock lets changes that arrive during this pass
            // schedule a later one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String captcha = null;
        boolean isHasPhoneNumber = false;
        float phoneTextSize = 0f;
        java.lang.String phone = null;
        boolean isPhoneValidated = false;
        int captchaLabelColor = 0;
        boolean viewModelIsHasCaptchaNumber = false;
        int phoneLabelColor = 0;
        boolean isEnable = false;
        // When viewModel is null, every value keeps its default above. Both edits then get null
        // text and both buttons are disabled. The phone views take the medium size and primary
        // colour, and the captcha label takes the primary colour.
        com.loopeer.android.apps.maidou.viewmodel.LoginViewModel viewModel = this.viewModel;

        // 0xff covers all eight bits, so the reads below are skipped when no bit is set.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0x85 is full refresh, new model or phone (0x80, 0x1, 0x4); the other masks are built
            // the same way around their own property bit.
            if ((dirtyFlags & 0x85L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.phone
                        phone = viewModel.getPhone();
                    }
            }
            if ((dirtyFlags & 0xa1L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.captcha
                        captcha = viewModel.getCaptcha();
                    }
            }
            // hasPhoneNumber drives two values. When it is true, phoneEdit gets text_size_toolbar
            // and phoneLabel gets text_color_secondary; when it is false, they get
            // text_size_medium and text_color_primary.
            if ((dirtyFlags & 0x83L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isHasPhoneNumber
                    isHasPhoneNumber = viewModel.isHasPhoneNumber();
                }
                if((dirtyFlags & 0x83L) != 0) {
                    if(isHasPhoneNumber) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                }


                // read isHasPhoneNumber ? @dimen/text_size_toolbar : @dimen/text_size_medium
                phoneTextSize = isHasPhoneNumber ? phoneEdit.getResources().getDimension(R.dimen.text_size_toolbar) : phoneEdit.getResources().getDimension(R.dimen.text_size_medium);
                // read isHasPhoneNumber ? @color/text_color_secondary : @color/text_color_primary
                phoneLabelColor = isHasPhoneNumber ? getColorFromResource(phoneLabel, R.color.text_color_secondary) : getColorFromResource(phoneLabel, R.color.text_color_primary);
            }
            // phoneValidated alone decides whether sendCaptchaButton is enabled.
            if ((dirtyFlags & 0x91L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isPhoneValidated
                        isPhoneValidated = viewModel.isPhoneValidated();
                    }
            }
            // When hasCaptchaNumber is true, captchaLabel gets text_color_secondary; when it is
            // false, it gets text_color_primary.
            if ((dirtyFlags & 0x89L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isHasCaptchaNumber
                    viewModelIsHasCaptchaNumber = viewModel.isHasCaptchaNumber();
                }
                if((dirtyFlags & 0x89L) != 0) {
                    if(viewModelIsHasCaptchaNumber) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                // read isHasCaptchaNumber ? @color/text_color_secondary : @color/text_color_primary
                captchaLabelColor = viewModelIsHasCaptchaNumber ? getColorFromResource(captchaLabel, R.color.text_color_secondary) : getColorFromResource(captchaLabel, R.color.text_color_primary);
            }
            // enable alone decides whether submitButton is enabled.
            if ((dirtyFlags & 0xc1L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isEnable
                        isEnable = viewModel.isEnable();
                    }
            }
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.captchaEdit, captcha);
        }
        // Only a full refresh attaches the watchers, which connect each edit to its inverse
        // listener. A new view model does not re-attach them, because the listeners read the
        // current viewModel field each time they run.
        if ((dirtyFlags & 0x80L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.captchaEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, captchaChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneChanged);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            this.submitButton.setEnabled(isEnable);
        }
        if ((dirtyFlags & 0x89L) != 0) {
            this.captchaLabel.setTextColor(captchaLabelColor);
        }
        if ((dirtyFlags & 0x85L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.phoneEdit, phone);
        }
        // Text size and label colour come from the same flag, so they are always updated together.
        if ((dirtyFlags & 0x83L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setTextSize(this.phoneEdit, phoneTextSize);
            this.phoneLabel.setTextColor(phoneLabelColor);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            this.sendCaptchaButton.setEnabled(isPhoneValidated);
        }
    }

    @NonNull
    public static ActivityLoginByPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLoginByPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflation and binding are delegated, and the parent and attach flag are passed through.
        return android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_login_by_phone, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityLoginByPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLoginByPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the new root directly.
        return bind(inflater.inflate(R.layout.activity_login_by_phone, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityLoginByPhoneBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLoginByPhoneBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout tag; any other tag, or none, ends in a RuntimeException.
        if (!"layout/activity_login_by_phone_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLoginByPhoneBinding(bindingComponent, view);
    }

}
