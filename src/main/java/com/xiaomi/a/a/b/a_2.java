/*
 * Zips a file or directory tree and closes streams without throwing. The two-file method opens the
 * destination, calls the recursive ZipOutputStream method and always closes the zip through the
 * OutputStream overload, which flushes first. The recursive method writes a directory entry, then
 * each listed child, then any entries from ImageFileFilter over the extension list that the first
 * pass missed. IO errors are logged through FileLog.
 */
package com.xiaomi.a.a.b;

import android.text.TextUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.Arrays;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class a_2 {
	/**
	 * Extension list passed to ImageFileFilter by the recursive zip method.
	 */
	public static final String[] a = new String[] { "jpg",
			"png", "bmp", "gif", "webp" };

	public static void a(File destFile, File srcFile) { // 压缩文件
		ZipOutputStream zipout = null;
		try {
			FileOutputStream fileOutputStream = new FileOutputStream(destFile,
					false);
			zipout = new ZipOutputStream(fileOutputStream);
			// A null prefix makes names relative to the root. A single file given here gets a
			// timestamp .txt name.
			a(zipout, srcFile, null, null);
		} catch (FileNotFoundException ex) {
			com.xiaomi.mipush.sdk.FileLog.log("zip file failure + " + ex.getMessage());
		} catch (IOException e) {
			com.xiaomi.mipush.sdk.FileLog.log("zip file failure + " + e.getMessage());
		} finally {
			a(zipout);
		}
	}

	public static void a(InputStream inputstream) {
		if (inputstream != null)
			try {
				inputstream.close();
			} catch (IOException ioexception) {
			}
	}

	public static void a(OutputStream outputstream) {
		if (outputstream != null) {
			try {
				outputstream.flush();
			} catch (IOException ioexception) {
			}
			try {
				outputstream.close();
			} catch (IOException ioexception1) {
			}
		}
	}

	public static void a(Reader reader) {
		if (reader != null)
			try {
				reader.close();
			} catch (IOException ioexception) {
			}
	}

	public static void a(Writer writer) {
		if (writer != null)
			try {
				writer.close();
			} catch (IOException ioexception) {
			}
	}

	/***
	 * 添加要压缩的文件
	 * 
	 * @param zipOutputStream
	 *            数据输出流
	 * @param file
	 *            添加的文件
	 * @param pathPrefix
	 *            文件路径前缀
	 */
	public static void a(ZipOutputStream zipOutputStream, File file,
			String pathPrefix, FileFilter filter) {
		if (pathPrefix == null) {
			pathPrefix = "";
		}
		FileInputStream inputStream = null;
		try {
			if (file.isDirectory()) {
				File[] files = null;
				if (filter != null) {
					files = file.listFiles(filter);
				} else {
					files = file.listFiles();
				}
				// A directory entry is written even at the root, where its name is just the
				// separator.
				zipOutputStream.putNextEntry(new ZipEntry(pathPrefix
						+ File.separator));
				String path = TextUtils.isEmpty(pathPrefix) ? ""
						: pathPrefix + File.separator;
				// Children get a null filter, so below the top level every file is included.
				for (int i = 0; i < files.length; i++) {
					a(zipOutputStream, files[i], path + files[i].getName(),
							null);
				}
				File[] imgeDirs = file.listFiles(new com.xiaomi.mipush.sdk.ImageFileFilter(a));
				if (imgeDirs != null) {
					int length = imgeDirs.length;
					for (int i = 0; i < length; i++) {
						// Skips files the first pass already wrote, so a file matching both
						// listings is written once.
						if (Arrays.asList(files).contains(imgeDirs[i])) {
							continue;
						}
						a(zipOutputStream, imgeDirs[i], path
								+ imgeDirs[i].getName(), filter);
					}
				}

			} else {
				if (!TextUtils.isEmpty(pathPrefix)) {
					zipOutputStream.putNextEntry(new ZipEntry(pathPrefix));
				} else {
					// A file with no prefix is named from the current millisecond time; for
					// example, time 1000 gives 1000.txt.
					Date date = new Date();
					zipOutputStream.putNextEntry(new ZipEntry(String.valueOf(date
							.getTime()) + ".txt"));
				}
				inputStream = new FileInputStream(file);
				int read = 0;
				byte[] b = new byte[1024];
				while ((read = inputStream.read(b)) != -1) {
					zipOutputStream.write(b, 0, read);
				}
			}

		} catch (IOException e) {
			com.xiaomi.mipush.sdk.FileLog.log("zipFiction failed with exception:" + e.toString());
		} finally {
			// Only the input is closed here. The open zip entry ends at the next putNextEntry or
			// when the stream closes.
			a(inputStream);
		}
	}

}
