/*
 * A singleton over the VSG_ACCOUNT_STATE preferences file. init must run first, because until then
 * saveAccount drops its writes.
 */
package com.renrolix.sdk;

import android.content.Context;

/**
 * Keeps each account's state, such as SdkConstants.ACCOUNT_BOUND.
 */
public class AccountStore {
    private static final AccountStore instance = new AccountStore();
    private PrefsStore cache;

    public static AccountStore getInstance() {
        return instance;
    }

    public void init(Context context) {
        cache = new PrefsStore(context, "VSG_ACCOUNT_STATE");
    }

    public void saveAccount(String account, int state) {
        if (cache != null) {
            // The int state is stored as a long, so an account never saved reads back as -1
            // through PrefsStore.getLong.
            cache.putLong(account, state);
        }
    }
}
