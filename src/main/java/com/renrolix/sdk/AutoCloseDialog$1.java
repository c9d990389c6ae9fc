package com.renrolix.sdk;

import android.view.View;

import com.renrolix.sdk.service.Yx3xOpLog;

class AutoCloseDialog$1 implements View.OnClickListener {
    final AutoCloseDialog owner;

    /**
     * Click handler for the confirm button of AutoCloseDialog.
     */
    AutoCloseDialog$1(AutoCloseDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View view) {
        // The countdown message is removed first, so no tick runs after the dialog is cancelled.
        owner.handler.removeMessages(0);
        Yx3xOpLog.getInstance().record(Yx3xOpLog.OPPosition_G.gbn);
        owner.cancel();
    }
}
