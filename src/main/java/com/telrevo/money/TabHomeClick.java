/*
 * Shows the page built as HomeTabFragment(0) in R.id.container on every click, with no login
 * check.
 */
package com.telrevo.money;

import android.view.View;

class TabHomeClick implements View.OnClickListener {
    final HomeTabFragment fragment;

    TabHomeClick(HomeTabFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, new HomeTabFragment(0)).commit();
    }
}
