// Stand-in for the support library's fragment manager: a() begins a transaction, c() lists the
// fragments that are in place.
package android.support.v4.app;

import android.support.v7.a.f;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
	final f activity;
	final List<Fragment> fragments = new ArrayList<Fragment>();
	boolean resumed;

	public FragmentManager(f activity) {
		this.activity = activity;
	}

	public FragmentTransaction a() {
		return new FragmentTransaction(this);
	}

	public List<Fragment> c() {
		return fragments;
	}

	void place(int containerId, Fragment fragment, boolean replace) {
		if (activity.isDestroyed()) {
			return;
		}
		ViewGroup container = (ViewGroup) activity.findViewById(containerId);
		if (replace) {
			for (Fragment old : new ArrayList<Fragment>(fragments)) {
				if (old.containerId == containerId) {
					pause(old);
					container.removeView(old.view);
					fragments.remove(old);
				}
			}
		}
		fragment.activity = activity;
		fragment.containerId = containerId;
		fragments.add(fragment);
		fragment.view = fragment.onCreateView(LayoutInflater.from(activity), container, null);
		if (fragment.view != null) {
			container.addView(fragment.view);
		}
		if (resumed) {
			fragment.resumed = true;
			fragment.onResume();
		}
	}

	public void dispatchResume() {
		resumed = true;
		for (Fragment fragment : new ArrayList<Fragment>(fragments)) {
			if (!fragment.resumed) {
				fragment.resumed = true;
				fragment.onResume();
			}
		}
	}

	public void dispatchPause() {
		resumed = false;
		for (Fragment fragment : new ArrayList<Fragment>(fragments)) {
			pause(fragment);
		}
	}

	private void pause(Fragment fragment) {
		if (fragment.resumed) {
			fragment.resumed = false;
			fragment.onPause();
		}
	}
}
