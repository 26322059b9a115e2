/*
 * Asks the server whether today's sign-in is done. doInBackground reads seven arguments into
 * fields, signs a JSON body and posts it. onPostExecute sets MainActivity.signedToday and
 * AppState.signDayIndex from the reply, then passes it to AppConfig.notifyResult as
 * "QueryDailySignature". Fields written on the background thread are read later on the UI thread,
 * so one instance serves one execute() call.
 */
package com.telrevo.money;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class DailySignatureQueryTask extends AsyncTask<Object, Integer, JSONObject> {
	final AppConfig client;
	Object extra;
	ResultListener listener;
	Context context;
	String userId;
	String machineSerial;
	String apiUrl;
	String remark;

	DailySignatureQueryTask(AppConfig client) {
		this.client = client;
	}

	public JSONObject buildRequest(String host) {
		JsonHttpClient postTool = new JsonHttpClient();
		JSONObject postData = new JSONObject();
		try {
			// 当前时间
			String reqTime = AppConfig.now();
			// 调用密钥
			String uuidKey = client.sign(userId, "EM_DailySignatureQuery",
					reqTime, machineSerial);
			// The same reqTime goes into the signature and the "time" field, so both come from one
			// now() call. A JSONException is only printed, and the partly filled body is still
			// posted.
			postData.put("userid", userId);
			postData.put("kindid", AppConfig.getInstance().kindId);
			postData.put("channeid", AppConfig.getInstance().channelId);
			postData.put("machineserial", machineSerial);
			postData.put("remark", remark);
			postData.put("time", reqTime);
			postData.put("machineinfo", uuidKey);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return postTool.postJson(host, null, postData, true);
	}

	/**
	 * Argument order is context, extra, listener, URL, user id, machine serial, remark. A wrong
	 * type or a short array is printed and returns null.
	 */
	protected JSONObject parseParamsAndRequest(Object... paramArgs) {
		try {
			context = (Context) paramArgs[0];
			extra = paramArgs[1];
			listener = (ResultListener) paramArgs[2];
			apiUrl = (String) paramArgs[3];
			userId = (String) paramArgs[4];
			machineSerial = (String) paramArgs[5];
			remark = (String) paramArgs[6];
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
				// A reply that lacks "result", or holds any "msg", counts as failure. The toast
				// shows both values (optString yields an empty string for a missing key), and the
				// listener still gets success false.
				if (!result.has("result") || result.has("msg")) {
					String status = result.optString("result");
					String msg = result.optString("msg");
					Toast.makeText(context, "\u63d0\u4ea4\u67e5\u8be2\u7ed3\u679c\u4e3a:" + status + "\n\u6d88\u606f\uff1a" + msg,
							Toast.LENGTH_SHORT).show();
					success = false;
				} else {
					JSONObject r2 = result.getJSONObject("result");
					// A positive intret means today is not signed yet, and daysignFlag becomes
					// AppState.signDayIndex. A missing or non-positive intret marks today signed. A
					// non-numeric daysignFlag throws into the catch, so the listener is not
					// called.
					if (r2.has("intret") && r2.getInt("intret") > 0) {
						AppState.signDayIndex = Integer.parseInt(r2.getString("daysignFlag"));
						MainActivity.signedToday = false;
					}else
					{
						MainActivity.signedToday = true;
					}
				}
				client.notifyResult(listener, "QueryDailySignature", context, extra,
						result, success);

			} else {
				// A null reply never reaches the listener, and neither does any exception caught
				// below.
				Toast.makeText(context, "\u8bf7\u68c0\u67e5\u7f51\u7edc\u72b6\u6001\u4e0e\u670d\u52a1\u5668\u8fde\u63a5\u662f\u5426\u6b63\u5e38",
						Toast.LENGTH_SHORT).show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
