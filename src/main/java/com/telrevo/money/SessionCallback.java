package com.telrevo.money;

import android.content.Context;

import org.json.JSONObject;

class SessionCallback implements ResultListener {
    final HomeTabFragment fragment;

    /**
     * Stores the paging values passed in by the caller.
     */
    public SessionCallback(HomeTabFragment fragment, int startIndex, int endIndex, int pageSize, int pageCount) {
        this.fragment = fragment;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.pageSize = pageSize;
        this.pageCount = pageCount;
    }
    int pageCount;
    int pageSize;
    int startIndex;
    int endIndex;

    @Override
    public void onResult(String result, Context context, Object tag, JSONObject jsonData, boolean sessionValid) {
        try {
            if(sessionValid) {
                // defaultSelection is consumed once: a positive value moves into timeType and is
                // then set to -1.
                if(fragment.defaultSelection > 0) {
                    fragment.timeType = fragment.defaultSelection;
                    fragment.defaultSelection = -1;
                }
                if (HomeTabFragment.class.isInstance(tag)) {
                    // Reloads only when the tag is a HomeTabFragment, but the reload runs on the
                    // stored fragment, not on the tag.
                    fragment.loadSpreadRecords(null);
                }
            }
            else{
                // On failure the pending selection is dropped without being applied.
                if(fragment.defaultSelection > 0) {
                    fragment.defaultSelection = -1;
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
}
