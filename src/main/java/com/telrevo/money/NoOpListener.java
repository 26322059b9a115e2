/*
 * Button handler whose click does nothing, for a dialog choice that leaves the app as it is.
 */
package com.telrevo.money;

import android.content.DialogInterface;

class NoOpListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    NoOpListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
