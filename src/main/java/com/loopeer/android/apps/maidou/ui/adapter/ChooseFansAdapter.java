/*
 * Lists fans as selectable rows, each with the fan's nickname, a 40dp avatar and a selection mark.
 * The binding is handed the hosting ChooseFansActivity, so the adapter must be created with that
 * activity as its context. Tapping a row's select area flips the mark's visibility and reports the
 * new state, with the record, to the registered listener.
 */
package com.loopeer.android.apps.maidou.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ralmebex.ui.adapter.BaseFooterAdapter;
import com.ralmebex.utilities.DeviceScreenUtils;
import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.analytics.EventTracker;
import com.loopeer.android.apps.maidou.databinding.ChooseFansBinding;
import com.loopeer.android.apps.maidou.model2.FollowRecord;
import com.loopeer.android.apps.maidou.ui.activity.ChooseFansActivity;
import com.loopeer.android.apps.maidou.ui.binding.BindingViewHolder;
import com.loopeer.android.apps.maidou.util.FrescoUtils;

public class ChooseFansAdapter extends BaseFooterAdapter {

    /**
     * Optional; when it is null, taps still flip the mark but nothing is reported.
     */
    private OnFanSelectListener listener;

    public ChooseFansAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindItem(Object item, int position, RecyclerView.ViewHolder holder) {
        bindFan((FollowRecord) item, position, holder);
    }

    public void bindFan(FollowRecord entity, int viewPosition, RecyclerView.ViewHolder holder) {
        ChooseFansBinding binding = (ChooseFansBinding) ((BindingViewHolder) holder).binding;
        binding.setNickname(entity.account.nickname);
        // The starting state comes from the record; later taps change only the view's mark and do
        // not write entity.selected here, so the listener is where a change must be stored.
        binding.setSelected(entity.selected);
        FrescoUtils.loadImageOrDefault(binding.avatar, entity.account.avatar, DeviceScreenUtils.dp2px(40.0F, getContext())
                , DeviceScreenUtils.dp2px(40.0F, getContext()));
        // Casts the context, so a context that is not a ChooseFansActivity throws
        // ClassCastException on the first bind.
        binding.setActivity((ChooseFansActivity) getContext());
        binding.selectArea.setOnClickListener(view -> {
            EventTracker.trackSelectChooseClick();
            // The visible mark is the state: a visible mark becomes invisible and an invisible one
            // becomes visible, and the listener then gets the state read back after the flip.
            binding.selectedMark.setVisibility(binding.selectedMark.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
            if (listener != null) {
                listener.onSelectChanged(binding.selectedMark.getVisibility() == View.VISIBLE, entity);
            }
        });
        binding.executePendingBindings();
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new BindingViewHolder<>(getLayoutInflater().inflate(R.layout.list_item_choose_fans, parent, false));
    }

    public void setOnSelectListener(OnFanSelectListener listener) {
        this.listener = listener;
    }

    public interface OnFanSelectListener {
        void onSelectChanged(boolean selected, FollowRecord record);
    }
}
