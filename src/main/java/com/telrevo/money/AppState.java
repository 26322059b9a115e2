/*
 * Holds the process-wide app state as static fields: account values as strings, cached record
 * lists, per-category lists, the user profile and the level table. The helper methods turn points
 * into a level, and pick or replace a category list by type and selected index. Others map group
 * and option indexes to radio button ids, and turn channel codes and status codes into display
 * text. Every field is static, so every screen that reads or writes one shares the same copy.
 */
package com.telrevo.money;

import java.util.ArrayList;
import java.util.List;

public class AppState {
	public static int currentTab = 0;
	public static String userId = "";
	public static String machineSerial = "";
	public static String coins = "";
	public static String signatureScore = "";
	public static String taskTimes = "";
	public static String sumScore = "";
	public static String exchangeTimes = "";
	public static String consumeScore = "";
	public static String experience = "";
	public static int signDayIndex = 0;
	public static int sumUserCount = 0;
	public static String realName = "";
	public static String idCard = "";
	public static String bankBranch = "";
	public static String lastSignDate = "";
	public static String updateUrl = "";
	public static String scoreType2 = "";
	public static int profileBound = 0;
	public static String telephone = "";
	public static String qqNumber = "";
	public static String alipayAccount = "";
	public static String nickname = "";
	public static String gender = "";
	public static String age = "";
	public static String career = "";
	public static String memberCountType1 = "";
	public static String timesType1 = "";
	public static String scoreType1 = "";
	public static String memberCountType2 = "";
	public static String timesType2 = "";

	public static List<ExchangeRecord> cachedItems = new ArrayList<ExchangeRecord>();
	public static List cachedRecords = new ArrayList<String>();

	public static List<ScoreRecord> tab0Items = new ArrayList<ScoreRecord>();
	public static List<ScoreRecord> tab1Items = new ArrayList<ScoreRecord>();
	public static List<ScoreRecord> tab2Items = new ArrayList<ScoreRecord>();
	public static List category1Items = new ArrayList();
	public static List category2Items = new ArrayList();
	public static List category3Items = new ArrayList();
	public static List category1Pending = new ArrayList();
	public static List category2Pending = new ArrayList();
	public static List category3Pending = new ArrayList();

	public static UserProfile userProfile = new UserProfile();

	/**
	 * Levels are listed in ascending order with inclusive bounds, and each minPoints is the
	 * previous maxPoints plus one. The last level's maxPoints of -1 is what getUserLevel treats as
	 * open-ended.
	 */
	static UserLevel[] userLevels = { new UserLevel(1, "初级淘金者", R.drawable.user_level_lv1, 0, 300, 0), //
			new UserLevel(2, "中级淘金者", R.drawable.user_level_lv2, 301, 1000, 5), //
			new UserLevel(3, "高级淘金者", R.drawable.user_level_lv3, 1001, 2500, 10), //
			new UserLevel(4, "顶级淘金者", R.drawable.user_level_lv4, 2501, 5000, 15), //
			new UserLevel(5, "初级炼金术士", R.drawable.user_level_lv5, 5001, 10000, 20), //
			new UserLevel(6, "中级炼金术士", R.drawable.user_level_lv6, 10001, 20000, 25), //
			new UserLevel(7, "高级炼金术士", R.drawable.user_level_lv7, 20001, 50000, 30), //
			new UserLevel(8, "顶级炼金术士", R.drawable.user_level_lv8, 50001, 500000, 35), //
			new UserLevel(9, "五行炼金术士", R.drawable.user_level_lv9, 500001, 1000000, 40), //
			new UserLevel(10, "全能炼金术士", R.drawable.user_level_lv10, 1000001, 5000000, 45), //
			new UserLevel(11, "逆天炼金术士", R.drawable.user_level_lv11, 5000001, -1, 50), //
	};

	/**
	 * Null points fall back to experience, and empty points give the first level.
	 */
	public static UserLevel getUserLevel(String points) {
		if (points == null) {
			points = experience;
		}

		UserLevel level = userLevels[0];
		if (points.equals("")) {
			return level;
		}

		// Text that is not a plain integer, such as a decimal or padded text, makes parseInt throw
		// NumberFormatException.
		int id = Integer.parseInt(points);
		for (UserLevel userLevel : userLevels) {
			// The first level whose inclusive range holds the points is taken. For example, 1200
			// falls in 1001–2500 and gives level 3, and anything above 5000000 reaches level 11
			// through its negative maxPoints.
			if ((userLevel.minPoints <= id && userLevel.maxPoints >= id) //
					|| userLevel.maxPoints < 0) {
				level = userLevel;
				break;
			}
		}

		return level;
	}

	/**
	 * selectedIndex 1 picks the category list and any other index picks the matching pending list.
	 * A type other than 1, 2 or 3 returns null.
	 */
	public static List getListByType(int type, int selectedIndex) {
		List items = null;
		switch (type) {
		case 1:
			items = selectedIndex == 1 ? category1Items : category1Pending;
			break;
		case 2:
			items = selectedIndex == 1 ? category2Items : category2Pending;
			break;
		case 3:
			items = selectedIndex == 1 ? category3Items : category3Pending;
			break;
		default:
		}
		return items;
	}

	/**
	 * Writes the same slot that getListByType reads for the same arguments, so a later get returns
	 * this data. Unknown types are ignored.
	 */
	public static void setListByType(int type, int selectedIndex, List data) {
		switch (type) {
		case 1:
			if (selectedIndex == 1) {
				category1Items = data;
			} else {
				category1Pending = data;
			}
			break;
		case 2:
			if (selectedIndex == 1) {
				category2Items = data;
			} else {
				category2Pending = data;
			}
			break;
		case 3:
			if (selectedIndex == 1) {
				category3Items = data;
			} else {
				category3Pending = data;
			}
			break;
		default:
		}
	}

	/**
	 * groupIndex 0 is gender, 1 is age and 2 is career, and idx uses the same codes that
	 * ProfileSaveListener stores (age idx 2 is rdbAge24to30). Any other pair gives -1.
	 */
	public static int getRadioButtonId(int groupIndex, int idx) {
		int rdbId = -1;
		switch (groupIndex) {
		case 0:
			if (idx == 0) {
				rdbId = R.id.rdbMale;
			} else if (idx == 1) {
				rdbId = R.id.rdbFemale;
			}
			break;
		case 1:
			if (idx == 0) {
				rdbId = R.id.rdbAgeUnder18;
			} else if (idx == 1) {
				rdbId = R.id.rdbAge18to23;
			} else if (idx == 2) {
				rdbId = R.id.rdbAge24to30;
			} else if (idx == 3) {
				rdbId = R.id.rdbAge31to40;
			} else if (idx == 4) {
				rdbId = R.id.rdbAgeMore40;
			}
			break;
		case 2:
			if (idx == 0) {
				rdbId = R.id.rdbCareerStudent;
			} else if (idx == 1) {
				rdbId = R.id.rdbCareerWhite;
			} else if (idx == 2) {
				rdbId = R.id.rdbCareerSOE;
			} else if (idx == 3) {
				rdbId = R.id.rdbCareerBlue;
			} else if (idx == 4) {
				rdbId = R.id.rdbCareerFree;
			}
			break;
		}
		return rdbId;
	}

	public static String lookupChannelLabel(String channelId) {
		String value = "";
		// The first ExchangeDialog option whose code equals channelId is formatted as its name and
		// value joined by a colon. No match, including a null channelId, gives an empty string.
		for (ChannelInfo item : ExchangeDialog.exchangeOptions) {
			if (item.code.equals(channelId)) {
				value = String.format("%s:%s", item.name, item.value);
				break;
			}
		}
		return value;
	}

	public static String getStatusText(String status) {
		String valueStatus = "";
		// Codes 0, 1 and 2 map to three review-status labels and any other number gives an empty
		// string. Non-numeric text throws NumberFormatException.
		int statusCode = Integer.parseInt(status);
		if (statusCode == 0) {
			valueStatus = "审核中";
		} else if (statusCode == 1) {
			valueStatus = "已发放";
		} else if (statusCode == 2) {
			valueStatus = "未通过";
		}
		return valueStatus;
	}

}
