// Stand-in for the support library's Fragment (v4), under the obfuscated names the app calls:
// b() is the activity, c() the resources and a(int) getString. FragmentManager creates its view,
// puts it in the container and passes on onResume and onPause.
package android.support.v4.app;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.a.f;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
	f activity;
	View view;
	int containerId;
	boolean resumed;

	public final f getActivity() {
		return activity;
	}

	public final f b() {
		return activity;
	}

	public final Resources getResources() {
		return activity.getResources();
	}

	public final Resources c() {
		return getResources();
	}

	public final String a(int resId) {
		return getResources().getString(resId);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	public void onResume() {
	}

	public void onPause() {
	}
}
