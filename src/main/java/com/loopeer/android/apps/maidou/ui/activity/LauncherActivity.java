/*
 * Acts as the splash screen: after a 1300 ms delay it opens the guide when the stored app version
 * differs from the current one, otherwise the main screen for a logged-in user or the login
 * screen, and then finishes with a fade.
 */
package com.loopeer.android.apps.maidou.ui.activity;

import android.os.Bundle;

import io.reactivex.Observable;

import com.loopeer.android.apps.maidou.IntentNavigator;
import com.loopeer.android.apps.maidou.MaiDouApp;
import com.loopeer.android.apps.maidou.util.AccountManager;
import com.loopeer.android.apps.maidou.util.AppPreferences;

import java.util.concurrent.TimeUnit;

public class LauncherActivity extends MaiDouBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSwipeBackEnable(false);
        // isVersionChanged runs at once in onCreate, not after the delay, so the new version is
        // saved before the navigation happens.
        registerSubscription(Observable.just(isVersionChanged())
                .delay(1300, TimeUnit.MILLISECONDS)
                .doOnNext(versionChanged -> {
                    if (versionChanged) {
                        IntentNavigator.startGuide(this);
                    } else {
                        if (AccountManager.isLoggedIn()) {
                            IntentNavigator.startMain(this);
                        } else {
                            IntentNavigator.startLogin(this);
                        }
                    }
                    finish();
                })
                .subscribe());
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Saves the current version when it differs, so the guide shows only on the first launch after
     * a version change.
     */
    private boolean isVersionChanged() {
        boolean change = !AppPreferences.getVersion(this).equals(MaiDouApp.getAppInfo().version);
        if (change) {
            AppPreferences.setVersion(this, MaiDouApp.getAppInfo().version);
        }
        
        return change;
    }

}
