package com.loopeer.android.apps.maidou.ui.discover;

import com.ralmebex.ui.BaseFragment;

/**
 * Base of the app's plain fragments: subscriptions that end with the view and the progress dialog.
 */
public class MaiDouBaseFragment extends BaseFragment {
}
