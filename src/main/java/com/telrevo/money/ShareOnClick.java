/*
 * Disables the clicked view, then starts a background share with MainActivity.iconFileName as the
 * image and null title, subtitle and overlay.
 */
package com.telrevo.money;

import android.view.View;

class ShareOnClick implements View.OnClickListener {
	final HomeTabFragment fragment;

	ShareOnClick(HomeTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		v.setEnabled(false);
		ShareUtils.shareWithDefaults(fragment.getActivity(), MainActivity.iconFileName, fragment.rootView);
	}

}
