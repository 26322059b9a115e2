/*
 * Cancels the ExchangeDialog it was built with each time the clicked view fires.
 */
package com.telrevo.money;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final ExchangeDialog dialog;

	CancelClickListener(ExchangeDialog d) {
		this.dialog = d;
	}

	@Override
	public void onClick(View view) {
		dialog.cancel();
	}
}
