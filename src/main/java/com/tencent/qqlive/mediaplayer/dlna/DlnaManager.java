/*
 * Singleton implementing TVK_IDlnaMgr over DlnaDeviceSearchModel, ControlModel and PolicyModel. It
 * turns the search results into TVK_DlnaDevice display objects, maps a caller's choice back to a
 * DeviceWrapper by main name and UDN, and forwards cast and playback commands to ControlModel. Its
 * own mDlnaStatus decides which playback commands are sent, and each command sets it ahead of the
 * result. ControlModel status callbacks then overwrite it through convertStatus. Listeners are
 * held weakly and hear about state changes, net video info and device-list changes. Failures reach
 * them as DLNA_STATUS_ERROR, with the reason left in mDlnaErrorCode.
 */
package com.tencent.qqlive.mediaplayer.dlna;

import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.api.TVK_DlnaDevice;
import com.tencent.qqlive.mediaplayer.api.TVK_IDlnaMgr;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DlnaManager implements TVK_IDlnaMgr{

	public static final int DLNA_STATUS_IDLE = 0;
	
	public static final int DLNA_STATUS_STOPPED = 1;
	
	public static final int DLNA_STATUS_PAUSED = 2;
	
	public static final int DLNA_STATUS_PLAYING = 3;
	
	public static final int DLNA_STATUS_TRANSITIONING = 4;
	
	public static final int DLNA_STATUS_NO_MEDIA_PRESENT = 5;
	
	public static final int DLNA_STATUS_PREPARING = 6;
	
	public static final int DLNA_STATUS_PREPARED = 7;
	
	public static final int DLNA_STATUS_ERROR = 8;
	
	/**
	 * Holds WeakReferences to DlnaListener, so registering does not keep a listener alive; every
	 * access locks this list.
	 */
	private final List listeners;
	

	private static final String TAG = "DlnaManager";

	private static final String FILE_NAME = "DlnaManager.java";
	
	/**
	 * Set to 305 when a device or the video info fails validation, and to 300 when ControlModel
	 * has no active device.
	 */
	int mDlnaErrorCode = 0;

	/**
	 * One of the DLNA_STATUS_* values; written both by the playback methods and by
	 * mControlListener.
	 */
	int mDlnaStatus = DLNA_STATUS_IDLE;
	
	private static DlnaManager instance = null;

	private String mDefinition;
	
	private TVK_PlayerVideoInfo mVideoInfo;
	
	private TVK_UserInfo mUserInfo;
	
	/**
	 * Kept with mUserInfo, mVideoInfo and mSkipEndPosition so switchDefinition can repeat the last
	 * cast.
	 */
	long mBasePosition;
	
	private long mEndPosition;
	
	private long mSkipEndPosition;
	


	/**
	 * Static, but assigned in the constructor, which getInstance runs once.
	 */
	private static DlnaDeviceSearchModel mSearchModel = null;
	
	private TVK_DlnaDevice mCurrentDlnaDevice;

	static ControlModel mControlModel = null;
	
	ControlModel.ControlListener mControlListener = new ControlModel.ControlListener() {

		@Override
		public void onStateChanged(int which) {
			LogUtil.printTag(FILE_NAME, 0, 40, TAG, "controlState = " + mControlModel.getStatus());
			// Only status changes are mapped and sent on; other kinds of change are just logged
			// above.
			if (which != ControlModel.WHICH_STATUS) {
				return;
			}

			mDlnaStatus = convertStatus(mControlModel.getStatus());

			LogUtil.printTag(FILE_NAME, 0, 40, TAG, "state changed, mDlnaStatus = " + mDlnaStatus);
			callListeners(mDlnaStatus);
		}

		public void onError(int errorCode) {

		}

		public void onVolumeChange(int volume) {
			LogUtil.printTag(FILE_NAME, 0, 20, TAG, "volumn changed");
		}

		public void onCurrentDeviceInvalid(DeviceWrapper device) {
			LogUtil.printTag(FILE_NAME, 0, 20, TAG, "invalidate");
		}

		public void onPositionChanged(int postion) {
			
		}

		@Override
		public void onQueryResult(int action, boolean callbackError) {
		}

		@Override
		public void onNetVideoInfo(TVK_NetVideoInfo netVideoInfo) {
			
			// Listeners get a fresh object filled field by field, so the instance from
			// ControlModel is not handed on; the duration goes into RunTime.
			TVK_NetVideoInfo tvk_NetVideoInfo = new TVK_NetVideoInfo();
			tvk_NetVideoInfo.setRunTime(netVideoInfo.getDuration());
			tvk_NetVideoInfo.setCurrentPlayPosition(netVideoInfo.getCurrentPlayPosition());
			tvk_NetVideoInfo.setSkipEndPosition(netVideoInfo.getSkipEndPosition());
			tvk_NetVideoInfo.setSkipHeaderPosition(netVideoInfo.getSkipHeaderPosition());
			tvk_NetVideoInfo.setVid(netVideoInfo.getVid());
			tvk_NetVideoInfo.setCurrentDefinition(netVideoInfo.getCurrentDefinition());
			tvk_NetVideoInfo.setRealPlayDuration(netVideoInfo.getRealPlayDuration());
			tvk_NetVideoInfo.setTotalRealPlayDuration(netVideoInfo.getTotalRealPlayDuration());
			tvk_NetVideoInfo.setAnchorPosition(netVideoInfo.getAnchorPosition());
			tvk_NetVideoInfo.setBaseStartPosition(netVideoInfo.getBaseStartPosition());
			tvk_NetVideoInfo.setBaseSeekToPosition(netVideoInfo.getBaseSeekToPosition());
			tvk_NetVideoInfo.setBaseEndPosition(netVideoInfo.getBaseEndPosition());
			tvk_NetVideoInfo.setRealSkipBaseEndPosition(netVideoInfo.getRealSkipBaseEndPosition());
			tvk_NetVideoInfo.setCurDefinition(netVideoInfo.getCurDefinition());
			tvk_NetVideoInfo.setDefinitionList(netVideoInfo.getDefinitionList());

			LogUtil.printTag(FILE_NAME, 0, 20, TAG, "duration" + tvk_NetVideoInfo.getRunTime());
			LogUtil.printTag(FILE_NAME, 0, 20, TAG, "SkipEndPosition" + tvk_NetVideoInfo.getSkipEndPosition());
			LogUtil.printTag(FILE_NAME, 0, 20, TAG, "SkipHeaderPosition" + tvk_NetVideoInfo.getSkipHeaderPosition());
			LogUtil.printTag(FILE_NAME, 0, 20, TAG, "Vid" + tvk_NetVideoInfo.getVid());
			LogUtil.printTag(FILE_NAME, 0, 20, TAG, "definition" + tvk_NetVideoInfo.getCurrentDefinition());

			callNetVideoInfoListeners(tvk_NetVideoInfo);
			
		}
	};

	DlnaDeviceSearchModel.IDlnaDeviceChange mDlnaDeviceChange = new DlnaDeviceSearchModel.IDlnaDeviceChange() {
		@Override
		public void onDlnaDeviceChange() {
            callDlnaDeviceChangeListeners();
		}
	};
	
	/**
	 * Registers with both models, so their callbacks reach this singleton's listeners for the life
	 * of the process.
	 */
	private DlnaManager(){
		mSearchModel = DlnaDeviceSearchModel.getInstance();
		mControlModel = ControlModel.getInstance();
		
		listeners = new ArrayList();
		mControlModel.register(mControlListener);
		mSearchModel.registerDlnaDeviceChangeCallback(mDlnaDeviceChange);
		
	}
	
	/**
	 * Synchronized so concurrent first calls cannot build two managers and register twice with the
	 * models.
	 */
	public static synchronized DlnaManager getInstance(){
		if(instance == null){
			instance = new DlnaManager();
		}
		return instance;
	}

	@Override
	public List getAvaiableDevice() {
		List displayDevices = new ArrayList();
		// Rebuilt from the current search results and SSID on every call; a null list gives an
		// empty result.
		List deviceList = PolicyModel.getInstance().getDeviceListForDisplay(
				DlnaDeviceSearchModel.getInstance().getDeviceList(),
				DlnaDeviceSearchModel.getInstance().getCurrentWifiSsid());
		if (deviceList != null) {
			LogUtil.printTag(FILE_NAME, 0, 40, TAG, "getAvaiableDevice(), size" + deviceList.size());
			for (int i = 0; i < deviceList.size(); i++) {
				DeviceWrapper deviceWrapper = (DeviceWrapper) deviceList.get(i);
				DeviceName deviceName = PolicyModel.getInstance().getDisplayName(deviceWrapper);
				// The active flag is also written onto the DeviceName from PolicyModel.
				boolean bActived = deviceName.isActived = 
						ControlModel.getInstance().isCurrentActiveDevice(deviceWrapper);
				TVK_DlnaDevice dlnaDevice = new TVK_DlnaDevice();
				dlnaDevice.isActived = bActived;
				dlnaDevice.mainName = deviceName.mainName;
				dlnaDevice.subName = deviceName.subName;
				dlnaDevice.usable = deviceName.unusable;
				dlnaDevice.udn = deviceWrapper.udn;
				displayDevices.add(dlnaDevice);
				LogUtil.printTag(FILE_NAME, 0, 40, TAG, "getAvaiableDevice()," + ";mainName = "
						+ deviceName.mainName + ";subName = " + deviceName.subName
						+ ";unusable = " + deviceName.unusable
						+ ";udn = " + deviceWrapper.udn);
			}
		}
		return displayDevices;
	}

	@Override
	public void search(boolean flush) {
		LogUtil.printTag(FILE_NAME, 0, 40, TAG, "search");
		mSearchModel.search(flush);
		
	}

	
	@Override
	public void switchCastDevice(TVK_DlnaDevice device) {
		
		// Invalid means null, not usable, or not in the current display list; listeners get
		// DLNA_STATUS_ERROR with code 305.
		if (!isDeviceValid(device)) {
			LogUtil.printTag(FILE_NAME, 0, 10, TAG, "switchCastDevice() ,device is null or device is illegal");
			mDlnaErrorCode = 305;
			callListeners(DLNA_STATUS_ERROR);
			return;
		}
		
		if(null != mCurrentDlnaDevice){
		
			String udn = mCurrentDlnaDevice.udn;
			// Choosing the current device again, with UDN compared case-insensitively, is ignored,
			// so no device switch is requested.
			if(udn.equalsIgnoreCase(device.udn)){
				LogUtil.printTag(FILE_NAME, 0, 20, TAG, "device is the same with current device, ignore it");
				return;
			}
		}
		
		mCurrentDlnaDevice = device;
		DeviceWrapper deviceWrapper = getDeviceWrapper(device);
		
		if(null != deviceWrapper){
			mControlModel.switchPreferedDevice(deviceWrapper);
		}else{
			LogUtil.printTag(FILE_NAME, 0, 20, TAG, "switchCastDevice(), device is illegal");
		}
		
	}
	
	@Override
	public void switchDefinition(String definition) {
		// Repeats the last cast with a new definition. Before any cast, mCurrentDlnaDevice is
		// null, so cast reports error 305.
		cast(mCurrentDlnaDevice, mUserInfo, mVideoInfo, definition, mBasePosition,mSkipEndPosition);
	}

	/**
	 * Rebuilds the display list and returns the wrapper whose display main name and UDN both equal
	 * the device's, or null.
	 */
	private DeviceWrapper getDeviceWrapper(TVK_DlnaDevice device) {
		List deviceList = PolicyModel.getInstance().getDeviceListForDisplay(
				DlnaDeviceSearchModel.getInstance().getDeviceList(),
				DlnaDeviceSearchModel.getInstance().getCurrentWifiSsid());
		if (deviceList != null) {
			LogUtil.printTag(FILE_NAME, 0, 40, TAG, "setCastDevice(), size =" + deviceList.size());
			for (int i = 0; i < deviceList.size(); i++) {
				DeviceWrapper deviceWrapper = (DeviceWrapper) deviceList.get(i);
				DeviceName deviceName = PolicyModel.getInstance().getDisplayName(deviceWrapper);
				if (device.mainName.equals(deviceName.mainName)) {
					if(device.udn.equals(deviceWrapper.udn)){
						return deviceWrapper;
					}
				}
			}
		}
		return null;
	}
	
	private boolean isDeviceValid(TVK_DlnaDevice device){
		// Checks the cheap fields first, so the list lookup runs only for a non-null, usable
		// device.
		boolean isDeviceValid = (null != device) && (device.usable);
		if (!isDeviceValid) {
			return isDeviceValid;
		}
		
		return (null != getDeviceWrapper(device));
	}
	
	@Override
	public void cast(TVK_DlnaDevice dlnaDevice, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo,
			String definition, long basePosition, long skipEndPosition) {
		
		LogUtil.printTag(FILE_NAME, 0, 40, TAG, "cast()");
		if (!isDeviceValid(dlnaDevice)) {
			LogUtil.printTag(FILE_NAME, 0, 10, TAG, "cast() ,device is null or device is illegal");
			mDlnaErrorCode = 305;
			callListeners(DLNA_STATUS_ERROR);
			return;
		}
		if (!isValidForInParam(videoInfo)) {
			LogUtil.printTag(FILE_NAME, 0, 20, TAG, "cast() videoInfo is illegal");
			mDlnaErrorCode = 305;
			callListeners(DLNA_STATUS_ERROR);
			return;
		}

		// Saved before the device lookup, so switchDefinition can replay these arguments even if
		// this cast ends early.
		mUserInfo = userInfo;
		mVideoInfo = videoInfo;
		mBasePosition = basePosition;
		mSkipEndPosition = skipEndPosition;
		mCurrentDlnaDevice = dlnaDevice;

		DeviceWrapper deviceWrapper = getDeviceWrapper(dlnaDevice);

		if(null != deviceWrapper){
			mControlModel.setCastDevice(deviceWrapper);
		}else{
			LogUtil.printTag(FILE_NAME, 0, 20, TAG, "cast() device is illegal");
			return;
		}
		
		// setCastDevice alone does not ensure an active device; without one, the cast is replaced
		// by error 300.
		if(null != mControlModel.getActiveDevice()){
			mControlModel.cast(userInfo, videoInfo, definition, basePosition,skipEndPosition);
		}else{
			LogUtil.printTag(FILE_NAME, 0, 10, TAG, "please setCastDevice before cast");
			mDlnaErrorCode = 300;
			callListeners(DLNA_STATUS_ERROR);
			return;
		}
	}
	
	@Override
	public void castDefaultDevice(TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo,
			String definition, long basePosition, long skipEndPosition){
		
		LogUtil.printTag(FILE_NAME, 0, 40, TAG, "castDefaultDevice()");
		// Skips device checks and casts to whatever ControlModel already holds as active.
		if (!isValidForInParam(videoInfo)) {
			LogUtil.printTag(FILE_NAME, 0, 20, TAG, "cast() videoInfo is illegal");
			mDlnaErrorCode = 305;
			callListeners(DLNA_STATUS_ERROR);
			return;
		}
		if(null != mControlModel.getActiveDevice()){
			mControlModel.cast(userInfo, videoInfo, definition, basePosition,skipEndPosition);
		}else{
			LogUtil.printTag(FILE_NAME, 0, 10, TAG, "please setCastDevice before cast");
			mDlnaErrorCode = 300;
			callListeners(DLNA_STATUS_ERROR);
			return;
		}
	}

	@Override
	public void pause() {
		LogUtil.printTag(FILE_NAME, 0, 40, TAG, "pause(), mDlnaStatus = " + mDlnaStatus);
		// Only a playing session is paused; the status is set before the command and may be
		// overwritten by a later callback.
		if (DLNA_STATUS_PLAYING == mDlnaStatus) {
			mDlnaStatus = DLNA_STATUS_PAUSED;
			mControlModel.pause();
		}
	}

	@Override
	public void start() {
		LogUtil.printTag(FILE_NAME, 0, 40, TAG, "mDlnaStatus = " + mDlnaStatus);
		// Playback starts only from PREPARED or PAUSED, so calling start while preparing does
		// nothing.
		if (DLNA_STATUS_PREPARED == mDlnaStatus
				|| DLNA_STATUS_PAUSED == mDlnaStatus) {
			mDlnaStatus = DLNA_STATUS_PLAYING;
			LogUtil.printTag(FILE_NAME, 0, 40, TAG, "start()");
			mControlModel.play();
		}
	}

	@Override
	public void stop() {
		LogUtil.printTag(FILE_NAME, 0, 40, TAG, "mDlnaStatus = " + mDlnaStatus);
		// Stop is sent from any state except STOPPED, IDLE and ERROR.
		if(DLNA_STATUS_STOPPED != mDlnaStatus
				&& DLNA_STATUS_IDLE != mDlnaStatus
				&& DLNA_STATUS_ERROR != mDlnaStatus){
			mDlnaStatus = DLNA_STATUS_STOPPED;
			LogUtil.printTag(FILE_NAME, 0, 40, TAG, "stop()");
			mControlModel.stop();
		}
		
	}

	@Override
	public void seekTo(long position) {
		
		LogUtil.printTag(FILE_NAME, 0, 40, TAG, "seekTo() postionMilsec = " + position 
				+ ", mDlnaStatus = " + mDlnaStatus);
		// Milliseconds become whole seconds, truncating: 90500 becomes 90.
		mControlModel.setPosition((int)(position / 1000));
		
	}

	@Override
	public long getDuration() {
		// Returns 0 while stopped, idle, in error or preparing; otherwise ControlModel's seconds
		// become milliseconds, so 120 gives 120000.
		if(DLNA_STATUS_STOPPED != mDlnaStatus
				&& DLNA_STATUS_IDLE != mDlnaStatus
				&& DLNA_STATUS_ERROR != mDlnaStatus
				&& DLNA_STATUS_PREPARING != mDlnaStatus){
			int duration = mControlModel.getDuration();
			return duration * 1000;
		}
		return 0;
	}

	@Override
	public long getCurrentPostion() {
		// Not gated on status; seconds from ControlModel become milliseconds.
		int currentPosition = mControlModel.getPosition();
		return currentPosition * 1000;
	}

	@Override
	public int getVolume() {
		return mControlModel.getVolume();
	}

	@Override
	public void setVolume(int vol) {
		LogUtil.printTag(FILE_NAME, 0, 40, TAG, "setVolume() volume = " + vol 
				+ ", mDlnaStatus = " + mDlnaStatus);
		// Volume changes are dropped unless playing or paused.
		if(DLNA_STATUS_PLAYING == mDlnaStatus || DLNA_STATUS_PAUSED == mDlnaStatus){
			mControlModel.setVolume(vol);
		}
		
	}

	@Override
	public int getStatusError() {
		return mDlnaErrorCode;
	}

	@Override
	public int getCurrentStatus() {
		return mDlnaStatus;
	}

	@Override
	public boolean isHasDevice() {
		return mSearchModel.isHasDevice();
	}
	
	@Override
	public TVK_DlnaDevice geCurrentCastDevice(){
		return mCurrentDlnaDevice;
	}

    @Override
    public void register(TVK_IDlnaMgr.DlnaListener dlnaListener) {

        if (dlnaListener != null) {
            synchronized (listeners) {
            	boolean listenerIsExist = false;
            	// Clears dead references while checking, by identity, whether this listener is
            	// already present, so it is added at most once.
            	for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
                    DlnaListener listener = (DlnaListener)((WeakReference)iterator.next()).get();
                    if(null == listener){
                    	iterator.remove();
                    }
                    else{
	                    if(listener == dlnaListener){
	                    	listenerIsExist = true;
	                    }
                    }
                }
            	if(!listenerIsExist){
            		listeners.add(new WeakReference(dlnaListener));
            	}
            }
        }
    }

    @Override
    public void unRegister(TVK_IDlnaMgr.DlnaListener dlnaListener) {
        if(dlnaListener != null){
	        synchronized(listeners) {
	            for (Iterator iterator = listeners.iterator (); iterator.hasNext();) {
	                DlnaListener listener = (DlnaListener)((WeakReference)iterator.next()).get();
	                // Removes the given listener and any cleared references in the same pass.
	                if(null == listener || listener == dlnaListener){
	                    iterator.remove();
	                }
	            }
	        }
        }
    }

    /**
     * Calls listeners synchronously while holding the list lock; cleared references are skipped
     * but left in the list. The parameter hides the field of the same name.
     */
    final void callListeners(int mDlnaStatus){
		synchronized(listeners) {
			if(listeners.size()>0){
				for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
					DlnaListener dlnaConrtollerListener = (DlnaListener)((WeakReference)iterator.next()).get();
                    if(null != dlnaConrtollerListener){
                    	dlnaConrtollerListener.onStateChanged(mDlnaStatus);
                    }
				}
			}
		}
	}
	
	final void callNetVideoInfoListeners(TVK_NetVideoInfo netVideoInfo){
		synchronized(listeners) {
			if(listeners.size()>0){
				for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
					DlnaListener dlnaConrtollerListener = (DlnaListener)((WeakReference)iterator.next()).get();
                    if(null != dlnaConrtollerListener){
                    	dlnaConrtollerListener.OnNetVideoInfo(netVideoInfo);
                    }
				}
			}
		}
	}

	final void callDlnaDeviceChangeListeners(){
		synchronized(listeners) {
			if(listeners.size()>0){
				for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
					DlnaListener dlnaConrtollerListener = (DlnaListener)((WeakReference)iterator.next()).get();
                    if(null != dlnaConrtollerListener){
                    	dlnaConrtollerListener.onDlnaDeviceChange();
                    }
				}
			}
		}
	}

	
	/**
	 * Unknown inner values fall to IDLE; DLNA_STATUS_NO_MEDIA_PRESENT is never produced by this
	 * mapping.
	 */
	final int convertStatus(int innerStatus) {
		LogUtil.printTag(FILE_NAME, 0, 20, TAG, "internal Status = " + innerStatus);
		int status = DLNA_STATUS_IDLE;
		switch (innerStatus) {
		case ControlModel.STATUS_IDLE:
			status = DLNA_STATUS_IDLE;
			break;

		case ControlModel.STATUS_PLAYING:
			status = DLNA_STATUS_PLAYING;
			break;

		case ControlModel.STATUS_PAUSED:
			status = DLNA_STATUS_PAUSED;
			break;

		case ControlModel.STATUS_STOPPED:
			status = DLNA_STATUS_STOPPED;
			break;

		case ControlModel.STATUS_ERROR:
			status = DLNA_STATUS_ERROR;
			break;
			
		case ControlModel.STATUS_PREPARED:
			status = DLNA_STATUS_PREPARED;
			break;
			
		case ControlModel.STATUS_PREPARING:
			
			status = DLNA_STATUS_PREPARING;
			break;

		case ControlModel.STATUS_TRANSITIONING:
			status = DLNA_STATUS_TRANSITIONING;
			break;

		default:
			LogUtil.printTag(FILE_NAME, 0, 20, TAG, "internal Status = " + innerStatus
					+ " is not converted");
			break;
		}
		return status;
	}

	private boolean isValidForInParam(TVK_PlayerVideoInfo videoInfo){
		boolean isValid = false;

		if ((null == videoInfo) ){
			LogUtil.printTag(FILE_NAME, 0, 10, TAG, "isValidForInParam ,videoInfo is null or device is null");
		}else if(TextUtils.isEmpty(videoInfo.getVid()) 
				|| (videoInfo.getPlayType() < 1)
				|| (videoInfo.getPlayType() > 5)){
			LogUtil.printTag(FILE_NAME, 0, 10, TAG, "isValidForInParam ,videoInfo.getEpisode() is null or vid is empty or type wrong");
		}else{
			isValid = true;
		}
			
		return isValid;
	}
	
}
