package com.loopeer.android.apps.maidou.ui.discover;

/**
 * Base of the app's plain fragments: subscriptions that end with the view and the progress dialog,
 * and the layout's toolbar as the action bar, as the other tabs have it.
 */
public class MaiDouBaseFragment extends ToolbarFragment {
}
