/*
 * Submits one exchange request (type, target account and prop id) and, when the server accepts it,
 * stores the remaining cash in AppState.coins. The task flow matches the other tasks:
 * doInBackground unpacks arguments through fetchInBackground, buildRequest posts an MD5-signed
 * form, and onPostExecute passes the reply to handleResult on the UI thread. The signature inputs
 * are also sent as separate fields, so the server can check them.
 */
package com.telrevo.money;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.net.URLEncoder;

import org.json.JSONObject;

class ExchangeTask extends AsyncTask<Object, Void, JSONObject> {
    final AppConfig appSession;

    Context context;
    Object tag;
    String url;
    ResultListener callback;

    //region Form data
    String userId;
    String macInfo;
    String typeId;
    String exchangeAccount;
    String propId;
    //endregion

    ExchangeTask(AppConfig appSession) {
        this.appSession = appSession;
    }

    public JSONObject buildRequest(String url) {
        JsonHttpClient request = new JsonHttpClient();
        JSONObject data = new JSONObject();
        try {
            String md5, time;

            time = AppConfig.now();
            // The server can only reproduce this hash if the concatenation order is versionName,
            // macInfo, kindId, the action name, clientId, userId and then time.
            md5 = Md5Util.md5(appSession.versionName + this.macInfo + AppConfig.getInstance().kindId
                    + "EM_Excharge" + appSession.clientId + this.userId + time);

            data.put("userid", this.userId);
            data.put("kindid", AppConfig.getInstance().kindId);
            data.put("appID", 0);
            data.put("typeid", this.typeId);
            // The account is URL-encoded as UTF-8 before it goes into the JSON. If any put throws,
            // the exception is caught below and the partly filled form is still posted.
            data.put("exchargeAccount", URLEncoder.encode(this.exchangeAccount, "UTF-8"));
            data.put("exchargePropID", this.propId);

            data.put("macinfo", this.macInfo);
            data.put("ver", appSession.versionName);
            data.put("client", appSession.clientId);
            data.put("time", time);
            data.put("machineinfo", md5);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request.postJson(url, null, data, true);
    }

    /**
     * Expected argument order: context, tag, callback, url, userId, macInfo, typeId,
     * exchangeAccount, propId.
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
            typeId = (String) args[6];
            exchangeAccount = (String) args[7];
            propId = (String) args[8];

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
                // Here "result" is an object rather than an array. Only intret == 1 marks success
                // and updates the coins. strOutMsg is shown whatever intret is, so refusals are
                // shown to the user too.
                if (json.has("result") && !json.has("msg")) {
                    JSONObject result2 = json.getJSONObject("result");
                    int n = result2.getInt("intret");
                    if (n == 1) {
                        AppState.coins = json.getJSONObject("result").getString("CashLeft");
                        success = true;
                    }
                    if (result2.has("strOutMsg")) {
                        String strOutMsg = result2.getString("strOutMsg");
                        Toast.makeText(context, strOutMsg, Toast.LENGTH_LONG).show();
                    }
                } else {
                    String result = json.optString("result");
                    String msg = json.optString("msg");
                    Toast.makeText(context, "提交兑换请求结果为:" + result + "\n消息：" + msg, Toast.LENGTH_SHORT).show();
                }
                // The callback is notified even when intret is not 1, with success false.
                appSession.notifyResult(callback, "Exchange", context, tag, json, success); // 通知回调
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
