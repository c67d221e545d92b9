/*
 * Maps data binding layouts to their binding classes in two steps. getLayoutId turns the tag on a
 * binding layout's root view, such as "layout/activity_about_0", into its R.layout id.
 * getDataBinder then turns that id and the inflated root view into the matching binding by calling
 * that class's static bind(view, component). convertBrIdToString goes the other way for variable
 * ids: it reads the name at that index of a table kept in step with BR. Both switches must list
 * the same layouts, because a layout whose tag is known but whose id has no case gets a null
 * binding.
 */
package android.databinding;

import android.view.View;

import com.loopeer.android.apps.maidou.R;

/**
 * Stands where the data binding compiler would generate the mapper: it finds the binding class of
 * each binding layout by its layout id or root tag.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 16;

    /**
     * Holds no state, so every instance answers the same way.
     */
    public DataBinderMapper() {
    }

    /**
     * Builds a binding for a layout with a single root view, usually from an id that getLayoutId
     * produced. An id with no case, including 0, falls through to null, so the caller cannot tell
     * an unknown layout from an unmatched view. Binding class names do not always follow the
     * layout name: activity_about gives AboutBinding and fragment_profile gives
     * ProfileFragmentBinding. Read the class from this switch rather than deriving it from the
     * layout name.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Case labels must be compile-time constants, so this switch compiles only while the
        // R.layout fields are final, as they are in an application module.
        switch (layoutId) {
            case R.layout.activity_about:
                return com.loopeer.android.apps.maidou.databinding.AboutBinding.bind(view, bindingComponent);
            // The screen layout binds through ChooseFansBinding2, while list_item_choose_fans
            // further down binds through ChooseFansBinding. They are two different classes, so
            // keep them apart when editing either case.
            case R.layout.activity_choose_fans:
                return com.loopeer.android.apps.maidou.databinding.ChooseFansBinding2.bind(view, bindingComponent);
            case R.layout.activity_feed_back:
                return com.loopeer.android.apps.maidou.databinding.FeedbackBinding.bind(view, bindingComponent);
            case R.layout.activity_guide:
                return com.loopeer.android.apps.maidou.databinding.GuideBinding.bind(view, bindingComponent);
            case R.layout.activity_login_by_phone:
                return com.loopeer.android.apps.maidou.databinding.ActivityLoginByPhoneBinding.bind(view, bindingComponent);
            case R.layout.activity_login_input_name:
                return com.loopeer.android.apps.maidou.databinding.ActivityLoginInputNameBinding.bind(view, bindingComponent);
            case R.layout.activity_text_input:
                return com.loopeer.android.apps.maidou.databinding.TextInputActivityBinding.bind(view, bindingComponent);
            case R.layout.activity_home_search:
                return com.loopeer.android.apps.maidou.databinding.ActivityHomeSearchBinding.bind(view, bindingComponent);
            case R.layout.activity_profile:
                return com.loopeer.android.apps.maidou.databinding.ActivityProfileBinding.bind(view, bindingComponent);
            case R.layout.activity_main:
                return com.loopeer.android.apps.maidou.databinding.ActivityMainBinding.bind(view, bindingComponent);
            // The fragment layout binds through ProfileFragmentBinding and activity_profile above
            // binds through ActivityProfileBinding; these are separate classes.
            case R.layout.fragment_profile:
                return com.loopeer.android.apps.maidou.databinding.ProfileFragmentBinding.bind(view, bindingComponent);
            case R.layout.activity_my_fan:
                return com.loopeer.android.apps.maidou.databinding.ActivityMyFanBinding.bind(view, bindingComponent);
            case R.layout.activity_my_follows:
                return com.loopeer.android.apps.maidou.databinding.ActivityMyFollowsBinding.bind(view, bindingComponent);
            case R.layout.activity_point_product:
                return com.loopeer.android.apps.maidou.databinding.ActivityPointProductBinding.bind(view, bindingComponent);
            case R.layout.activity_publish_media:
                return com.loopeer.android.apps.maidou.databinding.ActivityPublishMediaBinding.bind(view, bindingComponent);
            case R.layout.activity_report:
                return com.loopeer.android.apps.maidou.databinding.ActivityReportBinding.bind(view, bindingComponent);
            case R.layout.activity_set_reply_maidou:
                return com.loopeer.android.apps.maidou.databinding.ActivitySetReplyMaidouBinding.bind(view, bindingComponent);
            case R.layout.activity_setting:
                return com.loopeer.android.apps.maidou.databinding.ActivitySettingBinding.bind(view, bindingComponent);
            case R.layout.activity_share:
                return com.loopeer.android.apps.maidou.databinding.ShareActivityBinding.bind(view, bindingComponent);
            case R.layout.activity_web_browser:
                return com.loopeer.android.apps.maidou.databinding.WebBrowserActivityBinding.bind(view, bindingComponent);
            case R.layout.list_item_discover2:
                return com.loopeer.android.apps.maidou.databinding.ListItemDiscover2Binding.bind(view, bindingComponent);
            case R.layout.list_item_discover3_normal:
                return com.loopeer.android.apps.maidou.databinding.ListItemDiscover3NormalBinding.bind(view, bindingComponent);
            case R.layout.list_item_discover3_square:
                return com.loopeer.android.apps.maidou.databinding.ListItemDiscover3SquareBinding.bind(view, bindingComponent);
            case R.layout.fragment_discover2:
                return com.loopeer.android.apps.maidou.databinding.DiscoverFragment2Binding.bind(view, bindingComponent);
            case R.layout.fragment_discover3:
                return com.loopeer.android.apps.maidou.databinding.FragmentDiscover3Binding.bind(view, bindingComponent);
            case R.layout.fragment_discover_profile:
                return com.loopeer.android.apps.maidou.databinding.FragmentDiscoverProfileBinding.bind(view, bindingComponent);
            case R.layout.list_item_home_people:
                return com.loopeer.android.apps.maidou.databinding.ListItemHomePeopleBinding.bind(view, bindingComponent);
            case R.layout.list_item_point_product:
                return com.loopeer.android.apps.maidou.databinding.ListItemPointProductBinding.bind(view, bindingComponent);
            // The bottom and header rows of the point product list bind through
            // PointProductBottomBinding and PointProductHeaderBinding, not through
            // ListItem-prefixed names.
            case R.layout.list_item_point_product_bottom:
                return com.loopeer.android.apps.maidou.databinding.PointProductBottomBinding.bind(view, bindingComponent);
            case R.layout.list_item_point_product_header:
                return com.loopeer.android.apps.maidou.databinding.PointProductHeaderBinding.bind(view, bindingComponent);
            case R.layout.list_item_search_people:
                return com.loopeer.android.apps.maidou.databinding.SearchPeopleBinding.bind(view, bindingComponent);
            case R.layout.list_item_trade_record:
                return com.loopeer.android.apps.maidou.databinding.TradeRecordBinding.bind(view, bindingComponent);
            case R.layout.view_draweeview:
                return com.loopeer.android.apps.maidou.databinding.DraweeViewBinding.bind(view, bindingComponent);
            case R.layout.view_image_texture_player:
                return com.loopeer.android.apps.maidou.databinding.ImageTexturePlayerBinding.bind(view, bindingComponent);
            case R.layout.view_video_texture_player:
                return com.loopeer.android.apps.maidou.databinding.VideoTexturePlayerBinding.bind(view, bindingComponent);
            case R.layout.view_media_input_text:
                return com.loopeer.android.apps.maidou.databinding.MediaInputTextBinding.bind(view, bindingComponent);
            case R.layout.view_media_set_maidou:
                return com.loopeer.android.apps.maidou.databinding.MediaSetMaidouBinding.bind(view, bindingComponent);
            case R.layout.activity_camera:
                return com.loopeer.android.apps.maidou.databinding.CameraBinding.bind(view, bindingComponent);
            case R.layout.list_item_choose_fans:
                return com.loopeer.android.apps.maidou.databinding.ChooseFansBinding.bind(view, bindingComponent);
            case R.layout.view_action_commit:
                return com.loopeer.android.apps.maidou.databinding.ActionCommitBinding.bind(view, bindingComponent);
            case R.layout.activity_push_message_setting:
                return com.loopeer.android.apps.maidou.databinding.ActivityPushMessageSettingBinding.bind(view, bindingComponent);
            case R.layout.fragment_home:
                return com.loopeer.android.apps.maidou.databinding.HomeFragmentBinding.bind(view, bindingComponent);
            // fragment_conversation and activity_conversation bind through
            // ConversationFragmentBinding and ConversationBinding respectively, so the two names
            // are easy to swap by mistake.
            case R.layout.fragment_conversation:
                return com.loopeer.android.apps.maidou.databinding.ConversationFragmentBinding.bind(view, bindingComponent);
            case R.layout.activity_conversation:
                return com.loopeer.android.apps.maidou.databinding.ConversationBinding.bind(view, bindingComponent);
        }
        // Reached for any id not listed, including the 0 that getLayoutId returns for an unmatched
        // tag.
        return null;
    }

    /**
     * The form for a layout bound from several root views; it always returns null, whatever layout
     * id is passed.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * A binding tag is "layout/" plus the layout file name plus "_0", so "layout/fragment_home_0"
     * gives R.layout.fragment_home. An unknown tag gives 0, which getDataBinder then turns into
     * null.
     */
    int getLayoutId(String tag) {
        // A switch on a String calls hashCode on it, so a null tag would throw
        // NullPointerException; a view without a tag gets 0 here instead.
        if (tag == null) {
            return 0;
        }
        // Matching is exact and case-sensitive, so a tag with another suffix, such as "_1", finds
        // no case.
        switch (tag) {
            case "layout/activity_about_0":
                return R.layout.activity_about;
            case "layout/activity_choose_fans_0":
                return R.layout.activity_choose_fans;
            case "layout/activity_feed_back_0":
                return R.layout.activity_feed_back;
            case "layout/activity_guide_0":
                return R.layout.activity_guide;
            case "layout/activity_login_by_phone_0":
                return R.layout.activity_login_by_phone;
            case "layout/activity_login_input_name_0":
                return R.layout.activity_login_input_name;
            case "layout/activity_text_input_0":
                return R.layout.activity_text_input;
            case "layout/activity_home_search_0":
                return R.layout.activity_home_search;
            case "layout/activity_profile_0":
                return R.layout.activity_profile;
            case "layout/activity_main_0":
                return R.layout.activity_main;
            case "layout/fragment_profile_0":
                return R.layout.fragment_profile;
            case "layout/activity_my_fan_0":
                return R.layout.activity_my_fan;
            case "layout/activity_my_follows_0":
                return R.layout.activity_my_follows;
            case "layout/activity_point_product_0":
                return R.layout.activity_point_product;
            case "layout/activity_publish_media_0":
                return R.layout.activity_publish_media;
            case "layout/activity_report_0":
                return R.layout.activity_report;
            case "layout/activity_set_reply_maidou_0":
                return R.layout.activity_set_reply_maidou;
            case "layout/activity_setting_0":
                return R.layout.activity_setting;
            case "layout/activity_share_0":
                return R.layout.activity_share;
            case "layout/activity_web_browser_0":
                return R.layout.activity_web_browser;
            case "layout/list_item_discover2_0":
                return R.layout.list_item_discover2;
            case "layout/list_item_discover3_normal_0":
                return R.layout.list_item_discover3_normal;
            case "layout/list_item_discover3_square_0":
                return R.layout.list_item_discover3_square;
            case "layout/fragment_discover2_0":
                return R.layout.fragment_discover2;
            case "layout/fragment_discover3_0":
                return R.layout.fragment_discover3;
            case "layout/fragment_discover_profile_0":
                return R.layout.fragment_discover_profile;
            case "layout/list_item_home_people_0":
                return R.layout.list_item_home_people;
            case "layout/list_item_point_product_0":
                return R.layout.list_item_point_product;
            case "layout/list_item_point_product_bottom_0":
                return R.layout.list_item_point_product_bottom;
            case "layout/list_item_point_product_header_0":
                return R.layout.list_item_point_product_header;
            case "layout/list_item_search_people_0":
                return R.layout.list_item_search_people;
            case "layout/list_item_trade_record_0":
                return R.layout.list_item_trade_record;
            case "layout/view_draweeview_0":
                return R.layout.view_draweeview;
            case "layout/view_image_texture_player_0":
                return R.layout.view_image_texture_player;
            case "layout/view_video_texture_player_0":
                return R.layout.view_video_texture_player;
            case "layout/view_media_input_text_0":
                return R.layout.view_media_input_text;
            case "layout/view_media_set_maidou_0":
                return R.layout.view_media_set_maidou;
            case "layout/activity_camera_0":
                return R.layout.activity_camera;
            case "layout/list_item_choose_fans_0":
                return R.layout.list_item_choose_fans;
            case "layout/view_action_commit_0":
                return R.layout.view_action_commit;
            case "layout/activity_push_message_setting_0":
                return R.layout.activity_push_message_setting;
            case "layout/fragment_home_0":
                return R.layout.fragment_home;
            case "layout/fragment_conversation_0":
                return R.layout.fragment_conversation;
            case "layout/activity_conversation_0":
                return R.layout.activity_conversation;
        }
        // Android never assigns 0 as a resource id, which is why 0 can serve as the not-found
        // value.
        return 0;
    }

    /**
     * Uses the BR id directly as the array index: 13 gives "presenter" and 30 gives "feedback".
     * The bounds check makes -1, or 31 (the table length), return null instead of throwing
     * ArrayIndexOutOfBoundsException. Where BR gives two names the same id, only the name in the
     * table comes back, so 13 never yields "clickHandler".
     */
    String convertBrIdToString(int id) {
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        // Index 9 holds null because BR has no name with id 9, so a call with 9 passes the bounds
        // check and still returns null.
        return InnerBrLookup.sKeys[id];
    }

    /**
     * Being a nested holder, the table is built the first time convertBrIdToString touches it, not
     * when the mapper class is loaded.
     */
    private static class InnerBrLookup {
        /**
         * Entry i must be the name of BR id i. A new BR id needs its name at that same index, or
         * every lookup after it shifts by one.
         */
        static String[] sKeys = new String[]{
            "_all",
            "user",
            "activity",
            "avatarUrl",
            "cacheSize",
            "captcha",
            "message",
            "contact",
            "content",
            null,
            "enable",
            "canSelect",
            "fansCount",
            "presenter",
            "hasCaptchaNumber",
            "hasPhoneNumber",
            "name",
            "nickname",
            "phone",
            "phoneValidated",
            "product",
            "record",
            "selected",
            "mediaType",
            "replyText",
            "shareType",
            "item",
            "viewModel",
            "account",
            "commitAction",
            "feedback"};
    }
}
