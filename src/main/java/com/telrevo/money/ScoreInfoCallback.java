/*
 * Handles a reply for spread records and keeps the four paging values given at construction. On
 * success, it moves a pending page index into the fragment's pageIndex and reloads spread records
 * when the tag is a HomeTabFragment. On failure, it drops the pending index.
 */
package com.telrevo.money;

import android.content.Context;

import org.json.JSONObject;

class ScoreInfoCallback implements ResultListener {
    final HomeTabFragment fragment;

    public ScoreInfoCallback(HomeTabFragment fragment, int pageStart, int spreadType, int pageIndex, int pageSize) {
        this.fragment = fragment;
        this.pageStart = pageStart;
        this.spreadType = spreadType;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }
    int pageSize;
    int pageIndex;
    int pageStart;
    int spreadType;

    @Override
    public void onResult(String action, Context context, Object tag, JSONObject result, boolean success) {
        try {
            if(success) {
                // pendingPageIndex is consumed once: a positive value moves into pageIndex and is
                // then set to -1.
                if(fragment.pendingPageIndex > 0) {
                    fragment.pageIndex = fragment.pendingPageIndex;
                    fragment.pendingPageIndex = -1;
                }
                // The page index is applied even when the tag is not a HomeTabFragment; only the
                // reload depends on the tag.
                if (HomeTabFragment.class.isInstance(tag)) {
                    fragment.loadSpreadRecords(null);
                }
            }
            else{
                // Dropping the index here stops a later successful reply from applying a page that
                // belonged to this failed request.
                if(fragment.pendingPageIndex > 0) {
                    fragment.pendingPageIndex = -1;
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
}
