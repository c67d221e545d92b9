/*
 * Gives fragments a toolbar: after the view is created, a view with id toolbar, if present,
 * becomes the host activity's action bar.
 */
package com.loopeer.android.apps.maidou.ui.discover;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.ralmebex.ui.BaseFragment;
import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.ui.activity.MaiDouBaseActivity;

public class ToolbarFragment extends BaseFragment {

    Toolbar toolbar;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        if (toolbar != null) {
            ((MaiDouBaseActivity) getActivity()).setSupportActionBar(toolbar);
        }
    }
}
