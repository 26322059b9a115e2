/*
 * Button handler that only dismisses the dialog it was clicked in, leaving the update state
 * untouched.
 */
package com.telrevo.money;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final UpdateManager owner;

    DismissListener(UpdateManager updateManager) {
        this.owner = updateManager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
