/*
 * Result listener for ShareRewardDialog that shows the exchange result only on success. It prints
 * and swallows any exception thrown while showing it, and ignores failed results.
 */
package com.telrevo.money;

import android.content.Context;

import org.json.JSONObject;

class RefreshCallback implements ResultListener {
    final ShareRewardDialog owner;

    RefreshCallback(ShareRewardDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onResult(String action, Context context, Object tag, JSONObject result, boolean success) {
        if (success) {
            try {                	
                ShareRewardDialog.showExchangeResult(context, tag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
