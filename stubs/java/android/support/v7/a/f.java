// Stand-in for the support library's action-bar activity (v7) under its obfuscated name: e() is its
// fragment manager, which hears of the activity's resume and pause.
package android.support.v7.a;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

public class f extends Activity {
	private final FragmentManager fragmentManager = new FragmentManager(this);

	public FragmentManager e() {
		return fragmentManager;
	}

	@Override
	protected void onResume() {
		super.onResume();
		fragmentManager.dispatchResume();
	}

	@Override
	protected void onPause() {
		fragmentManager.dispatchPause();
		super.onPause();
	}
}
