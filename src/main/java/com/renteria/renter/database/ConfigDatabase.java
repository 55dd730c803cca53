/*
 * Stores per-account settings as JSON or numeric values in one SQLite key/value table whose rows
 * are keyed by account and setting name. Each save takes the static lock, deletes the existing row
 * and inserts the new one, so at most one value exists per pair; each getter runs one SELECT and
 * decodes the first row. All access goes through the overridden getWritableDatabase, which opens
 * the file in the config directory, creates or rebuilds the schema at version 2, and caches the
 * open handle until close.
 */
package com.renteria.renter.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.renteria.renter.MainApplication;
import com.renteria.renter.entity.payload.ItemListHolder;
import com.renteria.renter.entity.profile.CityInfo;
import com.renteria.renter.entity.profile.ResidentInfo;
import com.renteria.renter.util.ErrorLogger;
import com.renteria.renter.util.StorageUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ConfigDatabase extends SQLiteOpenHelper {
	/**
	 * Cached handle reused by getWritableDatabase while it stays open and writable; close leaves
	 * it set but closed, and the next open detects that.
	 */
	private SQLiteDatabase database = null;
	private String configDir = null;
	private static final Map<Integer, String> upgradeScripts = new HashMap<Integer, String>();
	/**
	 * Static, so every instance shares one lock around opening and saving.
	 */
	private static final Object lock = new Object();
	private static java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA);
	
	public ConfigDatabase() {
		super(MainApplication.getAppContext(),
				"Config.dat",
				null,
				2);
        // If the config path cannot be resolved configDir stays null, getConfigFile then returns
        // null, and every save returns false while getters return null or 0.
        try {
        	this.configDir = StorageUtils.getConfigPath();
        } catch (Exception e) {
        	ErrorLogger.logError("getConfigPath", e);
        	this.configDir = null;
        }
        registerUpgrades();
	}
	
	private static void registerUpgrades() {
		// HashMap.put replaces the entry on each construction, so the map holds this single
		// script.
		upgradeScripts.put(
				7,
				"ALTER TABLE History ADD [FromType] INTEGER DEFAULT 0;"
				+ "ALTER TABLE History ADD [ToType] INTEGER DEFAULT 0;");
	}
	
	private File getConfigFile() {
		if (configDir == null)
			return null;
		// A missing file is created empty; SQLite treats an empty file as a new database at
		// version 0, which makes getWritableDatabase call onCreate.
		File f = new File(configDir, "Config.dat");
		if (!f.getParentFile().exists())
			f.getParentFile().mkdirs();
        if (!f.exists()) {
        	try {
				if (!f.createNewFile())
					return null;
			} catch (Exception e) {
				return null;
			}
        }
        return f;
	}

	public boolean saveLoginInfo(String account, ResidentInfo login) {
		synchronized (lock) {
			SQLiteDatabase db = this.getWritableDatabase();
			if (db == null)
				return false;
	        db.execSQL(
	        		"DELETE FROM [Config] WHERE [Account] = ? AND [Name] = 'LoginInfo'",
	        		new String[] {
	        			account
	        		});
	        // A null login only deletes, which clears the stored login for that account.
	        if (login != null)
	        	db.execSQL(
	        		"INSERT INTO [Config]([Account],[Name],[Value]) VALUES(?,'LoginInfo',?)",
	        		new Object[] {
	        			account,
	        			(new com.google.gson.Gson()).toJson(login)
	        		});
	        return true;
		}
	}
	
	public ResidentInfo getLoginInfo(String account) {
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cur = null;
		if (db != null) {
			// With no row, or with JSON that fails to parse, the caller gets this empty
			// ResidentInfo; null is returned when no database can be opened.
			ResidentInfo login = new ResidentInfo();
			try {
				cur = db.rawQuery("SELECT [Value] FROM [Config] WHERE [Account] = ? AND [Name] = 'LoginInfo'", new String[]{account});
				if (cur.moveToNext()) {
					try {
						String jsonString = cur.getString(0);
						com.google.gson.Gson gson = new com.google.gson.Gson();
						login = gson.fromJson(jsonString, ResidentInfo.class);
					} catch (Exception e) {
						ErrorLogger.log("loadLoginInfo", e);
					}
				}
			} finally {
		        if (cur != null)
		        	cur.close();
			}
			return login;
		}
		return null;
	}

	public boolean saveLoginExpandInfo(String account, CityInfo loginExpandInfo) {
		synchronized (lock) {
			SQLiteDatabase db = this.getWritableDatabase();
			if (db == null)
				return false;
	        db.execSQL(
	        		"DELETE FROM [Config] WHERE [Account] = ? AND [Name] = 'LoginExpandInfo'",
	        		new String[] {
	        			account
	        		});
	        if (loginExpandInfo != null)
	        	db.execSQL(
	        		"INSERT INTO [Config]([Account],[Name],[Value]) VALUES(?,'LoginExpandInfo',?)",
	        		new Object[] {
	        			account,
	        			(new com.google.gson.Gson()).toJson(loginExpandInfo)
	        		});
	        return true;
		}
	}
	
	public CityInfo getLoginExpandInfo(String account) {
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cur = null;
		if (db != null) {
			// Same defaults as getLoginInfo: an empty CityInfo when the row is missing or
			// unreadable.
			CityInfo loginExpandInfo = new CityInfo();
			try {
				cur = db.rawQuery("SELECT [Value] FROM [Config] WHERE [Account] = ? AND [Name] = 'LoginExpandInfo'", new String[]{account});
				if (cur.moveToNext()) {
					try {
						String jsonString = cur.getString(0);
						com.google.gson.Gson gson = new com.google.gson.Gson();
						loginExpandInfo = gson.fromJson(jsonString, CityInfo.class);
					} catch (Exception e) {
						ErrorLogger.log("loadLoginInfo", e);
					}
				}
			} finally {
		        if (cur != null)
		        	cur.close();
			}
			return loginExpandInfo;
		}
		return null;
	}
	
	public boolean saveLocalCustomServiceInfo(String account, ItemListHolder holder) {
		synchronized (lock) {
			SQLiteDatabase db = this.getWritableDatabase();
			if (db == null ||  TextUtils.isEmpty(account))
				return false;
	        db.execSQL(
	        		"DELETE FROM [Config] WHERE [Account] = ? AND [Name] = 'LocalCustomServiceInfo'",
	        		new String[] {
	        			account
	        		});
        	// Unlike the other setters this inserts even for a null holder; Gson writes that as
        	// the JSON text null, which reads back as null.
        	db.execSQL(
	        		"INSERT INTO [Config]([Account],[Name],[Value]) VALUES(?,'LocalCustomServiceInfo',?)",
	        		new Object[] {
	        			account,
	        			(new com.google.gson.Gson()).toJson(holder)
	        		});
	        return true;
		}
	}
	
	public ItemListHolder getLocalCustomServiceInfo(String account) {
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cur = null;
		if (db != null && !TextUtils.isEmpty(account)) {
			// Here a missing row gives null, not an empty holder.
			ItemListHolder serviceInfo = null;
			try {
				cur = db.rawQuery("SELECT [Value] FROM [Config] WHERE [Account] = ? AND [Name] = 'LocalCustomServiceInfo'", new String[]{account});
				if (cur.moveToNext()) {
					try {
						String jsonString = cur.getString(0);
						com.google.gson.Gson gson = new com.google.gson.Gson();
						serviceInfo = gson.fromJson(jsonString, ItemListHolder.class);
					} catch (Exception e) {
						ErrorLogger.log("loadLocalCustomServiceInfo", e);
					}
				}
			} finally {
		        if (cur != null)
		        	cur.close();
			}
			return serviceInfo;
		}
		return null;
	}
	
	public boolean savePopupMessageId(String account, long popupMessageId) {
		synchronized (lock) {
			SQLiteDatabase db = this.getWritableDatabase();
			if (db == null)
				return false;
	        db.execSQL(
	        		"DELETE FROM [Config] WHERE [Account] = ? AND [Name] = 'PopupMessageId'",
	        		new String[] {
	        			account
	        		});
	        // The long goes into the BLOB-declared column as an integer value, which
	        // getPopupMessageId reads back with getLong.
	        db.execSQL(
	        		"INSERT INTO [Config]([Account],[Name],[Value]) VALUES(?,'PopupMessageId',?)",
	        		new Object[] {
	        			account,
	        			popupMessageId
	        		});
	        return true;
		}
	}
	
	public long getPopupMessageId(String account) {
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cur = null;
		if (db != null) {
			// Stays 0 when no row exists or the value cannot be read as a long.
			long popupMessageId = 0;
			try {
				cur = db.rawQuery("SELECT [Value] FROM [Config] WHERE [Account] = ? AND [Name] = 'PopupMessageId'", new String[]{account});
				if (cur.moveToNext()) {
					try {
						popupMessageId = cur.getLong(0);
					} catch (Exception e) {
						ErrorLogger.log("loadPopupMessageId", e);
					}
				}
			} finally {
		        if (cur != null)
		        	cur.close();
			}
			return popupMessageId;
		}
		return 0;
	}
	
	// Opens the database file from the config directory instead of the default database location.
	@Override
	public SQLiteDatabase getWritableDatabase() {
		synchronized (lock) {
			// A closed handle is dropped and a read-only one is replaced, so only an open writable
			// handle is returned directly.
			if (this.database != null) {
				if (!this.database.isOpen())
					this.database = null;
				else if (!this.database.isReadOnly())
					return this.database;
			}
			File dbFile = getConfigFile();
			if (dbFile == null)
				return null;
			SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
			try {
				int ver = db.getVersion();
				// Version 0 means a fresh file and runs onCreate; version 1 goes through
				// onUpgrade, which drops and recreates the table; both run in one transaction so a
				// failure rolls back.
				if (ver != 2) {
					db.beginTransaction();
					try {
						if (ver == 0)
							onCreate(db);
						else if (ver < 2)
							onUpgrade(db, ver, 2);
						db.setTransactionSuccessful();
					} finally {
						db.endTransaction();
					}
				}
				onOpen(db);
			} catch (Throwable e) {
				// On any failure the new handle is closed before rethrowing, and the earlier
				// cached handle stays as it was.
				if (db != null)
					db.close();
				throw e;
			}
			// A replaced read-only handle is closed only after the new one is fully set up.
			if (this.database != null)
				this.database.close();
			this.database = db;
			return db;
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
        db.execSQL(
        		"CREATE TABLE [Config](" +
					"    [Account] VARCHAR(50)," +
					"    [Name] VARCHAR(50)," +
					"    [Value] BLOB," +
					"PRIMARY KEY([Account],[Name]))");
        // Setting version 2 here keeps the next open from seeing version 0 and building the table
        // again.
        db.setVersion(2);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading discards every stored setting, because the table is recreated empty.
		db.execSQL("DROP TABLE IF EXISTS Config");
		onCreate(db);
	}
	
	@Override
	public void close() {
		// The field is not cleared, so a later getWritableDatabase sees the closed handle and
		// opens a fresh one.
		if (this.database != null)
			this.database.close();
	}
}
