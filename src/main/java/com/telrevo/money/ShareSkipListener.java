/*
 * Handles the skip button of a ShareRewardDialog. It disables the button, runs share() cleanup,
 * then closes the dialog.
 */
package com.telrevo.money;

import android.view.View;

class ShareSkipListener implements View.OnClickListener {
	final ShareRewardDialog dialog;

	ShareSkipListener(ShareRewardDialog d) {
		this.dialog = d;
	}

	@Override
	public void onClick(View view) {
		view.setEnabled(false);
		this.dialog.share();
		this.dialog.cancel();
	}
}
