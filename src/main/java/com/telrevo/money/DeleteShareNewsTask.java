/*
 * Posts a signed delete request for one message off the UI thread, then reports the outcome on the
 * UI thread. doInBackground stores the positional params in fields, and onPostExecute reads the
 * same fields, so parseParams must run before showResult. The reply decides success, and
 * AppConfig.notifyResult passes it to the callback together with the extra object.
 */
package com.telrevo.money;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteShareNewsTask extends AsyncTask<Object, Void, JSONObject> {

	Object extra;
	Context context;
	ResultListener callback;
	String url;
	String userId;
	String machineSerial;
	String msgId;
	final AppConfig api;

	DeleteShareNewsTask(AppConfig api) {
		super();
		this.api = api;
	}

	public JSONObject sendDeleteRequest(String url) {
		JsonHttpClient httpClient = new JsonHttpClient();
		JSONObject reqParam = new JSONObject();
		try {
			String timestamp = AppConfig.now();
			// The signature covers the user id, the action name, the timestamp and the machine
			// serial. The same timestamp string is sent as time, so the signed value and the sent
			// value come from one now() call.
			String machineInfo = api.sign(this.userId, "EM_DeleteShareNews", timestamp, machineSerial);
			reqParam.put("userid", userId);
			reqParam.put("kindid", AppConfig.getInstance().kindId);
			reqParam.put("msgid", msgId);
			reqParam.put("time", timestamp);
			reqParam.put("machineinfo", machineInfo);
		} catch (JSONException e) {
			// A JSON error is only printed, and the request is still posted with whatever fields
			// were set before it.
			e.printStackTrace();
		}
		JSONObject result = httpClient.postJson(url, null, reqParam, true);
		return result;
	}

	/**
	 * Params must be in this order: context, extra, callback, request URL, user id, machine serial,
	 * msg id. A bad cast or a short array is printed and yields null.
	 */
	protected JSONObject parseParams(Object... params) {

		JSONObject result = null;
		try {
			context = (Context) params[0];
			extra = params[1];
			callback = (ResultListener) params[2];
			url = (String) params[3];

			userId = (String) params[4];
			machineSerial = (String) params[5];
			msgId = (String) params[6];
			result = sendDeleteRequest(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	protected void showResult(JSONObject result) {
		try {
			boolean isSuccess = false;
			if (result != null) {
				// A reply without result, or one that carries msg, is shown in a toast and counts
				// as a failure. Otherwise success means result.intret is above zero, so 1 succeeds
				// and 0 fails.
				if (!result.has("result") || result.has("msg")) {
					String resultResult = result.optString("result");
					String msg = result.optString("msg");
					Toast.makeText(context, "提交查询结果为:" + resultResult + "\n消息：" + msg, Toast.LENGTH_SHORT).show();
				} else {
					JSONObject resultObj = result.getJSONObject("result");
					isSuccess = resultObj.getInt("intret") > 0;
				}
				// The callback is notified for any non-null reply, whether it succeeded or not. A
				// null reply only toasts, and a result that is not an object throws and is caught
				// before this call, so the callback is not notified.
				api.notifyResult(callback, "DeleteExchangeResultInfo", context, extra, result, isSuccess);
			} else {
				Toast.makeText(context, "请检查网络状态与服务器连接是否正常", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected JSONObject doInBackground(Object... params) {
		return parseParams(params);
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		showResult(result);
	}

}
