/*
 * Background job that fetches the update package into a download folder and reports to
 * UpdateManager's handler. It uses external storage when it is mounted and the app cache directory
 * otherwise, and creates the folder if needed. It then reuses an existing file whose version code
 * is not lower than the offered one, or downloads the file through FileDownloader with a
 * DownloadCallback. The run ends by sending message 3, which ProgressHandler treats as a failure
 * unless message 2 came first.
 */
package com.telrevo.money;

import android.os.Environment;
import android.os.Message;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

class DownloadRunnable implements Runnable {
    UpdateInfo info;
    final UpdateManager owner;

    public DownloadRunnable(UpdateManager updateManager, UpdateInfo info) {
        this.owner = updateManager;
        this.info = info;
    }

    @Override
    public void run() {
        try {
            String path = "";
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                path = Environment.getExternalStorageDirectory() + "/download";
            } else {
                path = this.owner.context.getCacheDir() + "/download";
            }
            if (!path.equals("")) {
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdir();
                    try {
                        // chmod 775 gives the owner and group full access and lets others read and
                        // enter the folder. Only the first output line is read, the process is
                        // then destroyed, and any failure is only printed.
                        String command = "chmod 775 " + dir.getAbsolutePath();
                        Process p = Runtime.getRuntime().exec(command);
                        BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
                        reader.readLine();
                        reader.close();
                        p.destroy();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The file name is the URL's part from its last slash, so a URL ending in /app.apk
                // gives path/app.apk. A URL without a slash makes substring(-1) throw, and the
                // outer catch absorbs this before message 3 is sent.
                String apkPath = path + this.info.url.substring(this.info.url.lastIndexOf('/'));
                File f = new File(apkPath);
                if (f.exists()) {
                    int localVersion = this.owner.getApkVersionCode(apkPath);
                    // A copy with a lower version code is deleted so the check below downloads it
                    // again; an equal or newer copy is kept.
                    if (localVersion < this.info.version) {
                        f.delete();
                    }
                }
                if (!f.exists()) {
                    FileDownloader dl = new FileDownloader(this.owner.context);
                    dl.downloadFile(this.owner.context, this.info.url, apkPath, new DownloadCallback(this));
                } else {
                    // Reusing the file mimics a finished download: full progress, then message 2
                    // with the path. Message 2 is queued before message 3, so ProgressHandler has
                    // set finished by the time 3 arrives.
                    this.owner.progressValue = 100;
                    this.owner.handler.sendEmptyMessage(1);
                    Message m = this.owner.handler.obtainMessage();
                    m.what = 2;
                    m.obj = apkPath;
                    this.owner.handler.sendMessage(m);
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        this.owner.handler.sendEmptyMessage(3);
    }
}
