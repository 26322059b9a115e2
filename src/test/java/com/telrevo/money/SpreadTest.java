/*
 * Tests the user centre's income lists and spread pages against the test backend. The task detail
 * and the ranking list 20 rows and load the rest after a drag at the bottom. Income from users
 * registered one and two levels below is listed with its share. The spread page must copy and
 * share the user's link and show its QR image, and a share image that failed to load must be
 * fetched on the next start. The ranking's medals and filters are checked as well.
 */
package com.telrevo.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.stream.IntStream;

import org.junit.Test;

public class SpreadTest extends AppTestBase {
	private int rows() {
		return page().tableView.getCount();
	}

	@Test
	public void theTaskDetailLoadsMoreAfterALongDragAtTheBottom() {
		launch();
		for (int i = 1; i <= 25; i++) {
			backend.creditOffer(AppState.userId, "任务" + i, 10);
		}
		click(R.id.btnMore);
		row(0);
		assertEquals(114, page().pageType);
		assertTrue(screen().contains("任务次数：25|任务收益：250"));
		// 25 tasks were credited but the first load holds 20, newest first; the drag brings the
		// last 5, down to the oldest.
		assertEquals(20, rows());
		assertTrue(screen().contains("任务25"));
		dragAtBottom();
		assertEquals(25, rows());
		assertTrue(screen().contains("任务1|"));
	}

	@Test
	public void spreadIncomeOfBothLevelsIsListedWithItsUsers() throws Exception {
		launch();
		String level1 = register("phone-b", AppState.userId);
		String level2 = register("phone-c", level1);
		// From the 1000 earned at each level the user gets 200, which is 20%, from the direct one,
		// and 50, which is 5%, from the one below.
		backend.creditOffer(level1, "试玩", 1000);
		backend.creditOffer(level2, "试玩", 1000);
		click(R.id.btnMore);
		assertTrue(screen().contains("1级推广收益：200"));

		row(1);
		assertTrue(screen().contains("1级推广人数1人|收益200金币"));
		assertTrue(screen().contains("用户" + level1 + "|试玩\n收益1000金币|+200金币"));
		back();
		row(2);
		assertEquals(114, page().pageType);
		assertTrue(screen().contains("用户" + level2 + "\n推广人" + level1 + "|试玩\n收益1000金币|+50金币"));
	}

	@Test
	public void theSpreadPageCopiesSharesAndShowsTheQrImage() throws Exception {
		launch();
		// The share image file must exist with content before the spread page opens.
		waitFor(() -> OnekeyShare.TEST_IMAGE != null && new File(OnekeyShare.TEST_IMAGE).length() > 0);
		click(R.id.btnSpread);
		String link = "http://www.promo.example/appwww/dd.aspx?id=" + AppState.userId;
		assertEquals(link, ((TextView) activity.findViewById(R.id.spr_user_linktext)).getText().toString());
		assertTrue(((ImageView) activity.findViewById(R.id.Img_spread_upic1)).getDrawable() instanceof BitmapDrawable);

		click(R.id.btnSpread_Copy);
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		OnekeyShare.lastShared = null;
		click(R.id.btnSpread_Tuiguang);
		waitFor(() -> OnekeyShare.lastShared != null);
		assertTrue(OnekeyShare.lastShared.url.endsWith("id=" + AppState.userId));
		// enabled again, and drawn so
		View share = activity.findViewById(R.id.btnSpread_Tuiguang);
		// Polled until the enabled flag and the drawable state agree, since the button is disabled
		// while sharing.
		BooleanSupplier drawnEnabled = () -> share.isEnabled()
				&& IntStream.of(share.getDrawableState()).anyMatch(state -> state == android.R.attr.state_enabled);
		waitFor(drawnEnabled);
		assertTrue(drawnEnabled.getAsBoolean());
	}

	@Test
	public void aShareImageThatFailedToLoadIsLoadedAgainOnTheNextStart() throws Exception {
		// A restart with the port set back to the backend's 18080 must then fetch the image that
		// failed.
		System.setProperty("http.proxyPort", "1"); // the image's address can't be reached
		launch();
		waitFor(() -> OnekeyShare.TEST_IMAGE == null);
		System.setProperty("http.proxyPort", "18080");
		resetStatics();
		launch();
		waitFor(() -> OnekeyShare.TEST_IMAGE != null && new File(OnekeyShare.TEST_IMAGE).length() > 0);
		assertTrue(new File(OnekeyShare.TEST_IMAGE).length() > 0);
	}

	@Test
	public void theStaticPagesOpenAndShare() throws Exception {
		launch();
		click(R.id.btnMore);
		row(6);
		assertEquals("版本：1.0", ((TextView) activity.findViewById(R.id.txtVersion)).getText().toString());
		back();
		// Pairs of row index and expected page type; only the page of type 115 has its share
		// button pressed.
		for (int[] path : new int[][] { { 1, 115 }, { 5, 116 } }) {
			row(path[0]);
			assertEquals(path[1], page().pageType);
			if (path[1] == 115) {
				OnekeyShare.lastShared = null;
				click(R.id.btnSpread_Tuiguang);
				waitFor(() -> OnekeyShare.lastShared != null);
				assertNotNull(OnekeyShare.lastShared);
			}
			back();
		}
		click(R.id.btnEarnMoney);
		row(1);
		OnekeyShare.lastShared = null;
		click(R.id.btnSpread_Tuiguang);
		waitFor(() -> OnekeyShare.lastShared != null);
		assertEquals(activity.getString(R.string.share_context), OnekeyShare.lastShared.text);
	}

	@Test
	public void theRankingHasMedalsFiltersAndLoadsMore() throws Exception {
		launch();
		for (int i = 1; i <= 25; i++) {
			// Only the first user is referred by the current one; credits grow by 100 per user, so
			// user 25 tops the list with 2500.
			backend.creditOffer(register("phone-" + i, i == 1 ? AppState.userId : "0"), "试玩", 100 * i);
		}
		click(R.id.btnMore);
		// Leaving the ranking before its 500 ms toast, or before a load more's second, is no crash.
		page().tableView.getChildAt(4).performClick();
		settle(Duration.ZERO);
		back();
		assertEquals(3, page().pageType);
		row(4);
		dragAtBottom();
		back();
		assertEquals(3, page().pageType);

		row(4);
		assertEquals(8, page().pageType);
		assertEquals(20, rows());
		TextView first = (TextView) page().tableView.getChildAt(0).findViewById(R.id.user_info_view_label_1);
		assertEquals("1", first.getText().toString());
		assertNotNull(first.getCompoundDrawables()[0]);
		assertNull(((TextView) page().tableView.getChildAt(3).findViewById(R.id.user_info_view_label_1)).getCompoundDrawables()[0]);
		assertTrue(screen().contains("赚得2500金币"));

		dragAtBottom();
		settle();
		// The 25 registered users plus the current one make 26 rows.
		assertEquals(26, rows());

		click(R.id.imgBtnType3);
		assertEquals(1, rows());
		// The current user's one direct referral earned 100, and 20% of that gives the 20 coins
		// shown.
		assertTrue(screen().contains("ID:" + AppState.userId + "\n下线人数 1人|获得20金币"));
		click(R.id.btnDayType2);
		assertEquals(1, page().dayRange);
		click(R.id.imgBtnType2);
		assertEquals(0, rows());
	}
}
