/*
 * Exercises the main page: its menu rows open two pages and then five offer walls, and resuming
 * refetches coins credited meanwhile. It also swipes and taps the top ad flipper and walks the
 * bottom tabs, the help button and the back key.
 */
package com.telrevo.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.ViewFlipper;

import busp.vahm.hyof.offers.AdManager;
import cn.waps.AppConnect;

import net.miidiwall.SDK.AdWall;
import net.youmi.android.offers.OffersManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MainPageTest extends AppTestBase {
	@Test
	public void menuRowsOpenThePagesAndTheOfferWalls() throws Exception {
		launch();
		row(0);
		assertEquals(6, page().pageType);
		back();
		row(1);
		assertEquals(7, page().pageType);
		back();
		assertEquals(0, page().pageType);

		row(2);
		// Each wall's lastShown field tells which SDK the row opened.
		assertEquals("Youmi", OffersManager.lastShown);
		row(3);
		assertEquals("Waps", AppConnect.lastShown);
		row(4);
		assertEquals("Miidi", AdWall.lastShown);
		row(5);
		assertEquals("Escore", com.qiang.escore.scorewall.ScoreWallSDK.lastShown);
		row(6);
		assertEquals("Hyof", AdManager.lastShown);

		// Back from the offer wall, the coins it credited are fetched again.
		backend.creditOffer(AppState.userId, "试玩", 500);
		Thread.sleep(100);
		// The pause and resume is what makes the page fetch the 500 coins credited meanwhile.
		controller.pause().resume();
		settle();
		assertEquals("500", AppState.coins);
	}

	@Test
	public void theAdsFlipAndOpenTheirPages() {
		launch();
		ViewFlipper flipper = (ViewFlipper) activity.findViewById(R.id.viewFlipper);
		int before = flipper.getDisplayedChild();
		// Points running from x 300 to x 20 make a swipe that must change the shown ad; the same
		// point given twice below is a tap.
		touch(activity.findViewById(R.id.rlTopAd), 300, 50, 150, 50, 20, 50);
		assertNotEquals(before, flipper.getDisplayedChild());

		flipper.setDisplayedChild(1);
		// Tapping child 1 opens page type 2 and child 0 opens page type 4, so the target depends
		// on the ad shown.
		touch(activity.findViewById(R.id.rlTopAd), 100, 50, 100, 50);
		assertEquals(2, page().pageType);
		back();
		((ViewFlipper) activity.findViewById(R.id.viewFlipper)).setDisplayedChild(0);
		touch(activity.findViewById(R.id.rlTopAd), 100, 50, 100, 50);
		assertEquals(4, page().pageType);
	}

	@Test
	public void theTabsTheHelpButtonAndTheBackKey() {
		launch();
		click(R.id.btnExchange);
		assertEquals(1, page().pageType);
		click(R.id.btnSpread);
		assertEquals(4, page().pageType);
		click(R.id.btnMore);
		assertEquals(3, page().pageType);
		click(R.id.btnEarnMoney);
		assertEquals(0, page().pageType);
		click(R.id.btnHelp);
		assertEquals(5, page().pageType);
		back();
		assertEquals(0, page().pageType);

		// Back on the main page raises the exit question instead of leaving.
		back();
		AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(exit.isShowing());
		assertEquals("您是否想要退出应用？", org.robolectric.Shadows.shadowOf(exit).getMessage());
	}
}
