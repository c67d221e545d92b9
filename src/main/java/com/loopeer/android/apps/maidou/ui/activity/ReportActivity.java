/*
 * Builds one tappable tag for each string in the reasons array inside the tag layout. Tapping
 * flips a tag's activated state, which gives both its look through the selector and the record of
 * the choice. Submit is enabled only while some tag is active, and it sends the chosen texts
 * joined by commas.
 */
package com.loopeer.android.apps.maidou.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.databinding.ActivityReportBinding;
import com.loopeer.android.apps.maidou.network.api.UserApi;
import com.loopeer.android.apps.maidou.util.ToastUtils;
import com.ralmebex.utilities.DeviceScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports the account in "extra_account_id": the reasons are picked as tags, and submit sends them.
 */
public class ReportActivity extends MaiDouBaseActivity {

    private ActivityReportBinding binding;
    private String accountId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_report);
        accountId = getIntent().getStringExtra("extra_account_id");
        // 8 dp in pixels: tags get twice this on the sides, once this on top and bottom, and once
        // this as margin all round.
        int padding = DeviceScreenUtils.dp2px(8.0F, this);
        for (String reason : getResources().getStringArray(R.array.report_reason_array)) {
            TextView tag = new TextView(this);
            tag.setText(reason);
            tag.setPadding(padding * 2, padding, padding * 2, padding);
            tag.setBackgroundResource(R.drawable.selector_report_tag);
            tag.setTextColor(ContextCompat.getColor(this, R.color.text_color_primary));
            tag.setOnClickListener(view -> {
                // No separate selection list is kept; selectedReasons reads this state back from
                // the views.
                view.setActivated(!view.isActivated());
                updateSubmit();
            });
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(padding, padding, padding, padding);
            binding.tagLayout.addView(tag, params);
        }
        binding.submitLayout.setOnClickListener(view -> submit());
        // Called once here so the button starts out disabled before any tap.
        updateSubmit();
    }

    private List<String> selectedReasons() {
        List<String> reasons = new ArrayList<>();
        // Every child is taken to be a tag added in onCreate. Children are walked in layout order,
        // so the reasons follow the array's order, not the order they were tapped: picking the
        // third tag and then the first gives the first, then the third.
        for (int i = 0; i < binding.tagLayout.getChildCount(); i++) {
            TextView tag = (TextView) binding.tagLayout.getChildAt(i);
            if (tag.isActivated()) reasons.add(tag.getText().toString());
        }
        return reasons;
    }

    private void updateSubmit() {
        boolean any = !selectedReasons().isEmpty();
        binding.submitLayout.setEnabled(any);
        // With nothing chosen, the button is disabled and drawn at half opacity.
        binding.submitLayout.setAlpha(any ? 1f : 0.5f);
    }

    private void submit() {
        showProgressLoading("");
        registerSubscription(
                UserApi.service.report(accountId, TextUtils.join(",", selectedReasons()))
                        .doOnTerminate(this::dismissProgressLoading)
                        .doOnNext(response -> {
                            // A refusal from the server keeps the screen open and shows the
                            // server's message, so the user can try again.
                            if (response.isSuccessed()) {
                                ToastUtils.showToast(R.string.toast_report_success);
                                finish();
                            } else {
                                ToastUtils.showToast(response.mMsg);
                            }
                        })
                        .subscribe(response -> {
                        }, Throwable::printStackTrace)
        );
    }
}
