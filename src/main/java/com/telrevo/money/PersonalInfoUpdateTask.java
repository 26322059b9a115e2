/*
 * Sends the user's profile edits to the server. Only the non-empty fields go into the form, so a
 * blank field is left out of the request. The task flow matches the other tasks: fetchInBackground
 * unpacks thirteen arguments, buildRequest posts an MD5-signed form, and handleResult reads a
 * numeric "result" where 1 means success. Unlike the query task, nothing is written to AppState
 * here, so callers must refresh it themselves.
 */
package com.telrevo.money;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.net.URLEncoder;

import org.json.JSONObject;

class PersonalInfoUpdateTask extends AsyncTask<Object, Void, JSONObject> {
    final AppConfig appSession;

    Context context;
    Object tag;
    String url;
    ResultListener callback;

    //region Form data
    String userId;
    String macInfo;

    String nickname;
    String gender;
    String telephone;
    String qqAccount;
    String alipayAccount;
    String age;
    String career;
    //endregion

    PersonalInfoUpdateTask(AppConfig appSession) {
        this.appSession = appSession;
    }

    public JSONObject buildRequest(String url) {
        JsonHttpClient request = new JsonHttpClient();
        JSONObject data = new JSONObject();
        try {
            String md5, time;

            time = AppConfig.now();
            md5 = Md5Util.md5(appSession.versionName + this.macInfo + AppConfig.getInstance().kindId
                    + "EM_PersonalInfoUpdate" + appSession.clientId + this.userId + time);

            data.put("userid", this.userId);
            data.put("kindid", AppConfig.getInstance().kindId);

            // An empty string leaves that field out of the request. A null field instead throws,
            // which skips the later puts, but the partial form is still posted.
            if (!this.telephone.equals("")) {
                data.put("telephone", this.telephone);
            }
            if (!this.qqAccount.equals("")) {
                data.put("qqAccount", this.qqAccount);
            }
            if (!this.alipayAccount.equals("")) {
                // Free-text values (Alipay account and nickname) are URL-encoded as UTF-8. Phone
                // and QQ values are sent as they are.
                data.put("AliPayAccount", URLEncoder.encode(this.alipayAccount, "UTF-8"));
            }
            if (!this.nickname.equals("")) {
                data.put("nickname", URLEncoder.encode(this.nickname, "UTF-8"));
            }
            if (!this.gender.equals("")) {
                // Gender, age and career arrive as strings but are sent as JSON numbers, so "2"
                // becomes 2. Text that is not a number throws and stops filling the form.
                data.put("gender", Integer.parseInt(this.gender));
            }
            if (!this.age.equals("")) {
                data.put("Age", Integer.parseInt(this.age));
            }
            if (!this.career.equals("")) {
                data.put("Career", Integer.parseInt(this.career));
            }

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

    protected JSONObject fetchInBackground(Object... args) {
        JSONObject jsonResult = null;
        try {
            context = (Context) args[0];
            tag = args[1];
            callback = (ResultListener) args[2];
            url = (String) args[3];

            userId = (String) args[4];
            macInfo = (String) args[5];
            // The argument order here (telephone, qq, alipay, nickname, gender, age, career)
            // differs from the field declaration order, so callers must follow this list.
            telephone = (String) args[6];
            qqAccount = (String) args[7];
            alipayAccount = (String) args[8];
            nickname = (String) args[9];
            gender = (String) args[10];
            age = (String) args[11];
            career = (String) args[12];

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
                if (json.has("result") && !json.has("msg")) {
                    // "result" holds a number as a string: "1" means success and any other number
                    // means failure. A non-numeric value throws and the callback is skipped.
                    int n = Integer.parseInt(json.getString("result"));
                    success = n == 1;
                } else {
                    success = false;

                    String result = json.optString("result");
                    String msg = json.optString("msg");
                    Toast.makeText(context, "修改用户信息结果为:" + result + "\n消息：" + msg, Toast.LENGTH_SHORT).show();
                }
                appSession.notifyResult(callback, "ModifyUserInfo", context, tag, json, success); // 通知回调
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
