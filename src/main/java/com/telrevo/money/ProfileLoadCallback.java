package com.telrevo.money;

import android.content.Context;

import org.json.JSONObject;

class ProfileLoadCallback implements ResultListener {
    final HomeTabFragment fragment;

    ProfileLoadCallback(HomeTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String result, Context context, Object tag, JSONObject jsonData, boolean sessionValid) {
        // Nothing happens when the session is invalid.
        if(sessionValid){
            try {
                // AppState.userProfile must already be filled. If it is null, the exception is
                // caught and no navigation happens.
                AppState.title = AppState.userProfile.title;
                AppState.subtitle = AppState.userProfile.subtitle;
                AppState.shareUrl = AppState.userProfile.shareUrl;
                AppState.shareText = AppState.userProfile.shareText;
                AppState.inviteCode = AppState.userProfile.inviteCode;
                AppState.bankName = AppState.userProfile.bankName;
                AppState.bankCard = AppState.userProfile.bankCard;
                // pageSize is reset to 1 before HomeTabFragment(3) is created.
                AppState.pageSize = 1;
                fragment.b().e().a().b(R.id.container, new HomeTabFragment(3)).a();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
