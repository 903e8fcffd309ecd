/*
 * Builds file paths for JPEG images under one relative folder, which AppUtils.getPathBySuffix
 * resolves. It writes bitmaps to those paths and asks the media scanner to index them. The two
 * create methods make the folder when it is missing and return a time-stamped file name inside it.
 * saveBitmapFile calls notifFileAdd only after a successful compress and close.
 */
package com.tencent.qqlive.ona.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.videopioneer.ona.base.QQLiveApplication;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ExternalStorageUtil {
	private final static String TAG = "ExternalStorageUtil";

	public static String getSaveFileDir() {
		StringBuilder sb = new StringBuilder("tencent");
		// The result ends with a separator, so callers can append a bare file name. With '/' the
		// suffix is tencent/TencentVideo/TencentVideo/.
		sb.append(File.separator).append("TencentVideo").append(File.separator).append("TencentVideo").append(File.separator);
		return AppUtils.getPathBySuffix(sb.toString());
	}

	public static String createShotPicPath() {
		String pathsb = getSaveFileDir();
		if (!TextUtils.isEmpty(pathsb)) {
			File file = new File(pathsb);
			if (!file.exists()) {
				file.mkdirs();
			}
		}
		// The name holds both the millisecond time and System.nanoTime, so two shots taken in the
		// same millisecond still get different paths.
		StringBuilder sb = new StringBuilder(String.valueOf(pathsb)).append("shot").append(System.currentTimeMillis()).append("_").append(System.nanoTime()).append(".jpg");
		return sb.toString();
	}

	public static String createDoodlePicPath() {
		String pathsb = getSaveFileDir();
		if (!TextUtils.isEmpty(pathsb)) {
			File file = new File(pathsb);
			if (!file.exists()) {
				file.mkdirs();
			}
		}
		StringBuilder sb = new StringBuilder(String.valueOf(pathsb)).append("doodle").append(System.currentTimeMillis()).append(".jpg");
		return sb.toString();
	}

	/**
	 * Writes bitmapImg as JPEG to filePath; returns false for a null bitmap or when the file
	 * cannot be opened or fully written.
	 */
	public static boolean saveBitmapFile(Bitmap bitmapImg, String filePath, int quality) {
		boolean isSuccess = false;

		if (bitmapImg != null) {
			// Quality above 100 is clamped to 100. Smaller values, negatives included, reach
			// compress unchanged.
			quality = quality > 100 ? 100 : quality;
			File myCaptureFile = new File(filePath);
			BufferedOutputStream bos = null;

			try {
				bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
				if (bitmapImg.compress(Bitmap.CompressFormat.JPEG, quality, bos)) {
					bos.flush();
					bos.close();
					// Clearing bos stops the finally block from flushing and closing the stream a
					// second time.
					bos = null;
					notifFileAdd(filePath);
					isSuccess = true;
				}
			} catch (FileNotFoundException e) {
				QQLiveLog.e(TAG, e);
			} catch (Exception e) {
				// Any failure other than being unable to open the file deletes whatever was partly
				// written.
				if(myCaptureFile != null)
					myCaptureFile.delete();
				QQLiveLog.e(TAG, e);
			} finally {
				if(bos != null){
					try {
						bos.flush();
						bos.close();
					} catch (IOException e) {
					}
				}
			}
		}
		return isSuccess;
	}
	
	public static void notifFileAdd(String filePath) {
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri uri = Uri.fromFile(new File(filePath));
		intent.setData(uri);
		QQLiveApplication.getAppContext().sendBroadcast(intent);
	}

}
