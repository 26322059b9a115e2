/*
 * Follows the same steps as ShareClick: disables the clicked view, then shares with
 * MainActivity.iconFileName and the fragment's rootView.
 */
package com.telrevo.money;

import android.view.View;

class ShareClick2 implements View.OnClickListener {
    final HomeTabFragment fragment;

    ShareClick2(HomeTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        v.setEnabled(false);
        ShareUtils.shareWithDefaults(fragment.getActivity(), MainActivity.iconFileName, fragment.rootView);

    }
}
