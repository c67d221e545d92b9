/*
 * Holds the logged-in user account in a static cache backed by a private SharedPreferences file,
 * stored as Gson JSON under one key. init must run first: it sets up the preferences and Gson and
 * reloads the saved account, and the public methods throw IllegalStateException without it. login,
 * updateAccount and logout all go through setAccount, which replaces the cache, writes or removes
 * the JSON and posts an UnfollowActionEvent on the RxBus. reloadAccount feeds a server fetch into
 * the same path.
 */
package com.loopeer.android.apps.maidou.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralmebex.rx.RxBus;
import com.loopeer.android.apps.maidou.model.UnfollowActionEvent;
import com.loopeer.android.apps.maidou.model2.UserAccount;
import com.loopeer.android.apps.maidou.network.RxUtils;
import com.loopeer.android.apps.maidou.network.api.UserApi;

import io.reactivex.Flowable;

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
        // loadAccount runs after both fields are set because it reads sharedPreferences and gson
        // and does not check initialisation itself.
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
     * Fetches the logged-in account from the server again and stores it through updateAccount,
     * keeping the token the server does not send back. An answer that comes after a logout or a
     * change of account is dropped.
     */
    public static Flowable<UserAccount> reloadAccount() {
        return RxUtils.transformResponse(UserApi.service.getAccountInfo(getAccountId()))
                .filter(account -> isCurrentAccount(account.id))
                .doOnNext(account -> account.token = getAccount().token)
                .doOnNext(AccountManager::updateAccount);
    }

    private static void loadAccount() {
        currentAccount = null;
        String json = sharedPreferences.getString(ACCOUNT_JSON_KEY, null);
        if (json != null) {
            currentAccount = gson.fromJson(json, UserAccount.class);
        }
    }

    private static void setAccount(UserAccount account) {
        checkInitialized();
        currentAccount = account;
        // A null account writes null, which SharedPreferences treats as removing the key, so the
        // next loadAccount finds nothing and the user stays logged out.
        String json = account != null ? gson.toJson(account) : null;
        // apply writes to disk in the background, but the cache was already replaced above, so
        // readers see the new account at once.
        sharedPreferences.edit()
                .putString(ACCOUNT_JSON_KEY, json)
                .apply();
        // The event is sent on every change, including updates that keep the same user.
        RxBus.getDefault().send(UnfollowActionEvent.INSTANCE);
    }

    private static void checkInitialized() {
        if (sharedPreferences == null) {
            throw new IllegalStateException("call init() first");
        }
    }
}
