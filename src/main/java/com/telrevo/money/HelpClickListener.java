/*
 * On click, replaces the container's fragment with a new HomeTabFragment(5); the transaction is
 * not added to the back stack.
 */
package com.telrevo.money;

import android.view.View;

class HelpClickListener implements View.OnClickListener {
    final HomeTabFragment fragment;

    HelpClickListener(HomeTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, new HomeTabFragment(5)).commit();
    }
}
