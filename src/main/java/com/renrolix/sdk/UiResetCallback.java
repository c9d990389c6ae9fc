/*
 * Puts ProgressPanel back in its finished layout whatever message arrives: it hides the loading,
 * status and edit views, clears the progress background, shows iv_vr, then calls onFinished.
 */
package com.renrolix.sdk;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class UiResetCallback implements Handler.Callback {
	final ProgressPanel owner;

	UiResetCallback(ProgressPanel owner) {
		this.owner = owner;
	}

	@Override
	public boolean handleMessage(Message msg) {
		owner.loadingView.setVisibility(View.GONE);
		owner.statusView.setVisibility(View.GONE);
		// Resource id 0 removes the background.
		owner.pgr.setBackgroundResource(0);
		owner.et.setVisibility(View.GONE);
		owner.iv_vr.setVisibility(View.VISIBLE);
		owner.onFinished();
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}
	
}
