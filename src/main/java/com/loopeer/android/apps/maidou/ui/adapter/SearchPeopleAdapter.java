/*
 * Shows user accounts from a people search as rows bound through SearchPeopleBinding, each with a
 * 55dp avatar loaded through FrescoUtils. Tapping a row opens that account's profile.
 */
package com.loopeer.android.apps.maidou.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.ralmebex.ui.adapter.BaseFooterAdapter;
import com.ralmebex.utilities.DeviceScreenUtils;
import com.loopeer.android.apps.maidou.IntentNavigator;
import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.databinding.SearchPeopleBinding;
import com.loopeer.android.apps.maidou.model2.UserAccount;
import com.loopeer.android.apps.maidou.ui.binding.BindingViewHolder;
import com.loopeer.android.apps.maidou.util.FrescoUtils;

public class SearchPeopleAdapter extends BaseFooterAdapter {

    public SearchPeopleAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindItem(Object item, int position, RecyclerView.ViewHolder holder) {
        bindAccount((UserAccount) item, position, holder);
    }

    public void bindAccount(UserAccount entity, int viewPosition, RecyclerView.ViewHolder holder) {
        // The whole account goes to the binding, which fills the row's text from it.
        SearchPeopleBinding binding = (SearchPeopleBinding) ((BindingViewHolder) holder).binding;
        binding.setAccount(entity);
        // Width and height are both 55dp converted to pixels for this screen, larger than the 40dp
        // avatars of the choose-fans rows.
        FrescoUtils.loadImageOrDefault(binding.avatar, entity.avatar, DeviceScreenUtils.dp2px(55.0F, getContext())
                , DeviceScreenUtils.dp2px(55.0F, getContext()));
        // Replaced on each bind, so a recycled row opens the profile of the account it now shows.
        binding.getRoot().setOnClickListener(view -> {
            IntentNavigator.startProfile(getContext(), entity);
        });
        binding.executePendingBindings();
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new BindingViewHolder<>(getLayoutInflater().inflate(R.layout.list_item_search_people, parent, false));
    }

}
