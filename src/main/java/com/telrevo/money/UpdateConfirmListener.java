/*
 * Confirm-button handler for the update offer: it dismisses the dialog and starts downloading the
 * package described by the stored UpdateInfo.
 */
package com.telrevo.money;

import android.content.DialogInterface;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
    UpdateInfo info;
    final UpdateManager owner;

    public UpdateConfirmListener(UpdateManager updateManager, UpdateInfo info) {
        this.owner = updateManager;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.owner.startDownload(this.info);
    }
}
