/*
 * Background login request. The caller passes seven arguments in a fixed order, and doInBackground
 * stores them in fields and posts a JSON body with a checksum to the url. onPostExecute then
 * judges the reply on the main thread. A valid reply sets MainActivity.token and AppState.userId.
 * Every non-null reply goes to host.notifyResult as action "LoginUser" with a success flag, while
 * a null reply only shows a network toast.
 */
package com.telrevo.money;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

        class LoginTask extends AsyncTask {
            /**
             * These fields are filled from params in prepareAndSend and stay null until the task
             * runs; onLoginResult reads them later on the main thread.
             */
            ResultListener callback;
            Context context;
            String url;

            String machineSerial;
            String extendsInfo1;
            String extendsInfo2;
            Object tag;
            /**
             * Supplies versionName, clientId and notifyResult for this task.
             */
            final AppConfig host;

            LoginTask(AppConfig host) {
                this.host = host;
            }

            /**
             * Builds the body from the fields, so prepareAndSend must have set them first.
             */
            public JSONObject sendRequest(String url){
                JsonHttpClient client = new JsonHttpClient();
                JSONObject jsonData = new JSONObject();
                try {
                    // The same strTime is hashed into checkInfo and sent as "time", so within one
                    // request the two always match.
                    String strTime = AppConfig.now();
                    // The order of concatenation matters: versionName, serial, kindId, the fixed
                    // marker, clientId, then time. Reordering changes the digest.
                    String checkInfo = Md5Util.md5(host.versionName + machineSerial + AppConfig.getInstance().kindId + "@registerchecksum" + host.clientId + strTime);
                    jsonData.put("machineserial", machineSerial);
                    jsonData.put("extendsInfo1", extendsInfo1);
                    jsonData.put("extendsInfo2", extendsInfo2);
                    jsonData.put("parentSpreadID", AppConfig.getInstance().userId);
                    jsonData.put("kindid", AppConfig.getInstance().kindId);
                    jsonData.put("channelid", AppConfig.getInstance().channelId);
                    jsonData.put("ver", host.versionName);
                    jsonData.put("client", host.clientId);
                    jsonData.put("os", "android");
                    jsonData.put("verifyInfo", checkInfo);
                    jsonData.put("time", strTime);
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
                return client.postJson(url, null, jsonData, true);
            }

            /**
             * Expected params are: 0 Context, 1 tag, 2 ResultListener, 3 url, 4 machine serial,
             * and 5 and 6 the two extra info strings. A wrong type, or fewer than seven items,
             * throws; the exception is printed and result stays null.
             */
            protected JSONObject prepareAndSend(Object... params) {
                JSONObject result = null;
                try {
                    context = (Context) params[0];
                    tag = params[1];
                    callback = (ResultListener) params[2];
                    url = (String) params[3];
                    machineSerial = (String) params[4];
                    extendsInfo1 = (String) params[5];
                    extendsInfo2 = (String) params[6];
                    result = sendRequest(url);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            /**
             * A null reply gives only a network toast and no callback. A reply with "result" and
             * no "msg" succeeds when intret >= 0 and userid > 0; for example, intret 0 and userid
             * 57 set the token to "57", while intret -1 or userid 0 show the failure toast. Any
             * other reply fails and shows its result and msg.
             */
            protected void onLoginResult(JSONObject response) {
                try {
                    boolean isSuccess = true;
                    if (response != null) {
                        if (response.has("result") && !response.has("msg")) {
                            JSONObject resultObj = response.getJSONObject("result");
                            // getInt throws if either key is missing or not numeric; the catch
                            // then skips notifyResult, so the listener hears nothing.
                            if (resultObj.getInt("intret") < 0 || resultObj.getInt("userid") <= 0) {
                                String outMsg = resultObj.optString("strOutMsg");
                                Toast.makeText(context, "登录失败:" + resultObj.getString("intret") + "\n消息：" + outMsg, Toast.LENGTH_SHORT).show();
                                isSuccess = false;
                            } else {
                                MainActivity.token = resultObj.getString("userid");
                                AppState.userId = MainActivity.token;
                                // The stored serial comes from MainActivity.macAddress, not from
                                // the machineSerial sent in this request.
                                AppState.machineSerial = MainActivity.macAddress;
                                Log.d("MainActivity", String.format("UserId:%s", MainActivity.token));
                            }
                        } else {
                            String result = response.optString("result");
                            String msg = response.optString("msg");
                            Toast.makeText(context, "登录结果为:" + result + "\n消息：" + msg, Toast.LENGTH_SHORT).show();
                            isSuccess = false;
                        }

                        // Called for success and failure alike, once for each non-null reply.
                        host.notifyResult(callback, "LoginUser", context, tag, response, isSuccess);
                    } else {
                        Toast.makeText(context, "请检查网络状态与服务器连接是否正常", Toast.LENGTH_SHORT).show();
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            protected Object doInBackground(Object[] params) {
                return prepareAndSend(params);
            }

            @Override
            protected void onPostExecute(Object o) {
                onLoginResult((JSONObject)o);
            }
        }
