/*
 * Keeps one eagerly created instance whose ListState holds the loaded accounts, the page counter
 * and the server total. The instance methods and the static listState() reach the same state.
 * Callers read the next page from it, store each fetched page with addAccounts or setResources,
 * and record which account is selected.
 */
package com.loopeer.android.apps.maidou.util;

import com.loopeer.android.apps.maidou.model2.UserAccount;

import java.util.ArrayList;
import java.util.List;

/**
 * The recommended accounts shared by the discover grid and the profile pager: the accounts loaded
 * so far, the server's total, the next page to ask for and the selected account.
 */
public class AccountManager2 {

    private static final AccountManager2 INSTANCE = new AccountManager2();

    private final ListState listState = new ListState();
    /**
     * Index into the account list; it is 0 until set.
     */
    private int selectedAccountPosition;

    public static AccountManager2 getInstance() {
        return INSTANCE;
    }

    public static ListState listState() {
        return INSTANCE.listState;
    }

    public List<UserAccount> getAccountList() {
        // The live list, not a copy, so additions show up at once in the pager that reads it.
        return listState.resources();
    }

    public int getAccountTotalSize() {
        return listState.totalSize;
    }

    public void setAccountTotalSize(int totalSize) {
        listState.setTotalSize(totalSize);
    }

    public int getNextPageIndex() {
        // Starts at 0 and counts the pages stored: after two addAccounts calls from a fresh state
        // it is 2.
        return listState.currentPage();
    }

    public void addAccounts(List<UserAccount> accounts) {
        listState.addResources(accounts);
    }

    public int getSelectedAccountPosition() {
        return selectedAccountPosition;
    }

    public void setSelectedAccountPosition(int position) {
        selectedAccountPosition = position;
    }

    /**
     * Pages of accounts: each page stored moves the next page on by one; setPage resets it.
     */
    public static class ListState {
        private final List<UserAccount> resources = new ArrayList<>();
        private int page;
        private int totalSize;

        public int currentPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setTotalSize(int totalSize) {
            this.totalSize = totalSize;
        }

        public long totalSize() {
            return totalSize;
        }

        public void setResources(List<UserAccount> accounts) {
            resources.clear();
            // Replacing still advances the page, so setPage(0) followed by setResources leaves the
            // next page at 1.
            addResources(accounts);
        }

        public void addResources(List<UserAccount> accounts) {
            resources.addAll(accounts);
            page++;
        }

        public List<UserAccount> resources() {
            return resources;
        }

        /** How many accounts are held. */
        public int limit() {
            return resources.size();
        }
    }
}
