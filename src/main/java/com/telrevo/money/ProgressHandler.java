/*
 * Applies the update worker's messages on the handler's thread. Message 1 updates the progress
 * bar, message 2 installs the downloaded package, and message 3 reports a failure unless message 2
 * arrived first.
 */
package com.telrevo.money;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ProgressHandler extends Handler {
    final UpdateManager owner;
    boolean finished = false;

    ProgressHandler(UpdateManager owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                if (this.owner.progressBar != null) {
                    this.owner.progressBar.setProgress(this.owner.progressValue);
                    return;
                }
                return;
            case 2:
                // Set before the install, so the closing message 3 of the same download run is
                // ignored.
                this.finished = true;
                String apkPath = (String) message.obj;
                this.owner.installApk(apkPath);
                this.owner.progressDialog.dismiss();
                return;
            case 3:
                if (!this.finished) {
                    this.owner.progressDialog.dismiss();
                    // Reached only when no message 2 was handled; shows a long failure toast
                    // asking the user to check the network and storage.
                    Toast.makeText(this.owner.context, "更新失败\n请检查网络状态和存储空间", Toast.LENGTH_LONG).show();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
