/*
 * Validates and submits an exchange from an ExchangeDialog. It rejects an empty account, an
 * account that ShareUtils.stripSpecialChars would change, and a negative selectedIndex, each with
 * a toast that names the account kind for optionIndex. Once all checks pass, it disables the
 * buttons, account field and radio buttons and blocks outside-touch cancel before calling
 * exchange. ExchangeResultHandler re-enables them on failure.
 */
package com.telrevo.money;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class SubmitClickListener implements View.OnClickListener {
	final ExchangeDialog dialog;

	SubmitClickListener(ExchangeDialog d) {
		this.dialog = d;
	}

	@Override
	public void onClick(View view) {
		EditText edt = (EditText) this.dialog
				.findViewById(R.id.edtAccount);
		String tips = "";
		if (this.dialog.optionIndex == 0) {
			tips = "QQ号";
		} else if (this.dialog.optionIndex == 1) {
			tips = "手机号";
		} else if (this.dialog.optionIndex == 2) {
			tips = "支付宝帐号";
		} else if (this.dialog.optionIndex == 3) {
			tips = "昵称";
		}
		if (edt.getText().length() == 0) {
			Toast.makeText(this.dialog.context,
					String.format("请填写%s", tips),
					Toast.LENGTH_SHORT).show();
		} else {
			String ret = ShareUtils
					.stripSpecialChars(edt.getText().toString());
			// Comparing with the stripped copy detects any removed character without listing which
			// ones.
			if (!edt.getText().toString().equals(ret)) {
				Toast.makeText(this.dialog.context,
						String.format("您的%s中含有特殊字符", tips),
						Toast.LENGTH_SHORT).show();
			} else if (this.dialog.selectedIndex < 0) {
				Toast.makeText(this.dialog.context, "请选择兑换数量",
						Toast.LENGTH_SHORT).show();
			} else {
				this.dialog.setCanceledOnTouchOutside(false);
				view.setEnabled(false);
				this.dialog.findViewById(R.id.btnCancel)
						.setEnabled(false);
				this.dialog.findViewById(R.id.edtAccount).setEnabled(
						false);
				this.dialog.findViewById(R.id.radioButton1)
						.setEnabled(false);
				this.dialog.findViewById(R.id.radioButton2)
						.setEnabled(false);
				this.dialog.findViewById(R.id.radioButton3)
						.setEnabled(false);
				this.dialog.findViewById(R.id.radioButton4)
						.setEnabled(false);
				// The type code is optionIndex + 1 as text, so option 1 sends "2", together with
				// the code of entry optionIndex*4 + selectedIndex.
				this.dialog.exchange(
						Integer.toString(this.dialog.optionIndex + 1),
						edt.getText().toString(),
						ExchangeDialog.exchangeOptions[this.dialog.optionIndex * 4 + this.dialog.selectedIndex].code);
			}
		}
	}
}
