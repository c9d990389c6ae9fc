package com.renrolix.sdk;

import android.os.Handler;
import android.os.Message;

class AutoLoginDialog$2 implements Handler.Callback {
    final AutoLoginDialog owner;

    AutoLoginDialog$2(AutoLoginDialog dialog) {
        owner = dialog;
    }

    @Override
    public boolean handleMessage(Message message) {
        // Skipped once the user has cancelled, so a late message cannot start the login.
        if (!owner.cancelled) {
            owner.autoLogin();
        }
        return true;
    }
}
