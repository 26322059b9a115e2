/*
 * Opens the page built as HomeTabFragment(3) in R.id.container when MainActivity.token is set.
 * Without a token, it only shows a short please-wait toast about the server login.
 */
package com.telrevo.money;

import android.view.View;
import android.widget.Toast;

class UserCenterTabClick implements View.OnClickListener {
    final HomeTabFragment fragment;

    UserCenterTabClick(HomeTabFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        if (MainActivity.token != null) {
            fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, new HomeTabFragment(3)).commit();

        } else {
            Toast.makeText(fragment.getActivity(), "正在努力登录服务器，请稍候...", Toast.LENGTH_SHORT).show();
        }
    }
}
