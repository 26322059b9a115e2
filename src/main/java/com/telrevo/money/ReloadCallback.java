/*
 * After a successful reply whose tag is a HomeTabFragment, reloads the exchange records on the
 * captured fragment, not on the tag. Exceptions are printed and swallowed.
 */
package com.telrevo.money;

import android.content.Context;

import org.json.JSONObject;

class ReloadCallback implements ResultListener {
    final HomeTabFragment fragment;

    ReloadCallback(HomeTabFragment fragment) {
        this.fragment = fragment;
    }

    public void onResult(String action, Context context, Object tag, JSONObject result, boolean success) {
        try {
            if (success && HomeTabFragment.class.isInstance(tag)) {
                fragment.loadExchangeRecords(null);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
}
