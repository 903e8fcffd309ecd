/*
 * Keeps one SQLite database, "OnaDB", open for the app, with a table recording, per user id, the
 * schema version of that user's own tables. openDatabase hands the database to the caller's
 * DbUser, compares the version its onDbOpen returns with the stored one, and on a change calls the
 * create, upgrade or downgrade callback before saving the new number. Each DbUser manages its own
 * tables; this helper only tracks their versions.
 */
package com.tencent.videopioneer.ona.manager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.videopioneer.ona.base.QQLiveApplication;

/**
 * 数据库管理器，处理需要数据库时的版本升级问题
 */
public final class DbManager extends SQLiteOpenHelper {
	/**
	 * 数据库版本，升级请+1
	 */
	public static final int DB_VERSION = 1;

	private static final String DB_NAME = "OnaDB";

	/**
	 * 表名
	 */
	private static final String TABLE_NAME = "DbUserTable";
	/**
	 * 字段 用户标识
	 */
	private static final String COLUMN_USERID = "DbUserId";
	/**
	 * 字段 用户所在数据库版本
	 */
	private static final String COLUMN_VERSION = "DbUserVer";

	/** 单例模式 */
	private static DbManager instance = null;

	private SQLiteDatabase db;

	public static synchronized DbManager getInstance() {
		if (instance == null) {
			instance = new DbManager();
		}
		return instance;
	}

	private DbManager() {
		// Built on the application context; the database is opened here once and reused by every
		// openDatabase call.
		super(QQLiveApplication.getAppContext(), DB_NAME, null, DB_VERSION);

		// 初始化时，保持数据库打开状态
		db = getReadableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// One row per user id; the primary key lets replace() below overwrite that user's row.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
				+ COLUMN_USERID + " TEXT PRIMARY KEY, " + COLUMN_VERSION
				+ " INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// do nothing
	}

	/**
	 * 检查指定用户数据库版本，如果版本变化，则回调onDbUpgrade
	 * 
	 * @param dbUserId
	 *            数据库用户标识，一般为uid
	 * @param dbUser
	 *            回调接口
	 * 
	 * @return DbUser
	 */
	public DbUser openDatabase(String dbUserId, DbUser dbUser) {
		// 0 means the user has no stored row, which leads to onDbCreate.
		int oldVer = 0;

		Cursor c = db.query(TABLE_NAME, null, COLUMN_USERID + "=?",
				new String[] { dbUserId }, null, null, null);
		if (c.moveToNext()) {
			oldVer = c.getInt(c.getColumnIndex(COLUMN_VERSION));
		}
		c.close();

		int newVer = dbUser.onDbOpen(db, dbUserId);
		if (newVer <= 0) {
			throw new RuntimeException("db version must be greater than 0");
		}

		// Example: stored 2 with onDbOpen returning 3 calls onDbUpgrade(id, 2, 3); stored 3 with 2
		// returned calls onDbDowngrade. Equal versions call nothing.
		if (newVer != oldVer) {
			if (oldVer <= 0) {
				dbUser.onDbCreate(dbUserId);
			} else if (newVer > oldVer) {
				dbUser.onDbUpgrade(dbUserId, oldVer, newVer);
			} else {
				dbUser.onDbDowngrade(dbUserId, oldVer, newVer);
			}

			// The version is saved only after the callback returns, so if a callback throws, the
			// old number stays and the same step runs on the next open.
			ContentValues cv = new ContentValues(2);
			cv.put(COLUMN_USERID, dbUserId);
			cv.put(COLUMN_VERSION, newVer);
			db.replace(TABLE_NAME, null, cv);
		}

		return dbUser;
	}

	/**
	 * 数据库用户接口
	 */
	public interface DbUser {
		/**
		 * 在此接口中打开数据库（或创建数据库），并返回数据库版本号，实际版本号应该 >= onDbUpgrade中的 newVersion 参数
		 * 
		 * @param dbUserId
		 * @param database
		 * @return
		 */
		public int onDbOpen(SQLiteDatabase database, String dbUserId);

		/**
		 * 此用户首次创建，可以在此接口中创建表
		 * 
		 * @param dbUserId
		 */
		public void onDbCreate(String dbUserId);

		/**
		 * 此用户版本升级，可以在此接口中升级表
		 * 
		 * @param dbUserId
		 * @param oldVersion
		 * @param newVersion
		 */
		public void onDbUpgrade(String dbUserId, int oldVersion, int newVersion);

		/**
		 * 此用户版本降级（出现此情况可能是升级新版本了后又降级旧版本导致），一般建议直接删除所有表，重新创建
		 * 
		 * @param dbUserId
		 * @param oldVersion
		 * @param newVersion
		 */
		public void onDbDowngrade(String dbUserId, int oldVersion, int newVersion);
	}
}
