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
                AppState.title = AppState.userProfile.telephone;
                AppState.subtitle = AppState.userProfile.qqAccount;
                AppState.shareUrl = AppState.userProfile.alipayAccount;
                AppState.shareText = AppState.userProfile.nickname;
                AppState.inviteCode = AppState.userProfile.gender;
                AppState.bankName = AppState.userProfile.age;
                AppState.bankCard = AppState.userProfile.career;
                // pageSize is reset to 1 before HomeTabFragment(3) is created.
                AppState.pageSize = 1;
                fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, new HomeTabFragment(3)).commit();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
