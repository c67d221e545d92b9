package com.loopeer.android.apps.maidou.model;

import com.loopeer.android.apps.maidou.model2.UserAccount;

/**
 * Holds the changed user. The field is public, mutable and may be null.
 */
public class UserChangedEvent {
    public UserAccount user;

    public UserChangedEvent(UserAccount user) {
        this.user = user;
    }
}
