/*
 * On a successful profile save, copies seven fields from AppState.userProfile into the matching
 * AppState fields and marks the profile as bound. It then shows the page built as
 * HomeTabFragment(3). A failed reply changes nothing.
 */
package com.telrevo.money;

import android.content.Context;

import org.json.JSONObject;

class ProfileSavedCallback implements ResultListener {
    final HomeTabFragment fragment;

    ProfileSavedCallback(HomeTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String action, Context context, Object tag, JSONObject result, boolean success) {
        if(success){
            try {
                // A null userProfile throws here and is caught before any field, the flag or the
                // page changes.
                AppState.telephone = AppState.userProfile.telephone;
                AppState.qqNumber = AppState.userProfile.qqAccount;
                AppState.alipayAccount = AppState.userProfile.alipayAccount;
                AppState.nickname = AppState.userProfile.nickname;
                AppState.gender = AppState.userProfile.gender;
                AppState.age = AppState.userProfile.age;
                AppState.career = AppState.userProfile.career;
                // profileBound is set to 1 before HomeTabFragment(3) is created.
                AppState.profileBound = 1;
                fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, new HomeTabFragment(3)).commit();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
