/*
 * On click, replaces the container's fragment with a new HomeTabFragment built for
 * AppState.currentTab, without adding the transaction to the back stack.
 */
package com.telrevo.money;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final HomeTabFragment fragment;

    BackClickListener(HomeTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The tab is read at click time, so the page rebuilt is whichever tab AppState holds at
        // that moment.
        this.fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, new HomeTabFragment(AppState.currentTab)).commit();
    }
}
