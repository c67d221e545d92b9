/*
 * Shows trade records as rows bound through TradeRecordBinding, each in the list_item_trade_record
 * layout, with the points text coloured by the record's type.
 */
package com.loopeer.android.apps.maidou.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.ralmebex.ui.adapter.BaseFooterAdapter;
import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.databinding.TradeRecordBinding;
import com.loopeer.android.apps.maidou.model2.TradeRecord;
import com.loopeer.android.apps.maidou.ui.binding.BindingViewHolder;

public class TradeRecordAdapter extends BaseFooterAdapter {

    public TradeRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindItem(Object item, int position, RecyclerView.ViewHolder holder) {
        bindRecord((TradeRecord) item,position,holder);
    }

    public void bindRecord(TradeRecord entity, int viewPosition, RecyclerView.ViewHolder holder) {
        TradeRecordBinding binding = (TradeRecordBinding)((BindingViewHolder) holder).binding;
        // The colour comes from entity.type.colorResId, so each record must carry a type; it is
        // set on the view directly, apart from the values the binding applies.
        binding.pointText.setTextColor(ContextCompat.getColor(getContext(),entity.type.colorResId));
        binding.setRecord(entity);
        binding.executePendingBindings();
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new BindingViewHolder<>(getLayoutInflater().inflate(R.layout.list_item_trade_record, parent, false));
    }
}
