/*
 * Keeps one lazily created configuration holding the user, kind, channel, client and version
 * identifiers, plus helpers for manifest meta-data, timestamps and request signing. initUserInfo
 * fills those identifiers from assets and string resources. Each request method builds its
 * endpoint URL from the urlBaseHead resource plus one endpoint resource. It then hands that URL to
 * a task built with this config, together with the context, tag, callback and string arguments.
 */
package com.telrevo.money;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Bundle;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONObject;

public class AppConfig {
	/**
	 * Created by the first getInstance call and reused by every later one.
	 */
	private static AppConfig instance = null;	
	
	/**
	 * These stay null until initUserInfo fills them; a null kind, user or channel id, or an empty
	 * kind or user id, makes initUserInfo load again.
	 */
	Integer channelId;
    String kindId;
	String userId;
	String clientId;	
	String versionName;
	

	private AppConfig() {}	
	
	/**
	 * A new formatter is built on each call, so no SimpleDateFormat instance is shared between
	 * callers.
	 */
	public static String now() {		
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
        return s.format(new Date());  		
    }
	
	public static AppConfig getInstance() {		
		if (instance == null) {
			instance = new AppConfig();
		}
		
		return instance;
	}
	
	/**
	 * Returns the installed package's version name, or the empty string when the package lookup
	 * throws.
	 */
	public String getVersionName(Context context) {		
		String version = "";		
		
		try {
			PackageManager packageManager = context.getPackageManager();

			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			version = packageInfo.versionName;			
		} catch (Exception e) {			
			e.printStackTrace();
		}
		
		return version;
	}
	
	/**
	 * Reads one string from the application's manifest meta-data, using the caller's own package
	 * when package_name is null or empty. Any exception, including a null bundle for a package
	 * without meta-data, is printed and leaves the empty string. A key that is absent from the
	 * bundle gives null from Bundle.getString.
	 */
	public String getMetaDataString(Context context, String key, String package_name) {
		PackageManager pm;		
		String value = "";
		if (package_name == null || package_name.equals("")) {
			package_name = context.getPackageName();
		}
		
		try {			
			pm = context.getPackageManager();			
			ApplicationInfo info = pm.getApplicationInfo(package_name, PackageManager.GET_META_DATA);
			Bundle bundle = info.metaData;			
			
			value = bundle.getString(key);			
		} catch(Exception e) {			
			e.printStackTrace();			
		}

		return value;		
	}
	
	/**
	 * Concatenates machineSerial, time, action and userId in that order before hashing. For
	 * example, serial "S", time "T", action "A" and user "U" hash the string "STAU", so swapping
	 * any arguments changes the signature.
	 */
	public String sign(String userId, String action, String time, String machineSerial) {		
		return Md5Util.md5(machineSerial + time + action + userId);		
	}
		
	void notifyResult(ResultListener listener, String apiName, Context context, Object tag, JSONObject response, boolean successed) {
		if (listener != null) {
			listener.onResult(apiName, context, tag, response, successed);
		}
	}

	/**
	 * Loads only when an identifier is missing or empty, so an already filled config is left
	 * untouched.
	 */
	public void initUserInfo(Context context) {
		if (this.kindId == null || this.userId == null || this.channelId == null 
				|| this.kindId.equals("") || this.userId.equals("")) {
			try {
				AssetManager manager = context.getAssets();				
				// The user id comes from the bundled asset lastUserID.txt when it exists,
				// otherwise it is "0".
				if (Arrays.asList(manager.list("")).contains("lastUserID.txt")) {					
					InputStream inputStream = manager.open("lastUserID.txt");					
					// The buffer is sized from available() and filled by a single read() call; an
					// empty file keeps the previous userId, which may still be null.
					int size = inputStream.available();
					if (size > 0) {
						byte[] buffer = new byte[size];
						inputStream.read(buffer);
	
						this.userId = new String(buffer);
					}
					inputStream.close();
				} else {
					this.userId = "0";
				}
				
				this.kindId = context.getString(R.string.strParamKindID);
				// parseInt throws on a non-numeric channel resource, and that exception lands in
				// the catch below.
				this.channelId = Integer.parseInt(context.getString(R.string.strParamChannelID));
				this.clientId = "1";
				
				this.versionName = getVersionName(context);				
			} catch (Exception e) {				
				e.printStackTrace();
				
				this.kindId = "0";
				this.userId = "0";
				this.channelId = 1;
				
			}
		}
	}
		
		
	/**
	 * Unlike the requests below, this sends only the device details and no user id or machine
	 * serial.
	 */
	public void fastRegister(Context context, Object tag, ResultListener callback, String serialNumber, String osVersion, String osModel) {
		new LoginTask(this).execute(context, tag, callback, 
				context.getString(R.string.urlBaseHead) + context.getString(R.string.urlEMFastRegister),
				serialNumber, osVersion, osModel);				
	}


	
	/**
	 * The following requests share one pattern: base URL plus endpoint resource, then AppState's
	 * userId and machineSerial, then the call's own strings.
	 */
	public void fetchTaskInfo (Context context, Object tag, ResultListener callback, 
			String pageStart, String spreadType, String pageIndex, String pageSize) {
		new ScoreInfoTask(this).execute(context, tag, callback,
				context.getString(R.string.urlBaseHead) + context.getString(R.string.urlEMGetTaskInfo),
				AppState.userId, AppState.machineSerial,				 
				pageStart, spreadType, pageIndex, pageSize
				);
	}
	
	public void fetchDailySignatureQuery(Context context, Object tag, ResultListener callback, String remark) {
		new DailySignatureQueryTask(this).execute(context, tag, callback, 
				context.getString(R.string.urlBaseHead) + context.getString(R.string.urlEMDailySignatureQuery),
				AppState.userId, AppState.machineSerial,
				remark);				
	}
	
	public void fetchDailySignature(Context context, Object tag, ResultListener callback, String remark) {
		new DailySignatureTask(this).execute(context, tag, callback, 
				context.getString(R.string.urlBaseHead) + context.getString(R.string.urlEMDailySignature),
				AppState.userId, AppState.machineSerial,
				remark);				
	}
	
	public void fetchExchangeInfo(Context context, Object tag, ResultListener callback) {
		new ExchangeInfoTask(this).execute(context, tag, callback, 
				context.getString(R.string.urlBaseHead) + context.getString(R.string.urlEMExchangeInfo),
				AppState.userId, AppState.machineSerial);				
	}
	
	public void exchange(Context context, Object tag, ResultListener callback, String typeId, String exchangeAccount, String propId) {
		new ExchangeTask(this).execute(context, tag, callback, 
				context.getString(R.string.urlBaseHead) + context.getString(R.string.urlEMExchange),
				AppState.userId, AppState.machineSerial,
				typeId, exchangeAccount, propId);				
	}
	
	/**
	 * Takes userId and machineSerial as arguments instead of reading AppState, so the caller
	 * chooses which ids are sent.
	 */
	public void fetchPersonalInfo(Context context, Object tag, ResultListener callback, String userId, String machineSerial) {
		new PersonalInfoQueryTask(this).execute(context, tag, callback, 
				context.getString(R.string.urlBaseHead) + context.getString(R.string.urlEMPersonalInfoQuery),
				userId, machineSerial);				
	}
	
	public void fetchShareNewsInfo(Context context, Object tag, ResultListener callback) {
		new ShareNewsTask(this).execute(context, tag, callback, 
				context.getString(R.string.urlBaseHead) + context.getString(R.string.urlEMGetShareNewsInfo),
				AppState.userId, AppState.machineSerial);				
	}
	
	public void updatePersonalInfo(Context context, Object tag, ResultListener callback, String phoneNo, String qqCode, String alipayCode, String nickname, String sex, String ageRange, String career) {
		new PersonalInfoUpdateTask(this).execute(context, tag, callback, 
				context.getString(R.string.urlBaseHead) + context.getString(R.string.urlEMPersonalInfoUpdate),
				AppState.userId, AppState.machineSerial,
				phoneNo, qqCode, alipayCode, nickname, sex, ageRange, career);				
	}
	
	public void deleteShareNews(Context context, Object tag, ResultListener callback, String msgId) {
		new DeleteShareNewsTask(this).execute(context, tag, callback, 
				context.getString(R.string.urlBaseHead) + context.getString(R.string.urlEMDeleteShareNews),
				AppState.userId, AppState.machineSerial,
				msgId);				
	}
	
	/**
	 * The integer view and board types are sent as decimal strings like the other arguments, for
	 * example 2 becomes "2".
	 */
	public void fetchRankInfo(Context context, Object tag, ResultListener callback, int viewType, int broadType) {
		new RankInfoTask(this).execute(context, tag, callback, 
				context.getString(R.string.urlBaseHead) + context.getString(R.string.urlEMRankInfo),
				AppState.userId, AppState.machineSerial,
				Integer.toString(viewType), Integer.toString(broadType));		
	}
	
	
}
