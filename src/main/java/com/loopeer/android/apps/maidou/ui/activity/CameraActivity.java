/*
 * Runs the capture screen: a short tap on the take button takes a photo, and holding it records a
 * video, then the file is handed to the publish screen. Every touch, real or synthetic, goes
 * through handleTouch, which compares the time since ACTION_DOWN with MIN_TAP_MS to choose between
 * photo and video. While recording, a 50 ms tick timer drives the progress bar and injects
 * ACTION_UP at MAX_DURATION_MS, and a clip released before MIN_DURATION_MS is deleted. The busy
 * and paused flags shut out new touches while a capture finishes or the screen is in the
 * background. The auto-take button runs a 3-2-1 countdown that ends in synthetic touches, and a
 * RefreshActionEvent closes the screen.
 */
package com.loopeer.android.apps.maidou.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import com.ralmebex.rx.RxBus;
import com.ralmebex.utilities.Lists;
import com.loopeer.android.apps.maidou.IntentNavigator;
import com.loopeer.android.apps.maidou.MaiDouApp;
import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.analytics.EventTracker;
import com.loopeer.android.apps.maidou.databinding.CameraBinding;
import com.loopeer.android.apps.maidou.model.RefreshActionEvent;
import com.loopeer.android.apps.maidou.model.request.SendMessageRequest;
import com.loopeer.android.apps.maidou.util.AppPreferences;
import com.loopeer.android.apps.maidou.util.MediaFileCache;
import com.loopeer.android.apps.maidou.util.ToastUtils;
import com.loopeer.android.apps.maidou.ui.widget.CommonDialog;
import com.yezi.openglmedia.view.texture.base.BaseTextureView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CameraActivity extends MaiDouBaseActivity {

    /**
     * At one tick every TICK_INTERVAL_MS, recording reaches this limit after 10000 / 50 = 200
     * ticks.
     */
    private static final long MAX_DURATION_MS = 10000;
    private static final long TICK_INTERVAL_MS = 50;
    /**
     * Clips released before this many milliseconds are deleted instead of published, and a toast
     * is shown.
     */
    private static final long MIN_DURATION_MS = 3000;
    /**
     * A press that lasts no more than this counts as a tap; recording starts only on the first
     * MOVE after it has passed.
     */
    private static final long MIN_TAP_MS = 150;

    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARE = 1;
    public static final int STATE_RECORDING = 2;
    public static final int STATE_STOPPING = 3;
    public static final int STATE_DONE = 4;

    /**
     * Read from the intent, default 0. The value 1 enables the optional hint dialog, switches
     * start tracking to the say-hi event and turns off the tap-to-photo path.
     */
    private @PublishMediaType int publishMediaType;

    private CameraBinding binding;

    /**
     * Set on ACTION_DOWN unless an auto-take is in progress, and measured against in MOVE and UP
     * to pick tap, recording start and save or discard.
     */
    private long pressStartTime;
    private String videoPath;
    /**
     * Stored from the timer's onSubscribe callback so cancelTimer can stop the ticks.
     */
    private Disposable timerDisposable;
    /**
     * Pulses the take button; it is paused with the screen or the countdown and restarted on
     * resume and at the countdown's end.
     */
    private AnimatorSet pulseSet;

    private SendMessageRequest replyMessage;
    /**
     * True from the MOVE that starts a recording until stopRecording, so a second MOVE cannot
     * start another.
     */
    private boolean recording = false;
    private boolean beautyOn = false;
    private String flashMode = "off";
    /**
     * While true, handleTouch ignores all input; it is set when a photo or stop begins, cleared in
     * their callbacks, and also cleared on every resume.
     */
    private boolean busy = false;
    private boolean showHint = false;
    /**
     * True once a countdown has started recording. While set, a real ACTION_DOWN keeps the
     * synthetic press time, and the user's release stops the recording.
     */
    private boolean autoTaking = false;
    private boolean paused = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        // Must run before the binding is created, because setMediaType uses publishMediaType.
        readIntent();

        binding = DataBindingUtil.setContentView(this, R.layout.activity_camera);
        binding.setMediaType(publishMediaType);

        binding.setActivity(this);
        initViews();

        // The overridden finish also cancels the progress timer.
        registerSubscription(RxBus.getDefault()
                .toFlowable(RefreshActionEvent.class)
                .doOnNext(refreshActionEvent -> finish())
                .subscribe()
        );
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The hint dialog is only shown for media type 1, and only when the intent asked for it.
        if (publishMediaType == 1 && showHint) {
            CommonDialog.newInstance(2).show(getSupportFragmentManager(), "say_hi");
        }
    }

    private void readIntent() {
        publishMediaType = getIntent().getIntExtra("extra_publish_media_type", 0);
        replyMessage = (SendMessageRequest) getIntent().getSerializableExtra("extra_reply_message_body");
        showHint = getIntent().getBooleanExtra("extra_show_dialog", false);
    }

    private void initViews() {
        // Show the auto-take guide until the user has dismissed it once
        if (!AppPreferences.isClickAutoTake(this)) {
            // The layout and the inflate listener must both be set before inflate() so that the
            // guide's button gets its click handler.
            binding.viewStub.getViewStub().setLayoutResource(R.layout.view_guide_auto_take);
            binding.viewStub.setOnInflateListener((stub, inflated) -> {
                inflated.findViewById(R.id.text_guide_auto_take_btn).setOnClickListener(v -> {
                    // Storing the flag means the guide is skipped on later launches.
                    AppPreferences.setClickAutoTake(this, true);
                    inflated.setVisibility(View.INVISIBLE);
                });
            });

            binding.viewStub.getViewStub().inflate();
        }

        binding.rangeBar.showWhitePoint();
        Typeface typeface = Typeface.createFromAsset(MaiDouApp.getAppResources().getAssets(), "fonts/DINCondensedBold.ttf");
        binding.textAnimation.setTypeface(typeface);

        // Progress is fed to the bar as a fraction of MAX_DURATION_MS, so 0.3 marks 3000 of 10000
        // ms, the same point as MIN_DURATION_MS.
        binding.rangeBar.setWhitePointPosition(0.3f);

        startPulse();
    }

    @Override
    public void onPause() {
        super.onPause();
        // With paused set, handleTouch drops touches, including ones injected by the timer or the
        // countdown.
        paused = true;
        binding.cameraRecordView.stopPreview();
        binding.cameraRecordView.onPause();
        if (pulseSet != null) pulseSet.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A destroy without finish() stops the ticks too.
        cancelTimer();
        binding.cameraRecordView.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        binding.cameraRecordView.onResume();
        binding.btnBea.setSelected(true);
        // Clears busy on every resume, so touches work again even if a capture callback never
        // cleared it.
        busy = false;
        if (pulseSet != null) pulseSet.start();
    }

    public void onSwitcherClick(View v) {
        EventTracker.trackCameraSwitchClick();
        binding.cameraRecordView.switchCamera();
        // The flash button is hidden while the front camera is active.
        binding.btnFlash.setVisibility(binding.cameraRecordView.isFrontCamera() ? View.INVISIBLE : View.VISIBLE);
    }

    public void onFlashClick(View v) {
        EventTracker.trackCameraFlashClick();
        // Toggles between "torch" and "off"; it starts at "off".
        flashMode = "torch".equals(flashMode)
                ? "off" : "torch";

        binding.cameraRecordView.setFlashMode(flashMode);
        binding.btnFlash.setSelected("torch".equals(flashMode));
    }

    public void onBackClick(View v) {
        EventTracker.trackCameraCancelClick();
        finish();
    }

    public void onBeaClick(View v) {
        EventTracker.trackCameraBeautyClick();
        // The button shows the state: onResume selects it, and each tap flips it.
        beautyOn = !binding.btnBea.isSelected();
        binding.btnBea.setSelected(beautyOn);
    }

    private void hideControls() {
        binding.layoutBtn.setVisibility(View.INVISIBLE);
        binding.btnBack.setVisibility(View.INVISIBLE);
    }

    private void showControls() {
        binding.layoutBtn.setVisibility(View.VISIBLE);
        binding.btnBack.setVisibility(View.VISIBLE);
    }

    public void onAutoTakeClick(View v) {
        // Hides the controls, the border and the take button, and pauses the pulse, while the
        // countdown plays.
        hideControls();
        binding.imgCameraTakeBorder.setVisibility(View.INVISIBLE);

        if (pulseSet != null) pulseSet.pause();

        binding.btnTake.setVisibility(View.INVISIBLE);
        binding.textTips.setVisibility(View.INVISIBLE);

        // Each label takes 300 + 500 + 200 = 1000 ms, so "3","2","1" give about three seconds
        // before capture starts.
        startCountdown(Lists.newArrayList("3","2","1"));
    }

    // Shows each remaining label in turn, then simulates a long press on the take button
    private void startCountdown(List<String> countdown) {
        if (countdown == null || countdown.size() <= 0) return;

        // Shrink-out phase, 200 ms, scaling from 1 to 0; it runs last in each label's cycle.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(binding.textAnimation, View.SCALE_X, 1.0f, 0.0f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(binding.textAnimation, View.SCALE_Y, 1.0f, 0.0f);

        AnimatorSet setOut = new AnimatorSet();
        setOut.play(animatorX).with(animatorY);
        setOut.setDuration(200);
        setOut.setInterpolator(new AccelerateInterpolator());
        setOut.addListener(new Animator.AnimatorListener() {
                               @Override
                               public void onAnimationStart(Animator animation) { }

                               @Override
                               public void onAnimationEnd(Animator animation) {
                                   // Drops the label just shown; once the list is empty the take
                                   // button returns and the synthetic press begins.
                                   countdown.remove(0);
                                   if (countdown.size() <= 0) {
                                       binding.btnTake.setVisibility(View.VISIBLE);

                                       if (pulseSet != null) pulseSet.start();

                                       // The synthetic ACTION_DOWN runs while autoTaking is still
                                       // false, so it sets pressStartTime to now.
                                       handleTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));

                                       // Waiting MIN_TAP_MS + 1 = 151 ms makes the following MOVE
                                       // pass the "> 150 ms" test and start recording. autoTaking
                                       // is set only after that MOVE, so the MOVE itself is not
                                       // blocked.
                                       Observable.just(0)
                                               .delay(MIN_TAP_MS + 1, TimeUnit.MILLISECONDS)
                                               .observeOn(AndroidSchedulers.mainThread())
                                               .doOnNext(i -> {
                                                   handleTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 0, 0));
                                                   autoTaking = true;
                                               })
                                               .subscribe();

                                   } else {
                                       // Recurses with the shortened list, so a new set of
                                       // animators is built for each label.
                                       startCountdown(countdown);
                                   }
                               }

                               @Override
                               public void onAnimationCancel(Animator animation) { }

                               @Override
                               public void onAnimationRepeat(Animator animation) { }
                           });

        // Hold phase, 500 ms at full size, between the bounce-in and the shrink-out.
        ObjectAnimator animatorX1 = ObjectAnimator.ofFloat(binding.textAnimation, View.SCALE_X, 1.0f);
        ObjectAnimator animatorY1 = ObjectAnimator.ofFloat(binding.textAnimation, View.SCALE_Y, 1.0f);

        AnimatorSet setIn = new AnimatorSet();
        setIn.play(animatorX1).with(animatorY1);
        setIn.setDuration(500);
        setIn.addListener(new Animator.AnimatorListener() {
              @Override
              public void onAnimationStart(Animator animation) {
              }

              @Override
              public void onAnimationEnd(Animator animation) {
                  setOut.start();
              }

              @Override
              public void onAnimationCancel(Animator animation) {
              }

              @Override
              public void onAnimationRepeat(Animator animation) {
              }
          });

        // Bounce-in phase, 300 ms, overshooting to 1.3 and settling at 1.0; it starts each cycle.
        ObjectAnimator animatorX2 = ObjectAnimator.ofFloat(binding.textAnimation, View.SCALE_X, 0.0f, 1.3f, 0.9f, 1.0f);
        ObjectAnimator animatorY2 = ObjectAnimator.ofFloat(binding.textAnimation, View.SCALE_Y, 0.0f, 1.3f, 0.9f, 1.0f);
        AnimatorSet setShow = new AnimatorSet();
        setShow.play(animatorX2).with(animatorY2);
        setShow.setDuration(300);
        setShow.setInterpolator(new DecelerateInterpolator());
        setShow.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                // The text is set when the bounce starts, so each cycle shows the
                                // current head of the list.
                                binding.textAnimation.setText(countdown.get(0));
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                setIn.start();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }
                        });
        setShow.start();
    }

    // A short tap takes a photo, holding the button records a video
    public boolean handleTouch(MotionEvent motionEvent) {
        // Returns false while a capture is finishing or the screen is paused, and the event is
        // ignored.
        if (busy || paused) return false;

        binding.textTips.setVisibility(View.INVISIBLE);
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!autoTaking) pressStartTime = System.currentTimeMillis();
                break;

            case MotionEvent.ACTION_MOVE:
                // Example: DOWN at t=0 and MOVE at t=200 start recording; a MOVE at t=100 does
                // nothing.
                if (!autoTaking && !recording && System.currentTimeMillis() - pressStartTime > MIN_TAP_MS) {
                    recording = true;
                    startRecording();
                    animateButtonScale(true);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Example: released at 2500 ms gives stopRecording(false) and the clip is deleted;
                // at 4000 ms it is saved. ACTION_CANCEL is treated the same way.
                if (recording && System.currentTimeMillis() - pressStartTime > MIN_TAP_MS) {
                    stopRecording(System.currentTimeMillis() - pressStartTime >= MIN_DURATION_MS);
                    animateButtonScale(false);
                } else if (!isImageType()) {
                    takePhoto();
                }
                break;
        }

        return true;
    }

    private boolean isImageType() {
        return publishMediaType == 1;
    }

    private void startRecording() {
        if (isImageType()) EventTracker.trackSayHiTakeClick();
        else EventTracker.trackCameraTakeClick();

        hideControls();

        // A new video path for each recording, read later by the stop callback.
        videoPath = MediaFileCache.getVideoFilePath(null);

        // The timer starts at once on the main thread, while the recorder is started on a
        // background thread with an empty start listener.
        startProgressTimer();

        new Thread(() -> {
            binding.cameraRecordView.startRecord(videoPath, (com.yezi.openglmedia.recorder.OnRecordStartListener) () -> {
            });
        }).start();
    }

    private void stopRecording(boolean maybeSave) {
        showControls();

        // busy blocks touches until the stop callback in finishRecording clears it.
        busy = true;
        finishRecording(maybeSave);
        // Cancelling the timer here keeps the maximum-duration check from injecting another
        // ACTION_UP.
        cancelTimer();

        recording = false;
        // Clearing autoTaking lets the next real ACTION_DOWN set pressStartTime again.
        autoTaking = false;

        binding.rangeBar.reset();
        if (!maybeSave) ToastUtils.showToast(R.string.toast_take_video_time_less);
    }

    // Clips shorter than the minimum duration are deleted instead of published
    private void finishRecording(boolean maybeSave) {
        // The loading view appears only when the clip will be published, and the publish branch
        // dismisses it.
        if (maybeSave) showProgressLoading(null);
        new Thread(() -> {
            // Stops on a background thread; the callback publishes or deletes the file, then
            // clears busy in either case.
            binding.cameraRecordView.stopRecord((com.yezi.openglmedia.recorder.OnRecordStopListener) () -> {
                if (!TextUtils.isEmpty(videoPath)) {
                    if (maybeSave) {
                        dismissProgressLoading();
                        goToPublish(videoPath);
                    } else {
                        MediaFileCache.deleteFile(videoPath);
                    }
                }

                busy = false;
            });
        }).start();
    }

    private void takePhoto() {
        EventTracker.trackCameraTakeClick();

        // busy and the loading view stay on until the capture callback publishes the image.
        busy = true;
        showProgressLoading(null);

        String imagePath = MediaFileCache.getImageFilePath(null);
        binding.cameraRecordView.takePicture(imagePath, (BaseTextureView.OnCaptureListener) () -> {
            dismissProgressLoading();

            goToPublish(imagePath);
            busy = false;
        });
    }

    private void animateButtonScale(boolean isDown) {
        if (binding.imgCameraTakeBorder == null) return;

        // Pressing grows the border to 0.98 and releasing shrinks it to 0.6, each over 400 ms.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(binding.imgCameraTakeBorder, View.SCALE_X, isDown ? 0.98f : 0.6f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(binding.imgCameraTakeBorder, View.SCALE_Y, isDown ? 0.98f : 0.6f);

        AnimatorSet set = new AnimatorSet();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The border was hidden by the auto-take path, so it is shown again when a press
                // animation starts.
                if (isDown) binding.imgCameraTakeBorder.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        set.setInterpolator(new DecelerateInterpolator());
        set.setDuration(400);
        set.play(animatorX).with(animatorY);
        set.start();
    }

    private void goToPublish(String mediaPath) {
        IntentNavigator.startPublishMedia(this, publishMediaType, mediaPath, replyMessage);
    }

    private void startPulse() {
        if (binding.btnTake == null) return;

        // Scales the take button between 1.07 and 0.93, reversing each 2000 ms pass without end.
        float[] scales = {1.07f, 0.93f};
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(binding.btnTake, View.SCALE_X, scales);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(binding.btnTake, View.SCALE_Y, scales);

        ObjectAnimator pivotX = ObjectAnimator.ofFloat(binding.btnTake, "pivotX", binding.btnTake.getMeasuredHeight() / 2);
        ObjectAnimator pivotY = ObjectAnimator.ofFloat(binding.btnTake, "pivotY", binding.btnTake.getMeasuredHeight() / 2);

        animatorX.setRepeatCount(ValueAnimator.INFINITE);
        animatorX.setRepeatMode(ValueAnimator.REVERSE);

        animatorY.setRepeatCount(ValueAnimator.INFINITE);
        animatorY.setRepeatMode(ValueAnimator.REVERSE);

        pulseSet = new AnimatorSet();
        pulseSet.setDuration(2000);
        pulseSet.play(animatorX).with(animatorY);
        pulseSet.start();
    }

    // Advances the progress bar and stops recording once the maximum duration is reached
    private void startProgressTimer() {
        // Tick n sets progress to n × 50 / 10000: tick 60 gives 0.3, the white point, and tick 200
        // gives 1.0 and the synthetic ACTION_UP. Errors and completion are ignored.
        Observable.interval(0, TICK_INTERVAL_MS, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                            binding.rangeBar.setProgress((tick * TICK_INTERVAL_MS) * 1f / MAX_DURATION_MS);
                            if (tick * TICK_INTERVAL_MS >= MAX_DURATION_MS) {
                                // Routing the stop through handleTouch applies the same save test,
                                // with the duration measured from pressStartTime.
                                handleTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
                            }
                        },
                        exception -> {
                        }
                        , () -> {
                        }, disposable -> timerDisposable = disposable);
    }

    private void cancelTimer() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Stops the ticks when the screen closes, and the screen slides out toward the bottom.
        cancelTimer();
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface PublishMediaType {
    }
}
