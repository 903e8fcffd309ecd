/*
 * Turns screenshot results from the capture component into snapshot reports and main-thread
 * messages for the manager it wraps. Each callback first fills a SnapshotReport and hands it to
 * the manager's reporter. It then posts a Message on mMainThreadHandler. On success that message
 * has code 900001, the bitmap as obj, and id, width and height in a Bundle. On failure it has code
 * 900002, the id in arg1 and an error in arg2. The listener keeps no state of its own; it reads
 * mMediaPlayer, mReport, mContext and mMainThreadHandler from the manager.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;

import com.tencent.qqlive.mediaplayer.screenshot.IPlayerImageCapture;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;

class ImageCaptureListener implements IPlayerImageCapture.CaptureMediaImageListener {
	
	final MediaPlayerManager manager;
	
	ImageCaptureListener(MediaPlayerManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void onCaptureSucceed(int captureId, long pos, int width, int height,
			Bitmap bitmap, int captureType) {
		LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr",
				"onCaptureSucceed , width: " + width + " height: " + height + ", times: " + captureType);
		
		SnapshotReport report = new SnapshotReport();
		report.setDuration(captureType);
		report.setErrCode(0);
		report.setFileSize(0);
		report.setFormat("jpeg");
		report.setHeight(height);
		report.setWidth(width);
		report.setQuality(0);
		// Source is set only when a player exists: description id 2 gives 0 and any other id gives
		// 1, e.g. id 5 gives 1; with no player the report keeps whatever source it starts with.
		if (manager.mMediaPlayer != null) {
			report.setSource(manager.mMediaPlayer.getPlayerDescriptionId() == 2 ? 0 : 1);
		}	
		manager.mReport.ReportSnap(manager.mContext, report);
		
		// 异步截图回调
		try {
			Message msg = new Message();
			msg.what = 900001;
			msg.obj = bitmap;
			
			// 添加mediaplayer相关信息,id/width/height
			Bundle data = new Bundle();
			data.putInt("id", captureId);
			data.putInt("width", width);
			data.putInt("height", height);
			msg.setData(data);

			manager.mMainThreadHandler.sendMessage(msg);
		} catch (OutOfMemoryError e) {
			Message msg = new Message();
			msg.what = 900002;
			msg.arg1 = captureId;
			msg.arg2 = -2;
			manager.mMainThreadHandler.sendMessage(msg);
		}
	}

	@Override
	public void onCaptureFailed(int id, int errCode) {
		
		// 异步截图回调
		LogUtil.printTag("MediaPlayerManager.java", 0, 10, "MediaPlayerMgr",
				"onCaptureFailed , errCode: " + errCode);
		
		// A failed capture reports zero duration, size and dimensions, and carries only errCode.
		SnapshotReport report = new SnapshotReport();
		report.setDuration(0);
		report.setErrCode(errCode);
		report.setFileSize(0);
		report.setFormat("jpeg");
		report.setHeight(0);
		report.setWidth(0);
		report.setQuality(0);
		if (manager.mMediaPlayer != null) {
			report.setSource(manager.mMediaPlayer.getPlayerDescriptionId() == 2 ? 0 : 1);
		}
		manager.mReport.ReportSnap(manager.mContext, report);
		
		Message msg = new Message();
		msg.what = 900002;
		
		// 添加相关信息,id/errCode
		msg.arg1 = id;
		msg.arg2 = errCode;
		
		manager.mMainThreadHandler.sendMessage(msg);
	}
}
