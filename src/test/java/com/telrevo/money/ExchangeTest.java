/*
 * Drives the coin exchange dialog against the test backend: openDialog logs in with credited coins
 * and opens one exchange option, and submit fills the account, optionally presses an amount,
 * presses OK and settles. One test follows a good exchange through the deduction, the backend
 * issuing it and a notice that must not reappear once closed. The other checks that each refused
 * submit toasts and leaves the dialog, its buttons and the balance as they were.
 */
package com.telrevo.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ExchangeTest extends AppTestBase {
	/** Logs in with the coins credited and opens the exchange dialog of that button. */
	private ExchangeDialog openDialog(int coins, int button) {
		launch();
		// Credited before any tab is clicked, so the balance the screens fetch already holds these
		// coins.
		backend.creditOffer(AppState.userId, "试玩", coins);
		click(R.id.btnMore);
		click(R.id.btnExchange);
		click(button);
		return shown(ExchangeDialog.class);
	}

	private void submit(ExchangeDialog dialog, String account, int amountButton) {
		ShadowToast.reset();
		((EditText) dialog.findViewById(R.id.edtAccount)).setText(account);
		// Zero means no amount button is pressed, so whatever amount is already selected stays
		// selected.
		if (amountButton != 0) {
			dialog.findViewById(amountButton).performClick();
		}
		dialog.findViewById(R.id.btnOK).performClick();
		settle();
	}

	@Test
	public void anExchangeIsRecordedAnnouncedAndShownInTheDetail() throws Exception {
		ExchangeDialog dialog = openDialog(20000, R.id.btnExchange1);
		assertEquals("金币 20000", ((TextView) activity.findViewById(R.id.txtUserMoney)).getText().toString());
		dialog.findViewById(R.id.radioButton1).performClick();
		// The first amount costs 10000 of the 20000 coins, which leaves the 10000 checked after
		// the submit.
		assertEquals("=10000金币", ((TextView) dialog.findViewById(R.id.txtConsumeMoney)).getText().toString());
		assertNull(ShadowToast.getTextOfLatestToast());

		submit(dialog, "123456", 0);
		assertFalse(dialog.isShowing());
		assertEquals("10000", AppState.coins);
		assertTrue(((ShareRewardDialog) ShadowDialog.getLatestDialog()).message.contains("您兑换了1Q币"));
		assertTrue(screen().contains("1Q币:1"));
		assertTrue(screen().contains("审核中"));
		assertTrue(screen().contains("-10000金币"));

		backend.issueExchanges();
		Thread.sleep(400);
		click(R.id.btnMore);
		row(2);
		assertEquals(113, page().pageType);
		assertTrue(screen().contains("兑换1次|消耗10000金币"));
		assertTrue(screen().contains("已发放"));
		ShareRewardDialog news = (ShareRewardDialog) ShadowDialog.getLatestDialog();
		assertEquals("恭喜您！您兑换的1Q币，已经成功发放，到账号码为123456", news.message);

		news.findViewById(R.id.btnCancel).performClick();
		settle();
		Thread.sleep(400);
		back();
		row(2);
		// Closing the notice and reopening the row must raise no new dialog, so the latest one is
		// still the closed notice.
		assertEquals(news, ShadowDialog.getLatestDialog());
	}

	@Test
	public void aBadSubmitIsRefusedAndTheDialogUnlocks() {
		ExchangeDialog dialog = openDialog(20000, R.id.btnExchange4);
		assertEquals(View.GONE, dialog.findViewById(R.id.radioButton4).getVisibility());
		submit(dialog, "", 0);
		assertEquals("请填写昵称", ShadowToast.getTextOfLatestToast());
		submit(dialog, "迅雷*用户", 0);
		assertEquals("您的昵称中含有特殊字符", ShadowToast.getTextOfLatestToast());
		submit(dialog, "迅雷用户", 0);
		assertEquals("请选择兑换数量", ShadowToast.getTextOfLatestToast());

		ShadowToast.reset();
		dialog.findViewById(R.id.radioButton3).performClick();
		// The third amount costs more than the balance, so choosing it is refused at once; the
		// submit after it is refused with a different toast.
		assertEquals("您的金币数额不足", ShadowToast.getTextOfLatestToast());
		submit(dialog, "迅雷用户", 0);
		assertEquals("金币不足", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		assertTrue(dialog.findViewById(R.id.btnOK).isEnabled());
		assertTrue(dialog.findViewById(R.id.radioButton1).isEnabled());
		assertEquals("20000", AppState.coins);
	}
}
