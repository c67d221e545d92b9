/*
 * Searches user accounts as the user types and lists them through the base recycler activity. Text
 * changes are debounced and, when the box is not empty, trigger a refresh, which calls requestData
 * to query UserApi.search with the current text. The first requestData call returns null instead
 * of a request. A text watcher shows the clear button only while there is text, and scrolling the
 * list or submitting from the keyboard hides the soft keyboard.
 */
package com.loopeer.android.apps.maidou.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.ralmebex.http.BaseResponse;
import com.ralmebex.ui.adapter.RxRecyclerAdapter;
import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.analytics.EventTracker;
import com.loopeer.android.apps.maidou.databinding.ActivityHomeSearchBinding;
import com.loopeer.android.apps.maidou.model2.UserAccount;
import com.loopeer.android.apps.maidou.network.api.UserApi;
import com.loopeer.android.apps.maidou.ui.adapter.SearchPeopleAdapter;
import com.loopeer.android.apps.maidou.util.NoNewlineFilter;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class HomeSearchActivity extends MaiDouBaseRecyclerActivity<UserAccount> {

    private ActivityHomeSearchBinding binding;
    /**
     * Set until the first requestData call, which it turns into a null result.
     */
    private boolean isInitialQuery = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home_search);
        binding.setActivity(this);
        setupSearchInput();
    }

    private void setupSearchInput() {
        // NoNewlineFilter keeps line breaks out of the search text.
        binding.searchEdit.setFilters(new InputFilter[]{new NoNewlineFilter()});
        binding.searchEdit.addTextChangedListener(searchTextWatcher);
    }

    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text hides the clear button; it stays INVISIBLE rather than GONE, so it keeps
            // its space.
            binding.clearTextButton.setVisibility(s.length() == 0 ? View.INVISIBLE : View.VISIBLE);
        }
    };

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Typing "abc" quickly gives one refresh 150 ms after the last key. debounce emits off the
        // main thread, so observeOn moves the refresh back to the main thread. The filter checks
        // the field's current text, so clearing the box triggers no search.
        registerSubscription(RxTextView.textChanges(binding.searchEdit)
                .debounce(150, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(sequence -> !TextUtils.isEmpty(binding.searchEdit.getText().toString()))
                .doOnNext(charSequence -> getRecyclerManager().onRefresh())
                .subscribe());
        
        getRecyclerManager().getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any drag or fling of the results hides the keyboard.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    hideSoftInputMethod();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding.searchEdit.removeTextChangedListener(searchTextWatcher);
    }

    @Override
    public RxRecyclerAdapter<UserAccount> createAdapter() {
        return new SearchPeopleAdapter(this);
    }

    @Override
    public Flowable<BaseResponse<List<UserAccount>>> requestData(
            String lastId, String page, String pageSize) {
        // The content state is shown before the initial-query check, so it applies on that first
        // call as well.
        getRecyclerManager().getLoadHelper().showContent();
        // the first query after opening the screen is skipped
        if (isInitialQuery) {
            isInitialQuery = false;
            return null;
        }

        getRecyclerManager().setEmptyTextRes(R.string.text_no_search_result);

        // Asks for the given page of matches for the current text, 20 per page.
        return UserApi.service.search(page, "20", binding.searchEdit.getText().toString());
    }

    public void onCancelClick(View view) {
        EventTracker.trackSessionSearchCancelClick();
        finish();
    }
    public boolean onEditorAction(int actionId) {
        // Blank or whitespace-only text returns false and starts no search.
        if (TextUtils.isEmpty(binding.searchEdit.getText().toString().trim())) {
            return false;
        }

        // Only IME_NULL refreshes and hides the keyboard; any other action is still reported as
        // handled by returning true.
        if (actionId == EditorInfo.IME_NULL) {
            getRecyclerManager().onRefresh();
            hideSoftInputMethod();
        }

        return true;
    }

    public void onClearTextClick(View view) {
        // The watcher then hides the clear button, and the empty-text filter keeps this from
        // starting a search.
        binding.searchEdit.setText("");
    }
}
