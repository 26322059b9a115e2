/*
 * Tests the update check on launch, using releases added to the backend. A newer version shows a
 * dialog whose confirm downloads the package and starts an install intent. A version that is not
 * newer shows nothing, a download with the backend gone toasts a failure, and a cancelled large
 * download does not stop a later one from completing.
 */
package com.telrevo.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class UpdateTest extends AppTestBase {
	/**
	 * Returns the latest alert dialog only while it shows, so a dismissed one counts as none.
	 */
	private AlertDialog updateDialog() {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	@Test
	public void aNewerReleaseIsOfferedDownloadedAndInstalled() throws Exception {
		backend.addRelease(2, "新版本 2", "修复问题", "money-2.apk", "release 2".getBytes(StandardCharsets.UTF_8));
		launch();
		AlertDialog dialog = updateDialog();
		assertEquals("新版本 2", shadowOf(dialog).getTitle().toString());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("money-2.apk", install.getData().getLastPathSegment());
	}

	@Test
	public void aDownloadAfterACancelledOneCompletes() throws Exception {
		backend.addRelease(2, "新版本 2", "修复问题", "money-2.apk", new byte[32 << 20]); // long enough to cancel
		launch();
		updateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle(Duration.ZERO);
		updateDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle(Duration.ZERO);
		Thread.sleep(500); // the cancelled download ends; the main page then logs in again
		settle();
		// Drops any activity the cancelled download started, so the later check sees only the
		// second download's install.
		shadowOf(activity).getNextStartedActivity();
		// Leaving the earn tab and entering it again brings the update dialog back.
		click(R.id.btnMore);
		click(R.id.btnEarnMoney);
		updateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals("money-2.apk", shadowOf(activity).getNextStartedActivity().getData().getLastPathSegment());
	}

	@Test
	public void noNewerReleaseOffersNothing() {
		// Version 1 is not newer than the running 1.0, so no dialog appears.
		backend.addRelease(1, "1.0", "", "money-1.apk", new byte[] { 1 });
		launch();
		assertNull(updateDialog());
	}

	@Test
	public void aFailedDownloadToasts() throws Exception {
		backend.addRelease(2, "新版本 2", "修复问题", "money-2.apk", new byte[] { 1 });
		launch();
		AlertDialog dialog = updateDialog();
		// The backend stops after the dialog is up, so only the download fails.
		backend.stop();
		backend = null;
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("更新失败"));
		assertEquals("更新失败\n请检查网络状态和存储空间", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
