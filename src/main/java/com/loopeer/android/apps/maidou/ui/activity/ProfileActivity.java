/*
 * Shows one user's profile from the account passed in the intent, reloads it from the server, and
 * offers follow, unfollow, blacklist and report actions, or an edit menu when the profile is the
 * signed-in account. Each successful fetchAccount replaces the shared account field, redraws, and
 * resets the baselines (wasInBlacklist, initialFollow, followState) that finish compares to decide
 * which bus events to broadcast. The follow and blacklist toggles change the local flags only
 * after the server reports success, then redraw. Drag callbacks record the drag direction so that
 * finish can pick the matching exit animation.
 */
package com.loopeer.android.apps.maidou.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;

import com.ralmebex.http.BaseResponse;
import com.ralmebex.rx.RxBus;
import com.loopeer.android.apps.maidou.IntentNavigator;
import com.loopeer.android.apps.maidou.MaiDouApp;
import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.analytics.EventTracker;
import com.loopeer.android.apps.maidou.databinding.ActivityProfileBinding;
import com.loopeer.android.apps.maidou.model.FollowActionEvent;
import com.loopeer.android.apps.maidou.model.UnfollowActionEvent;
import com.loopeer.android.apps.maidou.model.UserChangedEvent;
import com.loopeer.android.apps.maidou.model.UserSelectedEvent;
import com.loopeer.android.apps.maidou.model.UserUpdatedEvent;
import com.loopeer.android.apps.maidou.model2.UserAccount;
import com.loopeer.android.apps.maidou.model.request.AccountUpdateRequest;
import com.loopeer.android.apps.maidou.network.RxUtils;
import com.loopeer.android.apps.maidou.network.api.FollowApi;
import com.loopeer.android.apps.maidou.network.api.UserApi;
import com.loopeer.android.apps.maidou.ui.widget.CommonDialog;
import com.loopeer.android.apps.maidou.ui.widget.ElasticDragDismissFrameLayout;
import com.loopeer.android.apps.maidou.util.AccountManager;
import com.loopeer.android.apps.maidou.util.AppPreferences;
import com.loopeer.android.apps.maidou.util.GuideAnimation;
import com.loopeer.android.apps.maidou.util.QiniuImageUploader;
import com.loopeer.android.apps.maidou.util.ToastUtils;
import com.loopeer.android.apps.maidou.util.anim.ViewAnimUtils;
import com.loopeer.android.librarys.imagegroupview.NavigatorImage;
import com.loopeer.android.librarys.imagegroupview.utils.ImageUploadHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ProfileActivity extends MaiDouBaseActivity {

    private ActivityProfileBinding binding;
    private GuideAnimation guideAnimation;

    /**
     * Replaced as a whole by each successful fetchAccount; the follow and blacklist toggles change
     * its flags in place.
     */
    private UserAccount account;
    /**
     * Lets only the very first refreshViews skip the visibility animation.
     */
    private boolean firstLoad = true;
    /**
     * Blacklist state at the last successful fetch; finish compares it with the current state.
     */
    private boolean wasInBlacklist;
    /**
     * Follow value at the last fetch; finish broadcasts follow events only when followState
     * differs from it.
     */
    private int initialFollow;
    private int followState;

    /**
     * Defaults to true, so the exit slides out to the bottom unless a drag last went the other
     * way.
     */
    private boolean draggingDown = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so that it applies to this activity's enter transition.
        overridePendingTransition(R.anim.slide_in_bottom, android.R.anim.fade_out);
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_profile);
        // Tapping the avatar does nothing by itself; picking a new one starts from showEditMenu,
        // which calls the view's click handler directly.
        binding.avatar.setEnabled(false);

        account = (UserAccount) getIntent().getSerializableExtra("extra_account");
        // Marked as followed until fetchAccount replaces the whole object with server data.
        account.isFollow = 1;

        // An unfollow broadcast from anywhere reloads the account without the avatar, and that
        // reload also resets the follow baselines.
        registerSubscription(
                RxBus.getDefault().toFlowable(UnfollowActionEvent.class)
                        .doOnNext(event -> {
                            fetchAccount(false);
                        })
                        .subscribe()
        );

        // Draws the intent data first, with no animation because firstLoad is still true, then
        // reloads it from the server together with the avatar.
        refreshViews();
        fetchAccount(true);

        binding.rootLayout.addDragListener(new ElasticDragDismissFrameLayout.DragListener() {
            @Override
            public void onDismiss() {
                finish();
            }

            @Override
            public void onDragging(float elasticOffset, float elasticOffsetPixels, float rawOffset, float rawOffsetPixels) {
                // The direction is taken only when rawOffset is exactly 1; a positive
                // elasticOffsetPixels counts as a downward drag.
                if (rawOffset == 1) {
                    draggingDown = (elasticOffsetPixels > 0);
                }
            }
        });
    }

    /**
     * Shown only for another user's account that is not followed, and only until onBtnClick sets
     * the preference. fetchAccount calls this on every reload, so a new guide replaces the last
     * one each time these conditions still hold.
     */
    private void showFollowGuide() {
        if (!AccountManager.isCurrentAccount(account.id) && !account.isFollowed() &&
                !AppPreferences.isClickFollow(this)) {
            if (guideAnimation != null) guideAnimation.dismiss();
            guideAnimation = new GuideAnimation(binding.container, R.drawable.ic_guide_click_follow,
                    MaiDouApp.getAppResources().getDimensionPixelSize(R.dimen.guide_animation_follow_width),
                    MaiDouApp.getAppResources().getDimensionPixelSize(R.dimen.guide_animation_follow_height),
                    MaiDouApp.getAppResources().getDimensionPixelSize(R.dimen.guide_animation_margin_bottom),
                    0, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            guideAnimation.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored; the only request handled is the photo pick.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case NavigatorImage.REQUEST_CODE_PHOTO:
                // The avatar view takes the picked image first, so uploadAvatar can read its local
                // path.
                binding.avatar.onImagesPicked(requestCode, data);
                uploadAvatar();
                break;
        }
    }

    private void uploadAvatar() {
        // The timestamp key names the upload and is also the avatar value sent to the server once
        // the upload completes.
        String key = "image_" + System.currentTimeMillis();
        HashMap<String, String> images = new HashMap<>();
        images.put(key, binding.avatar.getLocalUrl());
        QiniuImageUploader.getInstance().upload(images, new ImageUploadHelper.OnImageUploadListener() {
            @Override
            public void onUploadStart() {
                showProgressLoading("");
            }

            @Override
            public void onUploadComplete() {
                dismissProgressLoading();
                // Sends the upload key, not the local path, as the new avatar.
                updateProfile(new AccountUpdateRequest().setAvatar(key));
            }

            @Override
            public void onUploadFail() {
                dismissProgressLoading();
                ToastUtils.showToast(R.string.toast_upload_fail);
            }
        });
    }

    /**
     * The updated account is passed to AccountManager.updateAccount; this screen's own account
     * field is not changed here.
     */
    public void updateProfile(AccountUpdateRequest updateRequest) {
        registerSubscription(
                RxUtils.transformResponse(UserApi.service.updateAccount(updateRequest))
                        .doOnNext(AccountManager::updateAccount)
                        .subscribe()
        );
    }

    private void refreshViews() {
        binding.followContainer.setActivated(account.isFollowed());
        binding.setUser(account);
        // the first refresh sets the state without animating
        if (!firstLoad) {
            // The follow container stays visible for the signed-in account or while the user is
            // not followed; a successful follow hides it with an animation.
            ViewAnimUtils.animateVisibility(binding.followContainer, AccountManager.isCurrentAccount(account.id) || !account.isFollowed());
        }

        firstLoad = false;
    }

    private void loadAvatar() {
        binding.setAvatarUrl(account.avatar);
    }

    private void fetchAccount(boolean loadAvatar) {
        registerSubscription(
                RxUtils.transformResponse(UserApi.service.getAccountInfo(account.id))
                        .doOnNext(o -> account = o)
                        .doOnNext(o -> {
                            refreshViews();
                            showFollowGuide();
                            // These baselines are reset on every reload, so finish reports only
                            // changes made after the latest fetch.
                            wasInBlacklist = account.isInBlacklist();
                            initialFollow = account.isFollow;
                            followState = initialFollow;
                            if (loadAvatar) {
                                loadAvatar();
                            }
                        })
                        .subscribe()
        );
    }

    public void editNickname() {
        IntentNavigator.startTextInput(this,
                getString(R.string.label_profile_nickname),
                10,
                TextInputActivity.TYPE_NICKNAME);
    }

    public void editAboutMe() {
        IntentNavigator.startTextInput(this,
                getString(R.string.label_profile_about_me),
                400,
                TextInputActivity.TYPE_INTRODUCTION);
    }

    public void showEditMenu() {
        EventTracker.trackMineEditClick();
        new AlertDialog.Builder(this)
                // The sheet has no cover, the array's first entry.
                .setItems(Arrays.copyOfRange(getResources().getStringArray(R.array.profile_edit_array), 1, 4), (dialog, which) -> {
                    switch (which + 1) {
                        case 2:
                            EventTracker.trackEditNameClick();
                            editNickname();
                            break;
                        case 3:
                            EventTracker.trackEditAboutMeClick();
                            editAboutMe();
                            break;
                        case 1:
                            EventTracker.trackEditPortraitClick();
                            // Starts the photo pick; the result comes back through
                            // onActivityResult, which uploads it.
                            binding.avatar.onClick(null);
                            break;
                    }
                })
                .create()
                .show();
    }

    public void onBtnClick(View view) {
        // The same button edits the signed-in account's profile and toggles follow on anyone
        // else's.
        if (AccountManager.isCurrentAccount(account.id)) {
            showEditMenu();
        } else {
            // A non-null guide means one was shown, so this tap stores the preference and
            // showFollowGuide will not show it again.
            if (guideAnimation != null) {
                AppPreferences.setClickFollow(this, true);
                guideAnimation.dismiss();
            }
            toggleFollow();
        }
    }

    public void onReportClick(View view) {
        EventTracker.trackOthersHomepageReportClick(account.id);
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.common_menu_report));
        // The label follows the current blacklist state, and the same item index 1 toggles either
        // way.
        list.add(!account.isInBlacklist() ? getString(R.string.profile_add_blacklist) : getString(R.string.profile_remove_blacklist));
        // The third item exists only for a followed user, so which == 2 can only mean unfollow.
        if (account.isFollowed()) {
            list.add(getString(R.string.profile_action_unfollow));
        }
        new AlertDialog.Builder(this)
                .setItems(list.toArray(new String[0]), (dialog, which) -> {
                    switch (which) {
                        case 0: {
                            IntentNavigator.startReport(this, account.id);
                            break;
                        }
                        case 1: {
                            // Adding to the blacklist asks for confirmation first; removing
                            // happens at once.
                            if (!account.isInBlacklist()) {
                                CommonDialog dialogFragment = CommonDialog.newInstance(0);
                                dialogFragment.configure(dialog1 -> dialog1
                                        .setTitle(R.string.dialog_blacklist_title)
                                        .setButtons(R.string.common_cancel, R.string.common_sure)
                                        .setPositiveListener(view1 -> {
                                            dialogFragment.dismiss();
                                            toggleBlacklist();
                                        })
                                );
                                dialogFragment.show(getSupportFragmentManager(), "common_blacklist");
                            } else {
                                toggleBlacklist();
                            }
                            break;
                        }
                        case 2: {
                            toggleFollow();
                            break;
                        }
                    }
                })
                .create()
                .show();
    }


    /**
     * The request carries only the user id; the local isBlack flag is flipped only after the
     * server reports success.
     */
    private void toggleBlacklist() {
        registerSubscription(
                UserApi.service.updateBlacklist(account.id)
                        .doOnNext(result -> {
                            if (!result.isSuccessed()) ToastUtils.showToast(result.mMsg);
                        })
                        .filter(BaseResponse::isSuccessed)
                        .doOnNext(result -> {
                            // The toast is chosen from the state before the flip on the next line:
                            // a user who was blacklisted gets the removal message.
                            ToastUtils.showToast(account.isInBlacklist() ? R.string.toast_remove_blacklist : R.string.toast_add_blacklist);
                            account.isBlack = account.isInBlacklist() ? 0 : 1;
                        })
                        .subscribe()
        );
    }

    /**
     * Both branches send the same request and differ only in the tracked event.
     */
    public void toggleFollow() {
        if (account.isFollowed()) {
            EventTracker.trackOthersHomepageCancelFollowClick(account.id);
            sendFollowRequest();
        } else {
            EventTracker.trackOthersHomepageFollowClick(account.id);
            sendFollowRequest();
        }
    }

    private void sendFollowRequest() {
        // The spinner replaces the label only when following, not when unfollowing.
        if (!account.isFollowed()) {
            binding.actionText.setVisibility(View.INVISIBLE);
            binding.circleProgress.setVisibility(View.VISIBLE);
            binding.circleProgress.start();
        }
        registerSubscription(
                FollowApi.INSTANCE.updateFollow(account.id, account.isFollowed() ? 1 : 0)
                        .doOnNext(r -> {
                            // A failure shows its message and gives the button back.
                            if (!r.isSuccessed()) {
                                ToastUtils.showToast(r.mMsg);
                                binding.circleProgress.stop();
                                binding.circleProgress.setVisibility(View.INVISIBLE);
                                binding.actionText.setVisibility(View.VISIBLE);
                            }
                        })
                        .filter(BaseResponse::isSuccessed)
                        .doOnNext(r -> {
                            // This runs before the flag flips, so "not followed" here means a
                            // follow just succeeded: the label stays hidden while refreshViews
                            // hides the container.
                            if (!account.isFollowed()) {
                                binding.actionText.setVisibility(View.INVISIBLE);
                                binding.circleProgress.stop();
                                binding.circleProgress.setVisibility(View.INVISIBLE);
                            } else {
                                binding.actionText.setVisibility(View.VISIBLE);
                            }
                        })
                        .doOnNext(r -> account.isFollow = account.isFollowed() ? 0 : 1)
                        .doOnNext(r -> refreshViews())
                        .doOnNext(r -> followState = account.isFollow)
                        .subscribe()
        );
    }

    public void onScreenClick(View view) {
        finish();
    }

    @Override
    public void finish() {
        // overridePendingTransition is called after super.finish so that it sets this activity's
        // exit transition.
        super.finish();
        // Any avatar upload still running is cancelled when the screen closes.
        QiniuImageUploader.getInstance().cancelUpload();

        // Broadcasts only when follow changed since the last fetch; for example, follow then
        // unfollow leaves the two equal and sends nothing.
        if (initialFollow != followState) {
            RxBus.getDefault().send(FollowActionEvent.INSTANCE);
            RxBus.getDefault().send(new UserUpdatedEvent(account));
        }
        if (wasInBlacklist != account.isInBlacklist()) {
            // Newly blacklisted sends UserSelectedEvent, and removed from the blacklist sends
            // UserChangedEvent.
            RxBus.getDefault().send(account.isInBlacklist() ? new UserSelectedEvent(account) : new UserChangedEvent(account));
        }

        if (draggingDown) {
            overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_bottom);
        } else {
            overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_top);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes a guide that is still showing, since the guide is attached to this screen's
        // container.
        if (guideAnimation != null) {
            guideAnimation.dismiss();
        }
    }
}
