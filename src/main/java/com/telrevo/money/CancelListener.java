/*
 * Cancel-button handler for the update progress dialog, stopping the download and any further
 * progress-bar updates.
 */
package com.telrevo.money;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {
    final UpdateManager owner;

    CancelListener(UpdateManager updateManager) {
        this.owner = updateManager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // DownloadCallback.onProgress returns the negation of this flag.
        this.owner.cancelled = true;
        dialog.dismiss();
        // Clearing progressBar makes ProgressHandler's progress case skip its update.
        this.owner.progressBar = null;
    }
}
