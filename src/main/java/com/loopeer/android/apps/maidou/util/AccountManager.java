package com.loopeer.android.apps.maidou.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralmebex.rx.RxBus;
import com.loopeer.android.apps.maidou.model.UnfollowActionEvent;
import com.loopeer.android.apps.maidou.model2.UserAccount;

/**
 * Process-wide holder for the logged-in account, persisted as JSON in the "account" preferences
 * file. init must run before any other call, or an IllegalStateException is thrown.
 */
public class AccountManager {
    private static final String ACCOUNT_JSON_KEY = "key_account_json";

    private static SharedPreferences sharedPreferences;
    private static Gson gson;
    // 缓存的 account 对象
    private static volatile UserAccount currentAccount;
    private static final String TAG = AccountManager.class.getSimpleName();

    public static void init(Context context) {
        sharedPreferences = context.getApplicationContext().getSharedPreferences("account", Context.MODE_PRIVATE);
        gson = GsonHolder.getGson();
        loadAccount();
    }

    public static UserAccount getAccount() {
        checkInitialized();
        return currentAccount;
    }

    public static String getAccountId() {
        checkInitialized();
        return currentAccount == null ? null : currentAccount.id;
    }

    public static boolean isLoggedIn() {
        checkInitialized();
        return currentAccount != null;
    }

    public static boolean isCurrentAccount(String accountId) {
        checkInitialized();
        return currentAccount != null && TextUtils.equals(accountId, currentAccount.id);
    }

    public static void login(UserAccount account) {
        setAccount(account);
    }

    public static void updateAccount(UserAccount account) {
        setAccount(account);
    }

    public static void logout() {
        setAccount(null);
    }

    /**
     * Read once at init. If nothing is stored, currentAccount stays null and the user counts as
     * logged out.
     */
    private static void loadAccount() {
        currentAccount = null;
        String json = sharedPreferences.getString(ACCOUNT_JSON_KEY, null);
        if (json != null) {
            currentAccount = gson.fromJson(json, UserAccount.class);
        }
    }

    /**
     * Memory is updated first, then storage. A null account stores null, which removes the key.
     * Every login, update and logout posts UnfollowActionEvent.
     */
    private static void setAccount(UserAccount account) {
        checkInitialized();
        currentAccount = account;
        String json = account != null ? gson.toJson(account) : null;
        sharedPreferences.edit()
                .putString(ACCOUNT_JSON_KEY, json)
                .apply();
        RxBus.getDefault().send(UnfollowActionEvent.INSTANCE);
    }

    private static void checkInitialized() {
        if (sharedPreferences == null) {
            throw new IllegalStateException("call initAnalyst() first");
        }
    }
}
