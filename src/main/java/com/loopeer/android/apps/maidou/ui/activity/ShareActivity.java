/*
 * Passes the share type from the launching intent to the layout's binding, which decides what the
 * screen shows. onShareClick sends the app's share text as plain text through the system chooser.
 */
package com.loopeer.android.apps.maidou.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.databinding.ShareActivityBinding;

/**
 * Invite friends (share type 0) or share the app (any other type): the share button hands the
 * text to Android's share sheet.
 */
public class ShareActivity extends MaiDouBaseActivity {

    public static final String EXTRA_SHARE_TYPE = "extra_share_type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareActivityBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_share);
        // A missing extra gives 0, the invite-friends type.
        binding.setShareType(getIntent().getIntExtra(EXTRA_SHARE_TYPE, 0));
    }

    public void onShareClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_content));
        // The chooser makes the system ask for the target app each time.
        startActivity(Intent.createChooser(intent, getString(R.string.title_share)));
    }
}
