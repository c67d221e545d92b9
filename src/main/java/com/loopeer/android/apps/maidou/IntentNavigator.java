package com.loopeer.android.apps.maidou;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.loopeer.android.apps.maidou.ui.activity.GuideActivity;
import com.loopeer.android.apps.maidou.ui.activity.LoginActivity;
import com.loopeer.android.apps.maidou.ui.activity.LoginByPhoneActivity;
import com.loopeer.android.apps.maidou.ui.activity.LoginInputNameActivity;
import com.loopeer.android.apps.maidou.ui.activity.MainActivity;
import com.loopeer.android.apps.maidou.ui.activity.PointProductActivity;
import com.loopeer.android.apps.maidou.ui.activity.WebActivity;

/**
 * Every screen the app opens, with the extras the screen reads.
 */
public class IntentNavigator {

    public static void startGuide(Context context) {
        context.startActivity(new Intent(context, GuideActivity.class));
    }

    /**
     * Also the way home: the screens above an open Main are closed.
     */
    public static void startMain(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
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

    public static void startPointProduct(Context context) {
        context.startActivity(new Intent(context, PointProductActivity.class));
    }

    public static void sendFeedbackEmail(Context context) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.feedback_email)));
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.feedback_email_chooser)));
    }

    /**
     * The profile pager of the recommended accounts, opened at AccountManager2's selected position
     * from the tapped cell's location.
     */
    public static void startProfile(Context context, com.loopeer.android.apps.maidou.util.anim.LocationInfo locationInfo) {
        Intent intent = new Intent(context, com.loopeer.android.apps.maidou.ui.activity.DiscoverProfilePagerActivity.class);
        intent.putExtra("extra_location_info", locationInfo);
        context.startActivity(intent);
    }
}
