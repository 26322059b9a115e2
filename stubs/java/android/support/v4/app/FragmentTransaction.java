// Stand-in for the support library's fragment transaction: a(id, fragment) adds, b(id, fragment)
// replaces and a() commits. As in the real library, a commit runs later on the main thread.
package android.support.v4.app;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {
	private final FragmentManager manager;
	private final List<Runnable> operations = new ArrayList<Runnable>();

	FragmentTransaction(FragmentManager manager) {
		this.manager = manager;
	}

	public FragmentTransaction a(final int containerId, final Fragment fragment) {
		operations.add(() -> manager.place(containerId, fragment, false));
		return this;
	}

	public FragmentTransaction b(final int containerId, final Fragment fragment) {
		operations.add(() -> manager.place(containerId, fragment, true));
		return this;
	}

	public int a() {
		new Handler(Looper.getMainLooper()).post(() -> operations.forEach(Runnable::run));
		return 0;
	}
}
