/*
 * Fetches the user's exchange history from the server and caches it in the shared AppState.
 * doInBackground passes the packed argument array to fetchInBackground on a worker thread.
 * fetchInBackground unpacks it into fields and calls buildRequest to post a signed JSON form.
 * onPostExecute then gives the reply to handleResult on the UI thread. handleResult turns each
 * record into an ExchangeRecord, swaps AppState.cachedItems, copies two counters from the first
 * record and reports to the callback through appSession.notifyResult.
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

class ExchangeInfoTask extends AsyncTask<Object, Void, JSONObject> {
    final AppConfig appSession;

    /**
     * fetchInBackground sets these fields on the worker thread and handleResult reads them later.
     * An AsyncTask runs only once, so nothing resets them.
     */
    Context context;
    Object tag;
    String url;
    ResultListener callback;

    //region Form data
    String userId;
    String macInfo;
    //endregion

    ExchangeInfoTask(AppConfig appSession) {
        this.appSession = appSession;
    }

    /**
     * Signs the user id, the action name, the timestamp and macInfo through appSession.sign, then
     * posts the form synchronously and returns what postJson returns. handleResult treats a null
     * return as a network failure.
     */
    public JSONObject buildRequest(String url) {
        JsonHttpClient request = new JsonHttpClient();
        JSONObject data = new JSONObject();
        try {
            String machineinfo, time;

            // The same time string is signed and sent, so the server can rebuild the signature
            // from the form. Calling now() a second time could make the two values disagree.
            time = AppConfig.now();
            machineinfo = appSession.sign(userId, "EM_ExChargeInfo", time, this.macInfo);

            data.put("userid", this.userId);
            data.put("kindid", AppConfig.getInstance().kindId);
            data.put("time", time);
            data.put("machineinfo", machineinfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request.postJson(url, null, data, true);
    }

    /**
     * Expected argument order: context, tag, callback, url, userId, macInfo. A wrong type or a
     * short array is caught here, the result stays null, and handleResult shows the network toast.
     */
    protected JSONObject fetchInBackground(Object... args) {
        JSONObject jsonResult = null;
        try {
            context = (Context) args[0];
            tag = args[1];
            callback = (ResultListener) args[2];
            url = (String) args[3];

            userId = (String) args[4];
            macInfo = (String) args[5];

            jsonResult = buildRequest(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonResult;
    }

    protected void handleResult(JSONObject json) {
        try {
            boolean success;

            if (json != null) {
                // A reply counts as success only when it has "result" and lacks "msg"; any "msg"
                // marks a server-side error reply.
                if (json.has("result") && !json.has("msg")) {
                    success = true;
                    JSONArray array = json.getJSONArray("result");

                    List<ExchangeRecord> list = new ArrayList<ExchangeRecord>();
                    int n = array.length();
                    for (int i = 0; i < n; i++) {
                        JSONObject rankItem = array.getJSONObject(i);
                        ExchangeRecord item = new ExchangeRecord();
                        item.createTime = rankItem.getString("Create_Time");
                        item.changeType = rankItem.getString("Change_type");
                        item.exchangeAccount = rankItem.getString("exchargeAccount");
                        item.amount = rankItem.getString("Amount");
                        item.propId = rankItem.getString("exChargePropID");
                        item.state = rankItem.getString("State");

                        // An unsigned amount gets a leading minus, so "50" becomes "-50", while
                        // "+20" and "-5" stay as they are. The empty check keeps charAt(0) from
                        // throwing on "".
                        if (!item.amount.equals("") && item.amount.charAt(0) != '+' && item.amount.charAt(0) != '-') {
                            item.amount = "-" + item.amount;
                        }
                        list.add(item);

                        if (i == 0) { // 从首项读取兑换次数与消耗积分
                            AppState.exchangeTimes = rankItem.getString("Changing_Times");
                            AppState.consumeScore = rankItem.getString("ConsumeScore");
                        }
                    }
                    // Clearing first also empties the old list for anyone still holding it. An
                    // empty result array leaves an empty cache and the counters unchanged.
                    AppState.cachedItems.clear();
                    AppState.cachedItems = list;
                } else {
                    success = false;

                    String result = json.optString("result");
                    String msg = json.optString("msg");
                    Toast.makeText(context, "获取兑换信息结果为:" + result + "\n消息：" + msg, Toast.LENGTH_SHORT).show();
                }
                appSession.notifyResult(callback, "GetExchangeInfo", context, tag, json, success); // 通知回调
            } else {
                Toast.makeText(context, "请检查网络状态与服务器连接是否正常", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected JSONObject doInBackground(Object... args) {
        return fetchInBackground(args);
    }

    protected void onPostExecute(JSONObject result) {
        handleResult(result);
    }
}
