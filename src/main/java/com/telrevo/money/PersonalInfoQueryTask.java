/*
 * Queries the user's profile and score statistics and copies them into static AppState fields. The
 * task runs like the other tasks: fetchInBackground unpacks the arguments, and buildRequest posts
 * a form signed with MD5 over version, macInfo, kindId, the action name, clientId, userId and
 * time. handleResult reads only the first element of the "result" array. Screens that read
 * AppState, such as coins, exchange counters and contact details, therefore see values as of the
 * last successful query.
 */
package com.telrevo.money;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PersonalInfoQueryTask extends AsyncTask<Object, Void, JSONObject> {
    final AppConfig appSession;

    Context context;
    Object tag;
    String url;
    ResultListener callback;

    //region Form data
    String userId;
    String macInfo;
    //endregion

    PersonalInfoQueryTask(AppConfig appSession) {
        this.appSession = appSession;
    }

    public JSONObject buildRequest(String url) {
        JsonHttpClient request = new JsonHttpClient();
        JSONObject data = new JSONObject();
        try {
            String md5, time;

            time = AppConfig.now();
            md5 = Md5Util.md5(appSession.versionName + this.macInfo + AppConfig.getInstance().kindId
                    + "EM_PersonalInfoQuery" + appSession.clientId + this.userId + time);

            data.put("userid", this.userId);
            data.put("kindid", AppConfig.getInstance().kindId);

            data.put("time", time);
            data.put("machineinfo", md5);

            data.put("macinfo", this.macInfo);
            data.put("ver", appSession.versionName);
            data.put("client", appSession.clientId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request.postJson(url, null, data, true);
    }

    /**
     * Expected argument order: context, tag, callback, url, userId, macInfo.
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
            boolean success = false;

            if (json != null) {
                // An empty "result" array makes getJSONObject(0) throw. The catch then skips the
                // callback, so the caller hears nothing.
                if (json.has("result") && !json.has("msg")) {
                    JSONArray array = json.getJSONArray("result");

                    JSONObject rankItem = array.getJSONObject(0);
                    // Success depends on the first item carrying this key. Without it the callback
                    // still fires with success false, and no toast is shown.
                    if (rankItem.has("Changing_Sorce")) { // 一次性读取多个字段
                        AppState.coins = rankItem.getString("Changing_Sorce");
                        AppState.taskTimes = rankItem.getString("EarnMoney_Times");
                        AppState.sumScore = rankItem.getString("Sum_Consume_Sorce");
                        AppState.experience = rankItem.getString("User_Exp");
                        AppState.signatureScore = rankItem.getString("Signature_Score");
                        // A non-numeric count throws NumberFormatException. AppState then keeps
                        // the fields written above, the fields below stay stale, and the callback
                        // is skipped.
                        AppState.sumUserCount = Integer.parseInt(rankItem.getString("Sum_User_Count"));
                        AppState.memberCountType1 = rankItem.getString("memerNum_type1");
                        AppState.timesType1 = rankItem.getString("times_type1");
                        AppState.scoreType1 = rankItem.getString("Score_type1");
                        AppState.memberCountType2 = rankItem.getString("memerNum_type2");
                        AppState.timesType2 = rankItem.getString("times_type2");
                        AppState.scoreType2 = rankItem.getString("Score_type2");
                        AppState.exchangeTimes = rankItem.getString("Changing_Times");
                        AppState.consumeScore = rankItem.getString("ConsumeScore");
                        // isbind is sent as a string and stored as an int, so "1" becomes 1.
                        AppState.profileBound = Integer.parseInt(rankItem.getString("isbind"));
                        AppState.telephone = rankItem.getString("Telephone");
                        AppState.qqNumber = rankItem.getString("QQ_One");
                        AppState.alipayAccount = rankItem.getString("alipay");
                        AppState.nickname = rankItem.getString("RegAccounts");

                        AppState.gender = rankItem.getString("Gender");
                        AppState.age = rankItem.getString("User_Age");
                        AppState.career = rankItem.getString("User_Career");
                        success = true;
                    }
                } else {
                    String result = json.optString("result");
                    String msg = json.optString("msg");
                    Toast.makeText(context, "查询用户信息结果为:" + result + "\n消息：" + msg, Toast.LENGTH_SHORT).show();
                }
                // The name "GetScoreInfo" identifies this reply to the listener through
                // notifyResult.
                appSession.notifyResult(callback, "GetScoreInfo", context, tag, json, success); // 通知回调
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
