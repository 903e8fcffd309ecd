/*
 * Implements the download-facade interface as one lazily created singleton whose real work is done
 * by native methods, with thin Java adapters around them. The adapters turn Lists into String
 * arrays, turn a list of maps into a RecordSwitchHelper, and drop the extra play parameters.
 * Events go through pushCallerMessage and pushMessage, which post a Runnable to the Handler built
 * by initHandler, so dispatchCallerMessage runs on that Looper's thread and hands each message
 * code to the matching registered listener. initHandler must run before any message is pushed. The
 * private static getters also read the play listener through instance().
 */
package com.tencent.p2pproxy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.httpproxy.GetVinfoResultImpl;
import com.tencent.httpproxy.IDownloadFacade;
import com.tencent.httpproxy.api.IDownloadListener;
import com.tencent.httpproxy.api.IDownloadRecord;
import com.tencent.httpproxy.api.ILoadRecordsListener;
import com.tencent.httpproxy.api.IRecordSwitchHelper;
import com.tencent.httpproxy.api.ISwitchRecordDirectoryListener;
import com.tencent.httpproxy.api.ISwitchVideoDirectoryListener;
import com.tencent.httpproxy.api.UserDataClass;
import com.tencent.httpproxy.apiinner.IAdvDownloadListener;
import com.tencent.httpproxy.apiinner.IGetvinfoResult;
import com.tencent.httpproxy.apiinner.IPlayListener;
import com.tencent.httpproxy.apiinner.IPrepareListener;
import com.tencent.httpproxy.apiinner.IQualityReport;
import com.tencent.httpproxy.apiinner.ITimecostReport;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadFacade implements IDownloadFacade {

	private static final String TAG = "p2pDownloadFacade";
	
	/**
	 * Null until initHandler is first called; pushMessage dereferences it without a check, so any
	 * event pushed before then throws NullPointerException.
	 */
	private Handler mMsgHandler;
	
	private IPlayListener mPlayListener;
	private IPrepareListener mPrepareListener;
	private IDownloadListener mDownloadListener;
	/**
	 * Each listener slot holds at most one listener, and a setter replaces the previous one. When
	 * a slot is null, dispatchCallerMessage skips events of that kind without reporting anything.
	 */
	private IAdvDownloadListener mAdvDownloadListener = null;
	private ISwitchVideoDirectoryListener mSwitchDirListener;
	private ISwitchRecordDirectoryListener mSwitchRecListener;
	private ILoadRecordsListener mLoadRecordsListener;
	
	
	// 消息定义
	// 播放消息
	private static final int MSG_PLAY_ERROR									= 200;
	/**
	 * dispatchCallerMessage switches on these codes, so every value in this class must stay unique
	 * or the switch will not compile. A pushed code with no case label is dropped without any
	 * callback.
	 */
	private static final int MSG_PLAY_INFO_ERROR							= 203;
	private static final int MSG_PLAY_INFO_DATA								= 204;
	private static final int MSG_PLAY_PLAY_DATA_DOWNLOAD_FINISHED			= 205;
	private static final int MSG_PLAY_PLAY_DATA_CONNECCTED					= 206;
	private static final int MSG_PLAY_PLAY_URL_REQUEST_FAILED				= 207;
	
	private static final int MSG_AllAdvDownloadFinish = 600;//广告下载完成
	
	// 离线下载消息
	private static final int MSG_OFFLINE_ADDED								= 300;
	private static final int MSG_OFFLINE_ERROR								= 301;
	private static final int MSG_OFFLINE_FINISH								= 302;
	private static final int MSG_OFFLINE_PROGRESS							= 303;
	private static final int MSG_OFFLINE_FAILEDTOADD						= 304;
	private static final int MSG_OFFLINE_REMOVED							= 305;
	private static final int MSG_OFFLINE_FAILED_TO_REMOVE					= 306;
	private static final int MSG_OFFLINE_STOPED								= 307;
	private static final int MSG_OFFLINE_FAILED_TO_STOP						= 308;
	private static final int MSG_OFFLINE_STARTED							= 309;
	private static final int MSG_OFFLINE_FAILED_TO_START					= 310;
	private static final int MSG_OFFLINE_BATCHED_REMOVE						= 311;
	private static final int MSG_OFFLINE_BATCHED_START						= 312;
	private static final int MSG_OFFLINE_BATCHED_STOP						= 313;
	private static final int MSG_OFFLINE_STATE_CHANGED						= 399;
	
	// 切换内置下载目录
	private static final int MSG_SWITCH_VIDEO_DIRECTORY_FAILED				= 3;
	private static final int MSG_SWITCH_VIDEO_DIRECTORY_SUCC				= 4;
	
	private static final int MSG_LOAD_RECORDS								= 5;
	private static final int MSG_RECORD_DIRECTORY_SWITCHED					= 314;
	
	// Prepare
	private static final int MSG_PREPARE_OK									= 400;
	private static final int MSG_PREPARE_ERROR								= 401;
	
	/**
	 * instance() is synchronized, so concurrent first calls still create exactly one object. The
	 * private constructor leaves instance() as the only way to get one.
	 */
	private static DownloadFacade mInstance = null;
	private DownloadFacade() {
		
	}
	
	public static synchronized DownloadFacade instance() {
		if (mInstance == null) {
			mInstance = new DownloadFacade();
		}
		return mInstance;
	}

	@Override
	public int init(String walletPath, String logPath, String userDataDir,
			ArrayList clientinfo) {
		
		// The native layer is initialised before the two events are pushed and the user data is
		// applied. Both of those steps run whatever initNative returns, and the caller only gets
		// initNative's code back. A null clientinfo throws in setUserData after the native init
		// has already happened.
		int ret = this.initNative(walletPath, logPath, userDataDir);
		this.pushEvent(2);
		this.pushEvent(4);

		setUserData(clientinfo);
		return ret;
	}
	
	@Override
	public void switchRecordStorage(IRecordSwitchHelper recordHelper) {
		
		// Every map must hold "record_id", "storage_id" and a Boolean "move_data". A missing key
		// throws NullPointerException and a non-Boolean value throws ClassCastException. In either
		// case no native call is made, because the helper is only handed over after the loop. For
		// example, two records produce a helper with two entries and one native switch.
		List list = recordHelper.getRecords();
		int size = list.size();
		
		RecordSwitchHelper helper = RecordSwitchHelper.create();
		for (int i = 0; i < size; ++i) {
			Map item = (Map) list.get(i);
			String recid = item.get("record_id").toString();
			String storageid = item.get("storage_id").toString();
			boolean move = (Boolean) item.get("move_data");
			
			helper.add(recid, storageid, move);
		}
		
		// An empty list makes no native call, so no record-directory-switched callback follows.
		if (size > 0) {
			switchRecordStorage(helper);
		}
	}

	@Override
	public void setContext(Context context) {
	}
	
	/**
	 * The V3, V4 and V5 variants all collapse into the same native startPlayEx call. vidfmt,
	 * isLocalIP, title and extraInfo are discarded. serverip lands in the playurl slot and region
	 * in the extParam slot.
	 */
	public int startPlayEx_V3(int vid, String serverip,
			String region, boolean fromCache, boolean isLocalIP, int tunnelType) {
		return this.startPlayEx(vid, serverip, region, fromCache, tunnelType);
	}
	
	public int startPlayEx_V4(int vid, String vidfmt, String serverip,
			String region, boolean fromCache, boolean isLocalIP, int tunnelType) {
		return this.startPlayEx(vid, serverip, region, fromCache, tunnelType);
	}
	
	@Override
	public int startPlayEx_V5(int vid, String vidfmt, String serverip,
			String region, boolean fromCache, boolean isLocalIP, String title, int tunnelType, Map extraInfo) {
		return this.startPlayEx(vid, serverip, region, fromCache, tunnelType);
	}

	@Override
	public boolean updateDownloadPosition(String downloadID) {
		// Delegates to the native overload with position 0.
		return updateDownloadPosition(downloadID, 0);
	}

	public boolean hasDownloadRecord(String downloadId){
		// Reports true when the native lookup returns any record object for the id.
		return getDownloadRecord(downloadId)!= null;
	}
	
	@Override
	public synchronized void setAdvDownloadListener(IAdvDownloadListener listener) {
		mAdvDownloadListener = listener;
	}
	@Override
	public synchronized void setPlayListener(IPlayListener listener) {
		mPlayListener = listener;
	}

	@Override
	public synchronized void setPrepareListener(IPrepareListener listener) {
		mPrepareListener = listener;
	}

	@Override
	public synchronized void setDownloadListener(IDownloadListener listener) {
		mDownloadListener = listener;
	}
	
	@Override
	public synchronized void setSwitchVideoDirectoryListener(ISwitchVideoDirectoryListener listener) {
		mSwitchDirListener = listener;
	}
	
	@Override
	public synchronized void setSwitchRecordDirectoryListener(ISwitchRecordDirectoryListener listener) {
		mSwitchRecListener = listener;
	}

	@Override
	public synchronized void setLoadRecordsListener(ILoadRecordsListener listener) {
		mLoadRecordsListener = listener;
	}

	/**
	 * The arguments are captured when the message is pushed, but the listener is read only when
	 * the Runnable runs. A listener replaced in between therefore receives the event. The lock
	 * covers only the post itself, not the later dispatch.
	 */
	private synchronized void pushMessage(final int what, 
			final Object arg1,
			final Object arg2) {
		
		mMsgHandler.post(new Runnable(){
			@Override
			public void run() {
				dispatchCallerMessage(what, arg1, arg2);
			}});
	}
	
	/**
	 * The expected argument types depend on the code. Play codes carry an Integer id in arg1, and
	 * some also carry an Integer in arg2. Single offline codes carry a String id. Batch and
	 * record-switch codes carry Object arrays of Strings or null. The outer catch logs any
	 * Throwable, whether a bad cast or an exception from a listener, so one faulty message never
	 * propagates out of the Handler's thread.
	 */
	final void dispatchCallerMessage(int what, Object arg1, Object arg2) {
		try {
			switch (what) {
			case MSG_PLAY_ERROR:
				LogUtil.printTag("DownloadFacade.java", 572, 30, TAG, "Dispatch callback: play error, vid:%d.", (Integer)arg1);
				if (mPlayListener != null) mPlayListener.onPlayError((Integer)arg1);
				break;
			case MSG_PLAY_INFO_ERROR:
				LogUtil.printTag("DownloadFacade.java", 580, 30, TAG, "Dispatch callback: play info error, id:%d", (Integer)arg1);
				if (mPlayListener != null) mPlayListener.onPlayInfoError((Integer)arg1, (Integer)arg2);
				break;
			case MSG_PLAY_INFO_DATA:
			    LogUtil.printTag("DownloadFacade.java", 563, 30, TAG, "Dispatch callback:OnPlayInfoData, id:%d.", (Integer)arg1);
			    if (mPlayListener != null) {
			        // arg2 is converted by GetvinfoResult.fromRefObject and then wrapped in
			        // GetVinfoResultImpl, so the listener sees the interface type rather than the
			        // raw object.
			        GetvinfoResult result = GetvinfoResult.fromRefObject(arg2);
			        mPlayListener.onPlayInfoData((Integer)arg1, new GetVinfoResultImpl(result));
			    }
				break;
			case MSG_PLAY_PLAY_DATA_DOWNLOAD_FINISHED:
			    LogUtil.printTag("DownloadFacade.java", 563, 30, TAG, "Dispatch callback: play download finish, clip, id:%d.", (Integer)arg1);
			    if (mPlayListener != null) {
			        mPlayListener.onCurrentPlayClipDownLoadFinish((Integer)arg1, (Integer)arg2);
			    }
			    break;
			case MSG_PLAY_PLAY_DATA_CONNECCTED:
                LogUtil.printTag("DownloadFacade.java", 563, 30, TAG, "Dispatch callback: play data connected, clip, id:%d.", (Integer)arg1);
                if (mPlayListener != null) {
                    mPlayListener.onCurrentPlayClipConnectSuccess((Integer)arg1);
                }
                break;
			case MSG_PLAY_PLAY_URL_REQUEST_FAILED:
			    LogUtil.printTag("DownloadFacade.java", 563, 30, TAG, "Dispatch callback: play data failed, clip, id:%d.", (Integer)arg1);
			    if (mPlayListener != null) {
			        mPlayListener.onCurrentPlayClipConnectFailed((Integer)arg1);
			    }
			    break;
			case MSG_OFFLINE_ADDED:
				LogUtil.printTag("DownloadFacade.java", 611, 30, TAG, "Dispatch callback: offline added, id:%s", (String)arg1);
				if (mDownloadListener != null) mDownloadListener.onDownloadAdded((String)arg1);
				break;
			case MSG_OFFLINE_BATCHED_REMOVE:
				LogUtil.printTag("DownloadFacade.java", 523, 30, TAG, "Dispatch callback: offline batched remove");
				if (mDownloadListener != null) {
					// A null array yields an empty list rather than null. For example, arg1
					// {"a","b"} with arg2 null delivers removed=[a,b] and failed=[]. Every element
					// is cast to String, so any other type ends in the outer catch and the
					// listener is not called.
					List removed = new ArrayList();
					
					if (arg1 != null) {
						Object[] array = (Object[])arg1;
						for (Object str : array) {
							removed.add((String) str);
						}
					}
					
					List faild = new ArrayList();
					if (arg2 != null) {
						Object[] array = (Object[])arg2;
						for (Object str : array) {
							faild.add((String) str);
						}
					}
					
					mDownloadListener.onDownloadBatchedRemoved(removed, faild);
				}
				break;
			case MSG_OFFLINE_BATCHED_START:
				LogUtil.printTag("DownloadFacade.java", 644, 30, TAG, "Dispatch callback: offline batched start.");
				if (mDownloadListener != null) {
					// Same array-to-list conversion as the batched remove case, with the same
					// handling of null arrays and String casts.
					List started = new ArrayList();
					
					if (arg1 != null) {
						Object[] array = (Object[])arg1;
						for (Object str : array) {
							started.add((String) str);
						}
					}
					
					List faild = new ArrayList();
					if (arg2 != null) {
						Object[] array = (Object[])arg2;
						for (Object str : array) {
							faild.add((String) str);
						}
					}
					
					mDownloadListener.onDownloadBatchedStarted(started, faild);
				}
				break;
			case MSG_OFFLINE_BATCHED_STOP:
				LogUtil.printTag("DownloadFacade.java", 652, 30, TAG, "Dispatch callback: offline batched stop.");
				if (mDownloadListener != null) {
					// Same array-to-list conversion as the batched remove case, with the same
					// handling of null arrays and String casts.
					List stoped = new ArrayList();
					
					if (arg1 != null) {
						Object[] array = (Object[])arg1;
						for (Object str : array) {
							stoped.add((String) str);
						}
					}
					
					List faild = new ArrayList();
					if (arg2 != null) {
						Object[] array = (Object[])arg2;
						for (Object str : array) {
							faild.add((String) str);
						}
					}
					
					mDownloadListener.onDownloadBatchedStopped(stoped, faild);
				}
				break;
			case MSG_OFFLINE_ERROR:
				LogUtil.printTag("DownloadFacade.java", 588, 30, TAG, "Dispatch callback: offline error, id:%s", (String)arg1);
				if (mDownloadListener != null) mDownloadListener.onDownloadError((String)arg1);
				break;
			case MSG_OFFLINE_FAILED_TO_STOP:
				LogUtil.printTag("DownloadFacade.java", 676, 30, TAG, "Dispatch callback: offline failed to stop, id:%s", (String)arg1);
				if (mDownloadListener != null) mDownloadListener.onDownloadFailedToStop((String)arg1);
				break;
			case MSG_OFFLINE_FAILED_TO_START:
				LogUtil.printTag("DownloadFacade.java", 692, 30, TAG, "Dispatch callback: offline failed to start, id:%s", (String)arg1);
				if (mDownloadListener != null) mDownloadListener.onDownloadFailedToStart((String)arg1);
				break;
			case MSG_OFFLINE_FAILED_TO_REMOVE:
				LogUtil.printTag("DownloadFacade.java", 660, 30, TAG, "Dispatch callback: offline failed to remove, id:%s", (String)arg1);
				if (mDownloadListener != null) mDownloadListener.onDownloadFailedToRemove((String)arg1);
				break;
			case MSG_OFFLINE_FAILEDTOADD:
				LogUtil.printTag("DownloadFacade.java", 619, 30, TAG, "Dispatch callback: offline failed to add, id:%s", (String)arg1);
				if (mDownloadListener != null) mDownloadListener.onDownloadFailedToAdd((String)arg1);
				break;
			case MSG_OFFLINE_FINISH:
				LogUtil.printTag("DownloadFacade.java", 597, 30, TAG, "Dispatch callback: offline finish, id:%s", (String)arg1);
				if (mDownloadListener != null) mDownloadListener.onDownloadFinish((String)arg1);
				break;
			case MSG_OFFLINE_PROGRESS:
				// This is the only offline event dispatched without a log line.
				if (mDownloadListener != null) mDownloadListener.onDownloadProgress((String)arg1);
				break;
			case MSG_OFFLINE_REMOVED:
				LogUtil.printTag("DownloadFacade.java", 627, 30, TAG, "Dispatch callback: offline removed, id:%s", (String)arg1);
				if (mDownloadListener != null) mDownloadListener.onDownloadRemoved((String)arg1);
				break;
			case MSG_OFFLINE_STARTED:
				LogUtil.printTag("DownloadFacade.java", 684, 30, TAG, "Dispatch callback: offline started, id:%s", (String)arg1);
				if (mDownloadListener != null) mDownloadListener.onDownloadStarted((String)arg1);
				break;
			case MSG_OFFLINE_STOPED:
				LogUtil.printTag("DownloadFacade.java", 668, 30, TAG, "Dispatch callback: offline stoped, id:%s", (String)arg1);
				if (mDownloadListener != null) mDownloadListener.onDownloadStoped((String)arg1);
				break;
			case MSG_OFFLINE_STATE_CHANGED:
				LogUtil.printTag("DownloadFacade.java", 700, 30, TAG, "Dispatch callback: offline state change, id:%s", (String)arg1);
				if (mDownloadListener != null) mDownloadListener.onDownloadStateChanged((String)arg1);
				break;
			case MSG_SWITCH_VIDEO_DIRECTORY_FAILED:
				LogUtil.printTag("DownloadFacade.java", 708, 30, TAG, "Dispatch callback: failed to switch video directory");
				if (mSwitchDirListener != null) {
					mSwitchDirListener.onSwitchVideoDirectoryFailed((String) arg1);
				}
				break;
			case MSG_SWITCH_VIDEO_DIRECTORY_SUCC:
				LogUtil.printTag("DownloadFacade.java", 716, 30, TAG, "Dispatch callback: successs to switch video directory");
				if (mSwitchDirListener != null) {
					mSwitchDirListener.onSwitchVideoDirectorySuccessed((String) arg1);
				}
				break;
			case MSG_RECORD_DIRECTORY_SWITCHED:
				LogUtil.printTag("DownloadFacade.java", 801, 30, TAG, "Dispatch callback: record directory switched.");
				if (mSwitchRecListener != null) {
					// arg1 becomes the first list and arg2 the second. A null array gives an empty
					// list, as in the batch cases.
					List removed = new ArrayList();
					if (arg1 != null) {
						Object[] array = (Object[])arg1;
						for (Object str : array) {
							removed.add((String) str);
						}
					}
					List notmoved = new ArrayList();
					if (arg2 != null) {
						Object[] array = (Object[])arg2;
						for (Object str : array) {
							notmoved.add((String) str);
						}
					}
					
					mSwitchRecListener.onSwitchRecordDirectory(removed, notmoved);
				}
				break;
			case MSG_LOAD_RECORDS:
				LogUtil.printTag("DownloadFacade.java", 808, 30, TAG, "Dispatch callback: load records.");
				if (mLoadRecordsListener != null) {
					mLoadRecordsListener.onRecordsLoaded();
				}
				break;
			case MSG_AllAdvDownloadFinish:
				 LogUtil.printTag("DownloadFacade.java", 563, 30, TAG, "Dispatch callback:AllAdvDownloadFinish");
				 if (mAdvDownloadListener != null){
					 mAdvDownloadListener.onAllAdvDownloadFinish();
				 }
				 break;
			}
		}
		catch(Throwable e) {
			LogUtil.printTag("DownloadFacade.java", 813, 10, TAG, e.toString());
		}
	}

	@Override
	public String getVideoPath() {
		
		// Resolves the directory in two native steps: first the current storage name, then that
		// name's directory.
		String name = getCurrentVideoStorage();
		return getVideoStorageDirectory(name);
	}
	
	@Override
	public void setUserData(List datas) {

		// Existing entries are cleared first, so keys missing from the new list do not survive. A
		// ClassCastException on a non-UserDataClass element, or a NumberFormatException from
		// parseInt, leaves the store holding only the entries set before the failing one.
		clearUserData();
		
		int size = datas.size();
		for (int i = 0; i < size; ++i) {
			final UserDataClass cls = (UserDataClass)datas.get(i);
			
			switch (cls.getDataType()){
			// Type 0 is stored as a string. Types 1 and 2 are both parsed and stored as int. Any
			// other type is skipped.
			case 0:
				setUserDataString(cls.getDatakey(), 
						cls.getDataValue());
				break;
			case 1:
				setUserDataInt(cls.getDatakey(),
						Integer.parseInt(cls.getDataValue()));
				break;
			case 2:
				setUserDataInt(cls.getDatakey(),
						Integer.parseInt(cls.getDataValue()));
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public void prepareClipMP4(int vid, int clipNo) {
	}

	@Override
	public boolean startDownloads(List list) {
		// An empty list returns false without a native call. Otherwise each element is cast to
		// String and the array overload is chosen by its parameter type. The stop and remove
		// adapters below follow the same pattern.
		boolean ret = false;
		if (list.size() > 0)
		{
			String[] argv = new String[list.size()];
			for (int i = 0; i < list.size(); ++i) {
				argv[i] = (String)list.get(i);
			}
			ret = startDownloads(argv);
		}
		return ret;
	}

	@Override
	public boolean stopDownloads(List list, boolean keepData) {
		boolean ret = false;
		if (list.size() > 0)
		{
			String[] argv = new String[list.size()];
			for (int i = 0; i < list.size(); ++i) {
				argv[i] = (String)list.get(i);
			}
			ret = stopDownloads(argv, keepData);
		}
		return ret;
	}

	@Override
	public boolean removeDownloadRecords(List list) {
		boolean ret = false;
		if (list.size() > 0)
		{
			String[] argv = new String[list.size()];
			for (int i = 0; i < list.size(); ++i) {
				argv[i] = (String)list.get(i);
			}
			ret = removeDownloadRecords(argv);
		}
		return ret;
	}

	@Override
	public List getVideoStoragesList() {
		// Returns an empty list, never null, when the native side has no storage names.
		List list = new ArrayList();
		String[] stores = getVideoStorageNames();
		if (stores != null) {
			for (String store : stores) {
				list.add(store);
			}

			return list;
		}
		return list;
	}

	@Override
	public HashMap getVideoStorages_new() {
		// Maps each storage name to its directory. Any name whose name or directory is null is
		// skipped, so the map can be smaller than the name array.
		HashMap map = new HashMap();
		String[] storages = this.getVideoStorageNames();
		if (storages != null && storages.length > 0) {
			for (String storage: storages) {
				String directory = getVideoStorageDirectory(storage);
				if (storage != null && directory != null) {
					map.put(storage, directory);
				}
			}
			return map;
		}
		return map;
	}
	
	private long getBufferLength() {
	    // Falls back to 0 when no play listener is set. The clip-number, position and advert-time
	    // getters below fall back to -1 instead.
	    return mPlayListener != null ? mPlayListener.getPlayerBufferLength() : 0;
	}
	
	/**
	 * Static entry point that routes through instance(). Only the play-info-data code is logged
	 * here, and for that code arg1 must be an Integer or the cast fails before the message is
	 * posted.
	 */
	private static void pushCallerMessage(int what, Object arg1, Object arg2) {
		if (what == MSG_PLAY_INFO_DATA) {
			LogUtil.printTag("DownloadFacade.java", 563, 30, TAG, "pushCallerMessage:OnPlayInfoData, id:%d.", (Integer)arg1);
		}
		 	
		DownloadFacade.instance().pushMessage(what, arg1, arg2);
	}
	
	/**
	 * This and the other static getters run on the calling thread, not the Handler's. They read
	 * mPlayListener without taking the instance lock.
	 */
	private static long getPlayerBufferLength() {
	    return DownloadFacade.instance().getBufferLength();
	}
	
	private int getPlayClipNo() {
        return mPlayListener != null ? mPlayListener.getCurrentPlayClipNo() : -1;
    }
	
	private static int getCurrentPlayClipNo() {
	    return DownloadFacade.instance().getPlayClipNo();
	}
	
	private long getPlayPosition() {
        return mPlayListener != null ? mPlayListener.getCurrentPosition() : -1;
    }
    
    private static long getCurrentPlayPosition() {
        return DownloadFacade.instance().getPlayPosition();
    }
    
    private long getAdvRemainTime() {
        return mPlayListener != null ? mPlayListener.getAdvRemainTime() : -1;
    }
    
    private static long getCurrentAdvRemainTime() {
        return DownloadFacade.instance().getAdvRemainTime();
    }

	/**
	 * Methods declared native from here on have their bodies bound through JNI. Their behaviour on
	 * null or unknown ids is defined there, not in Java.
	 */
	@Override
	public native boolean addDownloadRecord(IDownloadRecord record);

	@Override
	public native boolean addFakeVideoInfo(String id, String title,
			long duration);

	@Override
	public native String buildCaptureImageURLMP4(int i, boolean b);

	@Override
	public native String buildPlayURLHLS(int i);

	@Override
	public native String buildPlayURLMP4(int i, boolean b);

	@Override
	public native void clearCache();

	@Override
	public native boolean convertVideoCacheMP4v1(String cachefileName,
			String tofilepath, String newfiletitle);

	@Override
	public native boolean currentProxySupportOfflineDownload();

	@Override
	public native void deinit();

	@Override
	public native long getCurrentOffset(int i);

	@Override
	public native String getCurrentPlayCDNURL();

	@Override
	public native String getCurrentVideoStorage();

	@Override
	public native IDownloadRecord getDownloadRecord(String id);

	@Override
	public native IDownloadRecord[] getDownloadRecords();

	@Override
	public native int getErrorCode(int i);

	@Override
	public native IQualityReport getQualityReport(int i);

	@Override
	public native String getReportID(int i);

	@Override
	public native ITimecostReport getTimecostReport(int vid);

	@Override
	public native long getTotalOffset(int i);

	@Override
	public native String getVersion();

	@Override
	public native IGetvinfoResult getVideoInfo(int i);

	@Override
	public native String getVideoStorageDirectory(String name);

	@Override
	public native int getVideoStorageState(String name);

	@Override
	public native boolean isLocalVideo(int vid);

	@Override
	public native void loadOfflineDownloads(boolean async);

	@Override
	public native void prepareHLS(int vid);

	@Override
	public native void prepareMP4(int vid);

	@Override
	public native void pushEvent(int event);

	@Override
	public native boolean removeDownloadRecord(String id);

	@Override
	public native void removeVideoStorage(String name);

	@Override
	public native void setCookie(String cookie);

	@Override
	public native void setErrorCode(int i, int j);

	@Override
	public native int setNextVid(int i, String title, String serverip,
			boolean reload, boolean isApp);

	@Override
	public native void setPlayCapacity(int capacity);

	@Override
	public native void setVideoStorage(String name, String directory);

	@Override
	public native void setVideoStorageState(String name, int state);

	@Override
	public native boolean startDownload(String id);

	@Override
	public native String startPlayMutliPlay(String oath2);

	@Override
	public native int startPlayTV(int vid, String lid, String cid,
			boolean fromCache, String url, long sec);

	@Override
	public native boolean stopDownload(String id, boolean keepData);

	@Override
	public native void stopPlay(int vid);

	@Override
	public native void switchVideoStorage(String name);

	@Override
	public native boolean updateDownloadRecord(IDownloadRecord record);
	
	
	public native void setUserDataString(String key, String value);
	
	public native void setUserDataInt(String key, int value);

	private native int initNative(String walletPath, String logPath, String userDataDir);

	public native boolean updateDownloadPosition(String id, int position);

	public native boolean startDownloads(String[] idArray);

	public native boolean removeDownloadRecords(String[] idArray);

	public native boolean stopDownloads(String[] idArray, boolean keepData);

	public native void switchRecordStorage(RecordSwitchHelper helper);

	public native int setNextVid(int vid, int i, String title, String serverip,
			boolean reload);

	public native void clearUserData();
	
	public native String getP2POfflineVersion();
	
	public native boolean initLogServer(String logPath);
	
	public native String[] getVideoStorageNames();

	public native boolean hasPlayId(int id);
	
	@Override
	public IDownloadRecord createDownloadRecord() {
		// Each call builds a new record through DownloadRecord.create().
		return DownloadRecord.create();
	}
	
	@Override
	public boolean restartDownload(String id) {
        // nothing to do
        return false;
	}
	
	@Override
	public boolean restartDownloads(List list) {
	    // nothing to do
	    return false;
	}
	
	public native int startPlay(int id, String playurl, String playurl_back, int disablehls);
	
    public native int startPlayEx(int id, String playurl, String extParam, boolean b, int disablehls);
	
	/**
	 * Returns null rather than an array, so callers must check for null before using the result.
	 */
	@Override
    public String[] buildPlayURLMP4Back(int vid) {
	    return null;
	}
	
	@Override
    public String[] buildPlayURLHLSBack(int vid) {
	    return null;
	}
	
	@Override
	public int getDWType() {
		// Always reports type 1.
		return 1;
	}
	
	@Override
	public void initHandler(Looper looper) {
		// Only the first call takes effect, and later calls with a different Looper are ignored.
		// Because the Handler binds to the given Looper, every listener callback runs on that
		// Looper's thread.
		if (mMsgHandler == null) 
			mMsgHandler = new Handler(looper);
	}
	
	@Override
    public boolean initLogClient(int logLevel, long modLevel) {
	    // Does nothing and always reports false.
	    return false;
	}
	
	public void printTag(String tag, int lineNum, int logLevel, String tag2, String log) {
		LogUtil.printTag(tag, lineNum, logLevel, tag2, log);
	}
	
	/**
	 * Decodes the three byte arrays as UTF-8. That charset is always present on Java platforms, so
	 * the catch is not expected to run in practice. A null array still throws
	 * NullPointerException, which is not caught here.
	 */
	public void onPrintLog(byte[] bytedata0, int lineNum, int logLevel, byte[] bytedata1, byte[] bytedata2) {

	    try {
	        String tag = new String(bytedata0, "UTF-8");
	        String log = new String(bytedata2, "UTF-8");
	        String tag2 = new String(bytedata1, "UTF-8");
	        
	        // Remaps levels 0 to 4 onto 10, 20, 40, 50 and 60. For example, level 2 is printed at
	        // 40. Any value outside 0 to 4 passes through unchanged.
	        switch (logLevel) {
	        case 0:
	            logLevel = 10;
	            break;
	        case 1:
	            logLevel = 20;
	            break;
	        case 2:
	            logLevel = 40;
	            break;
	        case 3:
	            logLevel = 50;
	            break;
	        case 4:
	            logLevel = 60;
	            break;
	        }
	        
	        LogUtil.printTag(tag, lineNum, logLevel, tag2, log);
	    } catch (UnsupportedEncodingException e) {
	        
	        LogUtil.e(TAG, e);
	    }
	}
	
    @Override
    public void setOpenApi(String openID, String openKey, String appID, String pf) {
        
    }
}
