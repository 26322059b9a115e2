/*
 * Shared singleton that checks for app updates, shows the confirm and progress dialogs, downloads
 * on a background thread and launches the installer. setContext must run first, as MainActivity
 * does, because dialogs, resources and installation all use the stored context. checkUpdate falls
 * back to that context when passed null. checkTimes throttles repeated checks per name.
 */
package com.telrevo.money;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UpdateManager {
	
	private static UpdateManager instance = null;
	
	protected ProgressBar progressBar;
    protected boolean cancelled;
    protected int progressValue;
    protected Dialog progressDialog;
    protected Handler handler = new ProgressHandler(this);
    /**
     * Maps a check name to the Date at which it last passed shouldCheckAndRecord with recording
     * on; it is a raw map, so values are cast back to Date.
     */
    protected HashMap checkTimes = new HashMap();
    
    Context context;
	
	private UpdateManager() {}	
			
	public static UpdateManager getInstance() {
		if (instance == null) {
			instance = new UpdateManager();
		}

		return instance;
	}
	
	/**
	 * Shows the update's name and description in a dialog that outside touches cannot dismiss; the
	 * positive button hands updateInfo to UpdateConfirmListener.
	 */
	void showUpdateConfirmDialog(final UpdateInfo updateInfo) {        
        AlertDialog.Builder dlg = new AlertDialog.Builder(this.context);
        dlg.setIcon(R.drawable.ic_launcher);
        dlg.setTitle(updateInfo.name);
        dlg.setMessage(updateInfo.desc);
        
        dlg.setPositiveButton("立即更新", new UpdateConfirmListener(this, updateInfo));
        dlg.setNegativeButton("以后再说", new DismissListener(this));
        
        Dialog updateDialog = dlg.create();	
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.show();
	}
	
	/**
	 * Builds the progress dialog and keeps its ProgressBar in progressBar, then runs
	 * DownloadRunnable on a new single-thread executor. Calling shutdown lets that queued task
	 * finish and then ends the executor's thread.
	 */
	void startDownload(final UpdateInfo updateInfo) {
        AlertDialog.Builder dlg = new AlertDialog.Builder(this.context);
        dlg.setIcon(R.drawable.ic_launcher);
        dlg.setTitle("正在更新...");

        LayoutInflater inflater = LayoutInflater.from(this.context);
        View progressView = inflater.inflate(R.layout.view_softupdate_progress, null);
        this.progressBar = (ProgressBar)progressView.findViewById(R.id.update_progress);
        
        dlg.setView(progressView);

        dlg.setNegativeButton("取消", new CancelListener(this));  
        
        this.progressDialog = dlg.create();
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.show();
        // a cancel of an earlier download stops that one only
        this.cancelled = false;
        
        ExecutorService registerExecutor = Executors.newSingleThreadExecutor();               
        registerExecutor.execute(new DownloadRunnable(this, updateInfo));
        registerExecutor.shutdown();
	}
	
	public void setContext(Context context) {
		this.context = context;
	}
	
	public void checkUpdate(Context context, UpdateCallback callback) {
		if (context == null) {
			context = this.context;
		}
		
		UpdateTask task = new UpdateTask(this);
		// Appends AppConfig's userId as the id query parameter, so before initUserInfo has run the
		// URL ends in "?id=null".
		task.execute(context, callback, context.getString(R.string.urlUpdateList) + "?id=" + AppConfig.getInstance().userId);	
	}
	
	/**
	 * Runs chmod 664 on the file and reads one line of its output, then opens the file through
	 * ACTION_VIEW with the package-archive MIME type. Nothing happens without a context or when
	 * the file is missing.
	 */
	public void installApk(String filePath) {
		File apkfile = new File(filePath);
		if (this.context != null && apkfile.exists()) {
			try {
				String command = "chmod 664 " + apkfile.getAbsolutePath();
				Runtime runtime = Runtime.getRuntime();
				Process process = runtime.exec(command);

				BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));			
				in.readLine();
				in.close();
				process.destroy();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
			this.context.startActivity(i);
		}
	}

	public boolean shouldCheck(String name, int interval) {
		return this.shouldCheckAndRecord(name, interval, true);
	}
	
	/**
	 * Returns true when name was never recorded or more than interval ms have passed since its
	 * time. For example, a name recorded at 10 000 ms with an interval of 5000 gives true at 15
	 * 001 and false at 15 000. Only a true result with recording on stores now, so a false result
	 * keeps the old time.
	 */
	public boolean shouldCheckAndRecord(String name, int interval, boolean recording) {
		Date now = new Date();
		boolean result = false;
		
		if (this.checkTimes.containsKey(name)) {
			Date check = (Date)this.checkTimes.get(name);
			
			if (((now.getTime()) - (check.getTime())) > interval) {
				result = true;
			}
		} else {
			result = true;
		}
		
		if (result && recording) {
			this.checkTimes.put(name, now);
		}
		
		return result;
	}
	
	public int getVersionCode() {
		return getApkVersionCode(null);
	}
	
	/**
	 * A null apkFile reads the installed app's versionCode, otherwise the archive's; the result is
	 * 0 with no context, an unparsable archive or a failed lookup.
	 */
	public int getApkVersionCode(String apkFile) {
		int versionCode = 0;
		
		try {
			if (this.context != null) {
				PackageInfo pi = null;
				if (apkFile == null) {
					String pkgName = this.context.getPackageName();
					PackageManager pkgManager = this.context.getPackageManager();
					pi = pkgManager.getPackageInfo(pkgName, 0);
				} else {
					pi = this.context.getPackageManager().getPackageArchiveInfo(apkFile, PackageManager.GET_ACTIVITIES);
				}

				if (pi != null) {
					versionCode = pi.versionCode;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return versionCode;
	}
	
	/**
	 * Passes a null context and callback, so the stored context is used.
	 */
	public void checkUpdateNow() {
		checkUpdate(null, null);
	}
	
	public void clearCheckRecord(String name) {
		if (this.checkTimes.containsKey(name)) {
			this.checkTimes.remove(name);
		}
	}
}
