/*
 * Keeps the app's single list of video download records, hands them one at a time to the download
 * engine and saves them between runs. startDownloadProcess starts the first record in state 0, but
 * only when no record is in state 2 and the network allows downloading. addTaskToPlugin and
 * tryAddToPlugin register or start that record in the engine, and retry through delayed messages
 * to handler. Engine callbacks in RecordDownloadListener are posted to handler, and they change
 * the same records list. Network changes switch records between states 0 and 1, then restart
 * scheduling. Registered OnStateChangeListeners get an int type code after each change.
 */
package com.tencent.videopioneer.download.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.qqlive.ona.net.APN;
import com.tencent.qqlive.ona.net.NetworkMonitor2;
import com.tencent.videopioneer.ona.manager.TempThreadManager;
import com.tencent.update.frame.UpdateManager;
import com.tencent.videopioneer.download.view.AlbumItem;
import com.tencent.videopioneer.ona.base.ApplicationWrapper;
import com.tencent.videopioneer.ona.protocol.vidpioneer.DownloadInfo;
import com.tencent.videopioneer.ona.protocol.vidpioneer.FORMAT_LIST;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.utils.Logger;
import com.tencent.videopioneer.ona.utils.ReportUtils;
import com.tencent.videopioneer.ona.utils.ToastUtils;
import com.tencent.videopioneer.util.ImageLoaderUtils.NetRequestHolder;
import com.tencent.videopioneer.util.ImageLoaderUtils.ViewUtilsHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 管理下载记录的类.
 */
public class DownloadRecordManager implements NetworkMonitor2.NetworkListener {
	/**
	 * Gates every Log call in this class, so debug output follows the Logger setting.
	 */
	static final boolean DEBUG = Logger.isLogEnabled();

	/**
	 * Created lazily by getInstance; the constructor is private, so all callers share this one
	 * object.
	 */
	private static DownloadRecordManager instance = null;
	private int sourceType;
	boolean loaded;

	@Override
	public void onConnected(APN currentAPN) {
		onNetChange(true);
	}

	@Override
	public void onDisconnected(APN lastAPN) {
		onNetChange(true);
	}

	@Override
	public void onConnectivityChanged(APN lastAPN, APN currentAPN) {
		onNetChange(true);
	}

	public static class ValueEntry implements Serializable {
	}

	/**
	 * Written to and read from the cache file together with records, the map first, so both
	 * methods must keep that order.
	 */
	private HashMap recordMap = new HashMap();
	/**
	 * DownloadRecord列表.
	 */
	ArrayList records = new ArrayList();
	/**
	 * 状态改变监听器.
	 */
	ArrayList listeners = new ArrayList(4);

	private boolean paused = false;

	/**
	 * Every engine callback, retry message and delayed state update goes through this handler, so
	 * record changes happen on its thread.
	 */
	Handler handler = new DownloadHandler(this);
	private String downloadDir;

	private String cacheFilePath;

	private String tmpCacheFilePath;
	/**
	 *下载监听器.
	 */
	private RecordDownloadListener downloadListener;
	String errorRecordId;
	private int tryDeleteCount;

	/**
	 * The cache file and its temporary twin both live in the current video dir, and new records
	 * are saved under the files dir.
	 */
	private DownloadRecordManager() {
		downloadDir = StoragePathManager.getInstance().getFilesDir();
		cacheFilePath = StoragePathManager.getInstance().getCurrentVideoDir() + "video_download.bat";
		downloadListener = new RecordDownloadListener();
		tmpCacheFilePath = StoragePathManager.getInstance().getCurrentVideoDir() + "video_download_tmp.bat";
	}

	/**
	 * For example, wifi true returns true. Wifi false with mobile true returns true, unless the
	 * update manager reports a forced update. The test on !wifiNet adds nothing, since that branch
	 * is only reached when wifiNet is false.
	 */
	public boolean canDownload(boolean wifiNet, boolean mobile) {
		boolean forceUpdating = UpdateManager.getInstance(ApplicationWrapper.getAppContext()).isForceUpdating();
		return wifiNet || (!wifiNet && !forceUpdating && mobile);
	}

	/**
	 * Checked again under the class lock, so two threads that both see null still build only one
	 * instance.
	 */
	public static DownloadRecordManager getInstance() {
		if (instance == null) {
			synchronized (DownloadRecordManager.class) {
				if (instance == null) {
					instance = new DownloadRecordManager();
				}
			}
		}
		return instance;
	}

	private boolean hasEnoughSpace() {
		long sysSize = StoragePathManager.getInstance().getAvailableSize();
		// The limit is 100 * 1024 * 1024 = 104857600 bytes; below it a toast is shown and nothing
		// starts.
		if (sysSize < 100 * 1024 * 1024) {
			ToastUtils.showToast(ApplicationWrapper.getAppContext(), "空间不足100M", 1000);
			return false;
		}
		return true;
	}

	/**
	 * 开始下载.
	 */
	public void startDownloadProcess() {
		//检测网络状态.
		boolean canDownload = canDownload(isWifiNetwork(), isNetworkAvailable());
		// At most one record is meant to be in state 2. If one exists, nothing new starts until it
		// leaves that state.
		if (canDownload) {
			int size = records.size();
			DownloadRecord curRecord = null;
			boolean hasDownloading = false;
			for (int i = 0; i < size; i++) {
				curRecord = (DownloadRecord) records.get(i);
				int state = curRecord.state;
				if (state == 2) {
					hasDownloading = true;
					break;
				}
			}
			if (!hasDownloading) {
				DownloadRecord record = null;
				int index = 0;
				for (; index < size; index++) {
					record = (DownloadRecord) records.get(index);
					int state = record.state;
					if (state == 0) {
						break;
					}
					record = null;
				}
				// The space check runs before the null test, so the toast can appear even when no
				// record is waiting.
				if (hasEnoughSpace() && record != null) {
					if (DEBUG) {
						Log.d("panda", "startDownloadProcess --> addTaskToPlugin");
					}
					addTaskToPlugin(index, record);
				}
			}
		}

	}



	private int tryTaskCount;
	/**
	 * When record is null, the first state 0 record found from index onward is used. A record with
	 * an empty recordId goes to tryAddToPlugin to be registered. One with a recordId is started
	 * only if the engine still knows its task; if not, the check is repeated through message 102.
	 */
	final void addTaskToPlugin(int index, DownloadRecord record) {
		if (record == null) {
			if (DEBUG) {
				Log.d("panda", "addTaskToPlugin --->recor为空");
			}
			DownloadRecord cur = null;
			for (int i = index; i < records.size(); i++) {
				cur = (DownloadRecord) records.get(i);
				if (cur != null && cur.state == 0) {
					record = cur;
					break;
				} else {
					cur = null;
				}
			}
		}
		if (record != null) {
			// 如果这个任务没有初始化过
			if (TextUtils.isEmpty(record.recordId)) {
				if (DEBUG) {
					Log.d("panda", "addTaskToPlugin  record－－－－－－－－－－为空------>tryAddToPlugin");
				}
				tryAddToPlugin(index, record);
			} else {
				// 如果之前有该记录
				boolean hasDownloadRecord = DownloadEngineHolder.getInstance().getEngine().hasTask(record.recordId);
				if (DEBUG) {
					Log.w("panda", "addTaskToPlugin record不为空-->看是否有recordId -->hasDownloadRecord" + hasDownloadRecord + "  " + tryDeleteCount);
				}
				// 如果没有这个中记录
				if (!hasDownloadRecord) {
					// After 10 failed checks, one second apart, the stored recordId is cleared on
					// the matching vid. Calling startDownloadProcess again then leads to a fresh
					// registration through tryAddToPlugin.
					if (tryDeleteCount >= 10) {
						if (DEBUG) {
							Log.w("panda", "addTaskToPlugin record不为空-->查询10次都没有，清除recordId -->startDownloadProcess");
						}
						tryCount = 0;
						tryDeleteCount = 0;
						int size = records.size();
						DownloadRecord tmpRecord;
						for (int i = 0; i < size; i++) {
							tmpRecord = (DownloadRecord) records.get(i);
							if (tmpRecord != null) {
								if (!TextUtils.isEmpty(tmpRecord.vid) && tmpRecord.vid.equals(record.vid)) {
									//清除下载记录
									tmpRecord.recordId = "";
									break;
								}
							}
						}
						startDownloadProcess();
						return;
					}
					if (DEBUG) {
						Log.d("panda", "addTaskToPlugin record不为空 mTryDeleteTask=" + tryDeleteCount);
					}
					// Counts up one per missing-task check and goes back to 0 when the task is
					// found or the id is cleared.
					tryDeleteCount++;
					Message msg = handler.obtainMessage(102, record.recordId);
					handler.sendMessageDelayed(msg, 1000);
				} else {
					if (DEBUG) {
						Log.w("panda", "addTaskToPlugin record不为空-->开始下载");
					}
					tryDeleteCount = 0;
					DownloadEngineHolder.getInstance().getEngine().startTask(record.recordId);
				}
			}

		}
	}

	/**
	 * Retry budgets: tryCount up to 5 addTask attempts per record, tryTaskCount up to 5 moves to a
	 * later index, trySdkCount up to 3 engine refreshes.
	 */
	private int trySdkCount;
	int tryCount;
	boolean needRefresh;


	/**
	 * The engine's returned id is stored even when it is empty, which keeps the record eligible
	 * for another addTask. On success the id is also copied to the first record in the list with
	 * the same vid.
	 */
	private void tryAddToPlugin(int index, DownloadRecord record) {
		if (tryCount < 5) {
			String recordId = DownloadEngineHolder.getInstance().getEngine().addTask(record);
			record.recordId = recordId;
			if (!TextUtils.isEmpty(recordId)) {
				if (DEBUG) {
					Log.e("panda", "尝试对这个任务初始化tryAddToPlugin= mTrySize=" + tryCount + "  初始化成功了" + recordId);
				}
				tryCount = 0;
				tryTaskCount = 0;
				int size = records.size();
				DownloadRecord tmpRecord;
				for (int i = 0; i < size; i++) {
					tmpRecord = (DownloadRecord) records.get(i);
					if (tmpRecord != null) {
						if (!TextUtils.isEmpty(tmpRecord.vid) && tmpRecord.vid.equals(record.vid)) {
							tmpRecord.recordId = recordId;
							return;
						}
					}
				}
			} else {
				if (DEBUG) {
					Log.d("panda", "尝试对这个任务初始化tryAddToPlugin= mTrySize=" + tryCount + "  " + recordId);
				}
				// Each failure waits one second and then sends message 100. So a record gets five
				// attempts over about five seconds before the code moves on.
				tryCount++;
				Message msg = handler.obtainMessage(100);
				handler.sendMessageDelayed(msg, 1000);
			}
		} else {
			// Message 101 carries index + 1 in arg1, so the next attempt starts at the following
			// position in records.
			if ((index + 1) < records.size() && tryTaskCount < 5) {
				if (DEBUG) {
					Log.d("panda", "尝试5次都失败了, 尝试下一个任务 mTrTaskSize=" + tryTaskCount);
				}
				tryCount = 0;
				tryTaskCount++;
				Message msg = handler.obtainMessage(101, index + 1, 0);
				handler.sendMessage(msg);
			} else {
				// After the last index, or after five moves, the engine is rebuilt and all
				// counters except trySdkCount go back to 0. After three rebuilds no further
				// message is sent.
				if (trySdkCount < 3) {
					if (DEBUG) {
						Log.e("panda", "最后了, 尝试初始化sdk mTrySdk=" + trySdkCount);
					}
					DownloadEngineHolder.getInstance().refreshEngine();
					trySdkCount++;
					tryCount = 0;
					tryTaskCount = 0;
					Message msg = handler.obtainMessage(100);
					handler.sendMessageDelayed(msg, 1000);
				} else {
					if (DEBUG) {
						Log.w("panda", "失败了，如果再给我一周时间就完美了");
					}
				}
			}
		}
	}

	/**
	 * Turns album items into records and appends them. An item is skipped when download is 0 or
	 * when a record with the same vid already exists. The vid from downloadInfo overrides the
	 * video's vid. Items without a title, as when video is null, are dropped, because both vid and
	 * title must be non-empty.
	 */
	public void addRecords(ArrayList recordList) {
		if (recordList.size() == 0) {
			return;
		}
		DownloadRecord r;
		RmdVideoItem video;
		DownloadInfo info;
		FORMAT_LIST format;
		AlbumItem item;
		int size = recordList.size();
		boolean wifi = isWifiNetwork();
		boolean networkAvailable = isNetworkAvailable();
		for (int i = 0; i < size; i++) {
			item = (AlbumItem) recordList.get(i);
			if (item != null) {
				video = item.video;
				r = new DownloadRecord();
				if (video != null) {
					if (video.download == 0) {
						continue;
					}
					r.cid = video.getCid();
					r.vid = video.getVid();
					// 判断是否有重复的record
					DownloadRecord tmp = findRecordByVid(r.vid);
					if (tmp != null) {
						continue;
					}
					r.title = video.getTitle();
					r.desc = video.getDesc();
					r.imageUrl = video.getImageUrl();
					r.timeDesc = video.getTimeDesc();
				}
				r.videoItem = video;
				info = item.downloadInfo;
				if (info != null) {
					r.vid = info.getVid();
					// The engine size is cast to int, so values above Integer.MAX_VALUE bytes
					// wrap.
					r.totalSize = (int) info.getSize();
					r.downloadedSize = 0;
					r.progress = 0;
					format = info.getFmtAttr();
					if (format != null) {
						r.formatName = format.getName();
					}
				}
				// 根据网络状况判断是not-ready还是waitforwifi
				r.state = canDownload(wifi, networkAvailable) ? 0 : 1;
				r.savePath = this.downloadDir;
				r.recordId = "";
				if (!TextUtils.isEmpty(r.vid) && !TextUtils.isEmpty(r.title)) {
					records.add(r);
				}
			}
		}

		// The cache write is delayed 300 ms through ApplyStateTask, while listeners get type 0
		// right away, and then scheduling runs.
		scheduleStateUpdate(0, null);
		ArrayList list = listeners;
		int listSize = list.size();
		for (int j = 0; j < listSize; j++) {
			OnStateChangeListener listener = (OnStateChangeListener) list.get(j);
			listener.onStateChanged(0);
		}
		startDownloadProcess();
	}

	/**
	 * Also drops null entries and entries with an empty vid. Checked records leave the engine only
	 * if they have a recordId. Only those go to DeleteFilesTask, which runs on TempThreadManager
	 * so file removal stays off the calling thread.
	 */
	public void deleteSelected() {
		if (records.size() == 0) {
			return;
		}
		DownloadRecord curRecorE;
		List deleteRecords = new ArrayList();
		Iterator iterator = records.iterator();
		while (iterator.hasNext()) {
			curRecorE = (DownloadRecord) iterator.next();
			if (curRecorE != null) {
				if (TextUtils.isEmpty(curRecorE.vid)) {
					iterator.remove();
				} else if (curRecorE.checked) {
					if (!TextUtils.isEmpty(curRecorE.recordId)) {
						deleteRecords.add(curRecorE);
						// 这里获取到engine进行remove
						DownloadEngineHolder.getInstance().getEngine().removeTask(curRecorE.recordId);
					}
					iterator.remove();
				}
			} else {
				iterator.remove();
			}
		}

		// The reported count covers only deleted records that had an engine task, not every
		// removed entry.
		ReportUtils.reportClickWithAction("bottomBar", "deleteBtn", deleteRecords.size() + "");
		// 删除文件
		TempThreadManager.getInstance().execute(new DeleteFilesTask(this, deleteRecords));
	}


	/**
	 * Only records with a vid are touched; listeners get type 3 even when the list is empty.
	 */
	public void setAllChecked(boolean checked) {
		DownloadRecord record;
		int size = records.size();
		for (int i = 0; i < size; i++) {
			record = (DownloadRecord) records.get(i);
			if (record != null) {
				if (!TextUtils.isEmpty(record.vid)) {
					record.checked = checked;
				}
			}
		}
		ArrayList list = listeners;
		int listSize = list.size();
		for (int i = 0; i < listSize; i++) {
			OnStateChangeListener listener = (OnStateChangeListener) list.get(i);
			listener.onStateChanged(3);
		}
	}


	/**
	 * Stops the first record in state 2 and puts it back to state 0. Then, if the network forbids
	 * downloading, marks the record with record.vid as state 1 instead of starting it. Without
	 * enough space it returns after the stop, and listeners are not told.
	 */
	public void doPauseToDownloading(int index, DownloadRecord record) {
		boolean wifi = isWifiNetwork();
		boolean networkAvailable = isNetworkAvailable();
		int count = records.size();
		DownloadRecord curRecord;

		for (int i = 0; i < count; i++) {
			curRecord = (DownloadRecord) records.get(i);
			if (curRecord != null) {
				if (TextUtils.isEmpty(curRecord.vid)) {

				} else if (curRecord.state == 2) {
					//将当前下载中的任务停止并还原成等待中
					curRecord.state = 0;
					DownloadEngineHolder.getInstance().getEngine().stopTask(curRecord.recordId);
					break;
				}
			}
		}

		if (hasEnoughSpace()) {
			if (!canDownload(wifi, networkAvailable)) {
				int s = records.size();
				for (int j = 0; j < s; j++) {
					curRecord = (DownloadRecord) records.get(j);
					if (curRecord != null) {
						if (TextUtils.isEmpty(curRecord.vid)) {

						} else if (!TextUtils.isEmpty(record.vid) && record.vid.equals(curRecord.vid)) {
							curRecord.state = 1;
							break;
						}
					}
				}

				ArrayList list = listeners;
				int listSize = list.size();

				for (int j = 0; j < listSize; j++) {
					OnStateChangeListener listener = (OnStateChangeListener) list.get(j);
					listener.onStateChanged(3);
				}
				return;

			}

			if (DEBUG) {
				Log.e("panda", "doPauseToDownloading ----> addTaskToPlugin");
			}
			// Retry counters are reset, so a start the user asks for gets a full new set of
			// attempts.
			tryCount = 0;
			tryTaskCount = 0;
			addTaskToPlugin(index, record);
		}
	}


	/**
	 * Only the record is passed on to StopDownloadTask on handler; type plays no part.
	 */
	public void notifyRecordChanged(DownloadRecord record, int type) {
		handler.post(new StopDownloadTask(this, record));
	}



	/**
	 * recordVid must not be null, since equals is called on it. When no vid matches, nothing is
	 * removed and no listener is called.
	 */
	public void removeRecord(String recordVid) {
		DownloadRecord record = null;
		int size = records.size();
		for (int i = 0; i < size; i++) {
			record = (DownloadRecord) records.get(i);
			if (record != null) {
				if (recordVid.equals(record.vid)) {
					break;
				} else {
					record = null;
				}
			}
		}
		if (record != null) {
			String id = record.recordId;
			if (!TextUtils.isEmpty(id)) {
				//  从下载引擎中删除task
				DownloadEngineHolder.getInstance().getEngine().removeTask(id);
			}
			records.remove(record);
			ArrayList list = listeners;
			int listSize = list.size();
			for (int i = 0; i < listSize; i++) {
				OnStateChangeListener listener = (OnStateChangeListener) list.get(i);
				listener.onStateChanged(1);
			}

		}

	}

	/**
	 * Only the first record with the same vid is flagged; the cache write is then scheduled with
	 * type 1 and a null id.
	 */
	public void markRecordAsDone(DownloadRecord record) {
		int size = records.size();
		for (int i = 0; i < size; i++) {
			DownloadRecord curRecord = (DownloadRecord) records.get(i);
			if (curRecord != null) {
				if (!TextUtils.isEmpty(curRecord.vid) && curRecord.vid.equals(record.vid)) {
					curRecord.done = true;
					break;
				}
			}
		}

		scheduleStateUpdate(1, null);
	}

	/**
	 * 下载汇报进度的回调函数中更新进度.
	 */
	final void updateProgress(String taskId) {
		int i = 0;
		int size = records.size();
		DownloadRecord record;
		while (i < size) {
			record = (DownloadRecord) records.get(i);
			if (!TextUtils.isEmpty(record.recordId)) {
				if (taskId.equals(record.recordId)) {
					record.downloadedSize = DownloadEngineHolder.getInstance().getEngine().getDownloadedSize(taskId);
					record.progress = DownloadEngineHolder.getInstance().getEngine().getProgress(taskId);
					record.totalSize = DownloadEngineHolder.getInstance().getEngine().getTotalSize(taskId);
					if (DEBUG) {
						Log.v("panda","updateProgress recordId="+taskId+"size="+ record.downloadedSize+"  downloaded="+record.totalSize);
					}
					break;
				}
			}
			i++;
		}
		ArrayList list = listeners;
		size = list.size();
		for (i = 0; i < size; i++) {

			OnStateChangeListener listener = (OnStateChangeListener) list.get(i);
			listener.onStateChanged(2);
		}
	}

	/**
	 * 设置下载队列中某一个记录的状态.
	 * 比如完成/准备/没网/下载中.
	 *
	 * @param recordId 该记录在缓存中的id.
	 * @param state    状态.
	 */
	void setRecordState(String recordId, int state) {
		int i = 0;
		int size = records.size();
		while (i < size) {
			DownloadRecord record = (DownloadRecord) records.get(i);
			if (!TextUtils.isEmpty(record.recordId) && recordId.equals(record.recordId)) {
				record.state = state;
				break;
			}
			i++;
		}
		ArrayList list = listeners;
		size = list.size();
		for (i = 0; i < size; i++) {
			OnStateChangeListener listener = (OnStateChangeListener) list.get(i);
			listener.onStateChanged(3);
		}
	}


	/**
	 * The failed record goes back to state 0 with no recordId, so it can be registered again
	 * later. The loop also looks for some other state 0 record and stops once both are found.
	 * Example: if the failed record is at index 2 and a waiting one is at index 0, addTaskToPlugin
	 * gets index 3 with the index 0 record.
	 */
	final void doDealError(String taskId) {
		if (DEBUG) {
			Log.d("panda", "doDealError");
		}
		int i = 0 ;
		int size = records.size();
		DownloadRecord record = null;
		DownloadRecord unloadingRec = null;
		int ind = -1;
		for (i = 0; i < size; i++) {
			record = (DownloadRecord) records.get(i);
			if (record != null) {
				if (!TextUtils.isEmpty(taskId) && taskId.equals(record.recordId)) {
					record.state = 0;
					record.recordId = "";
					ind = i;
				} else if (record.state == 0) {
					unloadingRec = record;
				}
			}
			if (ind >= 0 && unloadingRec != null) {
				break;
			}
		}
		//记录这个出错的任务, 避免加入了下一个task之后, 又获取到了上一个task的下载错误的状态.
		this.errorRecordId = taskId;
		if (unloadingRec != null) {
			if (DEBUG) {
				Log.w("panda","doDealError -----> addTaskToPlugin");
			}
			// When the failed task is not in records, ind stays -1, so index 0 is passed.
			addTaskToPlugin(ind + 1, unloadingRec);
		} else {
			// With nothing else waiting, the stored error id is cleared, because no later task
			// could be confused with it.
			errorRecordId = "";
		}
		// 从下载引擎中删除出错的任务
		DownloadEngineHolder.getInstance().getEngine().removeTask(taskId);
	}

	/**
	 * 根据VID从下载记录中获得一个DownloadRecord.
	 */
	public DownloadRecord findRecordByVid(String vid) {
		if (!TextUtils.isEmpty(vid)) {
			Iterator iterator = records.iterator();
			while (iterator.hasNext()) {
				DownloadRecord curR = (DownloadRecord) iterator.next();
				if (vid.equals(curR.vid)) return curR;
			}
		}
		return null;

	}
	/**
	 * Each call posts its own ApplyStateTask, so several calls within 300 ms each run separately.
	 */
	public void scheduleStateUpdate(int type, String id) {
		ApplyStateTask applyStateTask = new ApplyStateTask(this, type, id);
		handler.postDelayed(applyStateTask, 300);
	}

	/**
	 * path is relative and is added to both the cache dir and the files dir. RemoveFileTask is
	 * posted only if File.renameTo reports success. renameTo can fail across file systems.
	 */
	final void renameRecordDir(String path) {
		if (path != null) {
			String sourceFilePath = StoragePathManager.getInstance().getCurrentCacheDir() + path;
			String destFilePath = StoragePathManager.getInstance().getFilesDir() + path;
			File sourceFile = new File(sourceFilePath);
			File destFile = new File(destFilePath);
			boolean isSuccess = sourceFile.renameTo(destFile);
			if (isSuccess) {
				handler.post(new RemoveFileTask(this, path));
			}
		}
	}

	/**
	 * LoadRecordsTask does the loading; loaded is only changed through setLoaded.
	 */
	public void loadData() {
		if (DEBUG) {
			Log.w("panda", "loadData --- start");
		}

		new LoadRecordsTask(this).execute();
	}

	/**
	 * Reads the map and then the list from the cache file. It clears every checked flag and works
	 * out each record's state again from what is on disk. It returns the last object read.
	 */
	final Object loadFromCache() {
		File file = new File(this.cacheFilePath);
		ObjectInputStream input = null;
		FileInputStream fis = null;
		Object obj = null;
		try {
			fis = new FileInputStream(file);
			input = new ObjectInputStream(fis);
			obj = input.readObject();
			if (obj != null) {
				recordMap = (HashMap) obj;
			}
			obj = input.readObject();
			if (obj != null) {
				records = (ArrayList) obj;
			}
			if (records == null) {
				records = new ArrayList();
			}
			DownloadRecord record;
			int size = records.size();
			for (int i = 0; i < size; i++) {
				record = (DownloadRecord) records.get(i);
				if (record != null) {
					record.checked = false;
					boolean hasCacheData = false;
					if (DEBUG) {
						Log.d("panda", "loadRecoredFromCache ---- >recordId=" + record.recordId);
					}
					if (!TextUtils.isEmpty(record.recordId)) {
						String path = getRecordPath(record);
						File downloadPath = new File(path);
						File[] files = downloadPath.listFiles();
						if (files != null && files.length > 0) {
							hasCacheData = true;
						}
						if (hasCacheData) {
							long fileSize = ViewUtilsHolder.getDirectorySize(path);
							record.downloadedSize = fileSize;
							if (DEBUG) {
								Log.d("panda", "loadRecoredFromCache  ---> fileSize = "+fileSize+"total="+record.totalSize);
							}
							// Files within 100 bytes of the total count as finished. With
							// totalSize 5000, 4950 bytes on disk gives 5050, which is not below
							// 5000, so the state becomes 4; 4899 bytes gives state 0.
							if (fileSize + 100 < record.totalSize) {
								record.state = 0;
							} else {
								record.state = 4;
							}
						} else {
							record.state = 0;
						}
					} else {
						// A record that never got an engine id always goes back to state 0,
						// whatever state it was saved with.
						record.state = 0;
					}


				}
			}
			input.close();

		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (input != null) input.close();
				if (fis != null) fis.close();
				// Runs even after a read error. records is never left null, and if the list is
				// empty, everything in downloadDir is cleared, including a missing or broken cache
				// file.
				if (records == null) {
					records = new ArrayList();
				}
				if (records.size() == 0) {
					ViewUtilsHolder.clearDirectory(downloadDir);
				}
			} catch (IOException e) {

			}
		}
		return obj;
	}

	/**
	 * Prefers the internal video dir, then the external one, each only if its folder for recordId
	 * lists at least one file. Otherwise it falls back to downloadDir + recordId. It returns an
	 * empty string for a null record or an empty recordId.
	 */
	public String getRecordPath(DownloadRecord record) {
		String path = "";
		if (record != null) {
			if (!TextUtils.isEmpty(record.recordId)) {

				String internalRoot = StoragePathManager.getInstance().getInternalVideoDir();
				String SDCARDVideoPath = StoragePathManager.getInstance().getExternalVideoDir();

				String innerPath = internalRoot + record.recordId;
				String outerPath = SDCARDVideoPath + record.recordId;
				File innerFile = new File(innerPath);
				File[] files1 = innerFile.listFiles();
				boolean innerResult = false;
				if (files1 != null && files1.length > 0) {
					innerResult = true;
				}
				File outerFile = new File(outerPath);
				File[] files2 = outerFile.listFiles();
				boolean outerResult = false;
				if (files2 != null && files2.length > 0) {
					outerResult = true;
				}
				path = innerResult ? innerPath : outerResult ? outerPath : "";
				if (TextUtils.isEmpty(path)) {
					path = downloadDir + record.recordId;//说明记录所在文件夹已经被清空过
				}
			}
		}
		return path;
	}

	/**
	 * The data is written to the temporary file first and then renamed over the cache file. A
	 * write that fails partway leaves the old cache file in place. cacheType does not affect what
	 * is written.
	 */
	void writeToCache(int cacheType) {
		File file = new File(tmpCacheFilePath);

		try {
			if (!file.exists()) {
				file.createNewFile();
			}
			if (DEBUG) {
				Log.e("panda", "writetoCache---start");
			}
			FileOutputStream fos = new FileOutputStream(file);
			try {
				ObjectOutputStream output = new ObjectOutputStream(fos);
				output.writeObject(recordMap);
				output.writeObject(records);
				output.flush();
				output.close();
			} finally {
				fos.close();
			}

			boolean isSuccess = file.renameTo(new File(cacheFilePath));
			if (DEBUG) {
				Log.e("panda", "writetoCache---try end" + isSuccess);
			}

		} catch (IOException e) {
			e.printStackTrace();
			if (DEBUG) {
				Log.e("panda", "writetoCache---ioexception end");
			}
		}
	}

	/**
	 * Looks for any record in state 4, the state loadFromCache gives to records whose files are
	 * about full size.
	 */
	public boolean hasCompleteRecord() {
		boolean has = false;
		DownloadRecord record;
		int size = records.size();
		for (int i = 0; i < size; i++) {
			record = (DownloadRecord) records.get(i);
			if (record != null) {
				if (record.state == 4) {
					has = true;
					break;
				}
			}
		}
		return has;
	}
	/**
	 * Looks for any record in state 2, the same state that blocks startDownloadProcess from
	 * starting another record.
	 */
	public boolean hasDownloadingRecord() {
		boolean has = false;
		DownloadRecord record;
		int size = records.size();
		for (int i = 0; i < size; i++) {
			record = (DownloadRecord) records.get(i);
			if (record != null) {
				if (record.state == 2) {
					has = true;
					break;
				}
			}
		}
		return has;
	}
	/**
	 * Does nothing when downloading is allowed, so checked flags stay as they were. Otherwise it
	 * clears them, moves records in state 0 to state 1, and stops engine tasks in state 2, setting
	 * them to 1 as well.
	 */
	public void onResume() {
		if (DEBUG) {
			Log.e("panda", "onResume------------------------");
		}
		DownloadRecord record;
		int size = records.size();
		boolean wifi = isWifiNetwork();
		boolean canDownload = canDownload(wifi, isNetworkAvailable());
		if (canDownload) {
			return;
		} else {
			for (int i = 0; i < size; i++) {
				record = (DownloadRecord) records.get(i);
				if (record != null) {
					record.checked = false;
					if (!canDownload) {
						switch (record.state) {
							case 0:
								record.state = 1;
								break;
							case 2:
								DownloadEngineHolder.getInstance().getEngine().stopTask(record.recordId);
								record.state = 1;
								break;
							default:
								break;
						}
					}
				}
			}
		}
	}

	/**
	 * States are worked out again from the current network, not from canDownload. When allowed,
	 * records in state 1 go back to 0. When not, records in states 0 and 2 become 1, and tasks in
	 * state 2 are stopped. The three NetworkListener callbacks all come here.
	 */
	public void onNetChange(boolean canDownload) {
		if (DEBUG) {
			Log.e("panda", "onNetChange------------------------" + canDownload);
		}
		DownloadRecord record;
		int size = records.size();
		boolean wifi = isWifiNetwork();
		boolean networkAvailable = isNetworkAvailable();
		for (int i = 0; i < size; i++) {
			record = (DownloadRecord) records.get(i);
			if (record != null) {
				if (canDownload(wifi, networkAvailable)) {
					if (record.state == 1) {
						record.state = 0;// 之前不能下的重新下载
					}
				} else {
					switch (record.state) {
						case 0:
							record.state = 1;
							break;
						case 2:
							DownloadEngineHolder.getInstance().getEngine().stopTask(record.recordId);
							record.state = 1;
							break;
						default:
							break;
					}
				}
			}
		}
		// Runs before listeners are told, so a record it starts is already registered when they
		// refresh.
		startDownloadProcess();

		ArrayList list = listeners;
		int listSize = list.size();
		for (int i = 0; i < listSize; i++) {
			OnStateChangeListener listener = (OnStateChangeListener) list.get(i);
			listener.onStateChanged(3);
		}

	}

	public boolean isWifiNetwork() {
		return NetRequestHolder.isWifiConnected(ApplicationWrapper.getAppContext());
	}

	public boolean isNetworkAvailable() {
		return NetRequestHolder.isNetworkAvailable(ApplicationWrapper.getAppContext());
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	/**
	 * True once, on the first check that finds download records: the home page then opens the
	 * download page for the user's first downloads.
	 */
	public boolean isFirstDownload() {
		SharedPreferences prefs = ApplicationWrapper.getAppContext().getSharedPreferences("download_records",
				Context.MODE_PRIVATE);
		if (getRecords().isEmpty() || prefs.getBoolean("download_page_shown", false)) {
			return false;
		}
		prefs.edit().putBoolean("download_page_shown", true).commit();
		return true;
	}

	/**
	 * Returns the list itself, so changes made by callers change this manager's records.
	 */
	public ArrayList getRecords() {
		return records;
	}

	/**
	 * Returns -1 when no record has this vid. vid must not be null.
	 */
	public int getRecordState(String vid) {
		DownloadRecord record;
		int size = records.size();
		for (int i = 0; i < size; i++) {
			record = (DownloadRecord) records.get(i);
			if (record != null) {
				if (vid.equals(record.vid)) {
					return record.state;
				}
			}
		}
		return -1;
	}


	/**
	 * Listeners are called in the order they were added. A listener added twice is called twice.
	 */
	public void addListener(OnStateChangeListener listener) {
		listeners.add(listener);
	}


	public void removeListener(OnStateChangeListener listener) {
		listeners.remove(listener);
	}

	/**
	 * The same instance is made in the constructor and returned every time.
	 */
	public RecordDownloadListener getDownloadListener() {
		return this.downloadListener;
	}

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}

	public int getSourceType() {
		return sourceType;
	}

	public boolean isPaused() {
		return paused;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}


	public interface OnStateChangeListener {
		void onStateChanged(int type);
	}


	/**
	 * 下载任务监听器, 将回调转到主线程的handler处理.
	 */
	public class RecordDownloadListener extends com.tencent.videopioneer.download.core.DownloadListenerAdapter {
		/**
		 * Keeps the outer manager reachable from the posted task objects, which are built with
		 * this listener.
		 */
		final DownloadRecordManager manager = DownloadRecordManager.this;

		@Override
		public void onDownloadAdded(String taskId) {
			super.onDownloadAdded(taskId);
			if (DEBUG) {
				Log.i("panda","onDownloadAdded s="+taskId+" Thread="+Thread.currentThread().getName());
			}
			// Like every callback below, this one only posts a task, because the engine may call
			// from its own thread, as the thread name in the log shows.
			handler.post(new RetryDownloadTask(this, taskId));
		}

		// 添加任务失败
		@Override
		public void onDownloadFailedToAdd(String taskId) {
			super.onDownloadFailedToAdd(taskId);
			if (DEBUG) {
				Log.i("panda","onDownloadFailedToAdd s="+taskId+" Thread="+Thread.currentThread().getName());
			}
			// Errors when adding and errors during download both go through ErrorNotifyTask.
			handler.post(new ErrorNotifyTask(this, taskId));
		}

		// 开始下载
		@Override
		public void onDownloadStarted(String taskId) {
			super.onDownloadStarted(taskId);
			if (DEBUG) {
				Log.i("panda","onDownloadStarted s="+taskId+" Thread="+Thread.currentThread().getName());
			}
			handler.post(new SetStateFailedTask(this, taskId));
		}

		// 启动下载任务失败
		@Override
		public void onDownloadFailedToStart(String taskId) {
			super.onDownloadFailedToStart(taskId);
			if (DEBUG ) {
				Log.i("panda", "onDownloadFailedToStart" + taskId);
			}
			handler.post(new FailedStartTask(this, taskId));
		}

		//下载错误
		@Override
		public void onDownloadError(String taskId) {
			super.onDownloadError(taskId);
			handler.post(new ErrorNotifyTask(this, taskId));
		}

		//下载进度
		@Override
		public void onDownloadProgress(String taskId) {
			super.onDownloadProgress(taskId);
			handler.post(new ProgressNotifyTask(this, taskId));
		}

		//下载停止
		@Override
		public void onDownloadStoped(String taskId) {
			super.onDownloadStoped(taskId);
			if (DEBUG) {
				Log.i("panda","onDownloadStoped s="+taskId+" Thread="+Thread.currentThread().getName());
			}
			handler.post(new StateUpdateTask(this, taskId));
		}

		//下载暂停失败
		@Override
		public void onDownloadFailedToStop(String taskId) {
			super.onDownloadFailedToStop(taskId);
			if (DEBUG) {
				Log.i("panda","onDownloadFailedToStop s="+taskId);
			}
			handler.post(new ErrorLogNotifyTask(this, taskId));

		}

		//下载完成
		@Override
		public void onDownloadFinish(String taskId) {
			super.onDownloadFinish(taskId);
			if (DEBUG) {
				Log.i("panda","onDownloadFinish s="+taskId+" Thread="+Thread.currentThread().getName());
			}
			handler.post(new CompleteTask(this,taskId));
		}

		@Override
		public void onDownloadRemoved(String taskId) {
			super.onDownloadRemoved(taskId);
			if (DEBUG) {
				Log.i("panda","onDownloadRemoved s="+taskId+" Thread="+Thread.currentThread().getName());
			}
			// The removed task's id is not passed to ClearPendingUrlTask.
			handler.post(new ClearPendingUrlTask(this));
		}

		@Override
		public void onDownloadFailedToRemove(String taskId) {
			super.onDownloadFailedToRemove(taskId);
			if (DEBUG) {
				Log.i("panda","onDownloadFailedToRemove s="+taskId+" Thread="+Thread.currentThread().getName());
			}
			handler.post(new LogDownloadErrorTask(this,taskId));
		}

		@Override
		public void onDownloadStateChanged(String taskId) {
			super.onDownloadStateChanged(taskId);
			if (DEBUG) {
				Log.i("panda","onDownloadStateChanged s="+taskId);
			}
		}
	}

}
