package com.telrevo.money;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: the stub backend, then MainActivity under Robolectric, then the steps given in
 * -Dsteps (';'-separated: click:ID, row:N, type:ID=TEXT (on the page or in the dialog), dialog:ID, press:ID, release:ID,
 * fling:left|right, tap, drag, back, offer:COINS, issue, newrelease:VERSION). Prints the screen's
 * texts and saves target/start.png (and target/start-dialog.png of the topmost dialog that shows).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTestBase {
	@Test
	public void start() throws Exception {
		String[] steps = System.getProperty("steps", "").split(";");
		for (String step : steps) {
			if (step.trim().startsWith("newrelease:")) { // held before the login checks for updates
				run(step.trim());
			}
		}
		launch();
		for (String step : steps) {
			if (!step.trim().isEmpty() && !step.trim().startsWith("newrelease:")) {
				System.out.println("> " + step.trim());
				Thread.sleep(500); // a user's pace between two actions
				run(step.trim());
			}
		}
		Thread.sleep(1000); // the app's own threads (share image, download) finish
		settle();
		System.out.println("user id: " + AppState.userId + ", page " + page().pageType);
		Intent started = shadowOf(activity).getNextStartedActivity();
		if (started != null) {
			System.out.println("started: " + started);
		}
		System.out.println("screen: " + texts(activity.getWindow().getDecorView()));
		save(activity.getWindow().getDecorView(), "target/start.png");
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				System.out.println("dialog: " + texts(dialog.getWindow().getDecorView()));
				save(dialog.getWindow().getDecorView(), "target/start-dialog.png");
			}
		}
		System.out.println("last toast: " + ShadowToast.getTextOfLatestToast());
	}

	private void run(String step) {
		String[] p = step.split(":", 2);
		String arg = p.length > 1 ? p[1] : "";
		switch (p[0]) {
		case "click":
			click(id(arg));
			break;
		case "row":
			row(Integer.parseInt(arg));
			break;
		case "type":
			int field = id(arg.split("=", 2)[0]);
			View view = activity.findViewById(field);
			((EditText) (view != null ? view : inDialog(field))).setText(arg.split("=", 2)[1]);
			break;
		case "dialog":
			clickInDialog(id(arg));
			break;
		case "press":
			touch(activity.findViewById(id(arg)), 5, 5);
			break;
		case "release":
			touch(activity.findViewById(id(arg)), 5, 5, 5, 5);
			break;
		case "fling":
			touch(activity.findViewById(R.id.rlTopAd), arg.equals("left") ? new float[] { 300, 50, 150, 50, 20, 50 }
					: new float[] { 20, 50, 150, 50, 300, 50 });
			break;
		case "tap":
			touch(activity.findViewById(R.id.rlTopAd), 100, 50, 100, 50);
			break;
		case "drag":
			dragAtBottom();
			break;
		case "back":
			back();
			break;
		case "offer":
			backend.creditOffer(AppState.userId, "试玩任务", Integer.parseInt(arg));
			break;
		case "issue":
			backend.issueExchanges();
			break;
		case "newrelease":
			backend.addRelease(Integer.parseInt(arg), "新版本 " + arg, "修复问题，提升速度", "money-" + arg + ".apk",
					("release " + arg).getBytes(StandardCharsets.UTF_8));
			break;
		default:
			throw new IllegalArgumentException("unknown step " + step);
		}
		settle();
	}

	/** An id of the app, or of the framework with "android:" before it (e.g. a dialog's button1). */
	private int id(String name) {
		String[] parts = name.split(":", 2);
		return parts.length == 2 ? activity.getResources().getIdentifier(parts[1], "id", "android")
				: activity.getResources().getIdentifier(name, "id", activity.getPackageName());
	}

	private static void save(View view, String path) throws Exception {
		Bitmap bmp = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bmp));
		try (FileOutputStream out = new FileOutputStream(path)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved " + path);
	}
}
