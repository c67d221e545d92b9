/*
 * Lists reward products between a header row and a bottom row, with the load-more footer from the
 * base adapter after them. updateData pads the items with null entries so that the header and
 * bottom take positions, getItemViewType returns a layout id for each position, and
 * createItemHolder inflates that layout. bindProduct then picks its work from the binding class of
 * the holder: the product rows, the header showing the current account, or the bottom tip with a
 * feedback link.
 */
package com.loopeer.android.apps.maidou.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.ralmebex.ui.adapter.BaseFooterAdapter;
import com.loopeer.android.apps.maidou.IntentNavigator;
import com.loopeer.android.apps.maidou.MaiDouApp;
import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.analytics.EventTracker;
import com.loopeer.android.apps.maidou.databinding.ListItemPointProductBinding;
import com.loopeer.android.apps.maidou.databinding.PointProductBottomBinding;
import com.loopeer.android.apps.maidou.databinding.PointProductHeaderBinding;
import com.loopeer.android.apps.maidou.model2.RewardItem;
import com.loopeer.android.apps.maidou.ui.binding.BindingViewHolder;
import com.loopeer.android.apps.maidou.util.AccountManager;
import com.loopeer.developutils.span.SpanTextBuilder;

import java.util.ArrayList;
import java.util.List;

public class PointProductAdapter extends BaseFooterAdapter {

    /**
     * Optional; when it is null, a tap on the amount button is only tracked.
     */
    private OnProductClickListener listener;

    public PointProductAdapter(Context context) {
        super(context);
    }

    // Pads the list with placeholders for the header and bottom rows
    @Override
    public void updateData(List items) {
        // For items [p1, p2] the stored list is [null, p1, p2, null]: index 0 feeds the header and
        // the last index feeds the bottom row, so both get a null entity.
        List<RewardItem> list = new ArrayList<>();
        list.add(null);
        list.addAll(items);
        list.add(null);
        super.updateData(list);
    }

    @Override
    public void bindItem(Object item, int position, RecyclerView.ViewHolder holder) {
        bindProduct((RewardItem) item, position, holder);
    }

    public void setOnProductClickListener(OnProductClickListener listener) {
        this.listener = listener;
    }

    public void bindProduct(RewardItem entity, int viewPosition, RecyclerView.ViewHolder holder) {
        // At most one branch matches a holder, and only the product branch reads entity, which is
        // null for the header and bottom rows.
        if (((BindingViewHolder) holder).binding instanceof ListItemPointProductBinding) {
            ListItemPointProductBinding binding = (ListItemPointProductBinding) ((BindingViewHolder) holder).binding;
            binding.setProduct(entity);
            binding.getRoot().setOnClickListener(v -> {
            });
            // The font is created from app assets on each bind and used for the point figure.
            Typeface typeface = Typeface.createFromAsset(MaiDouApp.getAppResources().getAssets(), "fonts/DINCondensedBold.ttf");
            binding.pointText.setTypeface(typeface);
            // Text colour, background and left icon all come from the product's type, so
            // entity.type must be set.
            binding.typeName.setTextColor(ContextCompat.getColor(getContext(), entity.type.getTextColor()));
            binding.typeName.setBackgroundResource(entity.type.getBg());
            binding.typeName.setCompoundDrawablesWithIntrinsicBounds(entity.type.getIcon(), 0, 0, 0);
            // Logs the purchase click before handing the product to the listener.
            binding.amountButton.setOnClickListener(view -> {
                EventTracker.trackBuyMaiDouClick();
                if (listener != null) {
                    listener.onProductClick(entity);
                }
            });
            binding.executePendingBindings();
        }

        if (((BindingViewHolder) holder).binding instanceof PointProductHeaderBinding) {
            // The header ignores entity and shows the account read from AccountManager at bind
            // time.
            PointProductHeaderBinding binding = (PointProductHeaderBinding) ((BindingViewHolder) holder).binding;
            Typeface typeface = Typeface.createFromAsset(MaiDouApp.getAppResources().getAssets(), "fonts/DINCondensedBold.ttf");
            binding.pointText.setTypeface(typeface);
            binding.setAccount(AccountManager.getAccount());
            binding.executePendingBindings();
        }

        if (((BindingViewHolder) holder).binding instanceof PointProductBottomBinding) {
            PointProductBottomBinding binding = (PointProductBottomBinding) ((BindingViewHolder) holder).binding;
            // The product_tip_click part of the product_tip text becomes a link, coloured
            // text_color_secondary, that opens a feedback email.
            new SpanTextBuilder(binding.pointText, R.string.product_tip)
                    .setLinkColor(R.color.text_color_secondary)
                    .setLinkFlags(0)
                    .addLink(R.string.product_tip_click, view -> IntentNavigator.sendFeedbackEmail(getContext())).apply();
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // viewType holds the layout id from getItemViewType, so it selects the layout to inflate;
        // any other type gets the product row layout.
        if (viewType == R.layout.list_item_point_product_header) {
            return new BindingViewHolder<>(getLayoutInflater().inflate(R.layout.list_item_point_product_header, parent, false));
        } else if (viewType == R.layout.list_item_point_product_bottom) {
            return new BindingViewHolder<>(getLayoutInflater().inflate(R.layout.list_item_point_product_bottom, parent, false));
        } else {
            return new BindingViewHolder<>(getLayoutInflater().inflate(R.layout.list_item_point_product, parent, false));
        }
    }

    /**
     * With two products and a shown footer, getItemCount is 5: position 0 is the header, 1 and 2
     * are products, 3 (5 - 2) is the bottom and 4 is the footer. Without the footer the count is 4
     * and the bottom is at 3 (4 - 1).
     */
    @Override
    public int getItemViewType(int position) {
        // The order of checks matters. Position 0 is the header, then the footer check comes
        // before the last-data-row check: the bottom row is the last row before a shown footer.
        return position == 0 ? R.layout.list_item_point_product_header : isFooterPosition(position) ?
                R.layout.list_item_load_more_footer : position == getItemCount() - (isShowingFooter() ? 2 : 1) ?
                R.layout.list_item_point_product_bottom : R.layout.list_item_point_product;
    }

    /**
     * Called with the product whose amount button was tapped.
     */
    public interface OnProductClickListener {
        void onProductClick(RewardItem item);
    }

}
