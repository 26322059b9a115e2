package com.telrevo.money;

import android.view.View;

class SecondTabClickListener implements View.OnClickListener {
    final HomeTabFragment fragment;

    SecondTabClickListener(HomeTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, new HomeTabFragment(AppState.currentTab)).commit();
    }
}
