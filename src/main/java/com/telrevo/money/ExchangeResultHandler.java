/*
 * Handles the server reply to an exchange started by SubmitClickListener. On success it clears the
 * stored "GetExchangeInfo" check record and switches the main activity to fragment 1. It then
 * closes the exchange dialog and opens a ShareRewardDialog whose congratulation text is chosen by
 * optionIndex and names the redeemed option. On failure it re-enables each control the submit
 * listener disabled and allows outside-touch cancel again, so the user can retry.
 */
package com.telrevo.money;

import android.content.Context;

import org.json.JSONObject;

class ExchangeResultHandler implements ResultListener {
	final ExchangeDialog dialog;

	ExchangeResultHandler(ExchangeDialog d) {
		this.dialog = d;
	}

	@Override
	public void onResult(String action, Context context, Object tag,
			JSONObject result, boolean success) {
		try {
			if (success) {
				UpdateManager.getInstance().clearCheckRecord("GetExchangeInfo");
				MainActivity.getInstance().showFragment(1);
				this.dialog.cancel();
				// With optionIndex outside 0..3 the message stays empty, and the share dialog
				// shows no text.
				String msg = "";
				if (this.dialog.optionIndex == 0) {
					msg = String.format("恭喜您！您兑换了%s！再接再励兑换更多奖品吧！",
							ExchangeDialog.exchangeOptions[this.dialog.optionIndex * 4 + this.dialog.selectedIndex].name);
				} else if (this.dialog.optionIndex == 1) {
					msg = String.format("恭喜您！您兑换了%s话费！再接再励兑换更多奖品吧！",
							ExchangeDialog.exchangeOptions[this.dialog.optionIndex * 4 + this.dialog.selectedIndex].name);
				} else if (this.dialog.optionIndex == 2) {
					msg = String.format("恭喜您！您兑换了%s到您的支付宝账户！就是这么轻松哦！",
							ExchangeDialog.exchangeOptions[this.dialog.optionIndex * 4 + this.dialog.selectedIndex].name);
				} else if (this.dialog.optionIndex == 3) {
					msg = String.format("恭喜您！您兑换了%s迅雷点卡！再接再励兑换更多奖品吧！",
							ExchangeDialog.exchangeOptions[this.dialog.optionIndex * 4 + this.dialog.selectedIndex].name);
				}
				ShareRewardDialog dlg = new ShareRewardDialog(
						this.dialog.context, R.layout.layout_auto_share_dlg, msg, null);
				dlg.show();
			} else {
				this.dialog.findViewById(R.id.btnOK).setEnabled(true);
				this.dialog.findViewById(R.id.btnCancel).setEnabled(
						true);
				this.dialog.findViewById(R.id.edtAccount).setEnabled(
						true);
				this.dialog.findViewById(R.id.radioButton1)
						.setEnabled(true);
				this.dialog.findViewById(R.id.radioButton2)
						.setEnabled(true);
				this.dialog.findViewById(R.id.radioButton3)
						.setEnabled(true);
				this.dialog.findViewById(R.id.radioButton4)
						.setEnabled(true);
				this.dialog.setCanceledOnTouchOutside(true);
			}
		} catch (Exception e) {
			// Any exception, such as from a lookup past the options array, is only logged.
			e.printStackTrace();
		}
	}
}
