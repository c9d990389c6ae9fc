package com.renrolix.sdk;

import android.os.Handler;
import android.os.Message;

class AutoCloseDialog$2 implements Handler.Callback {
    final AutoCloseDialog owner;

    AutoCloseDialog$2(AutoCloseDialog dialog) {
        owner = dialog;
    }

    @Override
    public boolean handleMessage(Message message) {
        // 每秒更新一次按钮上的倒计时，到时关闭对话框
        if (owner.remainingSeconds > 1) {
            // Counts down only while more than one second is left. At one second the dialog
            // closes, so the label never shows 0s. Each tick schedules the next one a second
            // later.
            owner.remainingSeconds--;
            owner.confirmButton.setText("确定(" + owner.remainingSeconds + "s后自动关闭)");
            owner.handler.sendEmptyMessageDelayed(0, 1000L);
        } else {
            owner.cancel();
        }
        return true;
    }
}
