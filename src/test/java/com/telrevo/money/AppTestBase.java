package com.telrevo.money;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrevo.backend.StubBackend;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the stub backend, runs the app's AsyncTasks on demand and clears the app's static state,
 * which outlives one test in Robolectric's sandbox.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected StubBackend backend;
	protected PausedExecutorService background;
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;

	@Before
	public void startApp() throws Exception {
		resetStatics();
		background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		backend = StubBackend.start(18080);
		// The share image's fixed address reaches the stub backend through this setting.
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", "18080");
	}

	@After
	public void stopBackend() {
		if (backend != null) {
			backend.stop();
		}
		background.shutdownNow();
	}

	/** Launches MainActivity as the launcher does and lets it settle. */
	protected MainActivity launch() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		settle();
		return activity;
	}

	/** Runs the main looper and the AsyncTasks until no task is left. */
	protected void settle() {
		settle(Duration.ofSeconds(1));
	}

	/** The same, moving the clock by the given step at each round. */
	protected void settle(Duration step) {
		do {
			shadowOf(Looper.getMainLooper()).idleFor(step);
		} while (background.runAll() > 0);
	}

	/** Waits for a thread of the app, as long as 10 s, for the condition. */
	protected void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			settle(Duration.ZERO);
		}
	}

	/** Registers another device on the backend, as the app on another phone would. */
	protected static String register(String serial, String parentId) throws Exception {
		String time = AppConfig.now();
		JSONObject q = new JSONObject().put("machineserial", serial).put("kindid", "1").put("ver", "1.0")
				.put("client", "1").put("time", time).put("parentSpreadID", parentId)
				.put("verifyInfo", Md5Util.md5("1.0" + serial + "1@registerchecksum1" + time));
		JSONObject reply = new JsonHttpClient().postJson("http://localhost:18080/EM_FastRegister", null, q, true);
		return reply.getJSONObject("result").getString("userid");
	}

	/** The dialog of that type that shows, or null. */
	protected static <T extends Dialog> T shown(Class<T> type) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (type.isInstance(dialog) && dialog.isShowing()) {
				return type.cast(dialog);
			}
		}
		return null;
	}

	protected HomeTabFragment page() {
		return (HomeTabFragment) activity.getSupportFragmentManager().getFragments().get(0);
	}

	protected void click(int id) {
		activity.findViewById(id).performClick();
		settle();
	}

	/** Clicks a view of the topmost showing dialog that has it. */
	protected void clickInDialog(int id) {
		inDialog(id).performClick();
		settle();
	}

	protected static View inDialog(int id) {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			View view = dialogs.get(i).isShowing() ? dialogs.get(i).findViewById(id) : null;
			if (view != null) {
				return view;
			}
		}
		return null;
	}

	/** Clicks row n of the page's list. */
	protected void row(int n) {
		page().tableView.getChildAt(n).performClick();
		settle();
	}

	protected void back() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		settle();
	}

	/** Sends a finger's path to the view: down at the first point, up at the last. */
	protected void touch(View view, float... xy) {
		for (int i = 0; i < xy.length; i += 2) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN
					: i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			view.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, action, xy[i], xy[i + 1], 0));
		}
		settle(Duration.ZERO);
	}

	/** A long upward drag on the page's scroll list, scrolled to its bottom. */
	protected void dragAtBottom() {
		View list = activity.findViewById(R.id.scrollList);
		list.scrollTo(0, 100000);
		touch(list, 100, list.getHeight() - 10, 100, 10);
	}

	/** The texts the page shows, joined by '|'. */
	protected String screen() {
		return String.join("|", texts(page().rootView));
	}

	/** Texts of the shown TextViews under the view, in order. */
	static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		if (view.getVisibility() != View.VISIBLE) {
			return out;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				out.addAll(texts(group.getChildAt(i)));
			}
		}
		return out;
	}

	static void resetStatics() throws Exception {
		for (Class<?> type : new Class<?>[] { AppState.class, MainActivity.class, UpdateManager.class,
				AppConfig.class, DatabaseHelper.class }) {
			for (Field field : type.getDeclaredFields()) {
				if (!Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())
						|| field.getType().isArray()) {
					continue;
				}
				field.setAccessible(true);
				Class<?> t = field.getType();
				field.set(null, t == String.class && type == AppState.class ? ""
						: t == int.class ? 0 : t == boolean.class ? false
								: t == List.class ? new ArrayList<Object>()
										: t == UserProfile.class ? new UserProfile() : null);
			}
		}
	}
}
