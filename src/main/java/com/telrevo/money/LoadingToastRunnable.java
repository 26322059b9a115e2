package com.telrevo.money;

import android.widget.Toast;

class LoadingToastRunnable implements Runnable {
    final HomeTabFragment fragment;

    LoadingToastRunnable(HomeTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // This must run on a thread with a Looper, such as through a main-thread Handler, because
        // Toast needs one.
        // A page that was left before this runs has no activity, and shows nothing.
        if (!fragment.isAdded()) {
            return;
        }
        Toast.makeText(fragment.getActivity(), "正在获取数据...", Toast.LENGTH_LONG).show();
    }
}
