/*
 * Collects user feedback through a FeedbackViewModel that is bound both to the form layout and to
 * a commit button placed in the options menu. submitFeedback sends the form with FeedbackService
 * when the form validates. It shows a progress indicator, then either shows the server's message
 * on failure or thanks the user and closes the screen on success.
 */
package com.loopeer.android.apps.maidou.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.Menu;

import com.ralmebex.http.BaseResponse;
import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.analytics.EventTracker;
import com.loopeer.android.apps.maidou.databinding.ActionCommitBinding;
import com.loopeer.android.apps.maidou.databinding.FeedbackBinding;
import com.loopeer.android.apps.maidou.viewmodel.FeedbackViewModel;
import com.loopeer.android.apps.maidou.network.api.FeedbackService;
import com.loopeer.android.apps.maidou.util.ToastUtils;

public class FeedbackActivity extends MaiDouBaseActivity {

    private FeedbackBinding binding;
    /**
     * The same form object backs the layout and the commit button, so both see the text the user
     * entered.
     */
    private FeedbackViewModel feedbackForm = new FeedbackViewModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_feed_back);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        binding.setFeedback(feedbackForm);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The commit view is built through data binding and given this activity and the form, then
        // set as the action view of the commit menu item.
        ActionCommitBinding commitButtonBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.view_action_commit, null, false);
        commitButtonBinding.setActivity(this);
        commitButtonBinding.setCommitAction(feedbackForm);

        getMenuInflater().inflate(R.menu.menu_commit, menu);
        menu.findItem(R.id.commit).setActionView(commitButtonBinding.getRoot());
        return super.onCreateOptionsMenu(menu);
    }
    
    public void submitFeedback() {
        // Nothing is sent, and no progress is shown, while the form does not validate.
        if (feedbackForm.isValidated()) {
            EventTracker.trackSuggestSubmitClick();
            showProgressLoading("");
            registerSubscription(
                FeedbackService.service.submit(feedbackForm)
                    .doOnNext(response -> {
                        // On a failed response the server message is shown and the progress closed
                        // here, because the filter below stops the chain for that response.
                        if (!response.isSuccessed()) {
                            ToastUtils.showToast(response.mMsg);
                            dismissProgressLoading();
                        }
                    })
                    .filter(BaseResponse::isSuccessed)
                    .doOnNext(t -> dismissProgressLoading())
                    .doOnNext(t -> {
                        ToastUtils.showToast("感谢您的反馈");
                        finish();
                    })
                    .subscribe()
            );
        }
    }
}
