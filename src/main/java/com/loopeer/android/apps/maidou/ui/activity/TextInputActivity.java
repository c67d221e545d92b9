/*
 * Loads the current nickname or introduction from AccountManager into a filtered edit field and
 * keeps the menu's save item enabled only while the text is allowed. On save it sends an
 * AccountUpdateRequest that carries just that one field. A successful reply is stored through
 * AccountManager.updateAccount, and then the screen closes. The type read in onCreate decides the
 * filters, the text loaded, the save rule and the request field.
 */
package com.loopeer.android.apps.maidou.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.databinding.TextInputActivityBinding;
import com.loopeer.android.apps.maidou.model.request.AccountUpdateRequest;
import com.loopeer.android.apps.maidou.model2.UserAccount;
import com.loopeer.android.apps.maidou.network.RxUtils;
import com.loopeer.android.apps.maidou.network.api.UserApi;
import com.loopeer.android.apps.maidou.util.AccountManager;
import com.loopeer.android.apps.maidou.util.NoNewlineFilter;

/**
 * Edits one text of the own profile: the nickname (type 0, one line) or the introduction (type 1,
 * with a rule under it), within the given length, and saves it to the server.
 */
public class TextInputActivity extends MaiDouBaseActivity {

    public static final int TYPE_NICKNAME = 0;
    public static final int TYPE_INTRODUCTION = 1;

    private TextInputActivityBinding binding;
    /**
     * Read once in onCreate; every later choice between nickname and introduction depends on it.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_text_input);
        // Missing extras give a nickname edit capped at 10 characters; a missing title leaves the
        // title null.
        type = getIntent().getIntExtra("extra_text_input_type", TYPE_NICKNAME);
        int maxLength = getIntent().getIntExtra("extra_text_input_max_length", 10);
        setTitle(getIntent().getStringExtra("extra_text_input_title"));

        binding.setVisibilityFlag(type);
        binding.setActivity(this);
        // Only the nickname also gets NoNewlineFilter; both kinds are cut at maxLength characters
        // as they are typed.
        binding.editText.setFilters(type == TYPE_NICKNAME
                ? new InputFilter[]{new InputFilter.LengthFilter(maxLength), new NoNewlineFilter()}
                : new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        UserAccount account = AccountManager.getAccount();
        if (account != null) {
            binding.editText.setText(type == TYPE_NICKNAME ? account.nickname : account.introduction);
            // Puts the cursor after the loaded text; with no stored account the field starts
            // empty.
            binding.editText.setSelection(binding.editText.length());
        }
    }

    public void afterTextChanged(Editable s) {
        // Invalidating the menu re-runs onCreateOptionsMenu, so the save item's enabled state
        // follows each edit.
        supportInvalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_text_input, menu);
        // A nickname can't be blank; an introduction can be cleared.
        menu.findItem(R.id.menu_save).setEnabled(type != TYPE_NICKNAME
                || !TextUtils.isEmpty(binding.editText.getText().toString().trim()));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_save) {
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void save() {
        // Trimmed, so leading and trailing spaces never reach the server, matching the trimmed
        // blank check on the save item.
        String text = binding.editText.getText().toString().trim();
        AccountUpdateRequest request = type == TYPE_NICKNAME
                ? new AccountUpdateRequest().setNickname(text)
                : new AccountUpdateRequest().setIntroduction(text);
        showProgressLoading("");
        // doOnTerminate hides the progress dialog after success or error. On success the account
        // is stored locally before the screen closes. An error is only printed, and the screen
        // stays open with the text as typed.
        registerSubscription(
                RxUtils.transformResponse(UserApi.service.updateAccount(request))
                        .doOnTerminate(this::dismissProgressLoading)
                        .doOnNext(AccountManager::updateAccount)
                        .doOnNext(account -> finish())
                        .subscribe(account -> {
                        }, Throwable::printStackTrace)
        );
    }
}
