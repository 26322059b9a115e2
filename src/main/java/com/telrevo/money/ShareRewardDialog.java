/*
 * A centered dialog that shows a congratulation message and offers to share it. The static helpers
 * decide when it appears. showRewardTips checks coin totals and the user's level against per-user
 * flags stored through DatabaseHelper, so each milestone shows once. showExchangeResult consumes
 * the oldest cached exchange record. Both buttons call share() and then cancel the dialog, and
 * share() acts only when shareUrl was set.
 */
package com.telrevo.money;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

public class ShareRewardDialog extends Dialog {

	Context context;
	String message;
	/**
	 * Stays empty unless showExchangeResult sets it to a record's msgId; share() does nothing
	 * while it is empty.
	 */
	String shareUrl = "";
	Object shareData;
	String extraText;

	/**
	 * These are dp sizes for the short constructor; -1 makes the dialog fill the visible width and
	 * usable height.
	 */
	public static int widthRatio = -1;
	public static int heightRatio = -1;

	public ShareRewardDialog(Context context, int width, int height,
							 int resLayout, int theme, String msg, String extra) {
		super(context, theme);
		this.context = context;
		this.message = msg;
		this.extraText = extra;
		this.setContentView(resLayout);
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		float density = getDensity(context);
		// Sizes in dp are scaled by density, so width 300 at density 2.0 gives 600 px. Zero or
		// less means fill the available space.
		if (width > 0) {
			lp.width = (int) (width * density);
		} else {
			lp.width = getScreenWidth(context);
		}
		if (height > 0) {
			lp.height = (int) (height * density);
		} else {
			lp.height = getUsableHeight(context);
		}
		lp.gravity = Gravity.CENTER;
		window.setAttributes(lp);
		this.setCanceledOnTouchOutside(true);
		TextView textView = (TextView) this.findViewById(R.id.textView);
		textView.setText(this.message);

		ImageView myImageView = (ImageView) findViewById(R.id.Img_spread_upic1);
		if(myImageView!=null){
			myImageView.setImageBitmap(BitmapFactory.decodeFile(OnekeyShare.TEST_IMAGE));
		}
		findViewById(R.id.btnOK).setOnClickListener(
				new ShareClickListener(this));
		findViewById(R.id.btnCancel).setOnClickListener(
				new ShareSkipListener(this));
	}

	public ShareRewardDialog(Context context, int resLayout, String msg,
							 String extra) {
		this(context, ShareRewardDialog.widthRatio,
				ShareRewardDialog.heightRatio, resLayout, R.style.Exchange_Submit_Dialog, msg, extra);
	}

	/**
	 * Shows at most one dialog per call and saves a "1" flag under a user-specific key. A flag
	 * already present suppresses that dialog.
	 */
	static void showRewardTips(Context context) {
		try {
			int earned = 0;
			// An empty AppState.coins counts as 0 earned.
			if (!AppState.coins.equals("")) {
				earned = Integer.parseInt(AppState.coins);
			}
			DatabaseHelper db = DatabaseHelper.getInstance(context);
			String shareTxt = null;
			// The first-gold dialog needs a balance under 50000 and no AutoShareFirst flag. Its
			// text is chosen by balance: 15000 falls in the middle bracket, 25000 in the top one,
			// and 5000 in the lowest.
			if (earned < 50000
					&& db.getUserConfig(AppState.userId, "AutoShareFirst") == null) {
				if (earned >= 10000 && earned < 20000) {
					shareTxt = "恭喜您！获得第一桶金！很快就能兑换2元Q币啦！";
				} else if (earned >= 20000) {
					shareTxt = "恭喜您！获得第一桶金！很快就能兑换5元Q币啦！";
				} else {
					shareTxt = "恭喜您！获得第一桶金！很快就能兑换1元Q币啦！";
				}
				ShareRewardDialog dlg = new ShareRewardDialog(context,
						R.layout.layout_auto_share_dlg, shareTxt, null);
				dlg.show();
				db.saveConfig(AppState.userId, "AutoShareFirst", "1");
			} else {
				if (!AppState.consumeScore.equals("")) {
					// Milestones use the sum with AppState.consumeScore. The range bounds are exclusive.
					earned += Integer.parseInt(AppState.consumeScore);
				}
				// A total of exactly 1000000 or 10000000 matches no range, so no milestone dialog
				// is shown.
				if (earned > 1000000 && earned < 10000000) {
					if (db.getUserConfig(AppState.userId,
							"AutoShare100to1000W") == null) {
						shareTxt = "恭喜您！您累计获得了100万金币，价值100元哦！";
						ShareRewardDialog dlg = new ShareRewardDialog(
								context, R.layout.layout_auto_share_dlg,
								shareTxt, null);
						dlg.show();
						db.saveConfig(AppState.userId,
								"AutoShare100to1000W", "1");
						// Returning here skips the level check, so a milestone dialog and a level
						// dialog never show in the same call.
						return;
					}
				} else if (earned > 10000000 && earned < 100000000) {
					if (db.getUserConfig(AppState.userId,
							"AutoShare1000to10000W") == null) {
						shareTxt = "恭喜您！您累计获得了1000万金币，价值1000元哦！";
						ShareRewardDialog dlg = new ShareRewardDialog(
								context, R.layout.layout_auto_share_dlg,
								shareTxt, null);
						dlg.show();
						db.saveConfig(AppState.userId,
								"AutoShare1000to10000W", "1");
						return;
					}
				} else if (earned > 100000000) {
					if (db.getUserConfig(AppState.userId,
							"AutoShare10000W") == null) {
						shareTxt = "恭喜您！您已经累计获得了10000万金币，价值万元哦！";
						ShareRewardDialog dlg = new ShareRewardDialog(
								context, R.layout.layout_auto_share_dlg,
								shareTxt, null);
						dlg.show();
						db.saveConfig(AppState.userId,
								"AutoShare10000W", "1");
						return;
					}
				}

				// Only levels above 1 get a dialog, one per level number, with keys like
				// AutoShareLv3.
				UserLevel level = AppState.getUserLevel(null);
				if (level.levelNumber > 1) {
					String configStr = "AutoShareLv"
							+ Integer.toString(level.levelNumber);
					if (db.getUserConfig(AppState.userId, configStr) == null) {
						shareTxt = String.format(
								"恭喜您！您的级别达到了%s，能获得更多的金币了哦！", level.name);
						ShareRewardDialog dlg = new ShareRewardDialog(
								context, R.layout.layout_auto_share_dlg,
								shareTxt, null);
						dlg.show();
						db.saveConfig(AppState.userId, configStr, "1");
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the oldest cached record as a delivery notice, with text chosen by propType. It
	 * removes the record afterwards, so each call consumes one record and an empty cache does
	 * nothing.
	 */
	static void showExchangeResult(Context context, Object data) {
		if (AppState.cachedRecords.size() > 0) {
			ExchangeNews record = (ExchangeNews) AppState.cachedRecords.get(0);
			String msg = "";
			if (record.propType.equals("1")) {
				msg = String.format("恭喜您！您兑换的%sQ币，已经成功发放，到账号码为%s",
						record.num, record.account);
			} else if (record.propType.equals("2")) {
				msg = String.format("恭喜您！您兑换的%s元话费，已经成功发放，到账号码为%s",
						record.num, record.account);
			} else if (record.propType.equals("3")) {
				msg = String.format("恭喜您！您兑换的%s元已经成功成功发放到您的支付宝账户！账号为%s",
						record.num, record.account);
			} else if (record.propType.equals("4")) {
				msg = String.format("恭喜您！您兑换的%s元迅雷会员已经成功发放，账号为%s",
						record.num, record.account);
			} else {
				msg = String.format("恭喜您！您的兑换已经成功发放，账号为%s", record.account);
			}
			if (!msg.equals("")) {
				ShareRewardDialog dlg = new ShareRewardDialog(context,
						R.layout.layout_auto_share_dlg, msg, null);
				// Keeping msgId lets share() delete this news entry when either button is pressed.
				dlg.shareUrl = record.msgId;
				dlg.shareData = data;
				dlg.show();
			}
			AppState.cachedRecords.remove(0);
		}
	}

	private float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	private int getScreenWidth(Context context) {
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		return frame.width();
	}

	/**
	 * Subtracts the status bar height from the visible frame height when that system dimen exists,
	 * so 1920 - 72 = 1848 px. Without the dimen, nothing is subtracted.
	 */
	private int getUsableHeight(Context context) {
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		Resources res = context.getResources();
		int resId = res.getIdentifier("status_bar_height", "dimen", "android");
		int height = 0;
		if (resId > 0) {
			height = res.getDimensionPixelSize(resId);
		}
		return frame.height() - height;
	}

	/**
	 * Both buttons call this before closing, so the entry is deleted whether the user shares or
	 * skips.
	 */
	void share() {
		if (!shareUrl.equals("")) {
			AppConfig.getInstance().deleteShareNews(context, shareData,
					new RefreshCallback(this), shareUrl);
		}
	}
}
