/*
 * Tests the user centre tab: the figures shown after coins are credited, and the reward tips,
 * counted over all shown dialogs so that each appears once. It also covers the seven rows and the
 * level help shown while pressed, the profile form's checks with its save and reload, the nickname
 * width rule, and how AppState maps experience to a level.
 */
package com.telrevo.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UserCenterTest extends AppTestBase {
	/**
	 * Counts every ShareRewardDialog shown in this test, dismissed ones too, so a tip shown twice
	 * raises the count.
	 */
	private int rewardTips() {
		int n = 0;
		for (Object dialog : ShadowDialog.getShownDialogs()) {
			n += dialog instanceof ShareRewardDialog ? 1 : 0;
		}
		return n;
	}

	@Test
	public void theUserCentreShowsTheFiguresAndEachRewardTipOnce() {
		launch();
		// One tip is up after launch; the 5000 credited coins add a second one, which must not
		// repeat on returning to the tab.
		assertEquals(1, rewardTips());
		backend.creditOffer(AppState.userId, "试玩", 5000);
		click(R.id.btnMore);

		String texts = screen();
		assertTrue(texts.contains("ID:10001"));
		assertTrue(texts.contains("<lv2中级淘金者> 收益+5%"));
		assertTrue(texts.contains("金币 5000"));
		assertTrue(texts.contains("升级所需经验 501"));
		assertTrue(texts.contains("任务收益：5000金币"));
		assertTrue(texts.contains("尚未填写"));
		assertFalse(texts.contains("2级推广收益：0"));
		assertEquals(2, rewardTips());
		assertTrue(((ShareRewardDialog) ShadowDialog.getLatestDialog()).message.contains("中级淘金者"));

		click(R.id.btnEarnMoney);
		click(R.id.btnMore);
		assertEquals(2, rewardTips());
	}

	@Test
	public void theRowsOpenTheirPagesAndTheLevelHelpShowsWhilePressed() {
		launch();
		click(R.id.btnMore);
		// Expected page types for rows 0 to 6; back from each returns to the user centre, type 3.
		int[] pages = { 114, 115, 113, 9, 8, 116, 117 };
		for (int i = 0; i < pages.length; i++) {
			row(i);
			assertEquals(pages[i], page().pageType);
			back();
			assertEquals(3, page().pageType);
		}

		// One point keeps the press down and shows the level help; a second point releases it and
		// hides it.
		touch(activity.findViewById(R.id.btn_more_tophelp1), 5, 5);
		assertTrue(MainActivity.gradeDialog.isShowing());
		touch(activity.findViewById(R.id.btn_more_tophelp1), 5, 5, 5, 5);
		assertFalse(MainActivity.gradeDialog.isShowing());
	}

	@Test
	public void theProfileIsSavedAndComesBackFromTheBackend() throws Exception {
		launch();
		click(R.id.btnMore);
		row(3);
		((EditText) activity.findViewById(R.id.edtNickName)).setText("a:bcd");
		click(R.id.btnSumbit);
		// A colon counts as a special symbol, so the form stays open as page type 9.
		assertEquals("您的昵称中有特殊符号", ShadowToast.getTextOfLatestToast());
		assertEquals(9, page().pageType);

		((EditText) activity.findViewById(R.id.edtNickName)).setText("淘金王者");
		((EditText) activity.findViewById(R.id.edtPhoneNumber)).setText("13800000000");
		((EditText) activity.findViewById(R.id.edtAlipayAccount)).setText("pay:me@mail.example");
		click(R.id.rdbFemale);
		click(R.id.rdbAge18to23);
		click(R.id.rdbAgeMore40);
		// The age buttons sit in two radio groups; picking one in the second group clears the
		// first, leaving -1.
		assertEquals(-1, ((RadioGroup) activity.findViewById(R.id.rdgAgePart1)).getCheckedRadioButtonId());
		click(R.id.rdbCareerWhite);
		click(R.id.btnSumbit);
		assertEquals(3, page().pageType);
		assertTrue(screen().contains("已填写"));
		assertTrue(screen().contains("ID:淘金王者"));

		resetStatics();
		launch();
		click(R.id.btnMore);
		row(3);
		EditText nick = (EditText) activity.findViewById(R.id.edtNickName);
		assertEquals("淘金王者", nick.getText().toString());
		assertFalse(nick.isEnabled());
		// The account comes back without the colon it was typed with, and the nickname comes back
		// locked.
		assertEquals("payme@mail.example", ((EditText) activity.findViewById(R.id.edtAlipayAccount)).getText().toString());
		assertTrue(((RadioButton) activity.findViewById(R.id.rdbFemale)).isChecked());
		assertTrue(((RadioButton) activity.findViewById(R.id.rdbAgeMore40)).isChecked());
		assertTrue(((RadioButton) activity.findViewById(R.id.rdbCareerWhite)).isChecked());
	}

	@Test
	public void aNicknameIsFourToTenWideWithChineseCountingTwice() {
		launch();
		click(R.id.btnMore);
		row(3);
		String hint = activity.getString(R.string.strHintAcountInput);
		// Latin letters count one and Chinese characters two: widths 3, 11 and 12 fall outside 4
		// to 10, while the two characters below make 4.
		for (String tooShortOrLong : new String[] { "abc", "abcdefghijk", "张三李四王五" }) {
			ShadowToast.reset();
			((EditText) activity.findViewById(R.id.edtNickName)).setText(tooShortOrLong);
			click(R.id.btnSumbit);
			assertEquals(hint, ShadowToast.getTextOfLatestToast());
		}
		((EditText) activity.findViewById(R.id.edtNickName)).setText("张三");
		click(R.id.btnSumbit);
		assertEquals("张三", AppState.userProfile.nickname);
		assertEquals(3, page().pageType);
	}

	@Test
	public void theLevelFollowsTheExperiencePoints() {
		// Empty or 300 experience is level 1 and 301 is level 2; null reads AppState.experience,
		// here 1500, which gives level 3.
		assertEquals(1, AppState.getUserLevel("").levelNumber);
		assertEquals(1, AppState.getUserLevel("300").levelNumber);
		assertEquals(2, AppState.getUserLevel("301").levelNumber);
		assertEquals(10, AppState.getUserLevel("5000000").levelNumber);
		assertEquals(11, AppState.getUserLevel("90000000").levelNumber);
		AppState.experience = "1500";
		assertEquals(3, AppState.getUserLevel(null).levelNumber);
	}
}
