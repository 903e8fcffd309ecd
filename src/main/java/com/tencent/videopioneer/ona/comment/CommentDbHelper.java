/*
 * Keeps a per-comment record of whether the user liked or reported it, in one SQLite table keyed
 * by comment id. The singleton constructor registers with DbManager, which supplies the database
 * through onDbOpen and asks for table creation through onDbCreate. The db field is set only in
 * onDbOpen, so queries and inserts depend on that call having happened. Each insert reads the
 * current row, changes one flag and writes the whole row back.
 */
package com.tencent.videopioneer.ona.comment;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.tencent.videopioneer.ona.manager.DbManager;

/**
 * 记录评论点赞、举报状态的数据库
 */
public class CommentDbHelper implements DbManager.DbUser {

	//将要记录的评论ID，以及状态
	public static class CommentDbRecord {
		/**
		 * Null when the query found no row or the id was empty.
		 */
		public String commentId;			//评论ID
		public boolean isUp;				//是否点过赞
		public boolean isReported;         //是否举报过
	}
	
	private static final String COL_COMMENT_ID = "comment_id";
	private static final String COL_IS_UP = "is_up";
	private static final String COL_IS_REPORTED = "is_reported";
	
	/**
	 * Used only for its length, as the capacity of the ContentValues in insertCommentRecord.
	 */
	private static final String[] SELECT_COL_ALL = {COL_COMMENT_ID,COL_IS_UP,COL_IS_REPORTED};
	/**
	 * The name this helper registers under with DbManager; it is passed back to each callback as
	 * dbUserId.
	 */
	private static final String DbUserId = "CommentRecord";
	
	private static final String TABLE_NAME = "CommentRecords";
	/**
	 * Returned from onDbOpen as the schema version for DbManager to compare.
	 */
	private static final int DB_VERSION = 1; //数据库版本号
	
	private static CommentDbHelper instance;
	
	private SQLiteDatabase db;
	
	
	/**
	 * Creates the single instance lazily, checking again under the class lock so that concurrent
	 * first callers build only one.
	 */
	public static CommentDbHelper getInstance()
	{
		if(instance == null)
		{
			synchronized(CommentDbHelper.class)
			{
				if(instance == null)
				{
					instance = new CommentDbHelper();
				}
			}
		}
		return instance;
	}
	
	private CommentDbHelper()
	{
		DbManager.getInstance().openDatabase(DbUserId, this);
	}
	
	@Override
	public int onDbOpen(SQLiteDatabase db, String dbUserId) {
		this.db = db;
		return DB_VERSION;
	}
	
	@Override
	public void onDbCreate(String dbUserId) {
		// IF NOT EXISTS lets this run again without failing on an existing table. comment_id is
		// the primary key that replace relies on.
		final String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
				+ " (" +
				COL_COMMENT_ID+" TEXT PRIMARY KEY,"+
				COL_IS_UP + " INTEGER,"+
				COL_IS_REPORTED + " INTEGER"+
				" )";
		db.execSQL(sql);

	}
	
	@Override
	public void onDbUpgrade(String dbUserId, int oldVersion, int newVersion) {
		//数据库更新调用
	}
	
	@Override
	public void onDbDowngrade(String dbUserId, int oldVersion, int newVersion) {
		//数据库降级调用
	}
	
	/**
	 * 获取记录信息
	 * @param commentId
	 */
	public CommentDbRecord queryCommentRecord(String commentId)
	{
		// An empty id skips the query and returns this record with a null id and both flags false.
		CommentDbRecord record = new CommentDbRecord();
		if(!TextUtils.isEmpty(commentId))
		{
			final String selection = COL_COMMENT_ID + "=?";
			final String[] selectionArgs = new String[1];
			selectionArgs[0] = commentId;
			Cursor c = null;
			try
			{
				// A null projection returns every column in table order, which the index reads
				// below rely on: 0 is id, 1 is up and 2 is reported.
				c = db.query(TABLE_NAME, null, selection, selectionArgs, null, null, null);
				if(c.moveToNext())
				{
					record.commentId = c.getString(0);
					//up信息
					int isup = c.getInt(1);
					// Only a stored 1 counts as true; any other value reads as false.
					if(isup == 1){
						record.isUp = true;
					}else{
						record.isUp = false;
					}
					
					//report信息
					int isreport = c.getInt(2);
					if(isreport == 1){
						record.isReported = true;
					}else{
						record.isReported = false;
					}
				}
			}finally
			{
				try {
					if(c != null){
						c.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		return record;
	}
	
	//记录该评论点过赞
	public void insertCommentHasUp(String id)
	{
		// Reading first keeps the reported flag already stored. Because replace rewrites the whole
		// row, a fresh record here would reset that flag to 0.
		CommentDbRecord record = queryCommentRecord(id);
		record.commentId = id;
		record.isUp = true;
		insertCommentRecord(record);//插入数据库
	}
	
	//记录该评论已经举报过
	public void insertCommenthasReported(String id){
		// Same read-then-write as insertCommentHasUp, so an earlier like survives. For example, a
		// comment liked and then reported ends with both columns set to 1.
		CommentDbRecord record = queryCommentRecord(id);
		record.commentId = id;
		record.isReported = true;
		insertCommentRecord(record); //插入数据库
	}
	
	/**
	 * 把单条评论点赞，举报记录存到数据库里
	 */
	private void insertCommentRecord(CommentDbRecord record)
	{
		final ContentValues cv = new ContentValues(SELECT_COL_ALL.length);
		cv.put(COL_COMMENT_ID,  record.commentId);
		if(record.isUp){
			cv.put(COL_IS_UP, 1);
		}else{
			cv.put(COL_IS_UP, 0);
		}
		if(record.isReported){
			cv.put(COL_IS_REPORTED, 1);
		}else{
			cv.put(COL_IS_REPORTED, 0);
		}
		
		// replace deletes any row with the same comment_id and then inserts, so each comment keeps
		// a single row.
		db.replace(TABLE_NAME, null, cv);
	}
	
}
