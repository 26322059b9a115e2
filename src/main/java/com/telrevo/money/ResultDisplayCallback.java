/*
 * On a successful reply, passes the context and tag to ShareRewardDialog.showExchangeResult. A
 * failed reply shows nothing, and any exception is only printed.
 */
package com.telrevo.money;

import android.content.Context;

import org.json.JSONObject;

class ResultDisplayCallback implements ResultListener {
    final HomeTabFragment fragment;

    ResultDisplayCallback(HomeTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String action, Context context, Object tag, JSONObject result, boolean success) {
        if(success){
            try {
                ShareRewardDialog.showExchangeResult(context, tag);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
