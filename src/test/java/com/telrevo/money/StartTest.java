/*
 * Launches the app and checks the main page layout, its seven menu rows and its ad flipper, and
 * that the device's 32-character id is stored in row 1 of the local user table.
 */
package com.telrevo.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.dina.ui.widget.UITableView;

import org.junit.Test;

public class StartTest extends AppTestBase {
	@Test
	public void startShowsMainPageAndKeepsTheDeviceInTheUserTable() {
		launch();

		assertEquals(0, page().pageType);
		assertEquals(7, ((UITableView) activity.findViewById(R.id.tblListView)).getCount());
		assertNotNull(activity.findViewById(R.id.viewFlipper));
		assertNotNull(activity.findViewById(R.id.linearBottomCenter));
		assertTrue(texts(activity.findViewById(R.id.container)).contains("钻石矿区"));

		SQLiteDatabase db = new DatabaseHelper(activity, "data_user_db").getReadableDatabase();
		// Read directly through DatabaseHelper, so the stored value is compared with the static
		// field rather than read back through it.
		Cursor cur = db.query("user", new String[] { "UserMac" }, "id=?", new String[] { "1" }, null, null, null);
		assertTrue(cur.moveToFirst());
		assertEquals(MainActivity.macAddress, cur.getString(0));
		assertEquals(32, MainActivity.macAddress.length());
		cur.close();
	}
}
