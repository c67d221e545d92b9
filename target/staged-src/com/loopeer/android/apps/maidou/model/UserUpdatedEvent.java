package com.loopeer.android.apps.maidou.model;

import com.loopeer.android.apps.maidou.model2.UserAccount;

/**
 * Holds the updated user. The field is public, reassignable and not null-checked.
 */
public class UserUpdatedEvent {
    public UserAccount user;

    public UserUpdatedEvent(UserAccount user) {
        this.user = user;
    }
}
