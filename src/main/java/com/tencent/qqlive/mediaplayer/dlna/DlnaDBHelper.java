/*
 * Stores DeviceWrapper records in one SQLite table named "dlna" in a database named "dlna_db". The
 * table keeps only one row per (wifi, udn) pair. The constructor opens the database at once and
 * keeps it in a field. loadAll rebuilds wrappers from every row without live devices attached.
 * update writes back only the wrappers flagged as changed. Both methods are synchronized on the
 * helper, so a load and a write never interleave on the shared connection.
 */
package com.tencent.qqlive.mediaplayer.dlna;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DlnaDBHelper extends SQLiteOpenHelper {
	private static final String TAG = "DlnaDBHelper";
	private static final String FILE_NAME = "DlnaDBHelper.java";
	private static final String DB_NAME = "dlna_db";
	private static final String TABLE_DLNA = "dlna";
	private static final int DB_VERSION = 1;
	private static final String FIELD_UDN = "udn_model";
	private static final String FIELD_WIFI = "wifi";
	private static final String FIELD_SUPPORT_MEDIA = "media";
	private static final String FIELD_SELECTED_TIME = "selected";
	private static final String FIELD_HLS_FAILED_TIME = "hls_fail";
	/**
	 * The table declares no rowid column, so this name refers to SQLite's implicit rowid.
	 */
	private static final String FIELD_ROWID = "rowid";
	private static final String FIELD_FRIENDLY_NAME = "friendlyName";
	private SQLiteDatabase db;
	/**
	 * Its order fixes the cursor indexes read in loadAll.
	 */
	private static final String[] FIELDS_ALL = new String[] {
		FIELD_ROWID, FIELD_UDN, FIELD_SUPPORT_MEDIA, FIELD_SELECTED_TIME, FIELD_WIFI, FIELD_HLS_FAILED_TIME, FIELD_FRIENDLY_NAME
	};

	public DlnaDBHelper() {
		super(TencentVideo.getApplicationContext(), DB_NAME, null, DB_VERSION);
		db = getReadableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			// ON CONFLICT REPLACE means inserting an existing (wifi, udn) pair deletes the old row
			// and adds a new one with a new rowid.
			db.execSQL("CREATE TABLE " + TABLE_DLNA + "("
					+ DlnaDBHelper.FIELD_UDN + " VARCHAR,"
					+ DlnaDBHelper.FIELD_SUPPORT_MEDIA + " INTEGER,"
					+ DlnaDBHelper.FIELD_SELECTED_TIME + " INTEGER,"
					+ DlnaDBHelper.FIELD_HLS_FAILED_TIME + " INTEGER,"
					+ DlnaDBHelper.FIELD_WIFI + " VARCHAR,"
					+ DlnaDBHelper.FIELD_FRIENDLY_NAME + " VARCHAR,"
					+ "reserved VARCHAR, UNIQUE("
					+ DlnaDBHelper.FIELD_WIFI
					+ "," + DlnaDBHelper.FIELD_UDN
					+ ") ON CONFLICT REPLACE )");
		} catch (SQLiteException e) {
			LogUtil.e(TAG, e);
			db.close();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
	
	public synchronized void update(List list) {
		// One ContentValues is reused for every row. Each pass puts all six keys again, so no
		// value leaks from the previous wrapper.
		ContentValues values = new ContentValues();
		for (Iterator i = list.iterator(); i.hasNext();) {
			DeviceWrapper dw = (DeviceWrapper) i.next();
			if (!dw.isChanged()) {
				continue;
			}
			// The flag is cleared before the write is attempted.
			dw.setUnchanged();
			
			values.put(FIELD_UDN, dw.udn);
			values.put(FIELD_SUPPORT_MEDIA, dw.getMediaType());
			values.put(FIELD_WIFI, dw.ssid);
			values.put(FIELD_SELECTED_TIME, dw.getSelectedTime());
			values.put(FIELD_HLS_FAILED_TIME, dw.getHlsFailTimes());
			values.put(FIELD_FRIENDLY_NAME, dw.getDeviceFriendlyName());
			
			long rowid = dw.getRowId();
			// A rowId of 0 means the wrapper has never been stored, so it is inserted and the new
			// rowid is recorded. Otherwise the existing row is updated by rowid.
			if (rowid == 0) {
				rowid = db.insert(DlnaDBHelper.TABLE_DLNA, null, values);
				dw.setRowId(rowid);
				LogUtil.printTag(FILE_NAME, 0, 40, TAG, String.format("Insert(name=%s, udn=%s, time=%d) rowid=%d", dw.getDeviceFriendlyName(), dw.udn, dw.getSelectedTime(), rowid));
			} else {
				int ret = db.update(DlnaDBHelper.TABLE_DLNA, values, DlnaDBHelper.FIELD_ROWID + "=" + dw.getRowId(), null);
				LogUtil.printTag(FILE_NAME, 0, 40, TAG, String.format("Update(name=%s, udn=%s, time=%d, rowid=%d) ret=%d", dw.getDeviceFriendlyName(), dw.udn, dw.getSelectedTime(), dw.getRowId(), ret));
			}
		}
	}

	public synchronized List loadAll() {
		List list = new ArrayList();
		Cursor cursor = null;
		try {
			// Rows come back grouped by SSID because of the ORDER BY on wifi.
			cursor = db.query(DlnaDBHelper.TABLE_DLNA, FIELDS_ALL, null, null,  null, null, FIELD_WIFI);
			while (cursor.moveToNext()) {
				// Indexes 0 to 6 follow FIELDS_ALL: rowid, udn, media, selected, wifi, hls_fail,
				// friendlyName.
				long rowid = cursor.getLong(0);
				String udn = cursor.getString(1);
				int supportMedia = cursor.getInt(2);
				long selectedTime = cursor.getLong(3);
				String ssid = cursor.getString(4);
				int hlsFailTimes = cursor.getInt(5);
				String friendlyName = cursor.getString(6);
				list.add(new DeviceWrapper(rowid, udn, ssid, selectedTime, supportMedia, hlsFailTimes, friendlyName));
				LogUtil.printTag(FILE_NAME, 0, 40, TAG, String.format("load() ssid=%s udn=%s name=%s time=%d rowid=%d", ssid, udn, friendlyName, selectedTime, rowid));
			}
			
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}
}
