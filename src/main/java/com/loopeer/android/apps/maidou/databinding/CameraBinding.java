/*
 * Maps the camera screen's twelve views to fields and keeps two of them bound: the tip text
 * follows mediaType, and the take button's touches go through a reused ActivityHandleTouch to the
 * current activity. Setters only OR bits into mDirtyFlags and request a rebind; executeBindings
 * takes and clears the bits under the lock and updates just the views they touch. No observable
 * objects are held, so nothing outside the setters triggers a rebind.
 */
package com.loopeer.android.apps.maidou.databinding;

import android.databinding.ViewStubProxy;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.ui.activity.CameraActivity;

/**
 * Binds activity_camera: the tip under the take button follows the media type (1 only records),
 * and the take button's touches go to activity.handleTouch. Dirty bits: 0x1 mediaType,
 * 0x2 activity, 0x4 full rebind.
 */
public class CameraBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each id-only view its slot in the bindings array, 2 to 11; slots 0 and 1, the root and
     * the tip text, are not listed here, and mapBindings fills them from the layout itself.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.camera_record_view, 2);
        sViewsWithIds.put(R.id.view_stub, 3);
        sViewsWithIds.put(R.id.range_bar, 4);
        sViewsWithIds.put(R.id.text_animation, 5);
        sViewsWithIds.put(R.id.layout_btn, 6);
        sViewsWithIds.put(R.id.btn_back, 7);
        sViewsWithIds.put(R.id.btn_flash, 8);
        sViewsWithIds.put(R.id.btn_bea, 9);
        sViewsWithIds.put(R.id.img_camera_take_border, 10);
        sViewsWithIds.put(R.id.btn_take, 11);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    public final android.widget.TextView textTips;
    @NonNull
    public final com.yezi.openglmedia.view.texture.CameraRecordView cameraRecordView;
    @NonNull
    public final ViewStubProxy viewStub;
    @NonNull
    public final com.loopeer.android.apps.maidou.ui.widget.ColorRangeBar rangeBar;
    @NonNull
    public final android.widget.TextView textAnimation;
    @NonNull
    public final View layoutBtn;
    @NonNull
    public final View btnBack;
    @NonNull
    public final View btnFlash;
    @NonNull
    public final View btnBea;
    @NonNull
    public final View imgCameraTakeBorder;
    @NonNull
    public final View btnTake;
    // variables
    private int mediaType;
    @Nullable
    private CameraActivity activity;
    private ActivityHandleTouch activityHandleTouch;
    // one bit per binding that still has to be executed
    private long mDirtyFlags = -1L;

    public CameraBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 12 slots, one past the highest index 11 used in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textTips = (android.widget.TextView) bindings[1];
        this.textTips.setTag(null);
        this.cameraRecordView = (com.yezi.openglmedia.view.texture.CameraRecordView) bindings[2];
        // The stub is wrapped so the layout it inflates later can be tied back to this binding.
        this.viewStub = new ViewStubProxy((ViewStub) bindings[3]);
        this.viewStub.setContainingBinding(this);
        this.rangeBar = (com.loopeer.android.apps.maidou.ui.widget.ColorRangeBar) bindings[4];
        this.textAnimation = (android.widget.TextView) bindings[5];
        this.layoutBtn = (View) bindings[6];
        this.btnBack = (View) bindings[7];
        this.btnFlash = (View) bindings[8];
        this.btnBea = (View) bindings[9];
        this.imgCameraTakeBorder = (View) bindings[10];
        this.btnTake = (View) bindings[11];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full-rebind bit 0x4 is in both masks of executeBindings, so the tip and the
                // listener are both reapplied.
                mDirtyFlags = 0x4L;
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
        if (com.loopeer.android.apps.maidou.BR.mediaType == variableId) {
            // Unboxing: a null value here throws NullPointerException.
            setMediaType((Integer) variable);
        }
        else if (com.loopeer.android.apps.maidou.BR.activity == variableId) {
            setActivity((CameraActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.loopeer.android.apps.maidou.BR.mediaType);
        super.requestRebind();
    }
    public int getMediaType() {
        return mediaType;
    }

    public void setActivity(@Nullable CameraActivity activity) {
        this.activity = activity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.loopeer.android.apps.maidou.BR.activity);
        super.requestRebind();
    }
    @Nullable
    public CameraActivity getActivity() {
        return activity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed (the super call passes 0 slots), so there is never a field change to
        // handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int mediaType = this.mediaType;
        CameraActivity activity = this.activity;
        ActivityHandleTouch activityHandleTouchListener = null;
        // Mask 0x6 covers activity changed or full rebind. With a null activity the listener stays
        // null, and the take button's touch listener is removed.
        if ((dirtyFlags & 0x6L) != 0) {
            if (activity != null) {
                // One ActivityHandleTouch is made the first time it is needed and kept; setValue
                // points it at the current activity, so later rebinds reuse it.
                activityHandleTouchListener = (((this.activityHandleTouch == null)
                        ? (this.activityHandleTouch = new ActivityHandleTouch()) : this.activityHandleTouch).setValue(activity));
            }
            this.btnTake.setOnTouchListener(activityHandleTouchListener);
        }
        // Mask 0x5 covers mediaType changed or full rebind. Example: setMediaType(1) sets 0x1; 0x1
        // & 0x5 is nonzero, so the record tip is shown, while 0x1 & 0x6 is zero, so the listener
        // is left as is. Any value other than 1 shows the take tip.
        if ((dirtyFlags & 0x5L) != 0) {
            this.textTips.setText(mediaType == 1 ? R.string.camera_tips_record : R.string.camera_tips_take);
        }
    }

    /**
     * A reusable touch listener that forwards each event to the activity it currently holds.
     */
    public static class ActivityHandleTouch implements View.OnTouchListener {
        private CameraActivity value;
        public ActivityHandleTouch setValue(CameraActivity value) {
            this.value = value;
            // Returns null for a null activity, so a caller installing the result installs no
            // listener.
            return value == null ? null : this;
        }
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // The activity's result is returned, so handleTouch decides whether the touch is
            // consumed; executeBindings installs this only after setValue with a non-null
            // activity.
            return this.value.handleTouch(event);
        }
    }

    @NonNull
    public static CameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<CameraBinding>inflate(inflater, R.layout.activity_camera, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CameraBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CameraBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only the root of activity_camera carries this tag; other views are rejected with an
        // exception.
        if (!"layout/activity_camera_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CameraBinding(bindingComponent, view);
    }
}
