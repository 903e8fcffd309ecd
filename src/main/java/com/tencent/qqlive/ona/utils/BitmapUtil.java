/*
 * Decodes images from files, resources, byte arrays and streams, and downsamples and rescales them
 * so the in-memory bitmap stays near a requested size. Most loaders follow one order: initOptions
 * prepares a bounds-only pass that fills outWidth/outHeight, getOptions turns those bounds into an
 * inSampleSize and switches to a real RGB_565 decode, then getScaledBitmap resizes the result to
 * the exact box while keeping the aspect ratio. When a decode hits OutOfMemoryError, the loaders
 * retry once with the sample size raised by one. When a new bitmap replaces the intermediate one,
 * the intermediate is recycled. Cropping, PNG encoding, dominant-color sampling and mutable
 * loading are separate one-step helpers.
 */
package com.tencent.qqlive.ona.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;

import com.tencent.videopioneer.ona.base.ApplicationWrapper;
import com.tencent.videopioneer.ona.utils.DeviceInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {
	private static final String TAG = "BitmapUtil";
	
    /**
     * Half of the longer screen side, e.g. a 1080x1920 screen gives 960; if both DeviceInfo sizes
     * are 0 it falls back to 640.
     */
    private static final int SCREEN_MAX_SIZE = Math.max(
            DeviceInfo.screenWidth, DeviceInfo.screenHeight)==0?640:Math.max(
                    DeviceInfo.screenWidth, DeviceInfo.screenHeight)/2;
    
    /**
     * Target length of the longest side used only by decodeBitmap to pick its power-of-two sample
     * size.
     */
    private static final int IMAGE_MAX_SIZE = 500;

	public static Bitmap getBitmap(final String path, final int width,
			final int height) {
		return loadResizedBitmap(path, width, height);
	}

	public static Bitmap loadResizedBitmap(final String path, final int width, final int height) {
		return loadResizedBitmap(path, width, height, false);
	}
	
	/**
	 * Bounds-only defaults: the first decode with these options fills outWidth/outHeight without
	 * allocating pixels, so callers must pass them through getOptions before decoding for real;
	 * RGB_565 stores two bytes per pixel and no alpha.
	 */
	public static BitmapFactory.Options initOptions() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inSampleSize = 1;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		return options;
	}

	/**
	 * Only the three pure rotation orientations set a rotation; any other EXIF value, or an
	 * unreadable file, leaves the identity matrix.
	 */
	public static Matrix getMatrixByExif(String path) {
		Matrix matrix = new Matrix();
		try {
			final ExifInterface exif = new ExifInterface(path);
			final int orientation = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

			if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
				matrix.setRotate(90);
			}
			if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
				matrix.setRotate(180);
			}
			if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
				matrix.setRotate(270);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return matrix;
	}

	private static Bitmap loadResizedBitmap(final String path, final int width, final int height, final boolean isOutSide) {
		// A null or missing path yields a blank square ARGB_8888 bitmap sized to the larger
		// request, e.g. 200x100 gives 200x200, instead of null.
		if (path == null || !new File(path).exists()) {
			final int value = width > height ? width : height;
			return Bitmap.createBitmap(value, value, Bitmap.Config.ARGB_8888);
		}
		Bitmap bitmap = null;
		Bitmap bitmap2 = null;
		BitmapFactory.Options options = initOptions();
		BitmapFactory.decodeFile(path, options);
		if (options.outHeight > 0 && options.outWidth > 0) {
			// The isOutSide flag picks a sample at which the decode may fall below the box on one
			// side; the scale step that follows then fits the image inside the box.
			getOptions(options, width, height, isOutSide);
			try {
				bitmap = BitmapFactory.decodeFile(path, options);
			} catch (final Throwable e) {
				e.printStackTrace();
				// Retry once with one more sample step, e.g. 4 to 5, to cut memory; a second
				// OutOfMemoryError leaves bitmap null.
				++options.inSampleSize;
				try {
					bitmap = BitmapFactory.decodeFile(path, options);
				} catch (final OutOfMemoryError e2) {
					e2.printStackTrace();
				}
			}
			if (bitmap == null) {
				// bitmap2 is never assigned, so a failed decode returns null.
				return bitmap2;
			}
			final Bitmap originBitmap = bitmap;
			bitmap = getScaledBitmap(bitmap, width, height, options, isOutSide);
			
			// rotate image
			Matrix m = getMatrixByExif(path);
			// With an identity matrix, createBitmap can hand back its source unchanged, so the
			// reference check below stays meaningful.
			Bitmap rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
			bitmap = rotateBitmap;
			
			// Recycles the first decoded bitmap only when a different instance now holds the
			// result.
			if(bitmap != originBitmap){
				originBitmap.recycle();
			}
		}
		return bitmap;
	}

	/**
	 * Same two-pass flow as the file loader but for a resource, without EXIF rotation; if scaling
	 * throws OutOfMemoryError the unscaled decode is returned.
	 */
	public static Bitmap loadResizedBitmap(final Context ctx, final int resId, final int width, final int height) {
		Bitmap bitmap = null;
		Bitmap bitmap2 = null;
		BitmapFactory.Options options = initOptions();
		BitmapFactory.decodeResource(ctx.getResources(), resId, options);
		if (options.outHeight > 0 && options.outWidth > 0) {
			options = getOptions(options, width, height);
			try {
				bitmap = BitmapFactory.decodeResource(ctx.getResources(), resId, options);
			} catch (final OutOfMemoryError e1) {
				++options.inSampleSize;
				try {
					bitmap = BitmapFactory.decodeResource(ctx.getResources(), resId, options);
				} catch (final OutOfMemoryError e2) {
					e2.printStackTrace();
				}
			}
			if (bitmap == null) {
				return bitmap2;
			}
			final Bitmap originBitmap = bitmap;
			try {
				bitmap = getScaledBitmap(bitmap, width, height, options);
			} catch (final OutOfMemoryError e3) {
				e3.printStackTrace();
			}
			if (bitmap != originBitmap) {
				originBitmap.recycle();
			}
		}
		return bitmap;
	}

	/**
	 * Resizes an existing bitmap with no decode: its size is copied into outWidth/outHeight so
	 * getScaledBitmap can read the aspect ratio, and the caller's bitmap is recycled whenever a
	 * scaled copy replaces it.
	 */
	public static Bitmap loadResizedBitmap(final Bitmap originBitmap,final int width, final int height) {
		if (originBitmap == null) {
			return null;
		}
		Bitmap scaledBitmap = originBitmap;
		BitmapFactory.Options options = initOptions();
		options.outHeight = originBitmap.getHeight();
		options.outWidth = originBitmap.getWidth();
		options = getOptions(options, width, height);
		try {
			scaledBitmap = getScaledBitmap(originBitmap, width, height,
					options);
		} catch (final OutOfMemoryError e) {
			e.printStackTrace();
		}
		if (scaledBitmap != originBitmap) {
			originBitmap.recycle();
		}
		return scaledBitmap;
	}

	public static Bitmap loadResizedBitmap(final InputStream is, final int width,
			final int height) {
		Bitmap bitmap = null;
		Bitmap bitmap2 = null;
		BitmapFactory.Options options = initOptions();
		// The whole stream is buffered because it is decoded twice, once for bounds and once for
		// pixels; the caller keeps the stream, which is read to the end but not closed here.
		final byte[] data = readFully(is);
		BitmapFactory.decodeStream(new ByteArrayInputStream(data), null, options);
		if (options.outHeight > 0 && options.outWidth > 0) {
			options = getOptions(options, width, height);
			try {
				bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(data), null, options);
			} catch (final OutOfMemoryError e1) {
				++options.inSampleSize;
				bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(data), null, options);
			}
			if (bitmap == null) {
				return bitmap2;
			}
			final Bitmap originBitmap = bitmap;
			bitmap = getScaledBitmap(bitmap, width, height, options);
			if (bitmap != originBitmap) {
				originBitmap.recycle();
			}
		}
		return bitmap;
	}

	/**
	 * A null stream gives an empty array, which makes the bounds pass fail and the loader return
	 * null; an IOException keeps the bytes read so far.
	 */
	private static byte[] readFully(final InputStream is) {
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();
		if (is == null) {
			return baos.toByteArray();
		}
		final byte[] buffer = new byte[8192];
		try {
			int n;
			while ((n = is.read(buffer)) != -1) {
				baos.write(buffer, 0, n);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return baos.toByteArray();
	}

	/**
	 * Unlike the other loaders, the sample size here targets IMAGE_MAX_SIZE, and
	 * maxWidth/maxHeight only decide whether to sample at all; the image is not rescaled after
	 * decoding.
	 */
	public static Bitmap decodeBitmap(String path, int maxWidth, int maxHeight) {
		Bitmap b = null;
		try {
			// Decode image size only
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			File file = new File(path);
			FileInputStream fis = new FileInputStream(file);
			try {
				BitmapFactory.decodeStream(fis, null, o);
			} finally {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			int scale = 1;
			// Nearest power of two to longest/500: a 2000px side gives log(0.25)/log(0.5)=2, so
			// scale 4; a 1500px side gives 1.58, rounded to 2, so also 4; sides under 500 give 0,
			// which the decoder treats as 1.
			if (o.outHeight > maxHeight || o.outWidth > maxWidth) {
				scale = (int) Math.pow(
						2,
						(int) Math.round(Math.log(IMAGE_MAX_SIZE
								/ (double) Math.max(o.outHeight, o.outWidth))
								/ Math.log(0.5)));
			}
			// Decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			try {
				o2.inSampleSize = scale;
				fis = new FileInputStream(file);
				b = BitmapFactory.decodeStream(fis, null, o2);
			} finally {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return b;
	}

	/**
	 * Decodes at full size and then rescales by density/2, so on densities from just above 0 up to
	 * but not including 2 the bitmap shrinks, e.g. 400x300 at density 1.5 becomes 300x225.
	 */
	public static Bitmap getBitmap(final byte[] bytes) {
		if (bytes == null) {
			return null;
		}
		Bitmap bitmap = null;
		Bitmap bitmap2 = null;
		BitmapFactory.Options options = initOptions();
		try {
			BitmapFactory.decodeByteArray(bytes, 0, 0 + bytes.length, options);
		} catch (final OutOfMemoryError e1) {
			e1.printStackTrace();
		}
		int realWidth = options.outWidth;
		int realHeight = options.outHeight;

		if (options.outHeight > 0 && options.outWidth > 0) {
			// Passing the image's own size makes getOptions stop at once, so inSampleSize ends as
			// 1 and only the RGB_565 setting takes effect.
			options = getOptions(options, options.outWidth, options.outHeight);
			try {
				bitmap = BitmapFactory.decodeByteArray(bytes, 0, 0 + bytes.length, options);
			} catch (final OutOfMemoryError e1) {
				++options.inSampleSize;
				bitmap = BitmapFactory.decodeByteArray(bytes, 0, 0 + bytes.length, options);
			}
			if (bitmap == null) {
				return bitmap2;
			}
			float density = DeviceInfo.density;
			if (density > 0 && density < 2.0F) {
				realHeight =  (int) (realHeight * density / 2.0F);
				realWidth =  (int) (realWidth * density / 2.0F);

				final Bitmap originBitmap = bitmap;
				try {
					bitmap = Bitmap.createScaledBitmap(originBitmap, realWidth,
							realHeight, true);
				} catch (final Throwable e) {
					bitmap = Bitmap.createScaledBitmap(originBitmap, realWidth,
							realHeight, true);
				}
				if (bitmap != originBitmap) {
					originBitmap.recycle();
				}
			}
		}
		return bitmap;
	}
	
	/**
	 * Resource counterpart of getBitmap(byte[]): negative ids return null, a failed bounds pass is
	 * swallowed, and the same density/2 rescale applies.
	 */
	public static Bitmap getBitmap(final int resId) {
		if (resId < 0) {
			return null;
		}
		Bitmap bitmap = null;
		Bitmap bitmap2 = null;
		BitmapFactory.Options options = initOptions();
		try {
		    BitmapFactory.decodeResource(ApplicationWrapper.getAppContext().getResources(),
	                resId, options);
        } catch (final Exception e) {
            e.printStackTrace();
        } catch (final OutOfMemoryError e) {

        }
		int realWidth = options.outWidth;
		int realHeight = options.outHeight;

		if (options.outHeight > 0 && options.outWidth > 0) {
			options = getOptions(options, options.outWidth, options.outHeight);
			try {
				bitmap = BitmapFactory.decodeResource(ApplicationWrapper.getAppContext().getResources(),
		                resId, options);
			} catch (final OutOfMemoryError e1) {
				++options.inSampleSize;
				bitmap = BitmapFactory.decodeResource(ApplicationWrapper.getAppContext().getResources(),
                        resId, options);
			}
			if (bitmap == null) {
				return bitmap2;
			}
			float density = DeviceInfo.density;
			if (density > 0 && density < 2.0F) {
				realHeight =  (int) (realHeight * density / 2.0F);
				realWidth =  (int) (realWidth * density / 2.0F);

				final Bitmap originBitmap = bitmap;
				try {
					bitmap = Bitmap.createScaledBitmap(originBitmap, realWidth,
							realHeight, true);
				} catch (final Throwable e) {
					bitmap = Bitmap.createScaledBitmap(originBitmap, realWidth,
							realHeight, true);
				}
				if (bitmap != originBitmap) {
					originBitmap.recycle();
				}
			}
		}
		return bitmap;
	}


	/**
	 * Decodes from offset to the end of the array, then follows the same sample-and-scale flow as
	 * the other loaders with the covering scale mode.
	 */
	public static Bitmap loadResizedBitmap(final byte[] bytes, final int offset, final int width, final int height) {
		if (bytes == null) {
			return null;
		}
		Bitmap bitmap = null;
		Bitmap bitmap2 = null;
		BitmapFactory.Options options = initOptions();
		try {
			BitmapFactory.decodeByteArray(bytes, offset, bytes.length - offset, options);
		} catch (final OutOfMemoryError e1) {
			e1.printStackTrace();
		}
		if (options.outHeight > 0 && options.outWidth > 0) {
			options = getOptions(options, width, height);
			try {
				bitmap = BitmapFactory.decodeByteArray(bytes, offset, bytes.length - offset, options);
			} catch (final OutOfMemoryError e1) {
				++options.inSampleSize;
				bitmap = BitmapFactory.decodeByteArray(bytes, offset, bytes.length - offset, options);
			}
			if (bitmap == null) {
				return bitmap2;
			}
			final Bitmap originBitmap = bitmap;
			bitmap = getScaledBitmap(bitmap, width, height, options);
			if (bitmap != originBitmap) {
				originBitmap.recycle();
			}
		}
		return bitmap;
	}

	public static BitmapFactory.Options getOptions(final BitmapFactory.Options options, final int width, final int height) {
		return getOptions(options, width, height, false);
	}

	/**
	 * Starts at 2 and counts up until the sampled size leaves the box, then steps back once, so
	 * the result is the largest sample still meeting the loop rule and never below 1.
	 */
	private static BitmapFactory.Options getOptions(final BitmapFactory.Options options, final int width, final int height, final boolean isOutSide) {
		options.inJustDecodeBounds = false;
		options.inSampleSize = 2;
		if (isOutSide) {
			// Loops while either side still reaches the box: 1000x800 into 200x200 stops at 6
			// (166x133), and the step back gives 5 (200x160).
			while (options.outWidth / options.inSampleSize >= width
					|| options.outHeight / options.inSampleSize >= height) {
				++options.inSampleSize;
			}
		} else {
			// Loops while both sides still reach the box: 1000x800 into 200x200 stops at 5
			// (200x160), and the step back gives 4 (250x200), which covers the box.
			while (options.outWidth / options.inSampleSize >= width
					&& options.outHeight / options.inSampleSize >= height) {
				++options.inSampleSize;
			}
		}
		--options.inSampleSize;
		options.inPreferredConfig = Bitmap.Config.RGB_565;

		return options;
	}

	private static Bitmap getScaledBitmap(final Bitmap bitmap, final int width, final int height, final BitmapFactory.Options options) {
		return getScaledBitmap(bitmap, width, height, options, false);
	}

	/**
	 * A -1 width or height is derived from the other side and the aspect ratio taken from options;
	 * with both sides set, one side is recomputed so the aspect ratio holds.
	 */
	private static Bitmap getScaledBitmap(final Bitmap bitmap, int width, int height, final BitmapFactory.Options options, final boolean isOutSide) {
		if (bitmap == null) {
			return null;
		}
		Bitmap bitmap2 = null;
		if (width == -1) {
			width = options.outWidth * height / options.outHeight;
		}
		if (height == -1) {
			height = options.outHeight * width / options.outWidth;
		}
		if (width != -1 && height != -1) {
			// For portrait sources the default mode keeps width and derives height, and isOutSide
			// keeps height; landscape or square sources swap this, e.g. 250x200 into 200x200 gives
			// 250x200 by default and 200x160 with isOutSide.
			if (options.outHeight > options.outWidth) {
				if (isOutSide) {
					width = options.outWidth * height / options.outHeight;
				} else {
					height = options.outHeight * width / options.outWidth;
				}
			} else if (isOutSide) {
				height = options.outHeight * width / options.outWidth;
			} else {
				width = options.outWidth * height / options.outHeight;
			}
		}
		try {
			bitmap2 = Bitmap.createScaledBitmap(bitmap, width, height, true);
		} catch (final Throwable e) {
			// One retry after any Throwable; a second failure propagates.
			bitmap2 = Bitmap.createScaledBitmap(bitmap, width, height, true);
		}
		return bitmap2;
	}

	/**
	 * 将一张非正方型的图片裁剪成正方形
	 * 
	 * @param photo
	 * @return
	 */
	public static Bitmap getCenterBitmap(Bitmap photo) {
		Bitmap newPhoto = photo;
		if (photo != null) {
			int w = photo.getWidth();
			int h = photo.getHeight();
			// Crops the centered square of the shorter side, e.g. 400x300 takes x from 50, size
			// 300x300; if cropping throws, the original is kept and returned.
			if (w != h) {
				Bitmap oldBitmap = photo;
				try {
					if (w > h) {
						newPhoto = Bitmap.createBitmap(oldBitmap, (w - h) / 2, 0, h, h);
					} else if (w < h) {
						newPhoto = Bitmap.createBitmap(oldBitmap, 0, (h - w) / 2, w, w);
					}
				} catch (final Throwable e) {
					// keep the original bitmap on failure
				}
				// The source is recycled only after a new cropped bitmap exists, so callers must
				// not reuse the bitmap they passed in.
				if (newPhoto != oldBitmap) {
					oldBitmap.recycle();
				}
			}
		}
		return newPhoto;
	}

	/**
	 * bitmap to byte[]
	 */
	public static byte[] Bitmap2Bytes(Bitmap bm) {
		byte[] result = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			// PNG is lossless, so the quality argument has no effect; a null bitmap throws inside
			// the try and the method returns null.
			bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
			result = baos.toByteArray();
			baos.flush();
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * 获取主色调
	 * 
	 * @param bitmap
	 * @return
	 */
	public static int getImageDominantColor(Bitmap bitmap) {
		// Fallback color returned for a null bitmap.
		int color = -10005976;
		if (bitmap == null)
			return color;

		Bitmap onPixelBitMap = null;
		// Filtered scaling to one pixel blends the image into a single average color.
		onPixelBitMap = Bitmap.createScaledBitmap(bitmap, 1, 1, true);
		color = onPixelBitMap.getPixel(0, 0);
		int r = Color.red(color);
		int b = Color.blue(color);
		int g = Color.green(color);

		// Bright averages are darkened by the largest channel excess over 190, e.g. r=230 g=210
		// b=200 gives an excess of 40 and the result 190,170,160; Color.rgb makes the result
		// opaque.
		if ((r + b + g) / 3 > 190) {
			int averageComonent = 0;
			averageComonent = (r - 190) > (b - 190) ? (r - 190) : (b - 190);
			averageComonent = averageComonent > (g - 190) ? averageComonent
					: (g - 190);
			color = Color.rgb(r - averageComonent, g - averageComonent, b
					- averageComonent);
		}

		return color;
	}
	
    /**
     * 计算图片缩放比例
     * 
     * @param options
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    private static int calculateInSampleSize(BitmapFactory.Options options,
            int reqWidth, int reqHeight) {

        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // Uses the smaller rounded ratio: 2000x1000 against 480x480 gives width 4 and height 2, so
        // 2 is chosen.
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height
                    / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio
                    : widthRatio;
        }
        return inSampleSize;
    }
    
    /**
     * 按最大宽高采样解码图片
     * @param path 图片路径
     * @param maxWidth 最大宽度
     * @param maxHeight 最大高度
     * @return
     */
    public static Bitmap decodeSampleFromFile(String path, int maxWidth, int maxHeight){
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // 只读取图片尺寸
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call only fills outWidth/outHeight for the sample
        // calculation.
        BitmapFactory.decodeFile(path, options);
        // 计算缩放比例
        options.inSampleSize = calculateInSampleSize(options,maxWidth, maxHeight);
        // 关闭仅读取尺寸，解码实际图片
        options.inJustDecodeBounds = false;
        options.inDither = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = null;
        try {
            // An OutOfMemoryError is logged and null is returned.
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (final OutOfMemoryError e) {
            QQLiveLog.e(TAG, e);
        }
        return bitmap;
    }
    
	/**
	 * 根据资源id解码图片
	 * @param resourse 资源id
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static Bitmap decodeFromResource(int resourse) {
		Bitmap bitmap = null;
		InputStream is = null;
		try {
			is = ApplicationWrapper.getAppContext().getResources().openRawResource(resourse);
			// Wraps the raw resource stream in a drawable to get its bitmap; the stream is closed
			// in finally whether decoding succeeds or not.
			final BitmapDrawable bmpDraw = new BitmapDrawable(is);
			bitmap = bmpDraw.getBitmap();
		} catch (final OutOfMemoryError e) {
			QQLiveLog.e(TAG, e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}
	
	public static Bitmap loadMutableBitmap(int resId) {
		Bitmap photo = null;
		try {
			// When the check passes, the decoder returns a mutable bitmap directly; otherwise an
			// immutable decode is copied to a mutable ARGB_8888 bitmap and the temporary one
			// recycled.
			if (com.tencent.qqlive.ona.compat.ApiLevelChecker.isSupported()) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inMutable = true;
                photo = BitmapFactory.decodeResource(ApplicationWrapper.getAppContext().getResources(),
                        resId, options);
			} else {
                Bitmap tmp = BitmapFactory.decodeResource(ApplicationWrapper.getAppContext().getResources(),
                        resId);
				photo = tmp.copy(Bitmap.Config.ARGB_8888, true);
				tmp.recycle();
			}
		} catch (RuntimeException e) {
			QQLiveLog.e(TAG, e);
		} catch (final OutOfMemoryError e) {
			QQLiveLog.e(TAG, e);
		}
		return photo;
	}

    /**
     * 根据屏幕分辨率压缩图片
     * @param path
     * @return
     */
    public static Bitmap decodeSampleFromFile(String path){
    	return decodeSampleFromFile(path, SCREEN_MAX_SIZE,SCREEN_MAX_SIZE);
    }
    
    public static Bitmap compressBitmap(Bitmap bitmap){
    	return compressBitmap(bitmap, SCREEN_MAX_SIZE,SCREEN_MAX_SIZE);
    }
    
    public static Bitmap compressBitmap(Bitmap bitmap, int maxWidth, int maxHeight){
    	// Returns the input unchanged when it is null or smaller than the limit on either side, so
    	// only bitmaps at least as large as the box on both sides are shrunk.
    	if (bitmap == null || maxWidth > bitmap.getWidth() ||  maxHeight > bitmap.getHeight()) {
			return bitmap;
		}
		try {
			float simpleW = maxWidth == 0 ? 1 : (float)bitmap.getWidth()/maxWidth;
			float simpleH = maxHeight == 0 ? 1 : (float)bitmap.getHeight()/maxHeight;
			// The larger ratio keeps both sides within the box: 2000x1000 into 960x960 gives 2.08
			// and 1.04, so the result is 960x480; a zero limit uses ratio 1 on that side.
			float ratio = Math.max(simpleW, simpleH);
			if (ratio == 0) {
				ratio = 1;
			}
			// The input bitmap is not recycled, so the caller still owns it alongside the returned
			// copy.
			bitmap = Bitmap.createScaledBitmap(bitmap, (int)(bitmap.getWidth()/ratio),
					(int)(bitmap.getHeight()/ratio), true);
			return bitmap;
		} catch (Throwable e) {
			// bitmap still refers to the input here, because the reassignment only happens on
			// success.
			if (bitmap.isRecycled()) {
				return null;
			}
			return bitmap;
		}
    }
}
