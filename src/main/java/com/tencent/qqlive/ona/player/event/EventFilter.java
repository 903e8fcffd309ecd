/*
 * Sits first in the event chain and mostly observes. It logs every event except the refresh tick,
 * samples the play position for reporting, mirrors play and pause into the shared PlayerInfo, and
 * feeds critical-path log ids from loaded videos. It consumes only two cases: a non-forced
 * controller hide while not playing, and an UPDATE_VIDEO merge. For the merge it sends the merged
 * video on down the chain through the proxy given by setEventProxy.
 */
package com.tencent.qqlive.ona.player.event;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.qqlive.ona.logreport.CriticalPathLog;
import com.tencent.videopioneer.ona.logreport.MTAReport;
import com.tencent.qqlive.ona.player.PlayerInfo;
import com.tencent.qqlive.ona.player.VideoInfo;
import com.tencent.qqlive.ona.utils.QQLiveLog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class EventFilter implements IEventPublisher{
	
	private static final String TAG = EventFilter.class.getSimpleName();
	
	private final Context context;
	private final PlayerInfo mPlayerData;
	private VideoInfo videoInfo;
	private VideoInfo loadVideoInfo;
	/**
	 * Counts REFRESH events for the report that is sent on every 30th one.
	 */
	private int i = 0;
	
	/**
	 * Static, so all instances share it. It is filled only when debug is on; otherwise log lines
	 * fall back to the raw id.
	 */
	private static final Map<Integer,String> eventName = new HashMap<Integer, String>();
	
	/**
	 * Read once at class load, while onEvent checks QQLiveLog.isDebug() again on each call.
	 */
	private static final boolean debug = QQLiveLog.isDebug();
	
	private IEventProxy eventProxy;
	
	public EventFilter(Context context,PlayerInfo playerData) {
		mPlayerData = playerData;
		this.context = context;
		if ( debug ){
			// Reads each family's public static int constants into id-to-name entries tagged with
			// the family. If an id repeated, the family read last would keep its name. Each new
			// instance rewrites the same entries.
			for (Field field : Event.PageEvent.class.getFields()) {
				try {
					eventName.put(field.getInt(null), field.getName() + "(page)");
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
			for (Field field : Event.PlayerEvent.class.getFields()) {
				try {
					eventName.put(field.getInt(null), field.getName() + "(player)");
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
			for (Field field : Event.UIEvent.class.getFields()) {
				try {
					eventName.put(field.getInt(null), field.getName() + "(ui)");
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
			for (Field field : Event.PluginEvent.class.getFields()) {
				try {
					eventName.put(field.getInt(null), field.getName() + "(plugin)");
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public boolean onEvent(Event message) {
		if ( QQLiveLog.isDebug()  ){
			// Debug-only check that events arrive on the main thread; otherwise a toast shows the
			// event id.
			if ( Thread.currentThread() != Looper.getMainLooper().getThread()) {
				Toast.makeText(context, "不是主线程:" + message.getId(),Toast.LENGTH_LONG).show();
			}
		}
		
		// REFRESH 不打印日志,播放中每30次上报一次当前时间
		if(message.getId() != Event.PlayerEvent.REFRESH) {
			if (eventName.containsKey(message.getId())) {
				QQLiveLog.i(TAG, eventName.get(message.getId()) + " " + message.getId() + " " + (message.getMessage()==null?"":message.getMessage())+" "+context.getClass().getSimpleName()+" "+Thread.currentThread().getName());
			}
			else {
				QQLiveLog.i(TAG, message.getId() + " " + message.getMessage()+" "+context.getClass().getSimpleName());
			}
		} else {
			// Post-increment makes calls 1, 31 and 61 (i at 0, 30 and 60) send a report, and only
			// while playing.
			if((i++%30)==0) {
				if(mPlayerData.isPlaying()) {
					MTAReport.reportUserEvent("video_jce_video_refresh", "currentTime", mPlayerData.getCurrentTime()+"");
				}
			}
		}
		
		switch (message.getId()) {
		case Event.PlayerEvent.COMPLETION: 
		case Event.PlayerEvent.ERROR:
			mPlayerData.setPlayState(false);
			if (videoInfo != null) {
				// Reached only after a LOADING_VIDEO has set videoInfo.
				CriticalPathLog.setVid("");
				CriticalPathLog.setCid("");
				CriticalPathLog.setLid("");
			}
			break;
		case Event.UIEvent.CONTROLLER_HIDE:
			if (!mPlayerData.isPlaying()) {
				if(message.getMessage()!=null) {
					// Returning true here stops the hide from reaching later listeners. A null or
					// true flag, or a playing state, lets it continue.
					boolean forceHide = (Boolean)message.getMessage();
					if(!forceHide) {
						return true;
					}
				}
			}
			break;
		case Event.PlayerEvent.LOADING_VIDEO:
			// The payload must be a non-null VideoInfo; its autoPlay flag decides the initial play
			// state.
			videoInfo = (VideoInfo) message.getMessage();
			if (videoInfo.isAutoPlay()) {
				mPlayerData.setPlayState(true);
			} else {
				mPlayerData.setPlayState(false);
			}
			break;
		case Event.PlayerEvent.PLAY:
			mPlayerData.setPlayState(true);
			break;
		case Event.PlayerEvent.PAUSE:
			mPlayerData.setPlayState(false);
			break;
		case Event.PageEvent.LOAD_VIDEO:
			loadVideoInfo = (VideoInfo) message.getMessage();
			// Live videos log only the pid; other videos log the vid, cid and lid.
			if ( loadVideoInfo.isLive() ) {
				CriticalPathLog.setPid(loadVideoInfo.getPid());
			} else {
				CriticalPathLog.setVid(loadVideoInfo.getVid());
				CriticalPathLog.setCid(loadVideoInfo.getCid());
				CriticalPathLog.setLid(loadVideoInfo.getLid());
			}
			break;
		case Event.PageEvent.UPDATE_VIDEO:
			VideoInfo currentLoad = (VideoInfo) message.getMessage();
			if ( loadVideoInfo != null && currentLoad != null ){
				QQLiveLog.i(TAG, "update:videoInfo:" + loadVideoInfo + 
						",New VideoInfo:" + currentLoad);
				// Merges the new data into the stored video. If update reports a change, a new
				// UPDATE_VIDEO carrying the merged object goes to the listeners after this one.
				// Either way the original event is consumed. If either video is null, the event
				// passes through unchanged.
				if (loadVideoInfo.update(currentLoad)){
					eventProxy.resumeEvent(this, Event.makeEvent(Event.PageEvent.UPDATE_VIDEO, loadVideoInfo));
				}
				return true;
			}
			break;
		default:
			break;
		}
		// Returning false lets the event continue to the next listener.
		return false;
	}


	@Override
	public void setEventProxy(IEventProxy playerEventProxy) {
		eventProxy = playerEventProxy;
	}

}
