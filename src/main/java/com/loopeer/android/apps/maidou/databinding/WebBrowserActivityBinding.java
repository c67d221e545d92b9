/*
 * Gives typed access to the views of the activity_web_browser layout: a root LinearLayout holding
 * a switcher, a progress indicator and a web view. The layout binds no variables, so the binding
 * only maps four view slots into fields and keeps a single dirty bit that executeBindings clears.
 * Instances come from the static inflate or bind methods, and bind throws when the view's tag does
 * not name this layout.
 */
package com.loopeer.android.apps.maidou.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.ui.widget.ProgressIndicatorView;

public class WebBrowserActivityBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 3 are found by id; slot 0 is the root. The progressIndicator field is read
        // from slot 2, which is mapped from the progressBar id.
        sViewsWithIds.put(R.id.switcher, 1);
        sViewsWithIds.put(R.id.progressBar, 2);
        sViewsWithIds.put(R.id.webView, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ProgressIndicatorView progressIndicator;
    @NonNull
    public final ViewSwitcher switcher;
    @NonNull
    public final WebView webView;
    /**
     * After construction, only invalidateAll sets a bit here (0x1). The initial -1 makes
     * hasPendingBindings return true until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public WebBrowserActivityBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots; each cast must match the view type at that index in the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressIndicator = (ProgressIndicatorView) bindings[2];
        this.switcher = (ViewSwitcher) bindings[1];
        this.webView = (WebView) bindings[3];
        setRootTag(root);
        // Schedules a rebind, which here only clears the dirty bit.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
            // No variables are declared, so nothing is stored, and the result is true for any id.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the bits under the lock is the whole rebind, and it makes
            // hasPendingBindings return false afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static WebBrowserActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WebBrowserActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,@Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns its binding, attaching the root to the
        // parent only when attachToRoot is true.
        return (WebBrowserActivityBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_web_browser, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static WebBrowserActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WebBrowserActivityBinding inflate(@NonNull LayoutInflater inflater,@Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then passes the view through the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_web_browser, null, false), bindingComponent);
    }
    @NonNull
    public static WebBrowserActivityBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WebBrowserActivityBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root's tag must equal this layout's tag. Any other view throws here before the
        // constructor casts its children.
        if (!"layout/activity_web_browser_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WebBrowserActivityBinding(bindingComponent, view);
    }
}
