/*
 * Keeps the logged-in user's watch records in memory, in a local SQLite table and in step with the
 * server. The singleton listens for login events; login sets userId and runs run() on
 * TempThreadManager. run() reloads the table, uploads pending records and pages through the server
 * list via onProtocolRequestFinish. uploadWatchRecord stores a played record with a blank
 * recordId, which marks it pending, and uploadPendingRecords batches pending records into upload
 * requests whose results return through WatchRecordUploadTaskListener. Changes to records,
 * recordsById and vidByCid are made under the recordsById lock, and listeners hear results on the
 * main thread.
 */
package com.tencent.videopioneer.ona.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.ona.appconfig.AppConfig;
import com.tencent.videopioneer.ona.manager.OnaDatabase;
import com.tencent.videopioneer.ona.manager.TaskQueueManager;
import com.tencent.videopioneer.ona.manager.TempThreadManager;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.jce.WatchRecord;
import com.tencent.videopioneer.ona.protocol.vidpioneer.GetOptionVideoListRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.GetOptionVideoListResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.protocol.vidpioneer.VideoGroup;
import com.tencent.videopioneer.ona.protocol.vidpioneer.WatchRecordUploadRequest;
import com.tencent.videopioneer.ona.utils.Logger;
import com.tencent.videopioneer.ona.videodetail.manager.ShareHistoryManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WatchRecordModel implements LoginManager.ILoginManagerListener, IProtocolListener, Runnable {
	
	private static final WatchRecordModel instance = new WatchRecordModel();
	
	/**
	 * Config value in seconds, default 300, turned into milliseconds: 300 gives 300000 ms, the
	 * least gap between two uploads that are not forced.
	 */
	private static final long uploadIntervalMs = AppConfig.getConfig("watch_record_upload_interval", 300) * 1000l;
	
	public static WatchRecordModel getInstance() {
		return instance;
	}
	
	/**
	 * 播放记录同步监听器。
	 */
	public static interface WatchRecordListener {
		
		public void onSyncResult(int errCode);
		
	}
	
	static class WatchRecordDb implements OnaDatabase.DbUpgradeCallback {

		/**
		 * loadRecords reads back only the encoded record blob.
		 */
		private static final String[] contentColumns = {"content"};
		
		static final String[] columns = {"_id", "userId", "localRecordId", "content"};

		/**
		 * Assigned only in getVersion; onFirstCreate and loadRecords use this handle.
		 */
		SQLiteDatabase database;
		
		public WatchRecordDb() {
			
			OnaDatabase.getInstance().checkTableVersion("WhatRecord", this);
		}
		
		@Override
		public void onFirstCreate(String datdbName) {
			database.execSQL("CREATE TABLE IF NOT EXISTS WatchRecords (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
					"userId TEXT," +
					"localRecordId TEXT," +
					"content BLOB " +
					")");
			// Allows at most one row for each (userId, localRecordId) pair.
			database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS WatchRecordsIndex " +
					"ON WatchRecords(userId,localRecordId)");
		}

		@Override
		public void onVersionUp(String dbName, int oldVersion, int newVersion) {

		}

		@Override
		public void onVersionDown(String dbName, int oldVersion, int newVersion) {

		}

		public void loadRecords(String userId, Map records, Map vidByCid) {
			Cursor cursor = null;
			try
			{
				String selection;
				String[] selectionArgs;
				// With no user, only rows with an empty userId are read; with a user, that user's
				// rows and the empty-userId rows are merged.
				if (userId == null || userId.length() == 0)
				{
					selection = "userId=''";
					selectionArgs = null;
				}
				else
				{
					selection = "userId=? OR userId=''";
					selectionArgs = new String[] { userId };
				}
				
				cursor = database.query("WatchRecords",
						contentColumns,
						selection,
						selectionArgs,
						null,
						null,
						null);
				
				while (cursor.moveToNext()) {
					byte[] ba = cursor.getBlob(0);
					
					WatchRecord record = new WatchRecord();
					JceInputStream is = new JceInputStream(ba);
					is.setServerEncoding("UTF-8");
					record.readFrom(is);
					
					// Rows with the same recordKey overwrite each other, so the last row read
					// wins; neither map is cleared here.
					records.put(recordKey(record), record);

					// A cid gets a vid only when both are non-empty, and a later row replaces an
					// earlier vid for the same cid.
					if (record.cid != null && !TextUtils.isEmpty(record.cid) &&
							record.vid != null && !TextUtils.isEmpty(record.vid)) {
						vidByCid.put(record.cid, record.vid);
					}
				}
			}
			finally
			{
				if (cursor != null) {
					// Errors from close are swallowed, so they cannot replace an exception thrown
					// by the query.
					try {
						cursor.close();
					}
					catch (Exception e)
					{}
				}
			}
		}

		/**
		 * 保存播放记录列表到数据库。
		 */
		public void saveRecords(String userId, ArrayList records)
		{
			new WatchRecordSaveTask(this).execute(userId, records);
		}

		@Override
		public int getVersion(SQLiteDatabase db, String dbName) {
			// The handle captured here is the one onFirstCreate and loadRecords use.
			database = db;
			return 1;
		}
		
		
	}
	
	private final TaskQueueManager.TaskQueueListenerAdapter taskListener = new WatchRecordUploadTaskListener(this);
	/**
	 * Entries are WeakReferences to WatchRecordListener, as NotifyListenersTask reads them; access
	 * is guarded by locking the list itself.
	 */
	final List listeners = new ArrayList();

	private String oldUserId;
	
	private String newUserId;

	/**
	 * Index by server recordId that holds only records with a non-empty recordId; its monitor is
	 * also the lock for records and vidByCid.
	 */
	private final HashMap recordsById = new HashMap(); // 唯一ID对应的记录

	final WatchRecordDb dbHelper = new WatchRecordDb();

	/**
	 * Non-empty while a user is logged in and cleared by clearLocalRecords; an empty userId
	 * disables uploads and server fetches.
	 */
	String userId;
	private Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Time of the last upload actually sent; it starts at 0, so the interval never holds back the
	 * first non-forced upload.
	 */
	private long lastUploadTime;
	
	/**
	 * Keyed by buildRecordKey, which ignores lid, so records with the same cid and vid share one
	 * entry.
	 */
	private final Map records = new ConcurrentHashMap();  // of WatchRecord <recordKey, record>
	
	private final Map vidByCid = new ConcurrentHashMap(); // cid对应的vid, <WatchRecord.cid, WatchRecord.vid>
	
	private TaskQueueManager.TaskQueue taskQueue;
	
	private WatchRecordModel()
	{
		// 订阅登录消息
		registerLoginListener();
		
		// 播放记录同步队列
		taskQueue = TaskQueueManager.getCommonQueue();
		taskQueue.registerListener("WatchRecordModel", taskListener);
	}

	private void registerLoginListener() {
		LoginManager.getInstance().register(this);
		
		String loginUserId = null;
		// Picks up a user who is already logged in when the listener is registered.
		if(LoginManager.getInstance().isLogined())
		{
			loginUserId = LoginManager.getInstance().getUserId();
			login(loginUserId);
		}		
		Logger.verbose("WatchRecordModel", String.format("registerLoginListener(userId=%s)", loginUserId));
	}

	@Override
	public void onLoginFinish(boolean major, int type, int errCode) {
		if (errCode == 0)
		{
			newUserId = LoginManager.getInstance().getUserId();
			login(newUserId);
		}
		
		Logger.verbose("WatchRecordModel", String.format(
				"onLoginFinish(major=%b, type=%d, errCode=%d) oldUserId=%s newUserId=%s",
				major, type, errCode, oldUserId, newUserId));
	}

	@Override
	public void onLogoutFinish(boolean major, int type, int errCode) {
		Logger.verbose("WatchRecordModel", String.format(
				"onLogoutFinish(major=%b, type=%d, errCode=%d) userId=%s",
				major, type, errCode, userId));
		// Only a successful major logout wipes local data; other logouts leave the records and
		// userId in place.
		if (errCode == 0)
		{
			if(major)
			{
				clearLocalRecords();
			}			
		}		
	}

	@Override
	public void onLoginCancel(int type) {
	}

	/**
	 * 拉取播放记录
	 */
	@Override
	public void onProtocolRequestFinish(int reqId, int errCode,
			JceStruct jceRequest, JceStruct jceResponse) {
		// Both casts assume the reply belongs to a GetOptionVideoListRequest, which is the only
		// request this class sends with itself as listener.
		GetOptionVideoListRequest req = (GetOptionVideoListRequest)jceRequest;
		GetOptionVideoListResponse resp = (GetOptionVideoListResponse)jceResponse;
		if (errCode == 0) {
			if (resp.errCode == 0) {
				// Without a user the page is dropped and listeners are not notified.
				if (!TextUtils.isEmpty(userId)) {
					if(TextUtils.isEmpty(req.pageContext) ) //只有第一次同步才保存
					{
						
					}
					ArrayList local_List = new ArrayList();
					if (resp != null && resp.getVideoGroups() != null) {
						ArrayList videoGroups = resp.getVideoGroups();									
						if (videoGroups != null) {									
							for (int i = 0; i < videoGroups.size(); i++) {
								VideoGroup group = (VideoGroup) videoGroups.get(i);									
								ArrayList videoList = group.videoItems;									
								if (videoList != null && videoList.size() > 0) {										
									for (int j = 0; j < videoList.size(); j++) {											
										RmdVideoItem vItem = (RmdVideoItem) videoList.get(j);											

										WatchRecord record=new WatchRecord();
										// recordId is set to the key rather than left empty, so
										// uploadPendingRecords never treats fetched records as
										// pending.
										record.recordId=WatchRecordModel.buildRecordKey(vItem.lid, vItem.cid, vItem.vid);
										record.strTime=(int) vItem.watchTime;
										record.cid=vItem.cid;
										record.lid=vItem.lid;
										record.vid=vItem.vid;
										// A server item is kept only when no local record has its
										// key or the local one has strTime below 1, so local
										// records with progress win.
										if(!records.containsKey(record.recordId)||//本地记录中没有该播放信息||
												((WatchRecord)records.get(record.recordId)).strTime<1)//本地获取播放时长为0
										{
											local_List.add(record);
										}
									}
								}																						
							}
							// Every page is saved, but the memory cache takes in fetched records
							// only on the last page.
							dbHelper.saveRecords(userId, local_List);
						}										
					}
					
					
					// The next page is followed only when the server gives a new, non-empty
					// context; a repeated context ends the loop instead of asking for the same
					// page again.
					if(resp.hasNextPage && !TextUtils.isEmpty(resp.pageContext) && !resp.pageContext.equals(req.pageContext))
					{
						int reqId2 = ProtocolManager.createRequestId();
						GetOptionVideoListRequest req2 = new GetOptionVideoListRequest();
						req2.personId = Long.valueOf(userId);
						req2.dataType = 2;
						req2.pageContext = resp.pageContext;
						ProtocolManager.getInstance().sendRequest(reqId2, req2, this);
					}else //最后一页
					{
						// Reload first, then lay this page's items over it; items from earlier
						// pages reach memory only through this reload.
						reloadRecords();
						addFetchedRecords(local_List);
					}
				}								
			}else
			{
				// A server error notifies listeners with the server's code; nothing is reloaded.
				notifyListeners(resp.errCode);
			}
			
		} else {
			notifyListeners(errCode);
		}
	}
	
	@Override
	public void run() {
		// 首先尝试刷新内存缓存
		synchronized (recordsById) {
			// The whole refresh holds the lock, so uploadWatchRecord and readers wait until the
			// pending upload is queued and the first fetch is sent.
			reloadRecords();
			
			if(TextUtils.isEmpty(userId)){
				return;
			}
			
			// Pending records go out at once, ignoring the interval, before the server list is
			// fetched.
			if (records.size() > 0) {
				uploadPendingRecords(true);
			}
			// 请求播放记录
			requestWatchRecords();
		}
	}

	/**
	 * 从数据库重新加载播放记录。
	 */
	final void reloadRecords() {
		synchronized (recordsById) {
			// vidByCid is not cleared, so entries for cids no longer in the table survive a
			// reload.
			recordsById.clear();
			records.clear();
			
			dbHelper.loadRecords(userId, records, vidByCid);
			
			for (Iterator i = records.keySet().iterator(); i.hasNext();) {
				WatchRecord record = (WatchRecord) records.get(i.next());
				
				// Records with an empty recordId (pending upload) stay in records but are left out
				// of the index.
				if (!TextUtils.isEmpty(record.recordId)) {
					recordsById.put(record.recordId, record);
				}
			}
		}
		// Posted after every reload, so listeners hear 0 even in the middle of a sync.
		notifyListeners(0);
	}
	
	private void addFetchedRecords(ArrayList fetched) {
		// The database save runs asynchronously, so the fetched records are also put in memory.
		synchronized (recordsById) {
			for (Iterator i = fetched.iterator(); i.hasNext();) {
				WatchRecord record = (WatchRecord) i.next();
				// Same rule as in onProtocolRequestFinish: a fetched record replaces a local one
				// only when the local strTime is below 1.
				String key = recordKey(record);
				WatchRecord local = (WatchRecord) records.get(key);
				if (local == null || local.strTime < 1) {
					records.put(key, record);
					if (!TextUtils.isEmpty(record.recordId)) {
						recordsById.put(record.recordId, record);
					}
					if (!TextUtils.isEmpty(record.cid) && !TextUtils.isEmpty(record.vid)) {
						vidByCid.put(record.cid, record.vid);
					}
				}
			}
		}
	}
	
	/**
	 * Schedules run() on TempThreadManager instead of refreshing on the caller's thread.
	 */
	private void registerListener() {
		// 首先刷新缓存
		TempThreadManager.getInstance().execute(this);
	}

	/**
	 * 请求播放记录
	 */
	public void requestWatchRecords() {
		if (!TextUtils.isEmpty(userId)){
			int reqId = ProtocolManager.createRequestId();
			GetOptionVideoListRequest req = new GetOptionVideoListRequest();
			// userId must be a decimal number, or Long.valueOf throws; leaving pageContext unset
			// asks for the first page.
			req.personId = Long.valueOf(userId);
			req.dataType = 2;
			ProtocolManager.getInstance().sendRequest(reqId, req, this);			
		}else
		{
			notifyListeners(0);
		}
	}
	
	/**
	 * 回到主线程，通知所有监听播放记录变化的界面。
	 */
	void notifyListeners( int errCode ) {
		// Listener callbacks run on the main looper whatever thread reports the result.
		handler.post(new NotifyListenersTask(this, errCode));
	}

	/**
	 * 登录成功回调
	 */
	public void login(String userId) {
		if (!TextUtils.isEmpty(userId)) {
			// Logging in again as the same user skips the assignment but still triggers a full
			// refresh.
			if (!userId.equals(this.userId)) {
				Logger.info("WatchRecordModel", String.format("login(userId=%s) this.userId=%s",
						userId, this.userId));
				
				this.userId = userId;
			}
			
			registerListener();
		}
	}
	
	
	
	public void clearLocalRecords()
	{
		// Everything in memory is saved under the outgoing userId and pending records are sent
		// now, before userId becomes null, because uploadPendingRecords returns at once when
		// userId is empty.
		ArrayList local_List = new ArrayList();

		for (Iterator i = records.values().iterator(); i.hasNext();) {

			try
			{
				WatchRecord vItem = (WatchRecord) i.next();											
				local_List.add(vItem);
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		dbHelper.saveRecords(userId, local_List);
		uploadPendingRecords(true);	
				
		
		synchronized (recordsById) {
			recordsById.clear();
			records.clear();
			vidByCid.clear();
		}

		userId = null;
		// Submitted only after userId has been set to null.
		TempThreadManager.getInstance().execute(new ClearUserTask(this));
	}
	
	static String recordKey(WatchRecord record) {
		return buildRecordKey(record.lid, record.cid, record.vid);
	}
	
	public static String buildRecordKey(String lid, String cid, String vid) {
		// lid never reaches the key: buildRecordKey("L1", "c1", null) gives "lid=&cid=c1&vid=".
		return String.format("lid=%s&cid=%s&vid=%s",
				"", //lid
				cid != null ? cid : "", // cid
				vid != null ? vid : ""); // vid
	}
	
	/**
	 * 上传一条播放记录。先更新内存缓存并保存，然后尝试上传。记录的uiDate会被更新为当前时间。
	 */
	public void uploadWatchRecord(WatchRecord record) {
		// Records whose cid/vid pair ShareHistoryManager contains are only logged; they are not
		// stored or uploaded.
		if (record != null) {
			Logger.info("WatchRecordModel", String.format(
					"uploadWatchRecord(lid=%s cid=%s vid=%s recordId=%s title=%s action=%s)",
					record.lid, record.cid, record.vid, record.recordId,
					record.poster != null ? record.poster.firstLine : null,
					record.poster != null && record.poster.action != null ? record.poster.action.url : null));
			
			//过滤掉分享指令
			if( !ShareHistoryManager.getInstance().contains( record.cid,
					record.vid ) )
			{
				Logger.info("WatchRecordModel", String.format(
						"uploadWatchRecord============"));			
				record.playFrom = 3; // 播放来源固定为3
				// Seconds since the epoch, cast to int; getLatestRecord compares these values.
				record.uiDate = (int)(System.currentTimeMillis() / 1000);
				
				// 更新内存缓存
				String key = recordKey(record);
				synchronized (recordsById) {
					records.put(key, record);
					
					if (record.cid != null && !TextUtils.isEmpty(record.cid) &&
							record.vid != null && !TextUtils.isEmpty(record.vid)) {
						vidByCid.put(record.cid, record.vid);
					}
					
					// Dropping the old index entry and blanking recordId marks the record as
					// pending for uploadPendingRecords.
					recordsById.remove(record.recordId);
					record.recordId = "";
				}
				
				// persist the record change
				ArrayList records = new ArrayList(1);
				// records here is the local one-item list, which shadows the field for the rest of
				// the method; it is saved via WatchRecordSaveRunnable on TempThreadManager, and
				// the upload that follows is not forced.
				records.add(record);
				
				TempThreadManager.getInstance().execute(new WatchRecordSaveRunnable(this, records));
				
				// 上传播放记录
				uploadPendingRecords(false);
			}
			
		}
	}
	
	public void uploadPendingRecords(boolean now) {
		if(TextUtils.isEmpty(userId)){
			return;
		}
		ArrayList upload = new ArrayList();;
		
		synchronized (recordsById) {
			// Example: with the 300000 ms interval, a non-forced call 100000 ms after the last
			// upload sends nothing, while one 301000 ms after it sends every pending record.
			if (records.size() > 0 && (now || System.currentTimeMillis() - lastUploadTime > uploadIntervalMs)) {
				for (Iterator i = records.values().iterator(); i.hasNext();) {
					WatchRecord record = (WatchRecord) i.next();
					if (TextUtils.isEmpty(record.recordId)) {
						upload.add(record);
					}
				}
				
				if (upload.size() > 0) {
					// Updated only when something is sent, so calls with nothing pending do not
					// restart the interval.
					lastUploadTime = System.currentTimeMillis();
					sendUploadRequest(new WatchRecordUploadRequest(upload));
				}
			}
		}
	}

	private void sendUploadRequest(JceStruct req) {
		// Sent under the name the constructor registered taskListener with.
		taskQueue.sendRequest("WatchRecordModel", null, req, null, null);
	}

	public WatchRecord getWatchRecord(String lid, String cid, String vid) {
		WatchRecord result = null;
		
		synchronized (recordsById) {
			// lid does not affect the lookup, since the key ignores it.
			result = (WatchRecord)records.get(buildRecordKey(lid, cid, vid));
		}
		if (result != null) {
			Logger.verbose("Record", " getWatchRecord record.vid"+result.vid+" record.cid="+result.cid+" record.time="+result.strTime);
		}
		
		return result;
	}
	
	/**
	 * 根据cid获取最后一次观看的vid
	 * @param cid 媒资ID
	 * @return 视频ID
	 */
	public String getVidByCid(String cid) {
		// A null or empty cid returns null without a lookup.
		return TextUtils.isEmpty(cid) ? null : (String)vidByCid.get(cid);
	}
	
	/**
	 * 获取最近观看的播放记录。
	 */
	public WatchRecord getLatestRecord()
	{
		WatchRecord result = null;
		synchronized (recordsById)
		{
			if (records.size() > 0)
			{	
				ArrayList recordsFiltered = new ArrayList();;
				// Iterates over a copy of the values.
				for (Iterator iter = new ArrayList(records.values()).iterator(); iter.hasNext();) {
					WatchRecord r2 = (WatchRecord) iter.next();
					// Only records with strTime above 600 qualify; of those the largest uiDate
					// wins, and on a tie the first one seen stays. Example: A (strTime 700, uiDate
					// 100) and B (strTime 500, uiDate 200) yield A, because B is filtered out.
					// Returns null when no record qualifies.
					if(r2.strTime > 600)  //过滤掉播放时长不超过600的记录
						recordsFiltered.add(r2);
					
				}
				for (Iterator iter = recordsFiltered.iterator(); iter.hasNext();) {
					WatchRecord r2 = (WatchRecord) iter.next();
					if (result == null || r2.uiDate > result.uiDate)
						result = r2;
				}
			}
		}
		
		return result;
	}

}
