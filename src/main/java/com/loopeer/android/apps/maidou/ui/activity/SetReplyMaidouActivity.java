/*
 * Reads the maximum from preferences and the current price from the stored account, then maps the
 * price to a slider position. Drags map back to a price rounded to the nearest step. Back saves
 * the price through an account update and closes the screen when the call ends.
 */
package com.loopeer.android.apps.maidou.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.databinding.ActivitySetReplyMaidouBinding;
import com.loopeer.android.apps.maidou.model.request.AccountUpdateRequest;
import com.loopeer.android.apps.maidou.network.RxUtils;
import com.loopeer.android.apps.maidou.network.api.UserApi;
import com.loopeer.android.apps.maidou.util.AccountManager;
import com.loopeer.android.apps.maidou.util.AppPreferences;

/**
 * The price others pay to reply: the slider runs from free to the stored maximum in steps of ten,
 * and a changed price is saved on leaving.
 */
public class SetReplyMaidouActivity extends MaiDouBaseActivity {

    private static final int POINT_STEP = 10;

    private ActivitySetReplyMaidouBinding binding;
    private int maxPoints;
    private int points;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_set_reply_maidou);
        maxPoints = AppPreferences.getMaxReplyPoint(this);
        // The account's reply point is a string and must parse as an integer.
        points = Integer.parseInt(AccountManager.getAccount().getReplyPoint());
        showPoints();
        // Posted so the position is set after the bar is laid out. A price above the maximum is
        // clamped to the end, e.g. 300 of 200 gives 1.
        binding.dragRangeBar.post(() -> binding.dragRangeBar.setCurrentPosition(Math.min(1f, (float) points / maxPoints)));
        binding.dragRangeBar.setDragListener(range -> {
            // Rounds to the nearest ten, with halves going up. With a maximum of 200, a range of
            // 0.37 gives 74 + 5 = 79, then 70; a range of 0.38 gives 76 + 5 = 81, then 80.
            points = ((int) (maxPoints * range) + POINT_STEP / 2) / POINT_STEP * POINT_STEP;
            showPoints();
        });
    }

    private void showPoints() {
        binding.replayPointText.setText(points == 0 ? getString(R.string.text_free_maidou) : String.valueOf(points));
    }

    @Override
    public void onBackPressed() {
        // Compared as strings, so an unchanged price leaves without sending any request.
        if (String.valueOf(points).equals(AccountManager.getAccount().getReplyPoint())) {
            super.onBackPressed();
            return;
        }
        showProgressLoading("");
        registerSubscription(
                RxUtils.transformResponse(UserApi.service.updateAccount(new AccountUpdateRequest().setReplyPoint(String.valueOf(points))))
                        .doOnNext(AccountManager::updateAccount)
                        .doFinally(this::finish)
                        .subscribe()
        );
    }
}
