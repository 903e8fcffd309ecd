/*
 * Keeps a per-id version registry in the single table DbUserTable of OnaDB, so other code can
 * create or migrate its own tables. checkTableVersion reads the stored version for an id, asks the
 * callback for the current one, calls the matching hook and records the new version. The helper
 * stays at schema version 1 with an empty onUpgrade.
 */
package com.tencent.videopioneer.ona.manager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.videopioneer.ona.base.QQLiveApplication;

public final class OnaDatabase extends SQLiteOpenHelper {

  private SQLiteDatabase database;
  private static OnaDatabase instance;

  /**
   * Lazily created singleton; synchronized so that concurrent first calls share one instance,
   * which opens the database in its constructor.
   */
  public static synchronized OnaDatabase getInstance() {
    if (instance == null) {
      instance = new OnaDatabase();
    }
    return instance;
  }

  private OnaDatabase() {
    super(QQLiveApplication.getAppContext(), "OnaDB", null, 1);
    this.database = getReadableDatabase();
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS DbUserTable (DbUserId TEXT PRIMARY KEY, DbUserVer INTEGER)");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { }

  /**
   * 检测表的版本号，如果表版本号变化，需要应用自己继承此接口来执行表的创建更新操作
   */
  public DbUpgradeCallback checkTableVersion(String id, DbUpgradeCallback callback) {
    int oldVersion = 0;
    Cursor cursor = database.query("DbUserTable", null, "DbUserId=?", new String[] { id }, null, null, null);
    if (cursor.moveToNext()) {
      oldVersion = cursor.getInt(cursor.getColumnIndex("DbUserVer"));
    }
    cursor.close();
    int newVersion = callback.getVersion(database, id);
    if(newVersion <= 0) {
      throw new RuntimeException("db version must be greater than 0");
    }
    if (newVersion != oldVersion) {
      if (oldVersion <= 0) {
        callback.onFirstCreate(id);
      } else if (newVersion > oldVersion) {
        callback.onVersionUp(id, oldVersion, newVersion);
      } else {
        callback.onVersionDown(id, oldVersion, newVersion);
      }
      ContentValues values = new ContentValues(2);
      values.put("DbUserId", id);
      values.put("DbUserVer", newVersion);
      database.replace("DbUserTable", null, values);
    }
    return callback;
  }

  public interface DbUpgradeCallback {
    int getVersion(SQLiteDatabase database, String id);

    void onFirstCreate(String id);

    void onVersionUp(String id, int oldVersion, int newVersion);

    void onVersionDown(String id, int oldVersion, int newVersion);
  }
}
