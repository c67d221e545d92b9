/*
 * Lets the user choose which followers receive a mass message, uploads the attached media, then
 * sends the request. In select-all mode the selection is kept as excluded ids, otherwise as
 * included ids, and onSelectChanged keeps both lists disjoint. refreshSelectionState turns them
 * into a count, the select/clear label and the send-button state. On send, fillSendMessage copies
 * the mode and the matching list into the request before the upload, and the upload callbacks then
 * post it with sendMessage.
 */
package com.loopeer.android.apps.maidou.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MenuItem;
import android.view.View;

import com.ralmebex.http.BaseResponse;
import com.ralmebex.ui.adapter.RxRecyclerAdapter;
import com.loopeer.android.apps.maidou.IntentNavigator;
import com.loopeer.android.apps.maidou.MaiDouApp;
import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.analytics.EventTracker;
import com.loopeer.android.apps.maidou.databinding.ChooseFansBinding2;
import com.loopeer.android.apps.maidou.model2.FollowRecord;
import com.loopeer.android.apps.maidou.model.request.MassMessageRequest;
import com.loopeer.android.apps.maidou.network.api.ChatRepository;
import com.loopeer.android.apps.maidou.network.api.FollowApi;
import com.loopeer.android.apps.maidou.ui.adapter.ChooseFansAdapter;
import com.loopeer.android.apps.maidou.util.MediaFileCache;
import com.loopeer.android.apps.maidou.util.QiniuImageUploader;
import com.loopeer.android.apps.maidou.util.ToastUtils;
import com.loopeer.android.librarys.imagegroupview.utils.ImageUploadHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Flowable;

public class ChooseFansActivity extends MaiDouBaseRecyclerActivity<FollowRecord> implements ChooseFansAdapter.OnFanSelectListener {

    /**
     * Values of selectMode, which sets the selected flag of fans on pages loaded later.
     */
    public static final int SELECT_ALL = 0;
    public static final int SELECT_NONE = 1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface SelectMode {
    }

    private ChooseFansBinding2 binding;

    private MassMessageRequest sendMessage;
    private String mediaUrl;

    /**
     * Taken from the total size of the first response, and the base of every select-all count.
     */
    private int totalCount;
    private int selectMode = SELECT_ALL;
    /**
     * Chooses which id list the count and the request use, and becomes the request's action: 1 for
     * all but the excluded ids, 0 for only the included ids.
     */
    private boolean selectAll = true;
    private ChooseFansAdapter adapter;

    /**
     * unselectedIds is used in select-all mode and selectedIds otherwise; a change to a fan moves
     * its id from one list to the other.
     */
    private List<String> unselectedIds;
    private List<String> selectedIds;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_choose_fans);
        binding.setFansCount(0);

        unselectedIds = new ArrayList<>();
        selectedIds = new ArrayList<>();
        readIntent();
    }


    @Override
    public void scrollToFinishActivity() {
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        getRecyclerManager().setRefreshEnabled(false);
        super.onPostCreate(savedInstanceState);
        // Bottom padding the height of the bottom button, with clipping off, lets the last rows
        // scroll above the button.
        getRecyclerManager().getRecyclerView().setPadding(0, 0, 0,
                MaiDouApp.getAppResources().getDimensionPixelSize(R.dimen.bottom_btn_height));
        getRecyclerManager().getRecyclerView().setClipToPadding(false);
        getRecyclerManager().setEmptyTextRes(R.string.no_fan_empty_text);
    }

    private void readIntent() {
        sendMessage = (MassMessageRequest) getIntent().getSerializableExtra("extra_send_message_body");
        // mediaUrl holds the local file path; it is used for the upload and deleted after a
        // successful send.
        mediaUrl = sendMessage.getResourceUrl();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            EventTracker.trackSelectCancelClick();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Only loaded fans are flagged here; later pages get their flag from selectMode in
     * requestData.
     */
    private void selectAllFans(boolean selected) {
        binding.setCanSelect(selected);

        for (FollowRecord fan: getRecyclerManager().getDataLoader().getResources()) {
            fan.selected = selected;
        }

        adapter.notifyDataSetChanged();
        refreshSelectionState();
    }

    @Override
    public RxRecyclerAdapter<FollowRecord> createAdapter() {
        adapter = new ChooseFansAdapter(this);
        adapter.setOnSelectListener(this);
        return adapter;
    }

    @Override
    public Flowable<BaseResponse<List<FollowRecord>>> requestData(String q, String pageId, String pageSize) {
        return FollowApi.INSTANCE
                .getFollowList(q, "20", 0)
                .doOnNext(response -> {
                    // Only the request whose q is "0" sets totalCount, enables selection when the
                    // total is not zero and shows the total as the count.
                    if (q.equals("0")) {
                        totalCount = response.mTotalSize;
                        binding.setCanSelect(totalCount != 0);
                        binding.setFansCount(totalCount);
                    }

                    for (FollowRecord fan : response.mData) {
                        fan.selected = selectMode == SELECT_ALL;
                    }
                });

    }

    @Override
    public void onSelectChanged(boolean selected, FollowRecord fan) {
        // Example in select-all mode with 10 fans: unchecking A gives unselected [A] and a count
        // of 9; checking A again gives unselected [], selected [A] and a count of 10.
        fan.selected = selected;
        String id = fan.account.id;

        if (selected) {
            if (unselectedIds.contains(id)) unselectedIds.remove(id);
            if (!selectedIds.contains(id)) selectedIds.add(id);
        } else {
            if (!unselectedIds.contains(id)) unselectedIds.add(id);
            if (selectedIds.contains(id)) selectedIds.remove(id);
        }

        refreshSelectionState();
    }

    // In select-all mode the count is the total minus the excluded fans
    private void refreshSelectionState() {
        int count = 0;

        // In select-all mode the count is the total minus the excluded ids, otherwise it is the
        // number of included ids.
        if (selectAll) count = totalCount - unselectedIds.size();
        else count = selectedIds.size();

        binding.setFansCount(count);

        if (count == totalCount) {
            binding.textSelect.setText(R.string.common_menu_clear);
            // Reaching the total switches to select-all mode, so later unchecks are counted
            // through unselectedIds.
            selectAll = true;
        } else {
            binding.textSelect.setText(R.string.common_menu_all);
        }

        binding.setCanSelect(count != 0);
    }

    private void fillSendMessage() {
        sendMessage
                .setAction(selectAll ? 1 : 0)
                .setFanIds(selectAll ? unselectedIds : selectedIds);
    }

    public void onSendClick(final View view) {
        EventTracker.trackSelectSendClick();
        fillSendMessage();
        // The request is filled first so that the upload callbacks send it with the final ids.
        uploadMediaThenSend();
    }

    public void onSelectClick(final View view) {
        // Both lists are cleared first, so at the check below unselectedIds.size() is 0 and the
        // test passes whenever totalCount is not zero.
        unselectedIds.clear();
        selectedIds.clear();

        if (binding.textSelect.getText().equals(getString(R.string.common_menu_all)) && unselectedIds.size() != totalCount) {
            EventTracker.trackSelectAllClick();
            binding.textSelect.setText(R.string.common_menu_clear);

            selectMode = SELECT_ALL;
            selectAll = true;

            selectAllFans(true);
        } else {
            EventTracker.trackSelectClearClick();
            binding.textSelect.setText(R.string.common_menu_all);

            selectMode = SELECT_NONE;
            selectAll = false;

            selectAllFans(false);
        }
    }

    private void uploadMediaThenSend() {
        showProgressLoading(null);
        if (sendMessage.isVideo()) {
            // A video is uploaded under a generated name, and the key returned replaces the
            // request's resource URL.
            QiniuImageUploader.getInstance().uploadFileWithHandler(mediaUrl,
                    QiniuImageUploader.getInstance().generateVideoName(), (key, info, response) -> {
                        if (!info.isOK()) {
                            dismissProgressLoading();
                            ToastUtils.showToast(R.string.toast_upload_fail);
                            return;
                        }
                        sendMessage.setResourceUrl(key);
                        sendMessage();
                    });
        } else {
            // An image is uploaded under a generated id, mapped to its local path; the id becomes
            // the resource URL when the upload completes.
            String imageId = QiniuImageUploader.getInstance().generateImageName();
            HashMap<String, String> upMap = new HashMap<>();
            upMap.put(imageId, mediaUrl);
            QiniuImageUploader.getInstance().uploadWithQuality(upMap, new ImageUploadHelper.OnImageUploadListener() {
                @Override
                public void onUploadStart() {

                }

                @Override
                public void onUploadComplete() {
                    sendMessage.setResourceUrl(imageId);
                    sendMessage();
                }

                @Override
                public void onUploadFail() {
                    // Each upload failure closes the loading view and shows a toast, and nothing
                    // is sent.
                    dismissProgressLoading();
                    ToastUtils.showToast(R.string.toast_upload_fail);
                }
            }, 200.0);
        }
    }

    private void sendMessage() {
        registerSubscription(ChatRepository.service
                .sendMassMessage(sendMessage)
                .doOnNext(response -> {
                    // A failed response shows the server message and closes the loading view, and
                    // the filter below stops the success steps.
                    if (!response.isSuccessed()) {
                        ToastUtils.showToast(response.mMsg);
                        dismissProgressLoading();
                    }
                })
                .filter(BaseResponse::isSuccessed)
                .doOnNext(response -> {
                    // On success the local media file is deleted, a toast is shown and the main
                    // screen opens.
                    MediaFileCache.deleteFile(mediaUrl);
                    dismissProgressLoading();
                    ToastUtils.showToast(R.string.toast_send_success);
                    IntentNavigator.startMain(this);
                })
                .subscribe()
        );
    }

    @Override
    public void finish() {
        super.finish();
        // Closing the screen also cancels any upload still running.
        QiniuImageUploader.getInstance().cancelUpload();
    }
}
