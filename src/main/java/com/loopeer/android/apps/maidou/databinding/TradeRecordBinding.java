/*
 * Shows one trade record as a description line and a points line. setRecord stores the record,
 * raises dirty bit 0x1 and requests a rebind, while invalidateAll raises 0x2. executeBindings
 * takes and clears the bits under the lock; when either is set, it asks the record for its
 * description, using the root view's context, and for its trade points, then writes both texts.
 * Only the texts are written, so any colour or styling of pointText is left to whoever holds the
 * binding. Instances come from inflate or bind, and the constructor's invalidateAll ensures a
 * first pass.
 */
package com.loopeer.android.apps.maidou.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.loopeer.android.apps.maidou.R;

/**
 * Binds list_item_trade_record to a trade record: what it was and its points. The points colour is
 * set by the adapter. Dirty bits: 0x1 record, 0x2 full rebind.
 */
public class TradeRecordBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Both text views are found through their binding tags, so no id table is needed.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView descriptionText;
    @NonNull
    public final android.widget.TextView pointText;
    // variables
    @Nullable
    private com.loopeer.android.apps.maidou.model2.TradeRecord record;
    // one bit per binding that still has to be executed
    private long mDirtyFlags = -1L;

    public TradeRecordBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 3 slots, in this order: root, descriptionText, pointText.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.descriptionText = (android.widget.TextView) bindings[1];
        this.descriptionText.setTag(null);
        this.pointText = (android.widget.TextView) bindings[2];
        this.pointText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit, above the record bit 0x1.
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
        // Accepts only the record id; any other id returns false without touching state.
        if (com.loopeer.android.apps.maidou.BR.record == variableId) {
            setRecord((com.loopeer.android.apps.maidou.model2.TradeRecord) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRecord(@Nullable com.loopeer.android.apps.maidou.model2.TradeRecord record) {
        // Stored before the flag is raised under the lock, so any pass that sees bit 0x1 also
        // reads this record.
        this.record = record;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.loopeer.android.apps.maidou.BR.record);
        // Schedules executeBindings rather than running it, so several setter calls share one
        // pass.
        super.requestRebind();
    }
    @Nullable
    public com.loopeer.android.apps.maidou.model2.TradeRecord getRecord() {
        return record;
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
            mDirtyFlags = 0;
        }
        String recordDescription = null;
        String recordTradePoint = null;
        com.loopeer.android.apps.maidou.model2.TradeRecord record = this.record;
        // For example, the constructor's 0x2 gives 0x2 & 0x3 = 0x2, and a later setRecord gives
        // 0x1 & 0x3 = 0x1; either way both texts are written.
        if ((dirtyFlags & 0x3L) != 0) {
            if (record != null) {
                // The record builds its description with the root view's context, and this call
                // repeats on every pass that the mask lets through.
                recordDescription = record.getRecordDescription(getRoot().getContext());
                // A null record leaves both strings null, so both text views are emptied.
                recordTradePoint = record.getTradePoint();
            }
            android.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, recordDescription);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.pointText, recordTradePoint);
        }
    }

    @NonNull
    public static TradeRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TradeRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<TradeRecordBinding>inflate(inflater, R.layout.list_item_trade_record, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TradeRecordBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TradeRecordBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; any other view throws, with its tag
        // in the message.
        if (!"layout/list_item_trade_record_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TradeRecordBinding(bindingComponent, view);
    }
}
