/*
 * After a successful reply whose tag is a HomeTabFragment, binds the user center and then shows
 * the reward tips. Exceptions are printed and swallowed.
 */
package com.telrevo.money;

import android.content.Context;

import org.json.JSONObject;

class UserInfoCallback implements ResultListener {
    final HomeTabFragment fragment;

    UserInfoCallback(HomeTabFragment fragment) {
        this.fragment = fragment;
    }

    public void onResult(String action, Context context, Object tag, JSONObject result, boolean success) {
        try {
            // The user center is bound on the tag's fragment, which may differ from the captured
            // fragment.
            if (success && HomeTabFragment.class.isInstance(tag)) {
                ((HomeTabFragment) tag).bindUserCenter(null);
                ShareRewardDialog.showRewardTips(context);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
}
