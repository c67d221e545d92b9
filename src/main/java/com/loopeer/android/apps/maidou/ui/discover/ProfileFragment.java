/*
 * Shows the signed-in user's profile and lets the user change the avatar, cover, nickname and
 * about-me text. The view is inflated once and reused: later onCreateView calls detach it from its
 * old parent and return it. Account data is reloaded when the view is created and on each
 * FollowActionEvent, and an UnfollowActionEvent redraws from the stored account. A picked image
 * comes back through onActivityResult, which uploads the local file under a timestamp key and then
 * sends that key in an account update.
 */
package com.loopeer.android.apps.maidou.ui.discover;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.ListPopupWindow;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.ralmebex.rx.RxBus;
import com.loopeer.android.apps.maidou.IntentNavigator;
import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.analytics.EventTracker;
import com.loopeer.android.apps.maidou.databinding.ProfileFragmentBinding;
import com.loopeer.android.apps.maidou.model.FollowActionEvent;
import com.loopeer.android.apps.maidou.ui.activity.MyFanActivity;
import com.loopeer.android.apps.maidou.ui.activity.TextInputActivity;
import com.loopeer.android.apps.maidou.model.UnfollowActionEvent;
import com.loopeer.android.apps.maidou.model.request.AccountUpdateRequest;
import com.loopeer.android.apps.maidou.network.RxUtils;
import com.loopeer.android.apps.maidou.network.api.UserApi;
import com.loopeer.android.apps.maidou.util.AccountManager;
import com.loopeer.android.apps.maidou.util.DensityUtils;
import com.loopeer.android.apps.maidou.util.QiniuImageUploader;
import com.loopeer.android.apps.maidou.util.ToastUtils;
import com.loopeer.android.librarys.imagegroupview.NavigatorImage;
import com.loopeer.android.librarys.imagegroupview.utils.ImageUploadHelper;

import java.util.HashMap;

public class ProfileFragment extends ToolbarFragment {
    private ProfileFragmentBinding binding;
    /**
     * True until the first refreshUserInfo with a signed-in user. Image URLs are bound only then,
     * so later reloads leave the shown images as they are.
     */
    private boolean firstLoad = true;
    /**
     * Kept across view recreations so the same bound layout, with any picked images, is reused.
     */
    private View rootView;
    private QiniuImageUploader uploader;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_profile, container, false);
            rootView = binding.getRoot();
        }
        // A reused view may still be attached to the previous container, and adding a view that
        // has a parent throws, so it is removed first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setPresenter(this);
        setClickListeners();
        loadProfile();
        registerSubscription(
                RxBus.getDefault().toFlowable(UnfollowActionEvent.class)
                        .doOnNext(event -> refreshUserInfo())
                        .subscribe()
        );
        registerSubscription(
                RxBus.getDefault().toFlowable(FollowActionEvent.class)
                        .doOnNext(event -> loadProfile())
                        .subscribe()
        );
        uploader = QiniuImageUploader.getInstance();
    }

    private void setClickListeners() {
        // The first image goes with true in onImageSelected and uploadImage, which sets the
        // avatar; the second goes with false, which sets the cover.
        binding.firstImage.setOnClickListener(view -> onImageSelected(true));
        binding.secondImage.setOnClickListener(view -> onImageSelected(false));
    }

    public void onAvatarClick(View view) {
        EventTracker.trackMineFansClick();
        // Both clicks open the same screen, listing fans here and follows in onCoverClick.
        IntentNavigator.startMyFan(getContext(), MyFanActivity.TYPE_FAN);
    }

    public void onCoverClick(View view) {
        EventTracker.trackMineFollowerClick();
        IntentNavigator.startMyFan(getContext(), MyFanActivity.TYPE_FOLLOW);
    }

    public void onSettingsClick(View view) {
        EventTracker.trackMineMaidouClick();
        IntentNavigator.startPointProduct(getContext());
    }

    public void showEditPopup(View view) {
        EventTracker.trackMineEditClick();
        ListPopupWindow popupWindow = new ListPopupWindow(getContext());
        popupWindow.setWidth(DensityUtils.dp2px(140.0F));
        popupWindow.setAdapter(new ArrayAdapter<>(getContext(),
                R.layout.list_item_popup, getResources().getStringArray(R.array.profile_edit_array)));
        // Positions 0 to 3 open the cover picker, the avatar picker, the nickname input and the
        // about-me input, each closing the popup. Other positions do nothing and leave it open.
        popupWindow.setOnItemClickListener((parent, itemView, position, id) -> {
            switch (position) {
                case 0:
                    EventTracker.trackEditCoverPictureClick();
                    binding.secondImage.onClick(null);
                    popupWindow.dismiss();
                    break;
                case 1:
                    EventTracker.trackEditPortraitClick();
                    binding.firstImage.onClick(null);
                    popupWindow.dismiss();
                    break;
                case 2:
                    EventTracker.trackEditNameClick();
                    onNicknameClick(null);
                    popupWindow.dismiss();
                    break;
                case 3:
                    EventTracker.trackEditAboutMeClick();
                    onAboutMeClick(null);
                    popupWindow.dismiss();
                    break;
            }
        });
        popupWindow.setModal(true);
        popupWindow.setAnchorView(view);
        // The negative offset moves the popup 66 dp to the left of the anchor.
        popupWindow.setHorizontalOffset(-DensityUtils.dp2px(66.0F));
        popupWindow.show();
    }

    public void onAddressClick(View view) {
        EventTracker.trackMineSettingClick();
        IntentNavigator.startSetting(getContext());
    }

    public void updateProfile(AccountUpdateRequest request) {
        // Sends the change and passes what transformResponse emits to
        // AccountManager.updateAccount.
        registerSubscription(
                RxUtils.transformResponse(UserApi.service.updateAccount(request))
                        .doOnNext(AccountManager::updateAccount)
                        .subscribe()
        );
    }

    private void loadProfile() {
        // Reloads the account and redraws the bound user once it arrives.
        registerSubscription(
                AccountManager.reloadAccount()
                        .doOnNext(account -> refreshUserInfo())
                        .subscribe()
        );
    }

    private void refreshUserInfo() {
        // Nothing is bound while logged out, so the view keeps its last values.
        if (AccountManager.isLoggedIn()) {
            binding.setUser(AccountManager.getAccount());
            if (firstLoad) {
                firstLoad = false;
                binding.setCoverUrl(AccountManager.getAccount().avatar);
                binding.setAvatarUrl(AccountManager.getAccount().cover);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with the picker's request code is handled. The data Intent is read without a null
        // check, so such a result must carry one.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case NavigatorImage.REQUEST_CODE_PHOTO:
                    // The extra names the image view that started the picker. The result goes to
                    // that view and is then uploaded; ids matching neither view are ignored.
                    int id = data.getIntExtra(NavigatorImage.EXTRA_IMAGE_GROUP_ID, 0);
                    if (id == binding.firstImage.getId()) {
                        binding.firstImage.onImagesPicked(requestCode, data);
                        uploadImage(true);
                    } else if (id == binding.secondImage.getId()) {
                        binding.secondImage.onImagesPicked(requestCode, data);
                        uploadImage(false);
                    }
                    break;
            }
        }
    }

    public void onImageSelected(boolean leftOrRight) {
        if (leftOrRight) {
            EventTracker.trackEditPortraitClick();
            binding.firstImage.onClick(null);
        } else {
            EventTracker.trackEditCoverPictureClick();
            binding.secondImage.onClick(null);
        }
    }

    private void uploadImage(boolean leftOrRight) {
        // The same key names the upload and is later sent as the new avatar or cover value.
        String key = "image_" + System.currentTimeMillis();
        HashMap<String, String> tokens = new HashMap<>();
        // Uploads just the one picked file, read from the matching view's local URL.
        tokens.put(key, leftOrRight ? binding.firstImage.getLocalUrl() : binding.secondImage.getLocalUrl());
        uploader.upload(tokens, new ImageUploadHelper.OnImageUploadListener() {
            @Override
            public void onUploadStart() {
                showProgressLoading("");
            }

            @Override
            public void onUploadComplete() {
                // The profile is updated only from onUploadComplete, after the loading dialog is
                // dismissed.
                dismissProgressLoading();
                if (leftOrRight) {
                    updateProfile(new AccountUpdateRequest().setAvatar(key));
                } else {
                    updateProfile(new AccountUpdateRequest().setCover(key));
                }
            }

            @Override
            public void onUploadFail() {
                // On failure the dialog closes and a toast appears; the account is not updated.
                dismissProgressLoading();
                ToastUtils.showToast(R.string.toast_upload_fail);
            }
        });
    }

    public void onNicknameClick(View view) {
        EventTracker.trackEditNameClick();
        IntentNavigator.startTextInput(getContext()
                , getString(R.string.label_profile_nickname)
                , 10
                , TextInputActivity.TYPE_NICKNAME);
    }

    public void onAboutMeClick(View view) {
        EventTracker.trackEditAboutMeClick();
        IntentNavigator.startTextInput(getContext()
                , getString(R.string.label_profile_about_me)
                , 400
                , TextInputActivity.TYPE_INTRODUCTION);
    }
}
