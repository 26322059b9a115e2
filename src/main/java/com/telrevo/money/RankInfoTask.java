/*
 * Fetches one ranking list, chosen by the pair rankId and rankInfoId, and stores it in AppState
 * under that pair. fetchInBackground parses both ids from string arguments, buildRequest sends
 * them with the channel id in a form signed through appSession.sign, and handleResult maps each
 * row to a RankItem. The callback is told which list arrived through an action name that embeds
 * both ids.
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

class RankInfoTask extends AsyncTask<Object, Void, JSONObject> {
    final AppConfig appSession;

    Context context;
    Object tag;
    String url;
    ResultListener callback;

    //region Form data
    String userId;
    String macInfo;
    /**
     * Set in fetchInBackground and used twice: in the request, then again in handleResult to pick
     * the AppState slot and build the notification name.
     */
    int rankId;
    int rankInfoId;
    //endregion

    RankInfoTask(AppConfig appSession) {
        this.appSession = appSession;
    }

    public JSONObject buildRequest(String url) {
        JsonHttpClient request = new JsonHttpClient();
        JSONObject data = new JSONObject();
        try {
            String machineinfo, time;

            time = AppConfig.now();
            machineinfo = appSession.sign(userId, "EM_RankInfo", time, this.macInfo);

            data.put("userid", this.userId);
            data.put("kindid", AppConfig.getInstance().kindId);
            data.put("typeid", "0");
            data.put("channeid", AppConfig.getInstance().channelId);
            data.put("rankid", this.rankId);
            data.put("rankInfoid", this.rankInfoId);
            data.put("time", time);
            data.put("machineinfo", machineinfo);
        } catch (JSONException e) {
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
            // The ids arrive as strings, so "3" becomes 3. Text that is not a number aborts the
            // task with a null result, and handleResult then shows the network toast.
            rankId = Integer.parseInt((String) args[6]);
            rankInfoId = Integer.parseInt((String) args[7]);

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
                    success = true;
                    JSONArray array = json.getJSONArray("result");

                    List<RankItem> list = new ArrayList<RankItem>();
                    int n = array.length();
                    for (int i = 0; i < n; i++) {
                        JSONObject rankItem = array.getJSONObject(i);

                        RankItem item = new RankItem();
                        item.rankId = rankItem.getString("rankid");
                        item.channelId = rankItem.getString("channerid");
                        item.score = rankItem.getString("score");
                        item.spreadId = rankItem.getString("spreadid");
                        // The row count comes from "times" or else from "spreadidcount". If a row
                        // has neither key, item.times keeps its default.
                        if (rankItem.has("times")) {
                            item.times = rankItem.getString("times");
                        } else if (rankItem.has("spreadidcount")) {
                            item.times = rankItem.getString("spreadidcount");
                        }

                        list.add(item);
                    }
                    // The list is stored under the (rankId, rankInfoId) pair, so different
                    // rankings don't overwrite each other. An empty array stores an empty list.
                    AppState.setListByType(this.rankId, this.rankInfoId, list);
                } else {
                    success = false;

                    String result = json.optString("result");
                    String msg = json.optString("msg");
                    Toast.makeText(context, "提交查询结果为:" + result + "\n消息：" + msg, Toast.LENGTH_SHORT).show();
                }
                // For rankId 1 and rankInfoId 2 this gives the name "GetRankTopSortInfo(1,2)", so
                // one listener can tell the replies apart.
                this.appSession.notifyResult(callback, String.format("GetRankTopSortInfo(%d,%d)", this.rankId, this.rankInfoId), context, tag, json, success);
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
