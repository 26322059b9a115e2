/*
 * On a successful reply, reads two integers written as "(a,b)" inside the action string. When the
 * tag is a HomeTabFragment, it clears tableView and refills it with fillRankList(a, b, null).
 */
package com.telrevo.money;

import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

class PageInfoCallback implements ResultListener {
    final HomeTabFragment fragment;

    PageInfoCallback(HomeTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String action, Context context, Object tag, JSONObject result, boolean success) {
        if(success){
            try {
                int start = 0;
                int end = 0;
                // The lookarounds keep the parentheses out of the match; for example, action
                // "x(2,7)" gives start 2 and end 7. If nothing matches, both stay 0.
                Pattern pattern = Pattern.compile("(?<=\\()(\\d+),(\\d+)(?=\\))");
                Matcher matcher = pattern.matcher(action);
                if (matcher.find())
                {
                    // A number too large for int throws NumberFormatException, which is caught
                    // before the list is cleared.
                    start = Integer.parseInt(matcher.group(1));
                    end = Integer.parseInt(matcher.group(2));
                }

                if (HomeTabFragment.class.isInstance(tag)) {
                    fragment.tableView.clear();
                    fragment.fillRankList(start, end, null);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
