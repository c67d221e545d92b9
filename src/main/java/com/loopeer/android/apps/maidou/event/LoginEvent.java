package com.loopeer.android.apps.maidou.event;

/**
 * Posted on RxBus once a login has stored the account; every login screen closes on it.
 */
public class LoginEvent {
}
