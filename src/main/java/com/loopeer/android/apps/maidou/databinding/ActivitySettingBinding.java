/*
 * Binds the settings screen, where one form item shows the cache size formatted through a string
 * resource. setCacheSize stores the value, raises bit 0x1 and requests a rebind, while
 * invalidateAll sets bit 0x4. executeBindings formats and writes the text whenever either of those
 * bits is set. A settings object can be stored and read back, but no view reads it and storing it
 * raises no bit.
 */
package com.loopeer.android.apps.maidou.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.loopeer.android.apps.maidou.BR;
import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.model2.UserAccount;
import com.loopeer.android.apps.maidou.ui.widget.FormTextItem;

public class ActivitySettingBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Bits are 0x1 for a cache-size change and 0x4 for a full invalidation. The word is all ones
     * until the constructor's invalidateAll runs.
     */
    private long dirtyFlags = -1;
    @Nullable
    private double cacheSize;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final FormTextItem cacheItem;
    @Nullable
    private UserAccount settings;

    public ActivitySettingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root at 0 and the cache item at 1. Both carry binding tags, so both tags
        // are cleared.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, includes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cacheItem = (FormTextItem) bindings[1];
        this.cacheItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 falls inside the 0x5 mask, so the first pass writes the text even if
            // setCacheSize was never called, using 0.0.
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
        // variable id 4 is the cache size, 1 the settings
        if (4 == variableId) {
            // The value must be a non-null Double: null throws NullPointerException when unboxed,
            // and any other type throws ClassCastException.
            setCacheSize(((Double) variable).doubleValue());
        } 
        else if (BR.settings == variableId) {
            setSettings((UserAccount) variable);
        } 
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Any double is accepted, including NaN; formatting happens later, in executeBindings.
     */
    public void setCacheSize(double cacheSize) {
        this.cacheSize = cacheSize;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.cacheSize);
        super.requestRebind();
    }
    public double getCacheSize() {
        return cacheSize;
    }
    public void setSettings(@Nullable UserAccount settings) {
        // Only stores the reference: it raises no dirty bit, requests no rebind, and
        // executeBindings never reads it.
        this.settings = settings;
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
        String cacheItemContentTextAndroidStringSettingsCacheSizeFormatAndroidContentResColorPrimaryTextCacheSize = null;
        double cacheSize = this.cacheSize;

        // 0x5 means a cache-size change or a full invalidation. Example: setCacheSize(12.5) leaves
        // the flags at 0x1, and 0x1 & 0x5 is nonzero, so the format resource is filled with 12.5
        // and set as the item's content text. Flags of 0x2 alone would skip both steps.
        if ((dirtyFlags & 0x5L) != 0) {
                // The string comes from the item's own resources, so the format follows that
                // view's context configuration.
                cacheItemContentTextAndroidStringSettingsCacheSizeFormatAndroidContentResColorPrimaryTextCacheSize = this.cacheItem.getResources().getString(R.string.settings_cache_size_format, cacheSize);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.cacheItem.setContentText(cacheItemContentTextAndroidStringSettingsCacheSizeFormatAndroidContentResColorPrimaryTextCacheSize);
        }
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component and delegates to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivitySettingBinding)DataBindingUtil.inflate(inflater, R.layout.activity_setting, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates the layout with no parent, then binds the root.
        return bind(inflater.inflate(R.layout.activity_setting, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySettingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; any other view throws a RuntimeException
        // that shows its tag.
        if (!"layout/activity_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
                return new ActivitySettingBinding(bindingComponent, view);
    }
}
