/*
 * Loads recent exchange records. The background step reads six arguments and posts a signed
 * request with typeid fixed at "0". The UI-thread step parses the reply array into ExchangeNews
 * objects, which replace AppState.cachedRecords before AppConfig.notifyResult is called as
 * "GetExchangeResultInfo".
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

class ShareNewsTask extends AsyncTask<Object, Integer, JSONObject> {
	final AppConfig client;
	Object extra;
	ResultListener listener;
	Context context;
	String userId;
	String machineSerial;
	String apiUrl;

	ShareNewsTask(AppConfig client) {
		this.client = client;
	}

	public JSONObject buildRequest(String host) {
		JsonHttpClient postTool = new JsonHttpClient();
		JSONObject postData = new JSONObject();
		try {
			// 当前时间
			String reqTime = AppConfig.now();
			// 调用密钥
			String uuidKey = client.sign(userId, "EM_GetShareNewsInfo", reqTime,
					machineSerial);
			postData.put("userid", userId);
			postData.put("kindid", AppConfig.getInstance().kindId);
			postData.put("typeid", "0");
			postData.put("time", reqTime);
			postData.put("machineinfo", uuidKey);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return postTool.postJson(host, null, postData, true);
	}

	/**
	 * Argument order is context, extra, listener, URL, user id, machine serial. A bad cast or a
	 * short array returns null, which only shows a toast.
	 */
	protected JSONObject parseParamsAndRequest(Object... paramArgs) {
		try {
			context = (Context) paramArgs[0];
			extra = paramArgs[1];
			listener = (ResultListener) paramArgs[2];
			apiUrl = (String) paramArgs[3];
			userId = (String) paramArgs[4];
			machineSerial = (String) paramArgs[5];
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

			// success starts false here and is set only once the reply carries "result" without
			// "msg", so an error reply reaches the listener with false.
			boolean success = false;
			if (result != null) {
				if (!result.has("result") || result.has("msg")) {
					String status = result.optString("result");
					String msg = result.optString("msg");
					Toast.makeText(context, "\u63d0\u4ea4\u67e5\u8be2\u7ed3\u679c\u4e3a:" + status + "\n\u6d88\u606f\uff1a" + msg,
							Toast.LENGTH_SHORT).show();
					
				} else {
					success = true;
					JSONArray r2 = result.getJSONArray("result");
					List<ExchangeNews> records = new ArrayList<ExchangeNews>();
					for (int j = 0; j < r2.length(); j++) {
						JSONObject d2 = r2.getJSONObject(j);
						ExchangeNews record = new ExchangeNews();
						record.account = d2.getString("account");
						record.num = d2.getString("num");
						record.propType = d2.getString("proptype");
						record.msgId = d2.getString("MsgID");
						record.writeTime = d2.getString("writetime");
						records.add(record);
					}
					// The old list is emptied before the field points at the new one, so code
					// still holding the old list sees it empty. If any element lacked a key,
					// getString has already thrown and the cache keeps its contents.
					AppState.cachedRecords.clear();
					AppState.cachedRecords = records;
				}
				client.notifyResult(listener, "GetExchangeResultInfo", context, extra,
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
