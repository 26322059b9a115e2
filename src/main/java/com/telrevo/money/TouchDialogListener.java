package com.telrevo.money;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

class TouchDialogListener implements View.OnTouchListener {
    final HomeTabFragment fragment;

    TouchDialogListener(HomeTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The dialog is created lazily once and kept in a static, so every listener shares it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //显示浮动层
            if(MainActivity.dialog == null){
                MainActivity.dialog = new Dialog (fragment.getActivity());
                MainActivity.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                MainActivity.dialog.setContentView(R.layout.fragment_more_usergrade);
            }
            // The ready flag makes show run once per press, even if ACTION_DOWN repeats.
            if(!MainActivity.ready) {
                MainActivity.ready = true;
                MainActivity.dialog.show();
            }

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            //隐藏浮动层
            MainActivity.ready = false;
            if (MainActivity.dialog != null && MainActivity.dialog.isShowing()) {
                // The dialog is hidden rather than dismissed, so it can be reused on the next
                // press.
                MainActivity.dialog.hide();
            }
        }
        // Events are consumed while the dialog is up. After ACTION_UP this returns false.
        return MainActivity.ready;
    }
}
