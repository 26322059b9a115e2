/*
 * Disables the clicked view, then shares using MainActivity.iconFileName and the fragment's
 * rootView. Nothing in this handler enables the view again.
 */
package com.telrevo.money;

import android.view.View;

class ShareClick implements View.OnClickListener {
    final HomeTabFragment fragment;

    ShareClick(HomeTabFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        v.setEnabled(false);
        ShareUtils.shareWithDefaults(fragment.getActivity(), MainActivity.iconFileName, fragment.rootView);
    }
}
