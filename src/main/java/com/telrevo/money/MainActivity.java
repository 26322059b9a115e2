/*
 * Main screen. onCreate starts the sharing, update and several ad and offer SDKs, and picks the
 * offer SDK's setup from manifest meta-data. It then fills AppConfig's user info, adds the home
 * tab fragment and reads the local user row to decide whether the user signed today. Static fields
 * expose the running instance, the device identifiers and the signing state to other classes.
 * onDestroy closes SDK sessions and clears the instance. The back key returns from a sub-page to
 * the current tab or asks before exiting.
 */
package com.telrevo.money;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import cn.sharesdk.framework.ShareSDK;
import cn.waps.AppConnect;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.miidiwall.SDK.AdWall;
import net.youmi.android.AdManager;
import net.youmi.android.offers.OffersManager;

public class MainActivity extends AppCompatActivity {    	
	public static String macAddress = null;
	public static String deviceIds = null;
	public static String deviceInfo = null;
	public static String token = null;
	
	/**
	 * Set near the end of onCreate and cleared in onDestroy, so getInstance returns null outside
	 * that window.
	 */
	static MainActivity instance;
	static Dialog gradeDialog;
	
	/**
	 * loadUserRecord sets this to true when the stored sign time is later than today's midnight;
	 * nothing here sets it back to false.
	 */
	public static boolean signedToday = false;
	public static boolean signChecked = false;
	
	static String iconFileName = "AppIcon.jpg";
	static String shareImageFileName = "fenxiang.jpg";
		
	static boolean gradeDialogShown = false;
	
	public static MainActivity getInstance()
	{
		return instance;
	}
	
	/**
	 * Reads row 1 of the user table in "data_user_db" and calls onUpgrade first when the UserMac
	 * column is missing. It creates row 1 when it is absent and copies a stored MAC address into
	 * macAddress.
	 */
	private void loadUserRecord()
	{
		String lastSignDate = null;
		String userId = null;
		try
		{						
			DatabaseHelper databaseHelper = new DatabaseHelper(this, "data_user_db");
			SQLiteDatabase dbRead = databaseHelper.getReadableDatabase();
			if (!databaseHelper.columnExists(dbRead, "user", "UserMac"))
			{
				databaseHelper.onUpgrade(dbRead, 1, 1);
			}
			
			{
				Cursor cur = null;
				try
				{
					cur = dbRead.query("user", new String[] {"id", "userid", "SignTime", "UserMac"}, "id=?", new String[] {"1"}, null, null, null);							
					while(cur.moveToNext()){
						// Here userId holds the id column and is used only to tell whether row 1
						// exists.
						userId = cur.getString(cur.getColumnIndex("id"));
						cur.getString(cur.getColumnIndex("userid"));
						lastSignDate = cur.getString(cur.getColumnIndex("SignTime"));
						String mac = cur.getString(cur.getColumnIndex("UserMac"));
						if (mac != null)
						{
							MainActivity.macAddress = mac;
						}
					}
					
				}
				catch(Exception ex) {
					Log.e("[sqlite]", "checkColumnExists..." + ex.getMessage());
				}
				finally{
					if (cur != null && !cur.isClosed()) {
						cur.close();
					}
				}
				
				
				// A missing row 1 is inserted with only its id set, so later reads and updates
				// find it.
				if (userId == null)
				{
					ContentValues initialValues = new ContentValues();
					initialValues.put("id", 1);
			    	dbRead.insert("user", null, initialValues);
				}
				
				if (lastSignDate != null)
				{
					Date now = new Date();
			    	SimpleDateFormat simpleDate =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");				    	
				    try {  
						Date signDate = simpleDate.parse(lastSignDate);
						
						Date now2 = new Date();
				    	SimpleDateFormat simpleDate2 =new SimpleDateFormat("yyyy-MM-dd");
				    	// Formatting now as yyyy-MM-dd and parsing it back gives today's midnight,
				    	// so 14:15 becomes 00:00:00 of the same day. Any stored sign time after
				    	// that counts as signed today.
				    	now2 = simpleDate2.parse(simpleDate2.format(now));
				    	
				    	if (signDate.compareTo(now2) > 0)
				    	{
				    		signedToday = true;
				    	}
				    }
				    catch(Exception ex)
				    {
				    	ex.printStackTrace();
				    }
				}
				dbRead.close();
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * Replaces whatever fragment is in the container with a new home tab of the given type.
	 */
	public void showFragment(int type)
	{
		getSupportFragmentManager().beginTransaction().replace(R.id.container, new HomeTabFragment(type)).commit();
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        ShareSDK.initSDK(this);//mob 分享
        UpdateManager.getInstance().setContext(this);//升级模块
        AdManager.getInstance(this).init("YOUR_YOUMI_APP_ID", "YOUR_YOUMI_APP_SECRET", false);
        OffersManager.getInstance(this).onAppLaunch();
        
        {
            AppConfig cfg = AppConfig.getInstance();
        	// An empty APP_ID meta-data value selects setup with the INFO_APP_ID and INFO_APP_PID
        	// values; otherwise the offer SDK is set up from the context alone.
        	String strAppID = cfg.getMetaDataString(this, "APP_ID", null);
        	
        	if (strAppID.equals(""))
        	{
        		String strInfoAppID = cfg.getMetaDataString(this, "INFO_APP_ID", null);
        		String strInfoPID = cfg.getMetaDataString(this, "INFO_APP_PID", null);
        		AppConnect.getInstance(strInfoAppID, strInfoPID, this);
        	}
        	else
        	{
        		AppConnect.getInstance(this);	
        	}
        }
        
        
        busp.vahm.hyof.offers.AdManager.init(this);
        busp.vahm.hyof.offers.AdManager.setPointUnit(this, "金币"); 
        busp.vahm.hyof.offers.AdManager.setButtonHide(this, true); 
        
        AdWall.init(this, "YOUR_MIIDI_APP_ID", "YOUR_MIIDI_APP_SECRET");
        
        com.qiang.escore.sdk.YjfSDK.getInstance(this, null).initInstance("YOUR_ESCORE_APP_ID", "YOUR_ESCORE_APP_KEY", "YOUR_ESCORE_ID", "sdk 3.1.7"); 
        
        // The layout must be set before the fragment transaction below, which targets
        // R.id.container.
        setContentView(R.layout.activity_main);
        
        
        // Fills AppConfig's identifiers before the first fragment is added.
        AppConfig.getInstance().initUserInfo(this);
        
        
        // Only on a fresh start: after recreation the fragment manager restores the existing
        // fragment, and adding another would stack a second one.
        if (savedInstanceState == null) {
        	
            getSupportFragmentManager().beginTransaction().add(R.id.container, new HomeTabFragment(0)).commit();
            
        }

        MainActivity.instance = this;
    
        loadUserRecord();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Closes the SDK sessions opened in onCreate and clears the static instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        OffersManager.getInstance(this).onAppExit();  
        AppConnect.getInstance(this).close();
        
        ShareSDK.stopSDK(this);
        
        com.qiang.escore.sdk.YjfSDK.getInstance(this, null).recordAppClose();
        
        MainActivity.instance = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
       
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
   
    
    @Override 
    public boolean onKeyDown(int keyCode, KeyEvent event) { 
       if (keyCode == KeyEvent.KEYCODE_BACK)  
       { 
    	   boolean handled = false;
    	  HomeTabFragment frag2 = (HomeTabFragment) getSupportFragmentManager().getFragments().get(0);
          if (frag2 != null && frag2.rootView.findViewById(R.id.imgBtnBack) != null)
          {
        	  
        	  getSupportFragmentManager().beginTransaction().replace(R.id.container, new HomeTabFragment(AppState.currentTab)).commit();
        	  handled = true;
          }
          else
          {
        	  new AlertDialog.Builder(this).setIcon(R.drawable.ic_launcher)
						.setTitle(R.string.app_name)
						.setMessage("您是否想要退出应用？") 
						.setNegativeButton("取消", new NoOpListener(this))
						.setPositiveButton("确定", new ExitListener(this)).show();
        	  handled = true;
          }
	    	    return handled;
	      
       } 
	    return super.onKeyDown(keyCode, event); 
	  }
}
