/*
 * Each click builds and shows a new ExchangeDialog with first argument 1, the exchange submit
 * layout and the submit dialog style. There is no login check.
 */
package com.telrevo.money;

import android.view.View;

class QqExchangeClick implements View.OnClickListener {
    final HomeTabFragment fragment;

    QqExchangeClick(HomeTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ExchangeDialog hotExchangeDialog = new ExchangeDialog (1, fragment.getActivity(), R.layout.layout_exchange_submit_dlg, R.style.Exchange_Submit_Dialog);
        hotExchangeDialog.show();
    }
}
