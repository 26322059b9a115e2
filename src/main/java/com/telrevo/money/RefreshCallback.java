package com.telrevo.money;

import android.content.Context;

import org.json.JSONObject;

class RefreshCallback implements ResultListener {
    final ShareRewardDialog owner;

    RefreshCallback(ShareRewardDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onResult(String name, Context context, Object tag, JSONObject json, boolean flag) {
        if (flag) {
            try {                	
                ShareRewardDialog.showExchangeResult(context, tag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
