package com.renrolix.sdk;

import android.view.View;

import com.renrolix.sdk.service.Yx3xOpLog;

class AutoLoginDialog$1 implements View.OnClickListener {
    final AutoLoginDialog owner;

    AutoLoginDialog$1(AutoLoginDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View view) {
        // The flag stops autoLogin() even if a message still reaches the handler. Login state is
        // cleared before the next dialog opens. The account list opens if accounts are saved,
        // otherwise the login dialog opens.
        owner.cancelled = true;
        owner.handler.removeMessages(0);
        if (owner.loginTask != null) {
            owner.loginTask.cancel();
            owner.loginTask = null;
        }
        Yx3xOpLog.getInstance().record(Yx3xOpLog.OPPosition_G.gbc);
        Yx3xSDK.clearLoginState();
        if (SessionManager.getInstance().hasSavedAccounts()) {
            new AccountListDialog(owner.activity).show();
        } else {
            new LoginDialog(owner.activity).show();
        }
        owner.cancel();
    }
}
