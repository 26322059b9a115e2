/*
 * Opens the exchange submit dialog with kind 3 on any click, using the fragment's activity as its
 * context.
 */
package com.telrevo.money;

import android.view.View;

class AlipayExchangeClick implements View.OnClickListener {

	final HomeTabFragment fragment;

	AlipayExchangeClick(HomeTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View fragment) {
		ExchangeDialog nd = new ExchangeDialog(3, this.fragment.getActivity(), R.layout.layout_exchange_submit_dlg,
				R.style.Exchange_Submit_Dialog);
		nd.show();
	}
}
