/*
 * Builds every screen of the app's money pages inside one fragment, with pageType choosing which
 * layout onCreateView inflates and which fill methods act. Each create method inflates its layout,
 * stores its list in the shared tableView field, fills header labels from the static AppState
 * values and starts AppConfig requests whose callback objects hold this fragment. The callbacks
 * can then call the guarded fill methods (loadExchangeRecords, bindUserCenter, fillRankList,
 * loadSpreadRecords). Those methods check pageType first, so a callback only redraws the page it
 * belongs to. The main page also gathers device identifiers into MainActivity's static strings and
 * stores their hash in the local user table before sending the login request.
 */
package com.telrevo.money;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import br.com.dina.ui.model.ViewItem;
import br.com.dina.ui.widget.UITableView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.qiang.escore.sdk.widget.UpdateScordNotifier;

import java.lang.reflect.Method;
import java.util.List;

import net.miidiwall.SDK.IAdWallShowAppsNotifier;

/**
 * One instance shows one screen. The int fields hold the page choice, paging and rank filter that
 * later callbacks read back. The notifier interfaces are implemented with empty bodies, and the
 * touch interface forwards to the ad-banner gesture detector.
 */
public class HomeTabFragment extends Fragment implements
		IAdWallShowAppsNotifier, View.OnTouchListener,
		UpdateScordNotifier {

	/**
	 * Set only by createMainView; it stays null on every other page.
	 */
	ViewFlipper viewFlipper;
	/**
	 * Reassigned by each page that has a list. The fill methods return early while it is null, and
	 * after rows are added they must call commit() for them to appear.
	 */
	UITableView tableView;
	/**
	 * Holds onCreateView's result. Fill methods use it when they are passed a null view, which is
	 * how callbacks arriving after creation reach the page.
	 */
	protected View rootView;
	/**
	 * Created only on the main page when the flipper exists. onTouch returns true without acting
	 * while this is null.
	 */
	GestureDetector gestureDetector;
	/**
	 * Codes above 100 are sub-pages: onCreateView neither records them as the current tab nor
	 * wires the bottom tab buttons for them.
	 */
	protected int pageType;
	/**
	 * Used by page 114 to choose the layout, header labels and record list: 0 uses tab0Items, 1
	 * uses tab1Items, 2 uses tab2Items.
	 */
	protected int subType;
	/**
	 * Starts at 1 and is sent as the page number by createTaskDetailView's score request.
	 */
	protected int pageIndex;
	/**
	 * Sent as the request size and used by fillRankList to limit how many ranks are drawn.
	 */
	protected int pageSize;
	protected int pendingPageIndex;

	/**
	 * Rank filter last chosen through switchRankFilter. fillRankList labels rows for types 1, 2
	 * and 3.
	 */
	protected int rankType;
	/**
	 * Day-range half of the rank filter. It is kept with rankType so a re-created rank page
	 * reloads the same choice.
	 */
	protected int dayRange;

	/**
	 * Consumed by onResume: when true, one refresh runs and the flag is reset.
	 */
	protected boolean refreshOnResume = false;

	/**
	 * Returns the SIM serial as TelephonyManager reports it. A denied permission gives an empty
	 * string instead of an exception.
	 */
	public String getSimSerial() {
		TelephonyManager telephonyManager = (TelephonyManager) getActivity()
				.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			return telephonyManager.getSimSerialNumber();
		} catch (SecurityException denied) {
			return "";
		}
	}

	/**
	 * Reads the hidden android.os.SystemProperties class by reflection and calls
	 * get("net.hostname") through it. Any failure, from a missing class to a failed invoke, is
	 * logged and yields an empty string.
	 */
	public String getHostName() {
		String hostName;

		try {
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class);
			hostName = (String) (get.invoke(c, "net.hostname"));
		} catch (Exception ignored) {
			hostName = "";
			ignored.printStackTrace();
		}

		return hostName;
	}

	/**
	 * Same reflection path as getHostName, reading the "ro.serialno" property. It is static
	 * because it needs no activity.
	 */
	public static String getSerialNo() {
		String serialNumber;

		try {
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class);
			serialNumber = (String) (get.invoke(c, "ro.serialno"));
		} catch (Exception ignored) {
			serialNumber = "";
			ignored.printStackTrace();
		}

		return serialNumber;
	}

	/**
	 * Reads "ro.build.version.release" through SystemProperties by reflection, giving an empty
	 * string on any failure.
	 */
	public static String getOsVersion() {
		String osVersion;

		try {
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class);
			osVersion = (String) (get.invoke(c,
					"ro.build.version.release"));
		} catch (Exception ignored) {
			osVersion = "";
			ignored.printStackTrace();
		}

		return osVersion;
	}

	/**
	 * Reads "ro.product.model" by reflection in the same way. Every failure collapses to an empty
	 * string.
	 */
	public static String getDeviceModel() {
		String model;

		try {
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class);
			model = (String) (get.invoke(c, "ro.product.model"));
		} catch (Exception ignored) {
			model = "";
			ignored.printStackTrace();
		}

		return model;
	}

	/** The system re-creates a fragment through this constructor; it shows the main page. */
	public HomeTabFragment() {
		// Delegates to the one-argument form, giving pageType 0 and subType 0.
		this(0);
	}

	/**
	 * Leaves subType at 0, which only page 114 reads.
	 */
	public HomeTabFragment(int type) {
		this(type, 0);
	}

	/**
	 * Every constructor ends here, so all pages start with the same paging and rank-filter
	 * defaults.
	 */
	public HomeTabFragment(int type, int subType) {
		this.pageType = type;
		this.subType = subType;
		// These are the defaults: page 1, pages of 20 (the top 20 ranks), no pending page, rank
		// type 1 and day range 2.
		pageIndex = 1;
		pageSize = 20;
		pendingPageIndex = -1;
		this.rankType = 1;
		this.dayRange = 2;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Each handled pageType maps to one create method. The chosen method also sets tableView
		// when its layout has a list, and later steps rely on that.
		if (pageType == 0) {
			// 首页
			rootView = createMainView(inflater, container, savedInstanceState);
		} else if (pageType == 3) {
			// 个人中心
			rootView = createUserCenterView(inflater, container,
					savedInstanceState);
		} else if (pageType == 9) {
			// 个人资料-编辑
			rootView = createUserInfoModifyView(inflater, container,
					savedInstanceState);
		} else if (pageType == 1) {
			// 兑换记录
			rootView = createExchangeView(inflater, container,
					savedInstanceState);
		} else if (pageType == 113) {
			// 兑换记录详细页面
			rootView = createExchangeDetailView(inflater, container,
					savedInstanceState);
		} else if (pageType == 114) {
			// 推广记录详细页面
			rootView = createTaskDetailView(inflater, container,
					savedInstanceState);
		} else if (pageType == 4) {
			// 我要推广详细页面
			rootView = createSpreadView(inflater, container, savedInstanceState);
		} else if (pageType == 115) {
			// 更多-推广页面
			rootView = createMoreTuiguangView(inflater, container,
					savedInstanceState);
		} else if (pageType == 116) {
			// 更多-客服页面
			rootView = createMoreKefuView(inflater, container,
					savedInstanceState);
		} else if (pageType == 117) {
			// 更多-关于我们页面
			rootView = createAboutUsView(inflater, container,
					savedInstanceState);
		} else if (pageType == 2) {
			// 如何推更多的人页面
			rootView = createSpreadHelpView(inflater, container,
					savedInstanceState);
		} else if (pageType == 5) {
			// 新手帮助详细页面
			rootView = createTopHelpView(inflater, container,
					savedInstanceState);
		} else if (pageType == 6) {
			// 赚钱方案
			rootView = createFreeAction1View(inflater, container,
					savedInstanceState);
		} else if (pageType == 7) {
			// 如何推更多的人
			rootView = createFreeAction2View(inflater, container,
					savedInstanceState);
		} else if (pageType == 8) {
			rootView = createMoreTopView(inflater, container,
					savedInstanceState);
		}

		// Only layouts that contain imgBtnBack get the back handler.
		View btnBack = rootView.findViewById(R.id.imgBtnBack);
		if (btnBack != null)
			btnBack.setOnClickListener(new BackClickListener(this));

		View v;

		// Tab handling is limited to codes up to 100, so pages 113 to 117 keep the tab state and
		// buttons as their layouts leave them.
		if (rootView != null && pageType <= 100) {
			// AppState.currentTab records the current bottom tab. Among the handled types, only 0, 1, 3
			// and 4 set it; the help and sub-pages leave the previous tab in place.
			if ((pageType != 2 && pageType != 5 && pageType != 6
					&& pageType != 7 && pageType != 8) && pageType != 9) {
				AppState.currentTab = pageType;
			}

			// linearBottomCenter marks a layout with the bottom tab bar. Each tab button except
			// the one for the current page gets a handler. For example, on page 1 the exchange
			// button stays unwired, so tapping the open tab does nothing.
			v = rootView.findViewById(R.id.linearBottomCenter);

			if (v != null) {
				if (pageType != 0) {
					rootView.findViewById(R.id.btnEarnMoney)
							.setOnClickListener(new TabHomeClick(this));
				}
				if (pageType != 3) {
					rootView.findViewById(R.id.btnMore).setOnClickListener(
							new UserCenterTabClick(this));
				}
				if (pageType != 1) {
					rootView.findViewById(R.id.btnExchange)
							.setOnClickListener(new ExchangeTabClick(this));
				}
				if (pageType != 4) {
					rootView.findViewById(R.id.btnSpread).setOnClickListener(
							new SpreadTabClick(this));
				}
			}
		}

		// Attached after the page builder ran, so the offer-list click handler goes to whichever
		// list that page stored.
		if (tableView != null) {
			tableView.setClickListener(new OfferListClickListener(this, this));
		}

		return rootView;
	}

	/**
	 * Inflates the home layout, starts the ad flipper, fills the menu, and builds and stores the
	 * device identifier strings. All of this runs inside one try whose failures are swallowed, so
	 * a failing step skips the rest of the block. The login request after it still runs.
	 */
	protected View createMainView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_main, container, false);

		try {

			// 顶部菜单列表视图
			tableView = (UITableView) view.findViewById(R.id.tblListView);

			// 获取广告相关控件
			viewFlipper = (ViewFlipper) view.findViewById(R.id.viewFlipper);

			// The banner flips every 5000 ms. Touches on rlTopAd go to onTouch and from there to
			// the gesture detector, which can flip the banner by hand.
			if (viewFlipper != null) {
				viewFlipper.setFlipInterval(5000);
				viewFlipper.startFlipping();
				gestureDetector = new GestureDetector(getActivity(),
						new FlingGestureListener(this));
				view.findViewById(R.id.rlTopAd).setOnTouchListener(this);
			}

			// 填充菜单内容
			if (tableView != null) {
				addMenuRows();
			}

			// 读取设备相关信息
			String mac_address = getMacAddress();
			String imei = getDeviceId();
			String hostname = getHostName();
			String android_id = getAndroidId();
			String simSerial = getSimSerial();
			String phone_no = getPhoneNumber();
			String serialNo = getSerialNo();
			String osVersion = getOsVersion();
			String deviceModel = getDeviceModel();

			// With IMEI "a", Android ID "b" and host name "c", deviceIds becomes
			// "|IMEI=a|AndroidID=b|HostName=c". deviceInfo follows the same key=value format
			// joined by "|", starting with "MAC=".
			MainActivity.deviceIds = new StringBuilder(128).append("|IMEI=")
					.append(imei).append("|AndroidID=").append(android_id)
					.append("|HostName=").append(hostname).toString();
			MainActivity.deviceInfo = new StringBuilder(128).append("MAC=")
					.append(mac_address).append("|SimSN=").append(simSerial)
					.append("|PhoneNO=").append(phone_no).append("|PhoneSN=")
					.append(serialNo).append("|SystemVersion=")
					.append(osVersion).append("|Model=").append(deviceModel)
					.toString();
			// This block runs only while MainActivity.macAddress is null, so the hash is computed
			// and written to the user table once per process. deviceIds and deviceInfo above are still
			// rebuilt on every main view.
			if (MainActivity.macAddress == null) {
				// macAddress holds the MD5 of deviceIds, which carries IMEI, Android ID and host name
				// but not the MAC. Changing the deviceIds format changes this hash.
				MainActivity.macAddress = Md5Util.md5(MainActivity.deviceIds);
				// The warning is tied to IMEI, MAC and Android ID only. When all three are empty
				// the stored value is replaced by an empty string, even if the host name is
				// present.
				if (imei.equals("") && mac_address.equals("")
						&& android_id.equals("")) {
					MainActivity.macAddress = "";
					Toast.makeText(
							getActivity(),
							"请在正常环境下运行应用\n并允许获取设备信息\n否则您的账号将可能无法正确结算。",
							Toast.LENGTH_LONG).show();
				}

				// Writes the value into row id 1 of the user table. This is an update, not an
				// insert, so SQLite changes nothing when that row does not exist.
				DatabaseHelper helper1 = new DatabaseHelper(
						MainActivity.instance, "data_user_db");
				SQLiteDatabase db1 = helper1.getReadableDatabase();

				ContentValues cvalues = new ContentValues();
				cvalues.put("UserMac", MainActivity.macAddress);

				db1.update("user", cvalues, "id=?", new String[] { "1" });
				db1.close();
			}

			// 设置进入新手指导页面
			view.findViewById(R.id.btnHelp).setOnClickListener(
					new HelpClickListener(this));
		} catch (Exception e) {
		}

		// Runs after the try block whatever happened inside it, so the login request goes out with
		// whatever MainActivity values were set by then.
		loadLoginInfo();

		return view;
	}

	/**
	 * Adds the seven fixed home-menu rows with their icons and subtitles. Their order matters to
	 * any click handler that reacts by row position.
	 */
	private void addMenuRows() {
		int hotMineColor = getResources().getColor(R.color.clrHotMine);
		// Only the first two rows use the highlight colour. commit() is called after the rows, as in
		// every list fill here.
		tableView.addBasicItem(R.drawable.home_mine_qun, "免费领取1区",
				"赶快加群领取，与赚金高手一起交流吧", hotMineColor);
		tableView.addBasicItem(R.drawable.home_mine_tuiguang, "免费领取2区",
				"只要推的伙伴多，每天轻松入百元", hotMineColor);
		tableView.addBasicItem(R.drawable.home_mine_zuanshi, "钻石矿区", "到账快 推荐矿区");
		tableView.addBasicItem(R.drawable.home_mine_manao, "红玛瑙矿区", "更新快 任务简单");
		tableView.addBasicItem(R.drawable.home_mine_hongbaoshi, "红宝石矿区", "种类多 推荐矿区");
		tableView.addBasicItem(R.drawable.home_mine_lanbaoshi, "蓝宝石矿区", "更新快 任务简单");
		tableView.addBasicItem(R.drawable.home_mine_yushi, "玉石矿区", "");
		tableView.commit();
	}

	/**
	 * The request is sent only when UpdateManager approves the "LoginUser" key with 300. It passes
	 * the stored hash, deviceIds and deviceInfo together, so it depends on the values built in
	 * createMainView.
	 */
	private void loadLoginInfo() {
		if (UpdateManager.getInstance()
				.shouldCheck("LoginUser", 300)) {
			AppConfig.getInstance().fastRegister(
					getActivity(),
					this,
					new LoginResultCallback(this),
					MainActivity.macAddress, MainActivity.deviceIds,
					MainActivity.deviceInfo);
		}
	}

	/**
	 * Asks for the daily sign-in state with an empty final argument, and DaySignCallback receives
	 * the reply.
	 */
	final void loadSignInState() {
		AppConfig.getInstance()
				.fetchDailySignatureQuery(getActivity(), this, new DaySignCallback(this), "");
	}

	/**
	 * Gated by the "GetUserInfo" key with 30. It sends the token and the stored hash, and
	 * UserInfoCallback receives the reply.
	 */
	final void loadUserInfo() {
		if (UpdateManager.getInstance()
				.shouldCheck("GetUserInfo", 30)) {
			AppConfig.getInstance().fetchPersonalInfo(getActivity(), this, new UserInfoCallback(this), MainActivity.token, MainActivity.macAddress);
		}
	}

	/**
	 * Sends all seven profile fields from AppState.userProfile in one request, so the caller must
	 * fill that object first.
	 */
	final void saveProfile() {
		AppConfig.getInstance().updatePersonalInfo(getActivity(), this, new ProfileSavedCallback(this),
                AppState.userProfile.telephone,
				AppState.userProfile.qqAccount,
                AppState.userProfile.alipayAccount,
				AppState.userProfile.nickname,
                AppState.userProfile.gender,
				AppState.userProfile.age,
                AppState.userProfile.career);
	}

	/**
	 * Gated by "GetExchangeNotify" with 60. ResultDisplayCallback receives the reply.
	 */
	private void loadExchangeNotify() {
		if (UpdateManager.getInstance().shouldCheck(
				"GetExchangeNotify", 60)) {
			AppConfig.getInstance().fetchShareNewsInfo(getActivity(), this, new ResultDisplayCallback(this));
		}
	}

	/**
	 * Gated by "GetExchangeInfo" with 300. ReloadCallback receives the reply.
	 */
	private void loadExchangeInfo() {
		if (UpdateManager.getInstance().shouldCheck(
				"GetExchangeInfo", 300)) {
			AppConfig.getInstance().fetchExchangeInfo(getActivity(), this, new ReloadCallback(this));
		}
	}

	@Override
	public void onResume() {
		// The framework requires the super call before the refresh logic.
		super.onResume();

		// Refreshing happens only when refreshOnResume has been set to true, and the flag is
		// cleared right away, so each setting triggers one refresh. An empty userId means no logged-in user, so
		// the profile request is skipped.
		if (refreshOnResume) {
			refreshOnResume = false;
			if (!AppState.userId.equals("")) {
				loadUserInfo();
			}
			// The exchange notice is fetched only while cached exchange records exist, which
			// matches loadExchangeRecords.
			if (AppState.cachedItems.size() > 0) {
				loadExchangeNotify();
			}
			Log.d("Fragment", "onResume");
		}
	}

	@Override
	public void onPause() {
		// Only logs when a refresh is pending. The flag itself is left for onResume.
		super.onPause();

		if (refreshOnResume) {
			Log.d("Fragment", "onPause");
		}
	}

	/**
	 * Inflates one three-label row. Pages 1, 113 and 114 use the exchange-record layout, and all
	 * others use the user-info layout. A null text hides its label, and the other texts are parsed
	 * as HTML. The row is added to tableView without a commit, and its layout is returned so
	 * fillRankList can restyle it.
	 */
	private LinearLayout createInfoRow(String text1, String text2,
			String text3, boolean showArrow) {
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		int layout_id = (pageType == 1 || pageType == 113 || pageType == 114) ? R.layout.exchange_record_view_item
				: R.layout.user_info_view_item;

		LinearLayout recordLayout = (LinearLayout) inflater.inflate(layout_id,
				null);
		TextView txtLabelView = (TextView) recordLayout
				.findViewById(R.id.user_info_view_label_1);
		if (text1 != null) {
			txtLabelView.setText(Html.fromHtml(text1));
		} else {
			txtLabelView.setVisibility(View.GONE);
		}

		txtLabelView = (TextView) recordLayout
				.findViewById(R.id.user_info_view_label_2);
		if (text2 != null) {
			// A "<center>" marker anywhere in the second text is stripped and centres that label.
			// For example, "<center>Game" shows as "Game" centred, and text without the marker
			// keeps the layout's gravity.
			String text2a = text2.replace("<center>", "");
			if (!text2.equals(text2a)) {
				txtLabelView.setGravity(Gravity.CENTER_HORIZONTAL);
				text2 = text2a;
			}
			txtLabelView.setText(Html.fromHtml(text2));
		} else {
			txtLabelView.setVisibility(View.GONE);
		}

		txtLabelView = (TextView) recordLayout
				.findViewById(R.id.user_info_view_label_3);
		if (text3 != null) {
			txtLabelView.setText(Html.fromHtml(text3));
		} else {
			txtLabelView.setVisibility(View.GONE);
		}
		// The clickable flag is what the second argument's name calls showing an arrow. Rows built
		// here pass false.
		ViewItem row = new ViewItem(recordLayout);
		row.setClickable(showArrow);
		tableView.addViewItem(row);

		return recordLayout;
	}

	/**
	 * Redraws the exchange list from AppState.cachedItems on pages 1 and 113 only. When the cache
	 * is empty the old rows stay, because clear() sits inside the size check.
	 */
	protected void loadExchangeRecords(View view) {
		if (pageType != 1 && pageType != 113) {
			return;
		}

		// During page creation rootView is not assigned yet, so the builders pass their fresh
		// view. Callbacks pass null to use rootView.
		View rootLayout = view == null ? rootView : view;
		if (rootLayout == null || tableView == null) {
			return;
		}

		if (AppState.cachedItems.size() > 0) {
			tableView.clear();
			for (ExchangeRecord item : AppState.cachedItems) {
				// The space in createTime becomes a line break so the two parts stack. The third
				// column for amount 500 reads "500金币<br>" plus the status text for item.state.
				createInfoRow(item.createTime.replace(" ", "<br>"),
						String.format("%s<br>%s", AppState.lookupChannelLabel(item.propId), item.exchangeAccount),
						String.format("%s<br>%s", item.amount + "金币",
								AppState.getStatusText(item.state)), false);
			}
			tableView.commit();

			// A filled list triggers the exchange-notice request, which is itself gated by its
			// key.
			loadExchangeNotify();
		}
	}

	/**
	 * Fills the user-centre header and list from AppState on page 3 only. It is called while the
	 * page is built and can be called again when newer values arrive.
	 */
	protected void bindUserCenter(View view) {
		if (pageType != 3) {
			return;
		}

		View rootLayout = view == null ? rootView : view;
		if (rootLayout == null) {
			return;
		}

		// The header's icon, level name, gain percentage and experience limit all come from this
		// one UserLevel.
		UserLevel level = AppState.getUserLevel(null);

		ImageView imgView = (ImageView) rootLayout
				.findViewById(R.id.imageUserLevel);
		imgView.setImageResource(level.iconResId);

		String userId = AppState.userId;
		// The nickname is shown when set, otherwise the user ID.
		String user = String
				.format("<font color=#333333> <big>ID:%s </big> </font>",
						AppState.nickname.equals("") ? userId : AppState.nickname);
		TextView txtUserName = (TextView) rootLayout
				.findViewById(R.id.txtUserBasic);
		txtUserName.setText(Html.fromHtml(user));

		// With levelNumber 2 and gainPercent 5.0 the markup shows "<lv2" plus the level name plus
		// ">" and then "收益+5%". %.0f rounds the percentage, and %% prints the sign.
		String level1 = String
				.format("<small><font color=#333333> &lt;lv%d%s&gt;</font> <font color=#4c8fe0>收益+%.0f%%</font></small>",
						level.levelNumber, level.name, level.gainPercent);
		TextView txtUserLevel = (TextView) rootLayout
				.findViewById(R.id.txtUserGain);
		txtUserLevel.setText(Html.fromHtml(level1));

		String money = String.format("金币 %s", AppState.coins);
		int experience = 0;
		// Experience is parsed only for levels with a positive maxPoints and a non-empty value,
		// and stays 0 otherwise. A non-numeric value throws NumberFormatException to the caller.
		if (level.maxPoints > 0 && !AppState.experience.equals("")) {
			experience = Integer.parseInt(AppState.experience);
		}

		TextView txtBlance = (TextView) rootLayout
				.findViewById(R.id.txtUserMoney);
		txtBlance.setText(Html.fromHtml(String.format("<small>%s</small>",
				money)));

		// The experience still needed is maxPoints - experience + 1, shown only while experience
		// is at most maxPoints. For example, maxPoints 100 and experience 40 show 61. A level
		// with maxPoints 0 shows nothing here.
		if (level.maxPoints > 0 && experience < level.maxPoints + 1) {
			money = String.format("升级所需经验 %d", level.maxPoints - experience + 1);
			txtBlance = (TextView) rootLayout.findViewById(R.id.txtUserExp);
			txtBlance.setText(Html.fromHtml(String.format("<small>%s</small>",
					money)));
		}

		bindHelpButton(rootLayout);

		if (tableView != null) {
			tableView.clear();

			// Task earnings are sumScore minus signatureScore, with empty strings counted as 0 and
			// negative results shown as "0". For example, 500 and 120 give "380", while 100 and
			// 120 give "0".
			int ky_num = AppState.signatureScore.equals("") ? 0 : Integer
					.parseInt(AppState.signatureScore);
			int diff = (AppState.sumScore.equals("") ? 0 : Integer
					.parseInt(AppState.sumScore)) - ky_num;

			String icon_content = diff > 0 ? String.format("%d", diff) : "0";

			// 第一栏插入
			String info_title = String.format("任务收益：%s金币", icon_content);
			String info_content = String.format("任务次数：%s", AppState.taskTimes);

			tableView.addBasicItem(R.drawable.ucenter_00_renwu, info_title,
					info_content);

			// 推广相关
			info_title = String.format("1级推广收益：%s", AppState.scoreType1);
			info_content = String.format("推广人数：%s 任务次数：%s", AppState.memberCountType1, AppState.timesType1);

			tableView.addBasicItem(R.drawable.ucenter_01_tuiguang, info_title,
					info_content);

			// The second-level row appears only when both sumUserCount and the parsed
			// memberCountType2 are positive.
			int spreadUserCount = AppState.sumUserCount; // 是否开通二级推广功能
			int level2UserCount = AppState.memberCountType2.equals("") ? 0 : Integer.parseInt(AppState.memberCountType2);
			if (spreadUserCount > 0 && level2UserCount > 0) {
				info_title = String
						.format("2级推广收益：%s", AppState.scoreType2);
				info_content = String.format("推广人数：%s 任务次数：%s", AppState.memberCountType2,
						AppState.timesType2);

				tableView.addBasicItem(R.drawable.ucenter_02_tuiguang,
						info_title, info_content);
			}

			// 消费相关
			info_title = String.format("消耗%s金币", AppState.consumeScore);
			info_content = String.format("兑换次数%s", AppState.exchangeTimes);

			tableView.addBasicItem(R.drawable.ucenter_02_xiaohao,
					info_title, info_content);

			// 个人资料相关
			String extraInfo1 = AppState.profileBound == 0 ? "尚未填写" : "已填写";

			tableView.addBasicItem(R.drawable.ucenter_03_ziliao, "个人资料",
					extraInfo1);

			// The remaining rows are fixed. The row order is what the list click handler works
			// from.
			tableView.addBasicItem(R.drawable.ucenter_04_paihang, "排行",
					"赚金排行 兑换排行 推广排行");

			tableView.addBasicItem(R.drawable.ucenter_06_kefu, "联系客服",
					"09:00-20:00");

			tableView.addBasicItem(R.drawable.ucenter_07_guanyu, "关于",
					"软件详情");

			tableView.commit();
		}
	}

	/**
	 * Binds a touch listener, not a click listener. A layout without btn_more_tophelp1 is left
	 * alone.
	 */
	protected void bindHelpButton(View rootView) {
		Button btnHelp = (Button) rootView.findViewById(R.id.btn_more_tophelp1);
		if (btnHelp != null) {
			btnHelp.setOnTouchListener(new TouchDialogListener(this));
		}
	}

	/**
	 * Inflates the six-label spread-detail row. A null text hides its label, and each other text
	 * is read as HTML. Unlike createInfoRow it has no "<center>" handling and returns nothing, so
	 * callers cannot restyle the row. The row is added uncommitted.
	 */
	private void addDetailRow(String text1, String text2, String text3,
			String text4, String text5, String text6, boolean showArrow) {
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout recordLayout = (LinearLayout) inflater.inflate(
				R.layout.spread_detail_record_view_item, null);

		TextView txtLabelView = (TextView) recordLayout
				.findViewById(R.id.user_info_view_label_1);
		if (text1 != null) {
			txtLabelView.setText(Html.fromHtml(text1));
		} else {
			txtLabelView.setVisibility(View.GONE);
		}

		txtLabelView = (TextView) recordLayout
				.findViewById(R.id.user_info_view_label_2);
		if (text2 != null) {
			txtLabelView.setText(Html.fromHtml(text2));
		} else {
			txtLabelView.setVisibility(View.GONE);
		}

		txtLabelView = (TextView) recordLayout
				.findViewById(R.id.user_info_view_label_3);
		if (text3 != null) {
			txtLabelView.setText(Html.fromHtml(text3));
		} else {
			txtLabelView.setVisibility(View.GONE);
		}

		txtLabelView = (TextView) recordLayout
				.findViewById(R.id.user_info_view_label_4);
		if (text4 != null) {
			txtLabelView.setText(Html.fromHtml(text4));
		} else {
			txtLabelView.setVisibility(View.GONE);
		}

		txtLabelView = (TextView) recordLayout
				.findViewById(R.id.user_info_view_label_5);
		if (text5 != null) {
			txtLabelView.setText(Html.fromHtml(text5));
		} else {
			txtLabelView.setVisibility(View.GONE);
		}

		txtLabelView = (TextView) recordLayout
				.findViewById(R.id.user_info_view_label_6);
		if (text6 != null) {
			txtLabelView.setText(Html.fromHtml(text6));
		} else {
			txtLabelView.setVisibility(View.GONE);
		}

		ViewItem row = new ViewItem(recordLayout);
		row.setClickable(showArrow);
		tableView.addViewItem(row);
	}

	/**
	 * Builds page 3. A missing token triggers the login request first. The header and list are
	 * drawn at once from cached AppState values, and then fresh user info is requested. Errors in
	 * drawing are swallowed, so the view is still returned.
	 */
	protected View createUserCenterView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_usercenter, container,
				false);

		if (MainActivity.token == null) {
			loadLoginInfo();
		}

		try {
			tableView = (UITableView) view.findViewById(R.id.tblListView);
			bindUserCenter(view);

			loadUserInfo();
		} catch (Exception e) {
		}

		return view;

	}

	/**
	 * 
	 * 帮助页面
	 * 
	 */

	protected View createTopHelpView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// A fixed help layout. Back and tab wiring come from onCreateView.
		View view = inflater.inflate(R.layout.fragment_main_tophelppage,
				container, false);
		return view;
	}

	/**
	 * A fixed layout for page 6. It adds no listeners of its own.
	 */
	protected View createFreeAction1View(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_free_action1, container,
				false);
		return view;
	}

	/**
	 * Sets the rich description, stores the list, wires the share button and shows the bitmap
	 * decoded from OnekeyShare.TEST_IMAGE. decodeFile returns null when the file cannot be read,
	 * which leaves the image empty.
	 */
	protected View createFreeAction2View(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_free_action2, container,
				false);

		try {
			TextView textView = (TextView) view
					.findViewById(R.id.textViewDesc);
			if (textView != null)
				textView.setText(Html
						.fromHtml("点击底部的“<font color=#00d2ff>推广</font>”按钮分享专属于您的推广链接，从您的链接过来的用户就永久的属于您的下线。一级用户收入的<font color=#ff0000><big>20%</big></font>+二级用户输入的<font color=#ff0000><big>5%</big></font>将属于您，智慧加上勤劳，每天轻松入账<font color=#ff0000><big>100</big></font>元"));
			tableView = (UITableView) view.findViewById(R.id.tblListView);

			View v = view.findViewById(R.id.btnSpread_Tuiguang);
			v.setOnClickListener(new ShareClick2(this));

			ImageView imgView = (ImageView) view
					.findViewById(R.id.Img_spread_upic1);
			Bitmap bm = BitmapFactory.decodeFile(OnekeyShare.TEST_IMAGE);
			imgView.setImageBitmap(bm);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return view;
	}

	protected View createSpreadHelpView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// A fixed layout for page 2, with no listeners of its own.
		View view = inflater.inflate(R.layout.fragment_spread_help, container,
				false);
		return view;
	}

	/**
	 * Builds page 8 with the stored rank filter. The three type buttons and two day buttons each
	 * get their own handler, and the scroll area gets a touch listener for further loading.
	 */
	protected View createMoreTopView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_more_top, container,
				false);

		tableView = (UITableView) view.findViewById(R.id.tblListView);
		fillRankList(rankType, dayRange, null);
		switchRankFilter(rankType, dayRange);

		view.findViewById(R.id.imgBtnType1).setOnClickListener(
				new EarnRankClick(this));
		view.findViewById(R.id.imgBtnType2).setOnClickListener(
				new ExchangeRankClick(this));
		view.findViewById(R.id.imgBtnType3).setOnClickListener(
				new SpreadRankClick(this));

		view.findViewById(R.id.btnDayType1).setOnClickListener(
				new WeekRankClick(this));
		view.findViewById(R.id.btnDayType2).setOnClickListener(
				new TodayRankClick(this));

		view.findViewById(R.id.scrollList).setOnTouchListener(
				new ListScrollTouchListener(this));

		return view;
	}

	/**
	 * Stores the filter, then shows a loading notice after 500 ms. The cache key includes both
	 * values, so type 2 with day range 1 uses "GetRankTopSortInfo(2,1)". When that key is approved
	 * the ranks are fetched; otherwise a redraw from cached data runs after 600 ms.
	 */
	void switchRankFilter(int type, int daysRange) {
		// 参数保存
		this.rankType = type;
		this.dayRange = daysRange;

		new Handler().postDelayed(new LoadingToastRunnable(this), 500);

		String key = String.format("GetRankTopSortInfo(%d,%d)", type,
				daysRange);
		if (UpdateManager.getInstance()
				.shouldCheck(key, 300)) {
			AppConfig.getInstance().fetchRankInfo(getActivity(), this, new PageInfoCallback(this), type, daysRange);
		} else {
			new Handler().postDelayed(new RefreshTask(this), 600);
		}
	}

	/**
	 * Redraws the rank list from AppState's list for the given type and day range. It acts only on
	 * page 8 while the fragment is attached and the list exists, and leaves the old rows when the
	 * list is null or empty.
	 */
	protected void fillRankList(int type, int daysRange, View view) {
		if (pageType != 8)
			return;
		// A page that was left before a delayed load or refresh runs has no activity, and
		// getResources() below would throw.
		if (!isAdded())
			return;

		View rootLayout = view == null ? rootView : view;
		if (rootLayout == null) {
			return;
		}

		if (tableView != null) {
			List<RankItem> items = AppState.getListByType(type, daysRange);

			// The width of the rank-1 icon pads ranks above 3, so their text lines up with the
			// three rows that carry icons.
			Drawable icon = getResources().getDrawable(R.drawable.rank_sort_no_1);
			int width = icon.getIntrinsicWidth();

			if (items != null && items.size() > 0) {
				// The row count is read before clear(), so each call can draw pageSize more ranks
				// than the list held before.
				int ct = tableView.getCount();
				String s2 = "";
				String s1 = "";

				tableView.clear();
				for (RankItem item : items) {
					// rankId must be numeric, because parseInt throws NumberFormatException
					// otherwise.
					int no = Integer.parseInt(item.rankId);
					// Items must be ordered by rank. The loop stops at the first rank above the
					// row count taken before the refill plus pageSize, and does not skip it. With 0
					// rows and pageSize 20, ranks 1 to 20 are shown; with 20 rows already present,
					// ranks up to 40 are shown.
					if (no > ct + pageSize) {
						break;
					}

					// A type other than 1 to 3 keeps the labels from the previous row, which start
					// as empty strings.
					if (type == 1) {
						s2 = String.format("任务 %s次", item.times);
						s1 = "赚得";
					} else if (type == 2) {
						s2 = String.format("兑换 %s次", item.times);
						s1 = "兑换";
					} else if (type == 3) {
						s2 = String.format("下线人数 %s人", item.times);
						s1 = "获得";
					}

					LinearLayout recordLayout = createInfoRow(
							item.rankId,
							String.format("ID:%s<br>%s", item.spreadId, s2),
							String.format(s1 + "%s金币", item.score),
							false);

					TextView tv = (TextView) recordLayout
							.findViewById(R.id.user_info_view_label_1);
					// Ranks 1, 2 and 3 get their own left icon, and every other rank gets padding
					// instead.
					if (no >= 1 && no <= 3) {
						Drawable d = null;
						if (no == 1) {
							d = getResources().getDrawable(R.drawable.rank_sort_no_1);
						} else if (no == 2) {
							d = getResources().getDrawable(R.drawable.rank_sort_no_2);
						} else if (no == 3) {
							d = getResources().getDrawable(R.drawable.rank_sort_no_3);
						}
						if (d != null) {
							tv.setCompoundDrawablesWithIntrinsicBounds(d, null,
									null, null);
						}
					} else {
						tv.setPadding(width - 2, 0, 0, 0);
					}
					tv.setGravity(Gravity.CENTER_VERTICAL);

					// 去掉箭头
					View arrow = recordLayout.findViewById(R.id.chevron);
					// The layout's arrow is hidden on every rank row.
					arrow.setVisibility(View.GONE);
				}
				tableView.commit();
			}
		}
	}

	/**
	 * Part of the ad-wall notifier interface and left empty.
	 */
	@Override
	public void onDismissApps() {

	}

	@Override
	public void onShowApps() {

	}

	@Override
	public boolean onTouch(View view, MotionEvent e) {
		if (gestureDetector != null)
			return gestureDetector.onTouchEvent(e);
		return true;
	}

	/**
	 * Requests a page of score records. ScoreInfoCallback keeps the same four numbers, so its
	 * handler knows which page and kind the reply belongs to.
	 */
	void loadScoreRecords(int pageStart, int spreadType, int pageIndex, int pageSize) {
		// The ints are sent as strings, while ScoreInfoCallback keeps the original ints.
		AppConfig.getInstance().fetchTaskInfo(
				getActivity(),
				this,
				new ScoreInfoCallback(this, pageStart, spreadType, pageIndex, pageSize),
				Integer.toString(pageStart),
				Integer.toString(spreadType),
				Integer.toString(pageIndex),
				Integer.toString(pageSize));
	}

	/**
	 * Redraws page 114's records for the current subType. Type 0 uses three-label rows; types 1
	 * and 2 use detail rows with the last two labels hidden.
	 */
	protected void loadSpreadRecords(View view) {
		if (pageType != 114) {
			return;
		}

		View rootLayout = view == null ? rootView : view;
		if (rootLayout == null || tableView == null) {
			return;
		}

		// The list is emptied even when the chosen record list is empty, but commit() runs only after
		// rows were added.
		tableView.clear();

		// On a type-0 row the ad name gets the "<center>" marker, so createInfoRow centres it, and
		// the amount shows as, for example, "<small>30金币</small>".
		if (subType == 0) {
			if (AppState.tab0Items.size() > 0) {
				for (ScoreRecord item : AppState.tab0Items) {
					createInfoRow(
							String.format("<small>%s</small>",
									item.writeTime.replace(" ", "<br>")),
							String.format("<center>%s", item.adName),
							String.format("<small>%s金币</small>", item.amount),
							false);
				}
				tableView.commit();
			}
		} else if (subType == 1) {
			if (AppState.tab1Items.size() > 0) {
				for (ScoreRecord item : AppState.tab1Items) {
					addDetailRow(
							String.format("<small>%s</small>",
									item.writeTime.replace(" ", "<br>")),
							String.format("<small>用户%s</small>", item.spreadId),
							String.format("<small>%s<br>收益%s金币</small>",
									item.adName, item.fromAmount),
							String.format("<small>%s金币</small>", item.amount), null,
							null, false);
				}
				tableView.commit();
			}
		} else if (subType == 2) {
			if (AppState.tab2Items.size() > 0) {
				// Second-level rows show both the source user and the referrer, while first-level
				// rows show only the user.
				for (ScoreRecord item : AppState.tab2Items) {
					addDetailRow(
							String.format("<small>%s</small>",
									item.writeTime.replace(" ", "<br>")),
							String.format("<small>用户%s<br>推广人%s</small>", item.fromSpreadId,
									item.spreadId),
							String.format("<small>%s<br>收益%s金币</small>",
									item.adName, item.fromAmount),
							String.format("<small>%s金币</small>", item.amount), null,
							null, false);
				}
				tableView.commit();
			}
		}
	}

	/**
	 * Builds page 114. subType chooses one of three layouts and the header texts. A score request
	 * is then sent for the first page and the cached records are drawn at once.
	 */
	protected View createTaskDetailView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		int itemLayoutResId = R.layout.fragment_task_detail;

		if (this.subType == 1) {
			itemLayoutResId = R.layout.fragment_task_detail_lv1;
		} else if (this.subType == 2) {
			itemLayoutResId = R.layout.fragment_task_detail_lv2;
		}

		View view = inflater.inflate(itemLayoutResId, container, false);

		try {
			tableView = (UITableView) view.findViewById(R.id.tblListView);

			int ss;
			String s;
			TextView txtView;

			if (subType == 0) {
				s = String.format("任务次数：%s", AppState.taskTimes);
				txtView = (TextView) view
						.findViewById(R.id.textUserIDLabel);
				txtView.setText(s.toCharArray(), 0, s.length());

				// Same earnings formula as the user centre: sumScore minus signatureScore, with a
				// floor of "0".
				ss = AppState.signatureScore.equals("") ? 0 : Integer.parseInt(AppState.signatureScore);
				int diff = (AppState.sumScore.equals("") ? 0 : Integer
						.parseInt(AppState.sumScore)) - ss;
				String val = diff > 0 ? String.format("%d", diff) : "0";
				s = String.format("任务收益：%s", val);
				txtView = (TextView) view
						.findViewById(R.id.textUserMoneyLable);
				txtView.setText(s.toCharArray(), 0, s.length());
			} else if (subType == 1) {
				s = String.format("1级推广人数%s人", AppState.memberCountType1);
				txtView = (TextView) view
						.findViewById(R.id.textUserIDLabel);
				txtView.setText(s.toCharArray(), 0, s.length());
				s = String.format("收益%s金币", AppState.scoreType1);
				txtView = (TextView) view
						.findViewById(R.id.textUserMoneyLable);
				txtView.setText(s.toCharArray(), 0, s.length());
			} else if (subType == 2) {
				s = String.format("2级推广人数%s人", AppState.memberCountType2);
				txtView = (TextView) view
						.findViewById(R.id.textUserIDLabel);
				txtView.setText(s.toCharArray(), 0, s.length());
				s = String.format("收益%s金币", AppState.scoreType2);
				txtView = (TextView) view
						.findViewById(R.id.textUserMoneyLable);
				txtView.setText(s.toCharArray(), 0, s.length());
			}

			// The request uses subType, pageIndex and pageSize, and the cached records are drawn
			// immediately after it is sent.
			loadScoreRecords(0, subType, pageIndex, pageSize);
			loadSpreadRecords(view);

			// The scroll area's touch listener is where further pages can be loaded.
			View scrollList = view.findViewById(R.id.scrollList);
			scrollList.setOnTouchListener(new LoadMoreTouchListener(this));
		} catch (Exception e) {
		}

		return view;
	}

	/**
	 * Builds page 4 around a personal link that ends with the user ID. An empty userId leaves the
	 * link ending in "id=". The copy button receives the same string that is shown, and the share
	 * button and the decoded image work as on page 7.
	 */
	protected View createSpreadView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_spread, container, false);

		try {
			String url = String.format(
					"http://www.promo.example/appwww/dd.aspx?id=%s", AppState.userId);

			tableView = (UITableView) view.findViewById(R.id.tblListView);

			View v = view.findViewById(R.id.btnSpread_Tuiguang);
			v.setOnClickListener(new ShareOnClick(this));

			TextView txt = (TextView) view
					.findViewById(R.id.spr_user_linktext);
			txt.setText(url.toCharArray(), 0, url.length());

			view.findViewById(R.id.btnSpread_Copy).setOnClickListener(
					new CopyTextOnClick(this, url));

			ImageView imgView = (ImageView) view
					.findViewById(R.id.Img_spread_upic1);
			Bitmap bm = BitmapFactory.decodeFile(OnekeyShare.TEST_IMAGE);
			imgView.setImageBitmap(bm);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return view;
	}

	/**
	 * Builds page 1. It sets one empty-row layout for all four empty states and requests exchange
	 * info. It then fills the same level header as the user centre, wires the four exchange
	 * buttons and draws cached records. Failures are logged and skipped, and the view is still
	 * returned.
	 */
	protected View createExchangeView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_exchange, container,
				false);

		try {
			tableView = (UITableView) view.findViewById(R.id.tblListView);
			tableView.setEmptyLayouts(R.layout.list_item_empty, R.layout.list_item_empty,
					R.layout.list_item_empty, R.layout.list_item_empty);

			loadExchangeInfo();

			UserLevel level = AppState.getUserLevel(null);

			ImageView imgView = (ImageView) view
					.findViewById(R.id.imageUserLevel);
			imgView.setImageResource(level.iconResId);

			String userId = AppState.userId;
			String user = String
					.format("<font color=#333333> <big>ID:%s </big> </font>",
							AppState.nickname.equals("") ? userId : AppState.nickname);
			TextView txtUserName = (TextView) view
					.findViewById(R.id.txtUserBasic);
			txtUserName.setText(Html.fromHtml(user));

			String level1 = String
					.format("<small><font color=#333333> &lt;lv%d%s&gt;</font> <font color=#4c8fe0>收益+%.0f%%</font></small>",
							level.levelNumber, level.name, level.gainPercent);
			TextView txtUserLevel = (TextView) view
					.findViewById(R.id.txtUserGain);
			txtUserLevel.setText(Html.fromHtml(level1));

			String money = String.format("金币 %s", AppState.coins);
			int experience = 0;
			if (level.maxPoints > 0 && !AppState.experience.equals("")) {
				experience = Integer.parseInt(AppState.experience);
			}
			TextView txtBlance = (TextView) view
					.findViewById(R.id.txtUserMoney);
			txtBlance.setText(Html.fromHtml(String.format("<small>%s</small>",
					money)));

			// Same rule as the user centre: with maxPoints 100 and experience 40 the label shows
			// 61, and it is left unset once experience passes maxPoints.
			if (level.maxPoints > 0 && experience < level.maxPoints + 1) {
				money = String.format("升级所需经验 %d", level.maxPoints - experience + 1);
				txtBlance = (TextView) view.findViewById(R.id.txtUserExp);
				txtBlance.setText(Html.fromHtml(String.format(
						"<small>%s</small>", money)));
			}

			view.findViewById(R.id.btnExchange1).setOnClickListener(
					new QqExchangeClick(this));
			view.findViewById(R.id.btnExchange2).setOnClickListener(
					new PhoneCreditExchangeClick(this));
			view.findViewById(R.id.btnExchange3).setOnClickListener(
					new AlipayExchangeClick(this));
			view.findViewById(R.id.btnExchange4).setOnClickListener(
					new XunleiExchangeClick(this));

			bindHelpButton(view);

			loadExchangeRecords(view);
		} catch (Exception e) {
            e.printStackTrace();
		}

		return view;
	}

	/**
	 * Builds page 113. It shows the exchange count and coins spent from AppState, requests
	 * exchange info and draws the cached records into its list.
	 */
	protected View createExchangeDetailView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_exchange_detail,
				container, false);

		try {
			tableView = (UITableView) view.findViewById(R.id.tblListView);

			String s = String.format("兑换%s次", AppState.exchangeTimes);
			TextView txtView1 = (TextView) view
					.findViewById(R.id.textUserIDLabel);
			txtView1.setText(s.toCharArray(), 0, s.length());
			s = String.format("消耗%s金币", AppState.consumeScore);
			txtView1 = (TextView) view
					.findViewById(R.id.textUserMoneyLable);
			txtView1.setText(s.toCharArray(), 0, s.length());

			loadExchangeInfo();

			loadExchangeRecords(view);
		} catch (Exception e) {
		}

		return view;
	}

	protected View createMoreTuiguangView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Page 115 only wires its share button, and any error leaves the layout unwired.
		View view = inflater.inflate(R.layout.fragment_more_tuiguang,
				container, false);

		try {
			View v = view.findViewById(R.id.btnSpread_Tuiguang);
			v.setOnClickListener(new ShareClick(this));
		} catch (Exception e) {
		}

		return view;
	}

	protected View createMoreKefuView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// A fixed layout for page 116.
		View view = inflater.inflate(R.layout.fragment_more_kefu, container,
				false);
		return view;
	}

	protected View createAboutUsView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Shows the version name that AppConfig reports for this activity.
		View view = inflater.inflate(R.layout.fragment_more_aboutus, container,
				false);

		String versionName = AppConfig.getInstance().getVersionName(getActivity());
		TextView txt = (TextView) view.findViewById(R.id.txtVersion);
		txt.setText(String.format("版本：%s", versionName));

		return view;
	}

	/**
	 * Builds page 9's form. The submit button gets a ProfileSaveListener bound to this fragment.
	 * Each age and career radio-group pair shares one listener built with both groups of the pair.
	 * Stored values prefill the fields and radio buttons, and any error stops the prefill while
	 * still returning the view.
	 */
	protected View createUserInfoModifyView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_userinfo_modify,
				container, false);

		try {

            EditText editText;
            RadioGroup radioGroup1;
            RadioGroup radioGroup2;
            ProfileSaveListener profileSaveListener;

			view.findViewById(R.id.btnSumbit).setOnClickListener(
					new ProfileSaveListener(this, this));

			if (!AppState.telephone.equals("")) {
				editText = (EditText) view
						.findViewById(R.id.edtPhoneNumber);
				editText.setText(AppState.telephone, TextView.BufferType.EDITABLE);
			}

			if (!AppState.qqNumber.equals("")) {
				editText = (EditText) view.findViewById(R.id.edtQQNumber);
				editText.setText(AppState.qqNumber, TextView.BufferType.EDITABLE);
			}

			if (!AppState.alipayAccount.equals("")) {
				editText = (EditText) view
						.findViewById(R.id.edtAlipayAccount);
				editText.setText(AppState.alipayAccount, TextView.BufferType.EDITABLE);
			}

			if (!AppState.nickname.equals("")) {
				editText = (EditText) view
						.findViewById(R.id.edtNickName);
				editText.setText(AppState.nickname, TextView.BufferType.EDITABLE);
				// Once a nickname is stored, its field is filled and disabled, so it cannot be
				// edited here.
				if (!AppState.nickname.equals("")) {
					editText.setEnabled(false);
				}
			}

			radioGroup1 = (RadioGroup) view
					.findViewById(R.id.rdgAgePart1);
			radioGroup2 = (RadioGroup) view
					.findViewById(R.id.rdgAgePart2);
			profileSaveListener = new ProfileSaveListener(this, radioGroup1,
					radioGroup2);
			radioGroup1.setOnCheckedChangeListener(profileSaveListener);
			radioGroup2.setOnCheckedChangeListener(profileSaveListener);

			radioGroup1 = (RadioGroup) view
					.findViewById(R.id.rdgCareerPart1);
			radioGroup2 = (RadioGroup) view
					.findViewById(R.id.rdgCareerPart2);
			profileSaveListener = new ProfileSaveListener(this, radioGroup1,
					radioGroup2);
			radioGroup1.setOnCheckedChangeListener(profileSaveListener);
			radioGroup2.setOnCheckedChangeListener(profileSaveListener);

			// 设置默认选择
			int default_btnid = 0;
			if (!AppState.gender.equals("")) {
				default_btnid = AppState.getRadioButtonId(0,
						Integer.parseInt(AppState.gender));
				if (default_btnid > 0)
					((RadioButton) view.findViewById(default_btnid))
							.setChecked(true);
			}
			if (!AppState.age.equals("")) {
				default_btnid = AppState.getRadioButtonId(1,
						Integer.parseInt(AppState.age));
				if (default_btnid > 0)
					((RadioButton) view.findViewById(default_btnid))
							.setChecked(true);
			}
			if (!AppState.career.equals("")) {
				default_btnid = AppState.getRadioButtonId(2,
						Integer.parseInt(AppState.career));
				if (default_btnid > 0)
					((RadioButton) view.findViewById(default_btnid))
							.setChecked(true);
			}
		} catch (Exception e) {
		}

		return view;
	}

	/**
	 * Part of the score-update notifier interface and left empty, as is the success callback
	 * below.
	 */
	@Override
	public void updateScoreFailed(int arg0, int arg1, String arg2) {

	}

	@Override
	public void updateScoreSuccess(int arg0, int arg1, int arg2, String arg3) {

	}

	/**
	 * Returns the MAC from the current Wi-Fi connection info, using an empty string when the
	 * manager, the info or the address is null.
	 */
	public String getMacAddress() {
		try {
			WifiManager wifiManager = (WifiManager) getActivity()
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = (null == wifiManager) ? null : wifiManager
					.getConnectionInfo();

			String macAddr = (null != info) ? info.getMacAddress() : "";

			return (null == macAddr) ? "" : macAddr;
		} finally {
		}
	}

	/**
	 * Returns the telephony device ID. A null result, or the fixed all-zero ID, becomes an empty
	 * string, and createMainView counts that as missing.
	 */
	public String getDeviceId() {
		try {
			TelephonyManager telephonyManager = (TelephonyManager) getActivity()
					.getSystemService(Context.TELEPHONY_SERVICE);
			String deviceId = telephonyManager.getDeviceId();
			boolean valid = (deviceId != null)
					&& (deviceId.compareTo("000000000000000") != 0);
			return valid ? deviceId : "";
		} catch (SecurityException denied) {
			// Without the phone-state permission, or on a system that keeps the ID from apps,
			// there is no device ID.
			return "";
		}
	}
	
	/**
	 * Reads the secure-settings Android ID through the activity's content resolver, so it needs an
	 * attached fragment.
	 */
	public String getAndroidId()
	{
		return Settings.Secure.getString(this.getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
	}
	
	/**
	 * Returns the line-1 number, using an empty string when it is null or the permission is
	 * denied.
	 */
	public String getPhoneNumber()
	{
		TelephonyManager telephonyManager = (TelephonyManager) getActivity()
				.getSystemService(Context.TELEPHONY_SERVICE);
		String phoneNumber;
		try {
			phoneNumber = telephonyManager.getLine1Number();
		} catch (SecurityException denied) {
			phoneNumber = null;
		}
		return null == phoneNumber ? "" : phoneNumber;
	}
}
