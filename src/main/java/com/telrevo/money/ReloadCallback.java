package com.telrevo.money;

import android.content.Context;

import org.json.JSONObject;

class ReloadCallback implements ResultListener {
    final HomeTabFragment fragment;

    ReloadCallback(HomeTabFragment fragment) {
        this.fragment = fragment;
    }

    public void onResult(String jsonData, Context context, Object tag, JSONObject response, boolean value) {
        try {
            // The reload needs a HomeTabFragment tag but runs on the stored fragment.
            if (value && HomeTabFragment.class.isInstance(tag)) {
                fragment.loadExchangeRecords(null);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
}
