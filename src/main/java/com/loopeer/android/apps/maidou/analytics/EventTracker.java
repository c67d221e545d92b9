/*
 * Records user actions by writing one info-level log line per call. Every public method passes a
 * fixed event name, and for some an account or chat id, to the private track, which formats the
 * line. Nothing is kept between calls and no setup is needed, so the methods can be called from
 * anywhere, in any order.
 */
package com.loopeer.android.apps.maidou.analytics;

import android.text.TextUtils;
import android.util.Log;

/**
 * The app's analytics events. No analytics SDK is linked: each event is recorded in the log.
 */
public class EventTracker {
    /**
     * Log tag on every event line; filter the log on it to see the events.
     */
    private static final String TAG = "EventTracker";

    /**
     * Each no-argument method logs its event name alone, which is the method name without its
     * track prefix.
     */
    public static void trackBuyMaiDouClick() {
        track("BuyMaiDouClick");
    }

    public static void trackCameraBeautyClick() {
        track("CameraBeautyClick");
    }

    public static void trackCameraCancelClick() {
        track("CameraCancelClick");
    }

    public static void trackCameraFlashClick() {
        track("CameraFlashClick");
    }

    public static void trackCameraSwitchClick() {
        track("CameraSwitchClick");
    }

    public static void trackCameraTakeClick() {
        track("CameraTakeClick");
    }

    public static void trackEditAboutMeClick() {
        track("EditAboutMeClick");
    }

    public static void trackEditCoverPictureClick() {
        track("EditCoverPictureClick");
    }

    public static void trackEditNameClick() {
        track("EditNameClick");
    }

    public static void trackEditPortraitClick() {
        track("EditPortraitClick");
    }

    public static void trackFindSearchClick() {
        track("FindSearchClick");
    }

    /**
     * The login events carry no account id, so only the event name is logged.
     */
    public static void trackLogInSuccessful() {
        track("LogInSuccessful");
    }

    public static void trackLogInWechatSuccessful() {
        track("LogInWechatSuccessful");
    }

    public static void trackMineEditClick() {
        track("MineEditClick");
    }

    public static void trackMineFansClick() {
        track("MineFansClick");
    }

    public static void trackMineFollowerClick() {
        track("MineFollowerClick");
    }

    public static void trackMineMaidouClick() {
        track("MineMaidouClick");
    }

    public static void trackMineSettingClick() {
        track("MineSettingClick");
    }

    public static void trackPreviewCancelClick() {
        track("PreviewCancelClick");
    }

    public static void trackPreviewNextClick() {
        track("PreviewNextClick");
    }

    public static void trackSayHiDeleteClick() {
        track("SayHiDeleteClick");
    }

    public static void trackSayHiOkClick() {
        track("SayHiOkClick");
    }

    public static void trackSayHiTakeClick() {
        track("SayHiTakeClick");
    }

    public static void trackSayHiUpdateClick() {
        track("SayHiUpdateClick");
    }

    public static void trackSelectAllClick() {
        track("SelectAllClick");
    }

    public static void trackSelectCancelClick() {
        track("SelectCancelClick");
    }

    public static void trackSelectChooseClick() {
        track("SelectChooseClick");
    }

    public static void trackSelectClearClick() {
        track("SelectClearClick");
    }

    public static void trackSelectSendClick() {
        track("SelectSendClick");
    }

    public static void trackSessionSearchCancelClick() {
        track("SessionSearchCancelClick");
    }

    public static void trackSuggestSubmitClick() {
        track("SuggestSubmitClick");
    }

    public static void trackUnlockedCancelClick() {
        track("UnlockedCancelClick");
    }

    public static void trackUnlockedNextClick() {
        track("UnlockedNextClick");
    }

    /**
     * Methods taking an account id log it after the event name; a null id shows in the line as the
     * text null.
     */
    public static void trackFansFanClick(String accountId) {
        track("FansFanClick", accountId);
    }

    public static void trackFollowersFollowerClick(String accountId) {
        track("FollowersFollowerClick", accountId);
    }

    public static void trackOthersHomepageCancelFollowClick(String accountId) {
        track("OthersHomepageCancelFollowClick", accountId);
    }

    public static void trackOthersHomepageFollowClick(String accountId) {
        track("OthersHomepageFollowClick", accountId);
    }

    public static void trackOthersHomepageReportClick(String accountId) {
        track("OthersHomepageReportClick", accountId);
    }

    public static void trackSessionChatClick(String accountId) {
        track("SessionChatClick", accountId);
    }

    public static void trackSessionDeleteClick(String accountId) {
        track("SessionDeleteClick", accountId);
    }

    public static void trackSessionPortraitClick(String accountId) {
        track("SessionPortraitClick", accountId);
    }

    /**
     * The account id is logged first and the chat id second, e.g. trackSessionClick("12", "34")
     * writes SessionClick 12,34.
     */
    public static void trackSessionClick(String accountId, String chatId) {
        track("SessionClick", accountId, chatId);
    }

    /**
     * With no values the varargs array is empty, not null, so only the event name is written, with
     * no trailing space. Otherwise one space follows, then the values joined by commas without
     * spaces, e.g. FansFanClick 12.
     */
    private static void track(String event, String... values) {
        Log.i(TAG, event + (values.length == 0 ? "" : " " + TextUtils.join(",", values)));
    }
}
