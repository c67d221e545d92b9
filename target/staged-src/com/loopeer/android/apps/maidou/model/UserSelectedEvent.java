package com.loopeer.android.apps.maidou.model;

import com.loopeer.android.apps.maidou.model2.UserAccount;

/**
 * Wraps the chosen user. The field is public, mutable and may hold null.
 */
public class UserSelectedEvent {
    public UserAccount user;

    public UserSelectedEvent(UserAccount user) {
        this.user = user;
    }
}
