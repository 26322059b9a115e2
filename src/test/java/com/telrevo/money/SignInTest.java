/*
 * Covers the daily sign-in dialog: it shows on launch, and signing in closes it with a toast.
 * After a restart with cleared statics the day counts as signed and the dialog stays away. The
 * second test builds the dialog with a streak index of 3 and checks which day markers are shown,
 * hidden or greyed.
 */
package com.telrevo.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends AppTestBase {
	@Test
	public void theSignInIsOfferedUntilItIsDoneThatDay() throws Exception {
		launch();
		SignInDialog dialog = shown(SignInDialog.class);
		assertNotNull(dialog);

		dialog.findViewById(R.id.btnOK).performClick();
		settle();
		assertFalse(dialog.isShowing());
		assertEquals("签到成功，获得100金币", ShadowToast.getTextOfLatestToast());

		dialog.dismiss();
		resetStatics();
		launch();
		assertTrue(MainActivity.signedToday);
		assertNull(shown(SignInDialog.class));
	}

	@Test
	public void theDaysBeforeTheStreakAreGreyedAndSigned() {
		launch();
		// With an index of 3, day 2 shows as signed, day 3 as the one to sign and day 4 as
		// neither.
		AppState.signDayIndex = 3;
		SignInDialog dialog = new SignInDialog(activity, R.layout.layout_daysign_submit_dlg, R.style.Exchange_Submit_Dialog);
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.signedImg2).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.qiandaoimg2).getVisibility());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.qiandaoimg3).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.signedImg3).getVisibility());
		assertEquals(View.INVISIBLE, dialog.findViewById(R.id.qiandaoimg4).getVisibility());
		assertNotNull(dialog.findViewById(R.id.linearLayoutday2).getBackground().getColorFilter());
	}
}
