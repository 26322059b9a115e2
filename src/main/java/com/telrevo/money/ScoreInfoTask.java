/*
 * Fetches one page of score records for one of three spread types. The background step parses ten
 * arguments and posts a signed request. The UI-thread step turns the reply array into ScoreRecord
 * objects and stores them in AppState.tab0Items, tab1Items or tab2Items, then calls
 * AppConfig.notifyResult as "GetTaskDetailInfo".
 */
package com.telrevo.money;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ScoreInfoTask extends AsyncTask<Object, Integer, JSONObject> {
	final AppConfig client;
	Object extra;
	ResultListener listener;
	Context context;
	String userId;
	String machineSerial;
	String apiUrl;
	int pageStart, spreadType, pageIndex, pageSize;

	ScoreInfoTask(AppConfig client) {
		this.client = client;
	}

	public JSONObject buildRequest(String host) {
		JsonHttpClient postTool = new JsonHttpClient();
		JSONObject postData = new JSONObject();
		try {
			// 当前时间
			String reqTime = AppConfig.now();
			// 调用密钥
			String uuidKey = client.sign(userId, "EM_GetScoreInfo", reqTime,
					machineSerial);
			postData.put("userid", userId);
			postData.put("kindid", AppConfig.getInstance().kindId);
			postData.put("spreadtype", spreadType);
			postData.put("pageIndex", pageIndex);
			postData.put("pageSize", pageSize);
			postData.put("time", reqTime);
			postData.put("machineinfo", uuidKey);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return postTool.postJson(host, null, postData, true);
	}

	protected JSONObject parseParamsAndRequest(Object... paramArgs) {
		try {
			context = (Context) paramArgs[0];
			extra = paramArgs[1];
			listener = (ResultListener) paramArgs[2];
			apiUrl = (String) paramArgs[3];
			userId = (String) paramArgs[4];
			machineSerial = (String) paramArgs[5];
			// Arguments 6 to 9 must be numeric strings; anything else throws and returns null,
			// leaving the tab lists untouched. pageStart is never sent and only decides below
			// whether a tab is cleared first.
			pageStart=Integer.parseInt((String) paramArgs[6]);
			spreadType=Integer.parseInt((String) paramArgs[7]);
			pageIndex=Integer.parseInt((String) paramArgs[8]);
			pageSize=Integer.parseInt((String) paramArgs[9]);

			return buildRequest(apiUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected JSONObject doInBackground(Object... paramArgs) {
		return parseParamsAndRequest(paramArgs);
	}

	@Override
	protected void onPostExecute(JSONObject r) {
		handleResult(r);
	}

	protected void handleResult(JSONObject result) {
		try {
			boolean success = true;
			if (result != null) {
				if (!result.has("result") || result.has("msg")) {
					String status = result.optString("result");
					String msg = result.optString("msg");
					Toast.makeText(context, "\u63d0\u4ea4\u67e5\u8be2\u7ed3\u679c\u4e3a:" + status + "\n\u6d88\u606f\uff1a" + msg,
							Toast.LENGTH_SHORT).show();
					success = false;
					
				} else {
					JSONArray r2 = result.getJSONArray("result");
					List<ScoreRecord> records = new ArrayList<ScoreRecord>();
					for (int j = 0; j < r2.length(); j++) {
						JSONObject d2 = r2.getJSONObject(j);
						ScoreRecord record = new ScoreRecord();
						record.writeTime = d2.getString("writetime");
						record.adName = d2.getString("adName");
						record.amount = d2.getString("Amount");
						record.fromAmount = d2.getString("fromAmount");
						// A non-empty amount without a sign gains a plus: "5" becomes "+5", while
						// "-3", "+2" and "" stay as they are.
						if(!record.amount.equals("") && record.amount.charAt(0)!='+' && record.amount.charAt(0)!='-')
							record.amount="+"+record.amount;
						// With Parent_SpreadID present, spreadId is the parent and fromSpreadId
						// comes from fromspreadid. Without it, fromspreadid becomes spreadId and
						// fromSpreadId stays unset.
						if(d2.has("Parent_SpreadID"))
						{
							record.spreadId = d2.getString("Parent_SpreadID");
							record.fromSpreadId = d2.getString("fromspreadid");
						}
						else
							record.spreadId = d2.getString("fromspreadid");
						// Records go into a local list first, so a missing key in any element
						// throws before any tab changes, and the listener is skipped.
						records.add(record);
					}
					// pageStart 0 replaces the tab's contents; any other value appends, so page 2
					// lands after page 1. A spreadType other than 0, 1 or 2 drops the records but
					// still reports success.
					if(spreadType==0)
					{
						if(pageStart==0)
						{
							AppState.tab0Items.clear();
						}
						AppState.tab0Items.addAll(records);
					}
					else if(spreadType==1)
					{
						if(pageStart==0)
						{
							AppState.tab1Items.clear();
						}
						AppState.tab1Items.addAll(records);
					}
					else if(spreadType==2)
					{
						if(pageStart==0)
						{
							AppState.tab2Items.clear();
						}
						AppState.tab2Items.addAll(records);
					}
				}
				client.notifyResult(listener, "GetTaskDetailInfo", context, extra,
						result, success);
			} else {
				Toast.makeText(context, "\u8bf7\u68c0\u67e5\u7f51\u7edc\u72b6\u6001\u4e0e\u670d\u52a1\u5668\u8fde\u63a5\u662f\u5426\u6b63\u5e38",
						Toast.LENGTH_SHORT).show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
