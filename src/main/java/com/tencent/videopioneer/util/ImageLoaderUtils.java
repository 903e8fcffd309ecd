/*
 * Wraps the Universal Image Loader singleton so that loading an image into an ImageView or an
 * ImageAware target does not throw to the caller. Any Exception or OutOfMemoryError is printed,
 * and the call then simply shows no new image. It also declares several empty final subclasses of
 * other utility classes, which add no members.
 */
package com.tencent.videopioneer.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.qqlive.ona.net.NetworkUtil;
import com.tencent.videopioneer.ona.manager.CachePaths;
import com.tencent.videopioneer.ona.protocol.ProtocolPackage;
import com.tencent.videopioneer.ona.utils.CacheCleaner;
import com.tencent.videopioneer.ona.utils.CacheFileUtils;
import com.tencent.videopioneer.ona.utils.DisplayUtils;
import com.tencent.videopioneer.ona.utils.FileUtil;
import com.tencent.videopioneer.ona.utils.TextFormatUtils;
import com.tencent.videopioneer.ona.utils.ToastUtils;

/**
 * 
 * 图片加载帮助类
 *
 */
public class ImageLoaderUtils {
	
	/**
	 * Each holder here extends another class with an empty body, so everything it offers is
	 * inherited unchanged.
	 */
	public static final class ThreadUtilsHolder extends ToastUtils {}

	public static final class ProtocolPackageHolder extends ProtocolPackage {}

	public static final class ManagerHolder extends CachePaths {}

	public static final class NetRequestHolder extends NetworkUtil {}

	public static final class AppUtilsHolder extends DisplayUtils {}

	public static final class ViewUtilsHolder extends CacheFileUtils {}

	public static final class AiUtilsHolder extends TextFormatUtils {}

	public static final class CommonUtilsHolder extends CacheCleaner {}

	public static final class FileUtils extends FileUtil {}
	
	/**
	 * 加载并显示图片，另加上try.... catch
	 * 
	 * @param options
	 *            image display options
	 */
	public static void displayWithOptions(String imageUrl, ImageView imageView,
			DisplayImageOptions options) {
		// Whatever the loader throws here, for example when it has not been configured, is printed
		// and swallowed, and no error reaches the caller.
		try {
			ImageLoader.getInstance().displayImage(imageUrl, imageView, options);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Load and display image
	 * 
	 * @param options
	 *            image display options
	 */
	public static void displayWithListener(String imageUrl,
			com.nostra13.universalimageloader.core.imageaware.ImageAware listener,
			DisplayImageOptions options) {
		try {
			ImageLoader.getInstance().displayImage(imageUrl, listener, options);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Uses the loader's default display options.
	 */
	public static void displayImage(String imageUrl, ImageView imageView) {
		try {
			ImageLoader.getInstance().displayImage(imageUrl, imageView);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
	}

}
