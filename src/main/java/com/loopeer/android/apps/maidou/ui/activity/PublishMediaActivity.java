/*
 * Lets the user write a caption over captured media and send it, or view and manage an existing
 * say-hi, on top of the playback set up by PlayMediaActivity. A ViewSwitcher holds an input page
 * (child 0) and a preview page with a points slider (child 1). publishType from the intent chooses
 * the flow: 0 builds a mass message and continues to fan selection, 1 uploads a say-hi, 2 sends a
 * reply with slider points, 3 sends a reply with zero points, and 4 shows the current say-hi with
 * update and delete inside a drag-to-dismiss frame. Media is uploaded first, then its key goes to
 * ChatRepository, and success broadcasts bus events and closes or navigates. Every finish deletes
 * the media file and cancels uploads.
 */
package com.loopeer.android.apps.maidou.ui.activity;

import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ViewSwitcher;

import com.ralmebex.http.BaseResponse;
import com.ralmebex.rx.RxBus;
import com.ralmebex.utilities.DeviceScreenUtils;
import com.loopeer.android.apps.maidou.IntentNavigator;
import com.loopeer.android.apps.maidou.MaiDouApp;
import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.analytics.EventTracker;
import com.loopeer.android.apps.maidou.databinding.ActivityPublishMediaBinding;
import com.loopeer.android.apps.maidou.databinding.MediaInputTextBinding;
import com.loopeer.android.apps.maidou.databinding.MediaSetMaidouBinding;
import com.loopeer.android.apps.maidou.model.FollowActionEvent;
import com.loopeer.android.apps.maidou.model.RefreshActionEvent;
import com.loopeer.android.apps.maidou.model.request.MassMessageRequest;
import com.loopeer.android.apps.maidou.model.request.SendMessageRequest;
import com.loopeer.android.apps.maidou.network.api.ChatRepository;
import com.loopeer.android.apps.maidou.ui.widget.CommonDialog;
import com.loopeer.android.apps.maidou.ui.widget.ElasticDragDismissFrameLayout;
import com.loopeer.android.apps.maidou.util.AccountManager;
import com.loopeer.android.apps.maidou.util.AppPreferences;
import com.loopeer.android.apps.maidou.util.ByteLengthInputFilter;
import com.loopeer.android.apps.maidou.util.MediaFileCache;
import com.loopeer.android.apps.maidou.util.NoNewlineFilter;
import com.loopeer.android.apps.maidou.util.QiniuImageUploader;
import com.loopeer.android.apps.maidou.util.ToastUtils;
import com.loopeer.android.librarys.imagegroupview.utils.ImageUploadHelper;
import com.loopeer.android.librarys.imagegroupview.view.FixedNestedScrollView;

import java.util.HashMap;

public class PublishMediaActivity extends PlayMediaActivity {

    private ActivityPublishMediaBinding binding;

    private String mediaPath;
    private String coverUrl;
    private int publishType;

    private MediaInputTextBinding inputBinding;
    private MediaSetMaidouBinding bottomBinding;
    /**
     * Despite its name, this is the rounding step for points on the slider, not a text length.
     */
    private static final int MAX_LENGTH = 10;
    /**
     * Upper bound of the slider, read from preferences once in onCreate.
     */
    private int maxPoints;

    /**
     * Used by types 2 and 3; it may come from the intent already filled in, or be created in
     * setupRequest.
     */
    private SendMessageRequest replyMessage;
    /**
     * Created only for type 0.
     */
    private MassMessageRequest massMessage;

    /**
     * Only used by type 4, the only type that adds the drag-to-dismiss frame.
     */
    private boolean draggingDown = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads the intent before super.onCreate because publishType picks the enter transition
        // set next.
        readIntent();


        if (publishType != 4) {
            overridePendingTransition(0, 0);
        } else {
            overridePendingTransition(R.anim.slide_in_bottom, android.R.anim.fade_out);
        }
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_publish_media);
        // isPreviewShown reads this field, so it must be assigned before any page switch.
        switcher = binding.switcher;
        inputBinding = binding.inputTextBinding;
        bottomBinding = binding.setMaidouBinding;

        maxPoints = AppPreferences.getMaxUnlockPoint(this);
        // setupRequest needs mediaPath from readIntent; setupInput then wires the buttons for
        // publishType.
        setupRequest();
        showInputPage();
        setupInput();
        // Any RefreshActionEvent closes this screen, including those this screen sends itself.
        registerSubscription(
                RxBus.getDefault().toFlowable(RefreshActionEvent.class)
                        .doOnNext(refreshActionEvent -> finish())
                        .subscribe()
        );
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (publishType != 4) {
            setSource(mediaPath, binding.emptyStub, false);
        } else {
            // Only type 4 plays the media together with coverUrl.
            setSourceWithCover(mediaPath, coverUrl, true, binding.emptyStub, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Blur is on only while the preview page is showing, matching setFilterEnabled in the page
        // switches.
        setBlur(isPreviewShown());
        play();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pause();
    }

    private void setupRequest() {
        if (publishType == 0) {
            massMessage = new MassMessageRequest();
            // Resource type 1 is used for paths ending in "mp4" and 0 for anything else: "a.mp4"
            // gives 1, "a.jpg" gives 0.
            massMessage.setResourceType(mediaPath.endsWith("mp4") ? 1 : 0);
            massMessage.setResourceUrl(mediaPath);
        } else if (publishType == 2 || publishType == 3) {
            // Keeps a reply request passed in the intent and only sets its resource type.
            if (replyMessage == null) {
                replyMessage = new SendMessageRequest();
            }
            replyMessage.setResourceType(mediaPath.endsWith("mp4") ? 1 : 0);
        }
    }

    private void readIntent() {
        mediaPath = getIntent().getStringExtra("extra_media_path");
        coverUrl = getIntent().getStringExtra("extra_cover_img_url");
        publishType = getIntent().getIntExtra("extra_publish_media_type", 0);
        replyMessage = (SendMessageRequest) getIntent().getSerializableExtra("extra_reply_message_body");
    }

    private void showInputPage() {
        binding.switcher.setDisplayedChild(0);
        // The filter is off on the input page and turned back on when the preview opens.
        setFilterEnabled(false);
    }

    private void showPreviewPage() {
        // Copies the trimmed caption into whichever request this type uses before leaving the
        // input page.
        if (massMessage != null)
            massMessage.setContent(getInputText());
        if (replyMessage != null)
            replyMessage.setContent(getInputText());
        EventTracker.trackPreviewNextClick();
        hideSoftInputMethod();

        binding.switcher.setDisplayedChild(1);
        setFilterEnabled(true);
    }

    private View.OnClickListener onCancelClick = view -> {
        EventTracker.trackPreviewCancelClick();
        finish();
    };
    private View.OnClickListener onPreviewBackClick = v -> {
        EventTracker.trackUnlockedCancelClick();
        showInputPage();
    };
    private View.OnClickListener onSendClick = view -> {
        // Used as the back action for type 1: it broadcasts a refresh before closing.
        RxBus.getDefault().send(RefreshActionEvent.INSTANCE);
        finish();
    };

    private void setupInput() {
        if (publishType != 4) {
            // Type 4 has no text input to keep above the keyboard, so it gets no layout listener.
            addLayoutListener();
        }

        EditText inputText = inputBinding.textInput;
        // Every typed character passes through ByteLengthInputFilter(160) and NoNewlineFilter.
        inputText.setFilters(new InputFilter[] {
                new ByteLengthInputFilter(160),
                new NoNewlineFilter()
        });
        // Below Android M the input gets an extra 8dp of bottom padding.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            inputText.setPadding(inputText.getPaddingLeft(), inputText.getPaddingTop(), inputText.getPaddingRight(), DeviceScreenUtils.dp2px(8, this));
        }

        switch (publishType) {
            case 0:
                inputBinding.nextButton.setVisibility(View.VISIBLE);
                inputBinding.backButton.setOnClickListener(onCancelClick);
                inputBinding.nextButton.setOnClickListener(view -> {
                    showPreviewPage();
                    setupBottomBar();
                });
                inputBinding.textInput.setHint(R.string.text_media_input_hint_for_fans);
                break;
            case 1:
                inputBinding.nextButton.setVisibility(View.VISIBLE);
                inputBinding.backButton.setOnClickListener(onSendClick);
                inputBinding.nextButton.setOnClickListener(view -> {
                    EventTracker.trackSayHiOkClick();
                    uploadSayHi();
                });
                inputBinding.textInput.setHint(R.string.text_media_input_hint_for_fans);
                break;
            case 2:
                inputBinding.nextButton.setVisibility(View.VISIBLE);
                inputBinding.backButton.setOnClickListener(onCancelClick);
                inputBinding.nextButton.setOnClickListener(view -> {
                    showPreviewPage();
                    setupBottomBar();
                });
                inputBinding.textInput.setHint(R.string.text_media_input_hint_for_reply);
                break;
            case 3:
                inputBinding.okButton.setVisibility(View.VISIBLE);
                inputBinding.okButton.setText(R.string.common_send);
                inputBinding.backButton.setOnClickListener(onCancelClick);
                inputBinding.okButton.setOnClickListener(view -> {
                    // Type 3 skips the preview page, so the caption is copied into the request
                    // here.
                    replyMessage.setContent(getInputText());
                    sendReply();
                });
                inputBinding.textInput.setHint(R.string.text_media_input_hint_for_reply);
                break;
            case 4: {
                inputBinding.deleteButton.setVisibility(View.VISIBLE);
                inputBinding.focusableView.setVisibility(View.INVISIBLE);
                // Shows the signed-in account's current say-hi text; the text view stays hidden
                // when it is empty.
                String text = AccountManager.getAccount().sayhi.content;
                if (!TextUtils.isEmpty(text)) {
                    inputBinding.textMsg.setText(text);
                    inputBinding.textMsg.setVisibility(View.VISIBLE);
                }
                inputBinding.backButton.setBackgroundResource(R.drawable.ic_close);
                inputBinding.backButton.setOnClickListener(v -> finish());
                inputBinding.buttonLayout.setVisibility(View.VISIBLE);
                inputBinding.buttonLayout.setOnClickListener(v -> {
                    EventTracker.trackSayHiUpdateClick();
                    IntentNavigator.startCameraWithDialog(this, 1, false);
                });
                // wrap the content view so the screen can be dragged away to dismiss
                ElasticDragDismissFrameLayout elasticDragDismiss = new ElasticDragDismissFrameLayout(this);
                elasticDragDismiss.setBackgroundColor(ContextCompat.getColor(this, R.color.window_background));

                FixedNestedScrollView nestedScrollView = new FixedNestedScrollView(this);
                nestedScrollView.setFillViewport(true);

                // Moves android.R.id.content into a scroll view inside the drag frame, and puts
                // the frame where the content was; with no parent nothing is wrapped and dragging
                // is unavailable.
                View content = getWindow().getDecorView().findViewById(android.R.id.content);
                ViewGroup parent = (ViewGroup) content.getParent();
                if (parent != null) {
                    parent.removeView(content);
                    parent.addView(elasticDragDismiss, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    elasticDragDismiss.addView(nestedScrollView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    nestedScrollView.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    elasticDragDismiss.setDragDismissDistance(MaiDouApp.getAppResources().getDimensionPixelSize(R.dimen.drag_dismiss_distance));
                    elasticDragDismiss.setDragDismissScale(0.95f);
                    elasticDragDismiss.addDragListener(new ElasticDragDismissFrameLayout.DragListener() {
                        @Override
                        public void onDismiss() {
                            finish();
                        }

                        @Override
                        public void onDragging(float elasticOffset, float elasticOffsetPixels, float rawOffset, float rawOffsetPixels) {
                            // As in the profile screen, the direction is taken only when rawOffset
                            // is 1, and a positive pixel offset means down.
                            if (rawOffset == 1) {
                                draggingDown = (elasticOffsetPixels > 0);
                            }
                        }
                    });
                }

                break;
            }
        }
    }

    public void onDeleteClick(View view) {
        EventTracker.trackSayHiDeleteClick();
        CommonDialog commonDialog = CommonDialog.newInstance(0);
        commonDialog.configure(dialog -> dialog
                        .setTitle(R.string.settings_delete_sayhi)
                        .setButtons(0, R.string.common_delete)
                        .setPositiveListener(view1 -> {
                            showProgressLoading(null);
                            // Sends an empty resource and empty text with a last argument of 1,
                            // where uploadSayHi sends 0. Success broadcasts FollowActionEvent
                            // and closes.
                            registerSubscription(ChatRepository.service.updateSayHi("", "", 1)
                                    .doOnNext(response -> {
                                        // On failure the message is shown and the spinner dropped;
                                        // the next filter stops the success steps.
                                        if (!response.isSuccessed()) {
                                            ToastUtils.showToast(response.mMsg);
                                            dismissProgressLoading();
                                        }
                                    })
                                    .filter(BaseResponse::isSuccessed)
                                    .doOnNext(response -> {
                                        RxBus.getDefault().send(FollowActionEvent.INSTANCE);
                                        dismissProgressLoading();
                                        finish();
                                    })
                                    .subscribe()
                            );
                        })
        );
        commonDialog.show(getSupportFragmentManager(), "delete_dialog");
    }

    /**
     * The callback's s is the key of the uploaded video, which updateSayHi receives together with
     * the trimmed caption and 0.
     */
    private void uploadSayHi() {
        showProgressLoading(null);
        QiniuImageUploader.getInstance().uploadFileWithHandler(mediaPath, QiniuImageUploader.getInstance().generateVideoName(),
                (s, responseInfo, jsonObject) -> {
                    // A failed upload ends the flow here without calling the server.
                    if (!responseInfo.isOK()) {
                        dismissProgressLoading();
                        ToastUtils.showToast(R.string.toast_upload_fail);
                        return;
                    }
                    registerSubscription(
                            ChatRepository.service.updateSayHi(s, getInputText(), 0)
                                    .doOnNext(response -> {
                                        if (!response.isSuccessed()) {
                                            ToastUtils.showToast(response.mMsg);
                                            dismissProgressLoading();
                                        }
                                    })
                                    .filter(BaseResponse::isSuccessed)
                                    .doOnNext(response -> {
                                        dismissProgressLoading();
                                        // The refresh broadcast also reaches this screen's own
                                        // subscription from onCreate, which finishes it as well.
                                        RxBus.getDefault().send(RefreshActionEvent.INSTANCE);
                                        RxBus.getDefault().send(FollowActionEvent.INSTANCE);
                                        finish();
                                    })
                                    .subscribe()
                    );

                });
    }

    private void sendReply() {
        // Type 3 always sends 0 points; type 2 sets them from the slider before calling this.
        if (publishType == 3) {
            replyMessage.setPoint(0);
        }
        uploadMedia();
    }

    private void uploadMedia() {
        showProgressLoading(null);
        // Videos are uploaded as a file under a generated video name; images go through
        // uploadWithQuality with 200.
        if (replyMessage.isVideo()) {
            QiniuImageUploader.getInstance().uploadFileWithHandler(mediaPath, QiniuImageUploader.getInstance().generateVideoName(),
                    (s, responseInfo, jsonObject) -> {
                        if (!responseInfo.isOK()) {
                            dismissProgressLoading();
                            ToastUtils.showToast(R.string.toast_upload_fail);
                            return;
                        }
                        // The request carries the upload key returned by the callback, not the
                        // local path.
                        replyMessage.setResourceUrl(s);
                        sendMessageRequest();
                    });
        } else {
            final String imageName = QiniuImageUploader.getInstance().generateImageName();
            HashMap<String, String> images = new HashMap<>();
            images.put(imageName, mediaPath);
            QiniuImageUploader.getInstance().uploadWithQuality(images, new ImageUploadHelper.OnImageUploadListener() {
                @Override
                public void onUploadStart() {

                }

                @Override
                public void onUploadComplete() {
                    // The image key chosen before the upload becomes the resource URL.
                    replyMessage.setResourceUrl(imageName);
                    sendMessageRequest();
                }

                @Override
                public void onUploadFail() {
                    dismissProgressLoading();
                    ToastUtils.showToast(R.string.toast_upload_fail);
                }
            }, 200);
        }
    }

    private void sendMessageRequest() {
        registerSubscription(ChatRepository.service.sendMessage(replyMessage)
                .doOnNext(response -> {
                    // Any non-zero code shows the server message and drops the spinner.
                    if (response.mCode != 0) {
                        ToastUtils.showToast(response.mMsg);
                        dismissProgressLoading();
                    }
                })
                .filter(BaseResponse::isSuccessed)
                .doOnNext(response -> onPublishSuccess())
                .subscribe()
        );
    }

    private void onPublishSuccess() {
        // Deducts the sent points from the cached account; type 3 deducts 0.
        AccountManager.getAccount().reduceMaidou(replyMessage.getPoint());
        dismissProgressLoading();
        ToastUtils.showToast(R.string.toast_send_success);
        // Success opens the main screen rather than only closing this one.
        IntentNavigator.startMain(this);
    }

    private void setupBottomBar() {
        // Back from the preview returns to the input page, keeping the typed text.
        bottomBinding.backButton.setOnClickListener(onPreviewBackClick);
        switch (publishType) {
            case 0:
                bottomBinding.okButton.setText(R.string.common_next_step);
                bottomBinding.okButton.setOnClickListener(view -> {
                    // Points are read from the displayed number when the button is tapped.
                    massMessage.setPoint(getPoints());
                    EventTracker.trackUnlockedNextClick();
                    IntentNavigator.startChooseFans(this, massMessage);
                });
                break;
            case 2:
                bottomBinding.okButton.setText(R.string.common_send);
                bottomBinding.okButton.setOnClickListener(v -> {
                    replyMessage.setPoint(getPoints());
                    sendReply();
                });
                break;
        }
        Typeface typeface = Typeface.createFromAsset(MaiDouApp.getAppResources().getAssets(), "fonts/DINCondensedBold.ttf");
        bottomBinding.textMaidou.setTypeface(typeface);
        // range == 0 shows the free label and sets points to 0; any other range shows the rounded
        // number.
        bottomBinding.dragRangeBar.setDragListener(range -> {
            int points = 0;
            if (range == 0) {
                bottomBinding.textFreeMaidou.setVisibility(View.VISIBLE);
                bottomBinding.textMaidou.setVisibility(View.INVISIBLE);
            } else {
                bottomBinding.textFreeMaidou.setVisibility(View.INVISIBLE);
                bottomBinding.textMaidou.setVisibility(View.VISIBLE);
                // round to the nearest multiple of ten
                points = ((int) (maxPoints * range) + MAX_LENGTH / 2) / MAX_LENGTH * MAX_LENGTH;
            }
            bottomBinding.textMaidou.setText(String.valueOf(points));
        });
    }

    private int getPoints() {
        // Parses the number the slider last wrote, which is "0" when the slider was dragged to
        // free.
        return Integer.valueOf(bottomBinding.textMaidou.getText().toString());
    }

    private String getInputText() {
        return inputBinding.textInput.getText().toString().trim();
    }

    private void addLayoutListener() {
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void onScreenClick(View view) {
        // Taps are ignored on the preview page; type 4 closes, and the others open or close the
        // keyboard.
        if (!isPreviewShown()) {
            if (publishType == 4) {
                finish();
            } else if (isKeyboardShown()) {
                hideSoftInputMethod();
            } else {
                showSoftInputMethod();
            }
        }
    }

    private boolean isKeyboardShown() {
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = DeviceScreenUtils.getScreenHeight(this);
        // The keyboard counts as open when the visible frame ends above three quarters of the
        // screen: with a 1920 screen the cut is 1920 / 4 * 3 = 1440, so a bottom of 1100 means
        // shown.
        return r.bottom < screenHeight / 4 * 3;
    }

    // keeps the text input just above the soft keyboard, or hides it when empty
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            // bottomY puts the input directly above the visible bottom edge, and animY puts it
            // 90dp higher for use while the keyboard is closed.
            int bottomY = r.bottom - binding.inputTextBinding.textInput.getMeasuredHeight();
            int animY = r.bottom - DeviceScreenUtils.dp2px(90, PublishMediaActivity.this) - binding.inputTextBinding.textInput.getMeasuredHeight();
            if (isKeyboardShown()) {
                inputBinding.textInput.setVisibility(View.VISIBLE);
                inputBinding.textInput.requestFocus();
                inputBinding.textInput.setY(bottomY);
            } else {
                // With the keyboard closed, an empty input is hidden and a non-empty one stays
                // visible at animY.
                if (inputBinding.textInput.getText().toString().trim().length() == 0) {
                    inputBinding.textInput.setVisibility(View.INVISIBLE);
                } else {
                    inputBinding.textInput.setY(animY);
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is added only for types other than 4 and is removed here.
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    protected ViewSwitcher switcher;

    private boolean isPreviewShown() {
        return switcher.getDisplayedChild() == 1;
    }

    @Override
    public void onBackPressed() {
        // Back on the preview page returns to the input page instead of closing.
        if (isPreviewShown()) {
            showInputPage();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        super.finish();


        // Only type 4 picks an exit animation from the drag direction; the other types close
        // without one.
        if (publishType != 4) {
            overridePendingTransition(0, 0);
        } else {
            if (draggingDown) {
                overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_bottom);
            } else {
                overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_top);
            }
        }

        // Runs on every finish, including after a successful send, so the media file is deleted
        // once the screen closes.
        MediaFileCache.deleteFile(mediaPath);
        QiniuImageUploader.getInstance().cancelUpload();
    }
}
