/*
 * Binds follow records into rows of either a fans list or a followed-accounts list, picking which
 * side of each record to show from the list type given at construction. Each row reuses the
 * choose-fans layout with its selection mark hidden and shows the chosen account's nickname and
 * 40dp avatar. A tap logs a click event that matches the list type, then opens that account's
 * profile.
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
import com.loopeer.android.apps.maidou.analytics.EventTracker;
import com.loopeer.android.apps.maidou.databinding.ChooseFansBinding;
import com.loopeer.android.apps.maidou.model2.FollowRecord;
import com.loopeer.android.apps.maidou.model2.UserAccount;
import com.loopeer.android.apps.maidou.ui.activity.MyFanActivity;
import com.loopeer.android.apps.maidou.ui.binding.BindingViewHolder;
import com.loopeer.android.apps.maidou.util.FrescoUtils;

public class AccountListAdapter extends BaseFooterAdapter {

    /**
     * Compared with MyFanActivity.TYPE_FAN and TYPE_FOLLOW; any other value leaves account null,
     * so the nickname, avatar and click listener are not bound.
     */
    private int accountType;

    public AccountListAdapter(Context context, int accountType) {
        super(context);
        this.accountType = accountType;
    }

    @Override
    public void bindItem(Object item, int position, RecyclerView.ViewHolder holder) {
        bindFollowItem((FollowRecord) item, position, holder);
    }

    public void bindFollowItem(FollowRecord entity, int viewPosition, RecyclerView.ViewHolder holder) {
        // For a fans list the record's account is shown, and for a followed list its
        // followAccount.
        UserAccount account = null;
        // 0: fans list, 1: followed accounts list
        if (accountType == MyFanActivity.TYPE_FAN) {
            account = entity.account;
        } else if (accountType == MyFanActivity.TYPE_FOLLOW) {
            account = entity.followAccount;
        }
        ChooseFansBinding binding = (ChooseFansBinding) ((BindingViewHolder) holder).binding;
        // The shared layout's selection mark has no use in this list, so it is hidden on each
        // bind, even when no account is found.
        binding.selectedMark.setVisibility(View.INVISIBLE);
        if (account != null) {
            binding.setNickname(account.nickname);
            FrescoUtils.loadImageOrDefault(binding.avatar, account.avatar, DeviceScreenUtils.dp2px(40.0F, getContext())
                    , DeviceScreenUtils.dp2px(40.0F, getContext()));
            // Copied into a local because the click lambda can only capture effectively final
            // variables, and account is reassigned above.
            UserAccount targetAccount = account;
            // Set again on each bind, so a recycled row opens the profile of the account it now
            // shows.
            binding.getRoot().setOnClickListener(view -> {
                if (accountType == MyFanActivity.TYPE_FAN) {
                    EventTracker.trackFansFanClick(targetAccount.id);
                } else if (accountType == MyFanActivity.TYPE_FOLLOW) {
                    EventTracker.trackFollowersFollowerClick(targetAccount.id);
                }
                IntentNavigator.startProfile(getContext(), targetAccount);
            });
            binding.executePendingBindings();
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new BindingViewHolder<>(getLayoutInflater().inflate(R.layout.list_item_choose_fans, parent, false));
    }
}
