/*
 * Shows a shared grade dialog while the view is pressed and hides it on release. The dialog lives
 * in MainActivity.gradeDialog; it is built on the first press and reused afterwards.
 * MainActivity.gradeDialogShown tracks it, and returning that flag lets the view consume the
 * gesture from the press until the release.
 */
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
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //显示浮动层
            if(MainActivity.gradeDialog == null){
                // The dialog is built with the fragment's activity as context and kept in a static
                // field, so later presses reuse this same instance.
                MainActivity.gradeDialog = new Dialog (fragment.getActivity());
                MainActivity.gradeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                MainActivity.gradeDialog.setContentView(R.layout.fragment_more_usergrade);
            }
            // The gradeDialogShown flag makes show run once per press, even if ACTION_DOWN repeats.
            if(!MainActivity.gradeDialogShown) {
                MainActivity.gradeDialogShown = true;
                MainActivity.gradeDialog.show();
            }

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            //隐藏浮动层
            MainActivity.gradeDialogShown = false;
            if (MainActivity.gradeDialog != null && MainActivity.gradeDialog.isShowing()) {
                // hide keeps the dialog for the next press instead of dismissing it.
                MainActivity.gradeDialog.hide();
            }
        }
        // Returns true after ACTION_DOWN, which keeps the following events, including ACTION_UP,
        // coming to this listener. Actions other than DOWN and UP leave the flag unchanged.
        return MainActivity.gradeDialogShown;
    }
}
