/*
 * Binds the about screen's layout to a binding object. It finds three views in the inflated tree,
 * keeps them in fields, and on its first binding pass fills the version row with a formatted
 * string resource. The constructor maps the views and then calls invalidateAll, which sets the
 * single dirty bit and schedules executeBindings. That pass clears the flags and writes the text.
 * No variable ever sets a bit, so after the first pass the flags stay zero and later passes write
 * nothing.
 */
package com.loopeer.android.apps.maidou.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.ui.widget.FormTextItem;

public class AboutBinding extends android.databinding.ViewDataBinding {
  
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();

        // The image view is found by this id and placed at slot 2 of the array mapBindings
        // returns. Slots 0 and 1 come from views tagged in the layout, so the array size is 3.
        sViewsWithIds.put(R.id.img_about_icon, 2);
    }

    @NonNull
    public final ImageView aboutIcon;

    @NonNull
    private final LinearLayout aboutContainer;

    @NonNull
    private final FormTextItem versionItem;
  
    /**
     * Starts with every bit set, so hasPendingBindings reports work even before invalidateAll
     * narrows it to 0x1, the only bit executeBindings tests.
     */
    private long mDirtyFlags = -1L;
  
    public AboutBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.aboutIcon = (ImageView) bindings[2];
        this.aboutContainer = (LinearLayout) bindings[0];
        // Clears the layout's binding tag once the view has been mapped, freeing the tag slot for
        // other use.
        this.aboutContainer.setTag(null);

        this.versionItem = (FormTextItem) bindings[1];
        this.versionItem.setTag(null);
        
        // Links this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }
  
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
  
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the same lock the writers use. A bit set by
            // another thread after this point survives and leads to a fresh pass instead of being
            // wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Formats R.string.about_version_format with a fixed literal and gives the result to
            // the custom row widget. It runs only when bit 0x1 is set, which happens only through
            // invalidateAll.
            this.versionItem.setContentText(this.versionItem.getResources().getString(R.string.about_version_format, "2.0.1"));
        }
    }
    @NonNull
    public static AboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (AboutBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_about, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then runs the same tag check and mapping
        // as bind.
        return bind(inflater.inflate(R.layout.activity_about, null, false), bindingComponent);
    }
    @NonNull
    public static AboutBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AboutBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not the one marking this layout's root. Mapping an
        // unrelated tree would cast the wrong views, so a RuntimeException is thrown instead.
        if (!"layout/activity_about_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AboutBinding(bindingComponent, view);
    }
}
