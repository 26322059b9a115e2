/*
 * Checks the login that runs on launch: the user id the backend gives is copied to the activity
 * token, the offer SDK and the share link, and comes back after a restart with cleared statics.
 * Other tests stop the backend, blank both the MAC address and the Android id, withhold the phone
 * state permission, or swap in a fresh backend after login, then check the toast, the token and
 * what still opens.
 */
package com.telrevo.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import cn.sharesdk.onekeyshare.OnekeyShare;

import net.youmi.android.offers.OffersManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

public class LoginTest extends AppTestBase {
	@Test
	public void theDeviceLogsInAndKeepsItsUserIdOnTheNextStart() throws Exception {
		launch();
		String userId = AppState.userId;
		assertEquals("10001", userId);
		assertEquals(userId, MainActivity.token);
		assertEquals(userId, OffersManager.getInstance(activity).userId);
		assertTrue(OnekeyShare.share_url.endsWith("id=" + userId));

		// Clears the statics so the second launch must obtain the same id again rather than keep
		// it in memory.
		resetStatics();
		launch();
		assertEquals(userId, AppState.userId);
	}

	@Test
	public void withTheBackendDownTheLoginToastsAndTheTabsStayLocked() {
		backend.stop();
		backend = null;
		launch();
		assertEquals("请检查网络状态与服务器连接是否正常", ShadowToast.getTextOfLatestToast());
		assertNull(MainActivity.token);

		// With no token every tab is refused with the waiting toast, and the page stays at type 0.
		for (int tab : new int[] { R.id.btnExchange, R.id.btnSpread, R.id.btnMore }) {
			ShadowToast.reset();
			click(tab);
			assertEquals("正在努力登录服务器，请稍候...", ShadowToast.getTextOfLatestToast());
			assertEquals(0, page().pageType);
		}
	}

	@Test
	public void aDeviceWithoutAnyIdIsRefusedWithANegativeIntret() {
		WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		WifiInfo noMac = ShadowWifiInfo.newInstance();
		shadowOf(noMac).setMacAddress("");
		shadowOf(wifi).setConnectionInfo(noMac);
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "");
		launch();
		assertEquals("", MainActivity.macAddress);
		// With neither id available the login is refused, and the toast carries the negative
		// result -1.
		assertTrue(ShadowToast.getTextOfLatestToast().toString().startsWith("登录失败:-1"));
		assertNull(MainActivity.token);
	}

	@Test
	public void withoutThePhoneStatePermissionTheDeviceStillLogsIn() {
		TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setReadPhoneStatePermission(false);
		launch();
		assertEquals(32, MainActivity.macAddress.length());
		assertNotNull(MainActivity.token);
		click(R.id.btnHelp);
		assertEquals(5, page().pageType);
	}

	@Test
	public void aReplyWithMsgIsAFailure() throws Exception {
		launch();
		backend.stop();
		// A fresh backend on the same port replaces the one logged in to; its reply to the user
		// query carries a msg and is toasted as a failure, while the token is kept.
		backend = com.telrevo.backend.StubBackend.start(18080);
		Thread.sleep(100);
		click(R.id.btnMore);
		assertTrue(ShadowToast.getTextOfLatestToast().toString().startsWith("查询用户信息结果为:0"));
		assertNotNull(MainActivity.token);
	}
}
