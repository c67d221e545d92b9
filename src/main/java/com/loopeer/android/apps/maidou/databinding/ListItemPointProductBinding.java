/*
 * Binds a RewardItem to a product row. Its point and rewardPoint pass through
 * FormatUtils.formatNumber, and its amount passes through FormatUtils.formatCents. The rewardPoint
 * and amount results are then inserted into string resources for the reward label and the button.
 * Its type supplies the text of typeName, which is set to GONE when the type equals ProductTag.NO.
 * setProduct sets bit 0x1 in dirtyFlags and invalidateAll sets 0x2. executeBindings clears both
 * under the instance lock, builds every string, then writes all four views in one block.
 */
package com.loopeer.android.apps.maidou.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopeer.android.apps.maidou.BR;
import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.model.enums.ProductTag;
import com.loopeer.android.apps.maidou.model2.RewardItem;
import com.loopeer.android.apps.maidou.util.FormatUtils;

public class ListItemPointProductBinding extends android.databinding.ViewDataBinding {
    
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null means no view is looked up by id alone, so all views are mapped through binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final Button amountButton;
    @NonNull
    public final TextView typeName;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView pointText;
    @NonNull
    public final TextView rewardPointText;
    // variables
    @Nullable
    private RewardItem product;
    // dirty flag
    private  long dirtyFlags = -1;

    public ListItemPointProductBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are five slots: root at 0, pointText at 1, typeName at 2, rewardPointText at 3 and
        // amountButton at 4. Each slot's tag is cleared after mapping.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.amountButton = (Button) bindings[4];
        this.amountButton.setTag(null);
        this.typeName = (TextView) bindings[2];
        this.typeName.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.pointText = (TextView) bindings[1];
        this.pointText.setTag(null);
        this.rewardPointText = (TextView) bindings[3];
        this.rewardPointText.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 lies inside mask 0x3, so a full invalidation rebuilds every string even when
            // product is null.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // Only id 20 is handled, through a cast to RewardItem that throws ClassCastException
            // on another type. Any other id returns false.
            case 20 : {
                setProduct(((RewardItem) variable));
                break;
            }
            default : {
                variableSet = false;
                break;
            }
        }
        return variableSet;
    }

    public void setProduct(@Nullable RewardItem product) {
        this.product = product;
        synchronized(this) {
            // The product bit is set under the lock just before the rebind request, so the
            // scheduled pass picks it up.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.product);
        super.requestRebind();
    }
    @Nullable
    public RewardItem getProduct() {
        return product;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object _localfieldObj, int fieldId) {
        // No observed fields are registered, so this always reports that nothing changed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared together, so a setProduct during this pass
            // schedules another one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String cents = null;
        java.lang.String formattedAmt = null;
        long amt = 0;
        java.lang.String point = null;
        com.loopeer.android.apps.maidou.model2.RewardItem product = this.product;
        java.lang.String number = null;
        ProductTag tag = null;
        java.lang.String formattedPt = null;
        java.lang.String rewardText = null;
        int visibility = 0;
        java.lang.String name = null;
        boolean isTypeNo = false;

        // With a null product, number, point and tag stay null and amt stays 0. The block below
        // still runs and passes those defaults to FormatUtils.
        if (((dirtyFlags & 0x3L) != 0) && (product != null)) {
                // read product.rewardPoint
                number = product.rewardPoint;
                // read product.type
                tag = product.type;
                // read product.amount
                amt = product.amount;
                // read product.point
                point = product.point;
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // read FormatUtils.formatNumber(product.rewardPoint)
                formattedPt = FormatUtils.formatNumber(number);
                // read product.type == ProductTag.NO
                isTypeNo = (tag) == (ProductTag.NO);
                // read FormatUtils.formatCents(product.amount)
                cents = FormatUtils.formatCents(amt);
                // read FormatUtils.formatNumber(product.point)
                formattedAmt = FormatUtils.formatNumber(point);

            if ((dirtyFlags & 0x3L) != 0) {
                if (isTypeNo) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }


                // read product.type.getName()
                if (tag != null) {
                    // getName is read only for a non-null tag. Otherwise name stays null and
                    // typeName gets null text while remaining VISIBLE.
                    name = tag.getName();
                }


                // read rewardPointText.getResources().getString(R.string.product_reward_point, FormatUtils.formatNumber(product.rewardPoint))
                rewardText = rewardPointText.getResources().getString(R.string.product_reward_point, formattedPt);
            // read product.type == ProductTag.NO ? View.GONE : View.VISIBLE
            visibility = ((isTypeNo) ? (android.view.View.GONE) : (android.view.View.VISIBLE));


                // read amountButton.getResources().getString(R.string.product_amount, FormatUtils.formatCents(product.amount))
                formattedPt = amountButton.getResources().getString(R.string.product_amount, cents);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.amountButton, formattedPt);
            TextViewBindingAdapter.setText(this.typeName, name);
            this.typeName.setVisibility(visibility);
            // pointText receives formattedAmt, which holds FormatUtils.formatNumber of
            // product.point.
            TextViewBindingAdapter.setText(this.pointText, formattedAmt);
            TextViewBindingAdapter.setText(this.rewardPointText, rewardText);
        }
    }


    @NonNull
    public static ListItemPointProductBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemPointProductBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates list_item_point_product and creates this binding, attaching to
        // root only when attachToRoot is true.
        return (ListItemPointProductBinding)DataBindingUtil.inflate(inflater, com.loopeer.android.apps.maidou.R.layout.list_item_point_product, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ListItemPointProductBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemPointProductBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // This inflates with no parent and passes the root to bind, which checks its tag first.
        return bind(inflater.inflate(com.loopeer.android.apps.maidou.R.layout.list_item_point_product, null, false), bindingComponent);
    }
    @NonNull
    public static ListItemPointProductBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemPointProductBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Any root tag other than this layout's causes a RuntimeException that names the tag
        // found.
        if (!"layout/list_item_point_product_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemPointProductBinding(bindingComponent, view);
    }
}
