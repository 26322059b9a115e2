/*
 * Keeps a small SQLite store named data_user_db with two tables: per-user key/value settings in
 * userconfig and a user row in user. createTables builds the schema and is called from onCreate.
 * onUpgrade rebuilds the user table by copying rows into a new table and renaming it. The save and
 * read methods each get their own database handle from the helper, and the save methods close it
 * when done. getInstance hands out one shared helper.
 */
package com.telrevo.money;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Shared helper created lazily by getInstance, built with the Context passed on the first
     * call.
     */
    private static DatabaseHelper instance = null;

    public DatabaseHelper(Context context, String name) {
        // Defaults the schema version to 1.
        this(context, name, 1);
    }

    public DatabaseHelper(Context context, String name, int version) {
        // A null factory makes SQLiteOpenHelper use its default cursor factory.
        this(context, name, null, version);
    }

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public static DatabaseHelper getInstance(Context context) {
        // Later calls return the same helper and ignore their context argument.
        if (instance == null) {
            instance = new DatabaseHelper(context, "data_user_db", 1);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Recreates user with the same columns as createTables and copies id through SignTime from
        // the old table. It then drops the old table and renames the new one. UserMac and ExtInfo
        // are not copied, so they start NULL in every migrated row.
        String strSql = "Begin Transaction;\nCREATE TABLE IF NOT EXISTS \"Temp_775988954\"(\n       [id] int\n       ,[userid] int\n       ,[name] text\n       ,[Exp] int\n       ,[SpreadID] int\n       ,[ChannelID] text\n       ,[SignTime] text\n       ,[UserMac] text\n       ,[ExtInfo] text\n       , CONSTRAINT [user] UNIQUE([userid]) ON CONFLICT REPLACE\n);\nInsert Into Temp_775988954 ([id],[userid],[name],[Exp],[SpreadID], [ChannelID], [SignTime] ) Select [id],[userid],[name],[Exp],[SpreadID], [ChannelID], [SignTime]  From user;\nDrop Table user;\nAlter Table Temp_775988954 Rename To user;\nCommit transaction;";
        if (db != null) {
            try {
                // execSQL runs one statement at a time
                for (String statement : strSql.split(";\n")) {
                    db.execSQL(statement);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    public void createTables(SQLiteDatabase db) {
        SQLiteDatabase writableDb = db;
        if (writableDb == null) {
            writableDb = getWritableDatabase();
        }
        if (writableDb != null) {
            try {
                // UNIQUE(userid, keyname) ON CONFLICT REPLACE keeps one row per user and key:
                // writing the same pair again replaces the old row.
                String strSql = "CREATE TABLE IF NOT EXISTS \"userconfig\"(\n        [userid] numeric\n        ,[keyname] text\n        ,[keyvalue] text\n        ,[updatetime] timestamp\n          , CONSTRAINT [user_config] UNIQUE([userid],[keyname]) ON CONFLICT REPLACE\n        );";
                writableDb.execSQL(strSql);
                // user keeps one row per userid for the same reason, and its column list matches
                // the one onUpgrade builds.
                String strSql2 = "CREATE TABLE IF NOT EXISTS \"user\"(\n        [id] int\n        ,[userid] int\n        ,[name] text\n        ,[Exp] int\n        ,[SpreadID] int\n        ,[ChannelID] text\n        ,[SignTime] text\n        ,[UserMac] text\n        ,[ExtInfo] text\n          , CONSTRAINT [user] UNIQUE([userid]) ON CONFLICT REPLACE\n        );";
                writableDb.execSQL(strSql2);
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                // Only a database opened here is closed; a passed-in one belongs to the caller.
                if (db == null) {
                    writableDb.close();
                }
            }
        }
    }

    /**
     * Reports whether the CREATE statement stored in sqlite_master for tableName mentions
     * columnName in brackets. For columnName UserMac the pattern is %[UserMac]%, which matches
     * because createTables writes every column as [name]. SQLite's LIKE ignores ASCII case here,
     * and any exception yields false.
     */
    public boolean columnExists(SQLiteDatabase db, String tableName, String columnName) {
        boolean flag = false;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select * from sqlite_master where name = ? and sql like ?", new String[]{tableName, "%[" + columnName + "]%"});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    flag = true;
                }
            }
            // The cursor is closed on the normal path, in the catch and in finally; the isClosed
            // checks make the repeated closes harmless.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
            Log.e("[sqlite]", "checkColumnExists..." + e.getMessage());
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return flag;
    }

    /**
     * Stores keyvalue under (userid, keyname) with the current local time as updatetime, and the
     * unique constraint replaces any earlier value for that pair. Returns true only when the
     * statement ran without an SQLException, and closes the database either way.
     */
    public boolean saveConfig(String userid, String keyname, String keyvalue) {
        boolean bSuccess = false;
        SQLiteDatabase db = getWritableDatabase();
        String strSql = "REPLACE Into [userconfig] ([userid],[keyname],[keyvalue],[updatetime]) Values(?,?,?,datetime('now','localtime'));";
        if (db != null) {
            try {
                db.execSQL(strSql, new Object[]{userid, keyname, keyvalue});
                bSuccess = true;
            } catch (SQLException e) {
                e.printStackTrace();
                bSuccess = false;
            } finally {
                db.close();
            }
        }
        return bSuccess;
    }

    /**
     * Writes SignTime for UserID with id fixed at 1. REPLACE removes any existing row for that
     * userid before inserting, so its name, Exp and other unlisted columns become NULL.
     */
    public boolean saveUser(String UserID, String signTime) {
        boolean bSuccess = false;
        SQLiteDatabase db = getWritableDatabase();
        String strSql = "REPLACE Into [user] ([SignTime],[userid],[id]) Values(?, ?, 1);";
        if (db != null) {
            try {
                db.execSQL(strSql, new Object[]{signTime, UserID});
                bSuccess = true;
            } catch (SQLException e) {
                e.printStackTrace();
                bSuccess = false;
            } finally {
                db.close();
            }
        }
        return bSuccess;
    }

    /**
     * Returns the keyvalue stored for the pair, or null when no row matches or the query fails.
     * The unique constraint lets at most one row match, so only the first is read.
     */
    public String getUserConfig(String userId, String keyname) {
        String value = null;
        SQLiteDatabase db = getReadableDatabase();
        if (db != null) {
            Cursor c = null;
            try {
                try {
                    c = db.query("userconfig", new String[]{"userid", "keyname", "keyvalue", "updatetime"}, "userid=? and keyname=?", new String[]{userId, keyname}, null, null, null);
                    // A fresh cursor sits before the first row, so moveToNext reads the first
                    // match.
                    if (c.moveToNext()) {
                        value = c.getString(c.getColumnIndex("keyvalue"));
                    }
                    if (c != null && !c.isClosed()) {
                        c.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    value = null;
                    if (c != null && !c.isClosed()) {
                        c.close();
                    }
                }
            } catch (Throwable th) {
                if (c != null && !c.isClosed()) {
                    c.close();
                }
                throw th;
            }
        }
        return value;
    }
}
