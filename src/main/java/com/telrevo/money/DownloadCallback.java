/*
 * Passes download progress and completion to UpdateManager's handler as messages 1 and 2.
 */
package com.telrevo.money;

import android.os.Message;

class DownloadCallback implements DownloadListener {
    final DownloadRunnable parent;

    DownloadCallback(DownloadRunnable owner) {
        this.parent = owner;
    }

    @Override
    public boolean onProgress(String filePath, String url, int completed, int total) {
        // Example: completed 512 of total 2048 gives 0.25 * 100 = 25; float division keeps the
        // fraction from truncating to 0.
        this.parent.owner.progressValue = (int) (((float) completed / total) * 100.0f);
        this.parent.owner.handler.sendEmptyMessage(1);
        return !this.parent.owner.cancelled;
    }

    @Override
    public void onComplete(String filePath) {
        Message m = this.parent.owner.handler.obtainMessage();
        m.what = 2;
        m.obj = filePath;
        this.parent.owner.handler.sendMessage(m);
    }
}
