/*
 * Builds values used for sharing: a ptag string made of the platform constant, the app version and
 * a channel code, and JPEG byte arrays from bitmaps. One of the byte-array methods first crops the
 * bitmap to a centered square and shrinks it until its pixel buffer fits within MAX_SIZE. It also
 * shows an authentication-failure dialog that reports button clicks through
 * IOnDialogClickListener. All methods are static and independent, sharing only the constants.
 */
package com.tencent.videopioneer.ona.share.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.appconfig.AppConfig;
import com.tencent.videopioneer.ona.base.QQLiveApplication;
import com.tencent.videopioneer.ona.dialog.CommonDialog;
import com.tencent.qqlive.ona.net.NetworkUtil;
import com.tencent.videopioneer.ona.utils.AppUtils;
import com.tencent.videopioneer.ona.utils.QQLiveLog;

import java.io.ByteArrayOutputStream;

/**
 * 分享工具类
 *
 */
public class ShareUtil {

	private static final String TAG = "ShareUtil";
	
	public static final int SHARE_PLATFORM = 2;
	public static final String TAG_SINA = "sina";
	public static final String TAG_QZONE = "qzone";
	public static final String TAG_MICROBLOG = "weibo";
	public static final String TAG_WEIXIN_CIRCLE = "wxq";
	public static final String TAG_WEIXIN_FRIEND = "wxf";
	public static final String TAG_QQ = "qq";
	
	private static final int MAX_SIZE = 200 * 1024;

	/**
	 * 根据分享类型生成ptag(平台_版本号_分享渠道)
	 * @param sharetype
	 * @return
	 */
	public static String getPtag(int sharetype) {
		// The prefix is "2_<version>_", so share type 105 gives "2_<version>_wxf"; any type
		// outside 101 to 106 leaves the trailing underscore with no channel.
		String ptag = SHARE_PLATFORM + "_" + AppUtils.getAppVersionName(QQLiveApplication.getAppContext()) + "_";
		switch (sharetype) {
		case 101:
			ptag += TAG_SINA;
			break;
		case 102:
			ptag += TAG_QZONE;
			break;
		case 103:
			ptag += TAG_MICROBLOG;
			break;
		case 104:
			ptag += TAG_WEIXIN_CIRCLE;
			break;
		case 105:
			ptag += TAG_WEIXIN_FRIEND;
			break;
		case 106:
			ptag += TAG_QQ;
			break;
		}
		return ptag;
	}
	
	/**
	 * 图片裁剪为正方形并压缩后转化为字节数组
	 * @param bmp
	 * @param needRecycle
	 * @return
	 */
	public static byte[] bmpToByteArrayForShare(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output;
		byte[] result = null;
		// A null or already recycled bitmap yields a null result.
		if (bmp != null && !bmp.isRecycled()) {
			output = new ByteArrayOutputStream();
			Matrix matrix = new Matrix();
			Bitmap newbmp;
			// The square's side is the shorter edge, centered on the longer one: a 300x200 bitmap
			// starts at x = (300-200)/2 = 50 and keeps a 200x200 square.
			if(bmp.getWidth() > bmp.getHeight()){
				newbmp = Bitmap.createBitmap(bmp, (bmp.getWidth()-bmp.getHeight())/2, 0, bmp.getHeight(), 
						bmp.getHeight(), matrix, true);
			}else{
				newbmp = Bitmap.createBitmap(bmp, 0, (bmp.getHeight()-bmp.getWidth())/2, bmp.getWidth(), 
						bmp.getWidth(), matrix, true);
			}
			//压缩图片
			boolean needContinue = true;
			while(needContinue){
				// getRowBytes times height is the pixel buffer size, not the JPEG size: a 400x400
				// ARGB_8888 square is 1600*400 = 640000 bytes, above 204800, so it is scaled down.
				if(newbmp.getRowBytes() * newbmp.getHeight() > MAX_SIZE){// 大于200k时压缩到50%
					matrix.postScale(0.5f, 0.5f);
					newbmp = Bitmap.createBitmap(newbmp, 0, 0, newbmp.getWidth(), 
							newbmp.getHeight(), matrix, true);
					continue;
				}else{
					needContinue = false;
				}
			}
			// JPEG quality 70 is applied only after the buffer-size loop ends.
			newbmp.compress(Bitmap.CompressFormat.JPEG, 70, output);
			result = output.toByteArray();
			//回收图片
			if(needRecycle){
				// Only the final scaled copy is recycled here; bmp itself is left as it was.
				newbmp.recycle();
			}
			try {
				output.close();
			} catch (Exception e) {
				QQLiveLog.e(TAG, e);
			}
		}else{
			QQLiveLog.e(TAG, "bmp is recycled");
			
		}
		return result;
	}
	
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) // 参数，就Bitmap

	{
		ByteArrayOutputStream output; // 接受字节数组的输出流，在内存操作
		byte[] result = null;
		if (!bmp.isRecycled()) {

			output = new ByteArrayOutputStream(); // 初始化

			bmp.compress(Bitmap.CompressFormat.JPEG, 70, output);// 写入output

			// Recycling is possible here because compress has already written every byte into
			// output.
			if(needRecycle){
				bmp.recycle();
			}

			result = output.toByteArray(); // JPEG压缩后的字节数组

			try {

				output.close(); // 关闭output

			} catch (Exception e) {

				QQLiveLog.e(TAG, e); // 打印异常

			}
		} else {
			QQLiveLog.e(TAG, "bmp is recycled");

		}
		return result; // 返回

	}
	
	public static void showAuthenticationFailedDialog(int error, Context context, IOnDialogClickListener onDialogClickListener){
		// Nothing is shown and the listener is never called when the context is not an Activity or
		// the Activity is finishing.
		if(context instanceof Activity){
			if(!((Activity)context).isFinishing()){
				String content = AppConfig.getConfigTips("share_authentication_fail", R.string.share_authentication_fail);
				if(!NetworkUtil.isNetworkActive()){
					content = context.getResources().getString(R.string.no_network_message);
				}
				// Errors from -900 to -800 always get the authentication-failure text, even when
				// the no-network message was chosen above.
				if(error >= -900 && error <= -800){
					content = AppConfig.getConfigTips("share_authentication_fail", R.string.share_authentication_fail);
				}
				CommonDialog dialog = new CommonDialog(
						context, 
						AppConfig.getConfig("share_unopen_title", ""), 
						content, 
						AppConfig.getConfigTips("share_unopen_button", R.string.share_unopen_button));
				dialog.setButtonClickListener(new CommonDialog.ButtonClickListener() {
					@Override
					public boolean onButtonClick(Dialog dialog, int result) {
						if(onDialogClickListener != null){
							onDialogClickListener.onDialogClick();
						}
						return true;
					}
				});
				dialog.show();
			}
		}
	}
	
	/**
	 * Callback fired when the dialog's button is clicked, if a listener was passed.
	 */
	public interface IOnDialogClickListener{
		public void onDialogClick();
	}
}
