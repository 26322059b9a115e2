/*
 * Handles the share button of a ShareRewardDialog. It hides both buttons, starts a share of the
 * rlShareRootView layout with the app name as title and text, then runs the dialog's share()
 * cleanup and closes it.
 */
package com.telrevo.money;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
	final ShareRewardDialog dialog;

	ShareClickListener(ShareRewardDialog d) {
		this.dialog = d;
	}

	@Override
	public void onClick(View view) {
		view.setEnabled(false);
		view.setVisibility(View.INVISIBLE);
		this.dialog.findViewById(R.id.btnCancel).setVisibility(
				View.INVISIBLE);

		ShareUtils.startShare(
				this.dialog.context,
				null,
				null,
				this.dialog.context.getString(R.string.app_name),
				this.dialog.context.getString(R.string.app_name),
				this.dialog.findViewById(R.id.rlShareRootView));
		this.dialog.share();
		this.dialog.cancel();
	}
}
