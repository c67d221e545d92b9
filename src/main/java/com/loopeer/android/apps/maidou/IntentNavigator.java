/*
 * Static helpers that build an explicit Intent for each screen, put the extras it needs under
 * fixed string keys, and start it from the given Context. The keys are plain literals repeated in
 * each method, so a screen reading an extra must use the same literal; only the share screen takes
 * its key from a constant. Some keys are shared: extra_publish_media_type and
 * extra_reply_message_body go to both the camera and the publish screen, and extra_location_info
 * to both the profile pager and the conversation.
 */
package com.loopeer.android.apps.maidou;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.loopeer.android.apps.maidou.model2.UserAccount;
import com.loopeer.android.apps.maidou.model.request.MassMessageRequest;
import com.loopeer.android.apps.maidou.model.request.SendMessageRequest;
import com.loopeer.android.apps.maidou.ui.activity.BlackListActivity;
import com.loopeer.android.apps.maidou.ui.activity.CameraActivity;
import com.loopeer.android.apps.maidou.ui.activity.DiscoverProfilePagerActivity;
import com.loopeer.android.apps.maidou.ui.activity.ChooseFansActivity;
import com.loopeer.android.apps.maidou.ui.activity.ConversationActivity;
import com.loopeer.android.apps.maidou.ui.activity.AboutActivity;
import com.loopeer.android.apps.maidou.ui.activity.ApplyRecommendActivity;
import com.loopeer.android.apps.maidou.ui.activity.FeedbackActivity;
import com.loopeer.android.apps.maidou.ui.activity.PushMessageSettingActivity;
import com.loopeer.android.apps.maidou.ui.activity.SetReplyMaidouActivity;
import com.loopeer.android.apps.maidou.ui.activity.SettingActivity;
import com.loopeer.android.apps.maidou.ui.activity.ShareActivity;
import com.loopeer.android.apps.maidou.ui.activity.GuideActivity;
import com.loopeer.android.apps.maidou.ui.activity.HomeSearchActivity;
import com.loopeer.android.apps.maidou.ui.activity.LoginActivity;
import com.loopeer.android.apps.maidou.ui.activity.LoginByPhoneActivity;
import com.loopeer.android.apps.maidou.ui.activity.LoginInputNameActivity;
import com.loopeer.android.apps.maidou.ui.activity.MainActivity;
import com.loopeer.android.apps.maidou.ui.activity.MyFanActivity;
import com.loopeer.android.apps.maidou.ui.activity.ProfileActivity;
import com.loopeer.android.apps.maidou.ui.activity.ReportActivity;
import com.loopeer.android.apps.maidou.ui.activity.TextInputActivity;
import com.loopeer.android.apps.maidou.ui.activity.PublishMediaActivity;
import com.loopeer.android.apps.maidou.ui.activity.PointProductActivity;
import com.loopeer.android.apps.maidou.ui.activity.WebActivity;
import com.loopeer.android.apps.maidou.util.anim.LocationInfo;

/**
 * Every screen the app opens, with the extras the screen reads.
 */
public class IntentNavigator {

    /**
     * Callers pass an Activity as context: none of these intents adds FLAG_ACTIVITY_NEW_TASK,
     * which the platform requires when starting an activity from any other kind of context.
     */
    public static void startGuide(Context context) {
        context.startActivity(new Intent(context, GuideActivity.class));
    }

    /**
     * Also the way home: the screens above an open Main are closed.
     */
    public static void startMain(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // Without SINGLE_TOP, CLEAR_TOP would also finish and recreate the existing Main. With it,
        // that same instance is kept and receives this intent through onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static void startLogin(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    public static void startLoginByPhone(Context context) {
        context.startActivity(new Intent(context, LoginByPhoneActivity.class));
    }

    public static void startLoginInputName(Context context) {
        context.startActivity(new Intent(context, LoginInputNameActivity.class));
    }

    public static void startWeb(Context context, String urlKey, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("extra_web_url_key", urlKey);
        intent.putExtra("extra_web_title", title);
        context.startActivity(intent);
    }

    public static void startProfile(Context context, UserAccount account) {
        Intent intent = new Intent(context, ProfileActivity.class);
        // UserAccount must be Parcelable or Serializable for one of putExtra's overloads to accept
        // it.
        intent.putExtra("extra_account", account);
        context.startActivity(intent);
    }

    public static void startTextInput(Context context, String title, int maxLength, int type) {
        Intent intent = new Intent(context, TextInputActivity.class);
        intent.putExtra("extra_text_input_title", title);
        // The int overload of putExtra is used, so the screen must read these with getIntExtra;
        // reading them with getLongExtra would return the default.
        intent.putExtra("extra_text_input_max_length", maxLength);
        intent.putExtra("extra_text_input_type", type);
        context.startActivity(intent);
    }

    public static void startReport(Context context, String accountId) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("extra_account_id", accountId);
        context.startActivity(intent);
    }

    public static void startHomeSearch(Context context) {
        context.startActivity(new Intent(context, HomeSearchActivity.class));
    }

    public static void startCamera(Context context, int type, SendMessageRequest replyMessage) {
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra("extra_publish_media_type", type);
        // A null replyMessage is still put, so the extra exists and reads back as null.
        intent.putExtra("extra_reply_message_body", replyMessage);
        context.startActivity(intent);
    }

    /**
     * showDialog with type 1 (the say-hi) opens the camera with its hint.
     */
    public static void startCameraWithDialog(Context context, int type, boolean showDialog) {
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra("extra_publish_media_type", type);
        // Unlike startCamera, no reply message is put here, so the camera finds no
        // extra_reply_message_body.
        intent.putExtra("extra_show_dialog", showDialog);
        context.startActivity(intent);
    }

    public static void startPublishMedia(Context context, int type, String mediaPath, SendMessageRequest replyMessage) {
        Intent intent = new Intent(context, PublishMediaActivity.class);
        intent.putExtra("extra_publish_media_type", type);
        // The same key carries a URL in the type 4 overload below, so the screen must accept both
        // forms under this key.
        intent.putExtra("extra_media_path", mediaPath);
        intent.putExtra("extra_reply_message_body", replyMessage);
        context.startActivity(intent);
    }

    /**
     * Type 4: the saved say-hi, its media with its cover.
     */
    public static void startPublishMedia(Context context, String mediaUrl, String coverUrl) {
        Intent intent = new Intent(context, PublishMediaActivity.class);
        // This overload puts no reply message, and it adds a cover URL that the other overload
        // never sends.
        intent.putExtra("extra_publish_media_type", 4);
        intent.putExtra("extra_media_path", mediaUrl);
        intent.putExtra("extra_cover_img_url", coverUrl);
        context.startActivity(intent);
    }

    public static void startChooseFans(Context context, MassMessageRequest sendMessage) {
        Intent intent = new Intent(context, ChooseFansActivity.class);
        // MassMessageRequest must be Parcelable or Serializable for putExtra to accept it.
        intent.putExtra("extra_send_message_body", sendMessage);
        context.startActivity(intent);
    }

    /** type 0 lists my fans, 1 the accounts I follow. */
    public static void startMyFan(Context context, int type) {
        Intent intent = new Intent(context, MyFanActivity.class);
        // The type is passed through unchecked, so values other than 0 and 1 reach the screen as
        // they are.
        intent.putExtra("extra_my_fan_activity_type", type);
        context.startActivity(intent);
    }

    public static void startBlackList(Context context) {
        context.startActivity(new Intent(context, BlackListActivity.class));
    }

    public static void startPointProduct(Context context) {
        context.startActivity(new Intent(context, PointProductActivity.class));
    }

    public static void sendFeedbackEmail(Context context) {
        // ACTION_SENDTO with a mailto URI offers only apps that handle email. createChooser shows
        // the picker every time instead of opening a remembered default app.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.feedback_email)));
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.feedback_email_chooser)));
    }

    public static void startSetting(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    public static void startPushMessageSetting(Context context) {
        context.startActivity(new Intent(context, PushMessageSettingActivity.class));
    }

    public static void startSetReplyMaidou(Context context) {
        context.startActivity(new Intent(context, SetReplyMaidouActivity.class));
    }

    public static void startFeedback(Context context) {
        context.startActivity(new Intent(context, FeedbackActivity.class));
    }

    public static void startApplyRecommend(Context context) {
        context.startActivity(new Intent(context, ApplyRecommendActivity.class));
    }

    public static void startAbout(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    /** Share type 0 invites friends, any other shares the app. */
    public static void startShare(Context context, int shareType) {
        Intent intent = new Intent(context, ShareActivity.class);
        // The one extra keyed by a constant on the activity, so sender and screen share one
        // spelling of the key.
        intent.putExtra(ShareActivity.EXTRA_SHARE_TYPE, shareType);
        context.startActivity(intent);
    }

    /**
     * The profile pager of the recommended accounts, opened at AccountManager2's selected position
     * from the tapped cell's location.
     */
    public static void startProfile(Context context, LocationInfo locationInfo) {
        Intent intent = new Intent(context, DiscoverProfilePagerActivity.class);
        // Only the location travels in the intent; no account or position is put.
        intent.putExtra("extra_location_info", locationInfo);
        context.startActivity(intent);
    }

    /** A group chat's messages, revealed from the tapped row's location. */
    public static void startConversationWithLocation(Context context, String groupChat, LocationInfo locationInfo) {
        Intent intent = new Intent(context, ConversationActivity.class);
        intent.putExtra("extra_group_chat", groupChat);
        // Uses the same location key as the profile pager, so a screen reading it must expect a
        // LocationInfo under that key.
        intent.putExtra("extra_location_info", locationInfo);
        context.startActivity(intent);
    }
}
