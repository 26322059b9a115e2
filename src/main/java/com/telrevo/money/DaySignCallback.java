/*
 * Handles the reply to a sign-in request; only a successful reply whose tag is a HomeTabFragment
 * does anything. If MainActivity.signedToday is false, it opens the day-sign dialog. Otherwise it
 * records the user in the local database with the current time. Any exception is printed and
 * swallowed.
 */
package com.telrevo.money;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

class DaySignCallback implements ResultListener {
    final HomeTabFragment fragment;

    DaySignCallback(HomeTabFragment fragment) {
        this.fragment = fragment;
    }

    public void onResult(String action, Context context, Object tag, JSONObject result, boolean success) {
        try {
            if (success && HomeTabFragment.class.isInstance(tag) ) {
                // The static flag is read when the reply arrives, so its value at that moment
                // picks the branch.
                if(!MainActivity.signedToday){
                    HomeTabFragment hmf = (HomeTabFragment)tag;
                    // A new dialog is built each time, with the fragment's activity as the context.
                    SignInDialog hotExchangeDialog = new SignInDialog (fragment.getActivity(), R.layout.layout_daysign_submit_dlg, R.style.Exchange_Submit_Dialog);
                    hotExchangeDialog.show();
                }
                else{
                    // The pattern gives a 19-character local timestamp, date first and then
                    // 24-hour time.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String strTime = sdf.format(new Date());
                    // AppState.userId is saved with that timestamp through the database helper's
                    // single instance.
                    DatabaseHelper.getInstance(context).saveUser(AppState.userId, strTime);
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
}
