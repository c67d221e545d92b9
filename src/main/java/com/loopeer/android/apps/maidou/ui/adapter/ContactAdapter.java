/*
 * Shows contacts from AccountResponse items in the choose-fans row layout, using each response's
 * account for the nickname and a 40dp avatar. A tap on a row opens that account's profile, and the
 * layout's selection mark is hidden on each bind.
 */
package com.loopeer.android.apps.maidou.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ralmebex.ui.adapter.BaseFooterAdapter;
import com.ralmebex.utilities.DeviceScreenUtils;
import com.loopeer.android.apps.maidou.IntentNavigator;
import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.databinding.ChooseFansBinding;
import com.loopeer.android.apps.maidou.model2.AccountResponse;
import com.loopeer.android.apps.maidou.ui.binding.BindingViewHolder;
import com.loopeer.android.apps.maidou.util.FrescoUtils;

public class ContactAdapter extends BaseFooterAdapter {

    public ContactAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindItem(Object item, int position, RecyclerView.ViewHolder holder) {
        bindContact((AccountResponse) item, position, holder);
    }

    public void bindContact(AccountResponse entity, int viewPosition, RecyclerView.ViewHolder holder) {
        ChooseFansBinding binding = (ChooseFansBinding) ((BindingViewHolder) holder).binding;
        // The selection mark in the shared layout has no role in this list.
        binding.selectedMark.setVisibility(View.INVISIBLE);
        binding.setNickname(entity.account.nickname);
        FrescoUtils.loadImageOrDefault(binding.avatar, entity.account.avatar, DeviceScreenUtils.dp2px(40.0F, getContext())
                , DeviceScreenUtils.dp2px(40.0F, getContext()));
        // The lambda captures entity, so it is set again on each bind to point at the contact the
        // row now shows.
        binding.getRoot().setOnClickListener(view -> IntentNavigator.startProfile(getContext(), entity.account));
        binding.executePendingBindings();
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new BindingViewHolder<>(getLayoutInflater().inflate(R.layout.list_item_choose_fans, parent, false));
    }
}
