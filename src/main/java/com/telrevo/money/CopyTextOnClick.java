/*
 * On click, copies text fixed at construction to the system clipboard as plain text labelled
 * spreadlink and shows a confirmation toast. The toast is queued before the clip is set.
 */
package com.telrevo.money;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

class CopyTextOnClick implements View.OnClickListener {
	final HomeTabFragment fragment;
	final String text;

	CopyTextOnClick(HomeTabFragment fragment, String text) {
		this.fragment = fragment;
		this.text = text;
	}

	@Override
	public void onClick(View v) {
		ClipboardManager cm = (ClipboardManager) fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText("spreadlink", text);
		Toast.makeText(fragment.getActivity(), "复制成功...", Toast.LENGTH_SHORT).show();
		cm.setPrimaryClip(clip);
	}
}
