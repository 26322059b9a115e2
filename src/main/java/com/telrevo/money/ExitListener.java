/*
 * Exit-button handler that stops ShareSDK with the main activity's shared instance and then ends
 * the whole process with System.exit.
 */
package com.telrevo.money;

import android.content.DialogInterface;

import cn.sharesdk.framework.ShareSDK;

class ExitListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ExitListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ShareSDK.stopSDK(MainActivity.instance);
        System.exit(0);
    }
}
