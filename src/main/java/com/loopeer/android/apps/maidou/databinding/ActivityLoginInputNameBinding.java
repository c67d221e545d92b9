/*
 * Keeps the name-entry form and a LoginInputNameViewModel in step in both directions. When the
 * view model reports a change to enable or name, a bit is set in mDirtyFlags. executeBindings then
 * refreshes only the views tied to the set bits: enable drives both nameLabel's colour and
 * submitButton, and name drives nameEdit. As the user types, nameChanged copies the edit's text
 * back into the view model. The constructor's invalidateAll forces the first full pass, and only a
 * full pass attaches the text watcher.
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
import android.widget.TextView;

import com.loopeer.android.apps.maidou.BR;
import com.loopeer.android.apps.maidou.R;

public class ActivityLoginInputNameBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The tips view has no binding tag, so it is found by id and placed in slot 5.
        sViewsWithIds.put(R.id.text_tips, 5);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final LinearLayout formLayout;
    @NonNull
    private final TextView nameLabel;
    @NonNull
    private final EditText nameEdit;
    @NonNull
    private final Button submitButton;
    @NonNull
    public final TextView textTips;
    // variables
    @Nullable
    private com.loopeer.android.apps.maidou.viewmodel.login.LoginInputNameViewModel viewModel;
    // one bit per binding that still has to be executed
    private long mDirtyFlags = -1L;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener nameChanged = new android.databinding.InverseBindingListener() {
        // Runs from the text watcher on nameEdit after its text changes. If the view model then
        // reports field 16, bit 0x4 is set and the next pass writes the name back into the edit.
        @Override
        public void onChange() {
            // Inverse of viewModel.name
            String viewModelName = android.databinding.adapters.TextViewBindingAdapter.getTextString(nameEdit);
            // viewModel != null
            boolean viewModelNotNull = false;
            // viewModel
            com.loopeer.android.apps.maidou.viewmodel.login.LoginInputNameViewModel viewModel = ActivityLoginInputNameBinding.this.viewModel;



            // With no view model the typed name stays only in the edit.
            viewModelNotNull = (viewModel) != (null);
            if (viewModelNotNull) {




                viewModel.setName(viewModelName);
            }
        }
    };

    public ActivityLoginInputNameBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed slot is used: slot 0, which setViewModel fills through updateRegistration.
        super(bindingComponent, root, 1);
        // Six slots: 0 to 4 come from binding tags in the layout, and slot 5 comes from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.formLayout = (LinearLayout) bindings[1];
        this.formLayout.setTag(null);
        this.nameLabel = (TextView) bindings[2];
        this.nameLabel.setTag(null);
        this.nameEdit = (EditText) bindings[3];
        this.nameEdit.setTag(null);
        this.submitButton = (Button) bindings[4];
        this.submitButton.setTag(null);
        this.textTips = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit layout: 0x1 is a new view model, 0x2 enable, 0x4 name and 0x8 full refresh.
                // Every mask in executeBindings includes 0x8, so this single bit refreshes
                // everything.
                mDirtyFlags = 0x8L;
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
        // 27 is the id of the view model variable
        if (BR.viewModel == variableId) {
            setViewModel((com.loopeer.android.apps.maidou.viewmodel.login.LoginInputNameViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.loopeer.android.apps.maidou.viewmodel.login.LoginInputNameViewModel viewModel) {
        // Moves the observation in slot 0 to the new view model, so that the new model's property
        // changes reach onFieldChange with local id 0.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x1 is in both value masks, so every bound view is refreshed from the new model. 0x8
            // is not set, so the watcher is not attached again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public com.loopeer.android.apps.maidou.viewmodel.login.LoginInputNameViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed slot; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.loopeer.android.apps.maidou.viewmodel.login.LoginInputNameViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a property id reported by the view model to its dirty bit. For example, fieldId 10 sets
     * 0x2, and only the 0xb block runs, recolouring nameLabel and toggling submitButton while
     * nameEdit is left alone. An unknown id returns false.
     */
    private boolean onChangeViewModel(com.loopeer.android.apps.maidou.viewmodel.login.LoginInputNameViewModel viewModel, int fieldId) {
        // whole view model changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // enable
        else if (fieldId == 10) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // name
        else if (fieldId == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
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
        java.lang.String viewModelName = null;
        boolean isEnable = false;
        int nameLabelColor = 0;
        // When viewModel is null, nameEdit gets null text, submitButton is disabled and nameLabel
        // takes text_color_primary, because isEnable stays false.
        com.loopeer.android.apps.maidou.viewmodel.login.LoginInputNameViewModel viewModel = this.viewModel;

        // 0xf covers all four bits, so the reads below are skipped when no bit is set.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xb is full refresh, new model or enable (0x8, 0x1, 0x2). When isEnable is true,
            // nameLabel gets text_color_secondary; when it is false, it gets text_color_primary.
            if ((dirtyFlags & 0xbL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isEnable
                        isEnable = viewModel.isEnable();
                    }
                if((dirtyFlags & 0xbL) != 0) {
                    if(isEnable) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                // read viewModel.isEnable ? @color/text_color_secondary : @color/text_color_primary
                nameLabelColor = isEnable ? getColorFromResource(nameLabel, R.color.text_color_secondary) : getColorFromResource(nameLabel, R.color.text_color_primary);
            }
            // 0xd is full refresh, new model or name (0x8, 0x1, 0x4).
            if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.name
                        viewModelName = viewModel.getName();
                    }
            }
        }
        // The label colour and the button state both come from isEnable, so they are updated
        // together.
        if ((dirtyFlags & 0xbL) != 0) {
            this.nameLabel.setTextColor(nameLabelColor);
            this.submitButton.setEnabled(isEnable);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameEdit, viewModelName);
        }
        // Only a full refresh attaches the watcher. A new view model does not need it again,
        // because nameChanged reads the current viewModel field each time it runs.
        if ((dirtyFlags & 0x8L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nameEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nameChanged);
        }
    }

    @NonNull
    public static ActivityLoginInputNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLoginInputNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflation and binding are delegated, and the parent and attach flag are passed through.
        return android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_login_input_name, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityLoginInputNameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLoginInputNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the new root directly.
        return bind(inflater.inflate(R.layout.activity_login_input_name, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityLoginInputNameBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLoginInputNameBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout tag; any other tag, or none, ends in a RuntimeException.
        if (!"layout/activity_login_input_name_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLoginInputNameBinding(bindingComponent, view);
    }

}
