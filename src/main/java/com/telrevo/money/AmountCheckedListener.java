/*
 * Handles a choice among the four amount radio buttons of an ExchangeDialog. It stores the chosen
 * position in the dialog's selectedIndex and shows that option's cost. It shows a toast when the
 * coin balance in AppState does not cover the cost.
 */
package com.telrevo.money;

import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

class AmountCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final ExchangeDialog dialog;

	AmountCheckedListener(ExchangeDialog d) {
		this.dialog = d;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkid) {
		// Treated as insufficient unless the balance check succeeds
		boolean notEnough = true;
		int selIndex = 0;
		if (checkid == R.id.radioButton1) {
			this.dialog.selectedIndex = 0;
		} else if (checkid == R.id.radioButton2) {
			selIndex = 1;
			this.dialog.selectedIndex = 1;
		} else if (checkid == R.id.radioButton3) {
			selIndex = 2;
			this.dialog.selectedIndex = 2;
		} else if (checkid == R.id.radioButton4) {
			selIndex = 3;
			this.dialog.selectedIndex = 3;
		}
		TextView txt = (TextView) this.dialog.findViewById(
				R.id.txtConsumeMoney);
		// Entries are stored four per option row, so optionIndex 2 with the third button reads
		// index 2*4+2 = 10.
		txt.setText(String.format("=%s金币",
				ExchangeDialog.exchangeOptions[this.dialog.optionIndex * 4 + selIndex].cost));
		// A non-numeric cost or balance throws and is only logged. That leaves notEnough true, so
		// the toast still appears.
		try {
			int consume = Integer
					.parseInt(ExchangeDialog.exchangeOptions[selIndex + this.dialog.optionIndex * 4].cost);
			// The balance is parsed from AppState.coins.
			if (Integer.parseInt(AppState.coins) >= consume) {
				notEnough = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (notEnough) {
			Toast.makeText(this.dialog.context,
					"您的金币数额不足", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
