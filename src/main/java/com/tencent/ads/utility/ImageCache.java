/*
 * Keeps a disk cache of downloaded ad images in ad_cache under the app's files directory, one file
 * per URL named by the URL's MD5 plus ".pic". loadImage decodes the cached file, downloading it
 * over HTTP first when it is absent. It can check the file against an expected MD5 via
 * validateImage, which deletes files that do not match. trimCache removes files older than a week,
 * then deletes more while the cache exceeds 10 MB or free space on the data partition is under 10
 * MB. getCacheDir resolves and memoizes the directory, and the other methods depend on it.
 */
package com.tencent.ads.utility;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Arrays;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ImageCache {
	
	public final static String CHARACTER_DIVIDER = File.separator;
	
	/**
	 * Memoized by getCacheDir; stays null until Utils2.appContext and its files directory are
	 * available.
	 */
	private static String cacheDirPath = null;
	
	public static String getPicCachePath(String url) {
		// Null when no context is set yet. Otherwise the directory path ends with a separator, so
		// the hashed name is appended directly.
		if (getCacheDir() == null) {
			return null;
		}
		return getCacheDir() + Utils2.md5(url) + ".pic";
	}
	
	public static Bitmap getImage(String url) {
		return loadImage(url, null);
	}
	
	public static String bytesToHex(byte[] b, String divider) {
		StringBuilder sb = new StringBuilder();
		int length = b.length;
		for (int i = 0; i < length; i++) {
			int value = b[i];
			// Each byte is masked to 0..255 and written as two lowercase hex digits followed by
			// divider; e.g. the byte -1 gives "ff" and 10 gives "0a".
			if ((value & 0xFF) < 16) {
				sb.append("0" + Integer.toHexString(value & 0xFF)).append(divider);
			} else {
				sb.append(Integer.toHexString(value & 0xFF)).append(divider);
			}
		}
		return sb.toString();
	}
	
	public static String getFileMd5(File f) {
		MessageDigest digest = null;
		String md5 = null;
		if (f.isFile()) {
			FileInputStream in = null;
			byte buffer[] = new byte[1024];
			int len;
			try {
				digest = MessageDigest.getInstance("MD5");
				in = new FileInputStream(f);
				while ((len = in.read(buffer, 0, 1024)) != -1) {
					digest.update(buffer, 0, len);
				}
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
				return md5;
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (Exception e) {
					}
				}
			}
			md5 = bytesToHex(digest.digest(), "");
		}
		return md5;
	}
	
	public static void trimCache() {
		String cacheDir = getCacheDir();
		if (cacheDir == null) {
			return;
		}
		File f = new File(cacheDir);
		if (!f.exists()) {
			return;
		}
		// 时间超过一周进行删除
		File[] files = f.listFiles();
		long current = System.currentTimeMillis();
		if (files != null) {
			for (File file : files) {
				// 7 * 24 * 60 * 60 * 1000 is 604,800,000 ms, which still fits in an int, so the
				// product does not overflow.
				if (file != null && (current - file.lastModified()) > (7 * 24 * 60 * 60 * 1000)) {
					file.delete();
				}
			}
		}
		// then delete the oldest files while the cache is too big or free space is low
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		// For example, 2,560 available blocks of 4,096 bytes give exactly 10 MB (10,485,760
		// bytes), which sits on the threshold below.
		long availableSize = availableBlocks * blockSize;
		long cacheSize = getCacheSize();
		SLog.d("ImageCache", "availableSize: " + availableSize + " cacheSize: " + cacheSize);
		if (cacheSize > 10 * 1024 * 1024 || availableSize < 10 * 1024 * 1024) {
			File[] cacheFiles = null;
			String cachePath = ImageCache.getCacheDir();
			if (cachePath != null) {
				File cacheDirFile = new File(cachePath);
				if (cacheDirFile.exists()) {
					cacheFiles = cacheDirFile.listFiles();
					if (cacheFiles != null) {
						Arrays.sort(cacheFiles, new FileTimeComparator());
					}
				}
			}
			if (cacheFiles != null) {
				for (File file : cacheFiles) {
					if (file != null) {
						SLog.d("ImageCache", "file deleted: " + file.getName());
						// Sizes are adjusted from file.length() before the delete, because a
						// deleted file reports length 0. Files go in the order FileTimeComparator
						// gives.
						cacheSize -= file.length();
						availableSize += file.length();
						file.delete();
					}
					// Checked after each file, so deletion stops as soon as the cache is at most
					// 10 MB and free space is at least 10 MB.
					if (cacheSize <= 10 * 1024 * 1024 && availableSize >= 10 * 1024 * 1024) {
						break;
					}
				}
			}
		}
	}
	
	private static long getCacheSize() {
		long result = 0;
		String cacheDir = getCacheDir();
		if (cacheDir == null) {
			return result;
		}
		File f = new File(cacheDir);
		if (!f.exists()) {
			return result;
		}
		File[] files = f.listFiles();
		if (files != null) {
			for (File file : files) {
				// Only direct entries are summed; a subdirectory adds File.length() of the
				// directory itself, not its contents.
				result += file.length();
			}
		}
		return result;
	}
	
	public static String getCacheDir() {
		if (cacheDirPath == null) {
			if (Utils2.appContext == null) {
				return cacheDirPath;
			}
			File cacheDir = Utils2.appContext.getFilesDir();
			if (cacheDir == null) {
				return cacheDirPath;
			}
			cacheDirPath = cacheDir.getAbsolutePath() + CHARACTER_DIVIDER
					+ "ad_cache" + CHARACTER_DIVIDER;
		}
		return cacheDirPath;
	}
	
	public static Bitmap loadImage(String url, String validation) {
		Bitmap bitmap = null;
		String picPath = getPicCachePath(url);
		// With a validation hash, a cached file whose MD5 differs is deleted by validateImage,
		// which lets the download below run.
		if (picPath != null && (validation == null || validateImage(picPath, validation))) {
			bitmap = Utils2.decodeBitmapFromFile(picPath);
		}
		if (bitmap == null) {
			String cacheDir = getCacheDir();
			if (cacheDir != null) {
				File cacheDirFile = new File(cacheDir);
				if (!cacheDirFile.exists()) {
					cacheDirFile.mkdirs();
				}
				String cachedPath = getPicCachePath(url);
				if (cachedPath != null) {
					File cachedFile = new File(cachedPath);
					// Downloads only when no file exists; a file that exists but fails to decode
					// is not fetched again.
					if (!cachedFile.exists()) {
						InputStream content = null;
						DefaultHttpClient client = new DefaultHttpClient();
						try {
							HttpResponse response = client
									.execute(new HttpGet(url));
							// Non-200 responses leave content null, so nothing is written and the
							// decode below finds no file.
							if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
								content = response.getEntity().getContent();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (content != null) {
							FileOutputStream output = null;
							try {
								output = new FileOutputStream(cachedFile);
								byte[] buffer = new byte[16 * 1024];
								int length = 0;
								while ((length = content.read(buffer)) != -1) {
									output.write(buffer, 0, length);
								}
								output.flush();
								output.close();
								content.close();
								SLog.d("ImageCache", "saveInputStreamToFile for image: " + url);
							} catch (Exception e) {
								e.printStackTrace();
								// A partial file is removed on write failure, so a later call
								// downloads again instead of decoding a truncated file.
								if (cachedFile != null) {
									cachedFile.delete();
								}
							} finally {
								try {
									if (output != null) {
										output.close();
									}
								} catch (Exception e) {
								}
								try {
									content.close();
								} catch (Exception e) {
								}
							}
						}
						// Runs whether or not the download succeeded, releasing the client's
						// connections.
						client.getConnectionManager().shutdown();
					}
				}
			}
			// Validates the fresh download; a mismatch deletes it and leaves bitmap null.
			if (validation == null || validateImage(picPath, validation)) {
				bitmap = Utils2.decodeBitmapFromFile(picPath);
			}
		}
		return bitmap;
	}

	public static boolean validateImage(String picPath, String validation) {
		boolean result = false;
		if (picPath != null) {
			File file = new File(picPath);
			String md5 = getFileMd5(file);
			// The case-insensitive comparison lets an uppercase expected hash match the lowercase
			// output of bytesToHex.
			if (validation != null && md5 != null
					&& validation.equalsIgnoreCase(md5)) {
				SLog.d("ImageCache", "validate image succeed for img: " + picPath);
				result = true;
			} else {
				// A mismatch, an unreadable file or a null validation all delete the file.
				file.delete();
				SLog.d("ImageCache", "validate image failed for img: " + picPath);
			}
		}
		return result;
	}
	
}
