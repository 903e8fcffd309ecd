/*
 * Blurs a bitmap with a stack-blur approximation of a Gaussian. A horizontal pass over each row
 * stores red, green and blue results per pixel, then a vertical pass over each column writes the
 * final colours back into the pixel array. Both passes slide a window of 2r+1 triangle-weighted
 * samples and update running sums as the window moves, instead of adding every sample again.
 * blurAsync runs the same work through BlurTask.
 */
package com.tencent.videopioneer.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.tencent.videopioneer.ona.utils.Logger;

/**
 * 
 * 高斯模糊工具类
 *
 */
public class GaussianBlur {
	
	private final static String LOG_TAG = "GaussianBlurUtil";
	
	static Bitmap gaussianBlur(Bitmap src, int r) {
		if(src == null) return null;
		// A null config or a radius below 1 returns the input itself, not a copy.
		if( src.getConfig() == null || r < 1) return src;
		
		Bitmap dest = null;
		// Image Pixels
		int pixels[];
		
		try {
			
			final Bitmap.Config config = src.getConfig();
			dest = src.copy(config, true);
			int width = dest.getWidth();
			int height = dest.getHeight();

			pixels = new int[width * height];
			Logger.info(LOG_TAG, width + " " + height + " " + pixels.length);
			
			dest.getPixels(pixels, 0, width, 0, 0, width, height);
			int widthMinus1 = width - 1;
			int heightMinus1 = height - 1;

			final int wxh = width * height;
			// Example: r = 2 gives a window of 5 samples with weights 1,2,3,2,1, which total 9.
			final int div = r + r + 1;

			final int rSum[] = new int[wxh];
			final int gSum[] = new int[wxh];
			final int bSum[] = new int[wxh];

			final int vmin[] = new int[Math.max(width, height)];

			// divsum squared equals the weight total: for r = 2, divsum = 3 and divsum2 = 9.
			final int divsum = (div + 1) >> 1;
			final int divsum2 = divsum * divsum;
			final int dv[] = new int[256 * divsum2];

			// Lookup table used instead of division: dv[sum] is sum divided by the weight total.
			// 256*divsum2 entries cover the largest sum, 255 times the total.
			for (int i = 0; i < 256 * divsum2; ++i) {
				dv[i] = (i / divsum2);
			}

			// Ring buffer holding the RGB values of each sample in the current window.
			final int stack[][] = new int[div][3];
			int stackpointer;
			int[] sir;
			int rbs;
			int p;
			final int r1 = r + 1;
			int rAccum, gAccum, bAccum;
			int routsum, goutsum, boutsum;
			int rinsum, ginsum, binsum;

			int yw = 0;
			int yi = 0;

			// blur horizon
			for (int y = 0; y < height; ++y) {
				rAccum = gAccum = bAccum = 0;
				routsum = goutsum = boutsum = 0;
				rinsum = ginsum = binsum = 0;

				for (int i = -r; i <= r; ++i) {
					// Samples left of the row are clamped to its first pixel, so the edge colour
					// is repeated.
					p = pixels[yi + Math.min(widthMinus1, Math.max(i, 0))];
					sir = stack[i + r];
					sir[0] = (p & 0x00ff0000) >> 16;
					sir[1] = (p & 0x0000ff00) >> 8;
					sir[2] = (p & 0x000000ff);
					// The weight is r+1 at the centre and drops by one per step outward. The
					// centre and left samples go into outsum and the right samples into insum.
					rbs = r1 - Math.abs(i);

					rAccum += sir[0] * rbs;
					gAccum += sir[1] * rbs;
					bAccum += sir[2] * rbs;

					if (i > 0) {
						rinsum += sir[0];
						ginsum += sir[1];
						binsum += sir[2];
					} else {
						routsum += sir[0];
						goutsum += sir[1];
						boutsum += sir[2];
					}
				}
				stackpointer = r;

				for (int x = 0; x < width; ++x) {

					// Results go into separate arrays because pixels further along this row are
					// still read from pixels as the window advances.
					rSum[yi] = dv[rAccum];
					gSum[yi] = dv[gAccum];
					bSum[yi] = dv[bAccum];

					// Stepping right: the window sum loses outsum, since each left sample loses
					// one unit of weight. The oldest sample leaves the ring, the new right sample
					// enters insum, and the sum then gains insum.
					rAccum -= routsum;
					gAccum -= goutsum;
					bAccum -= boutsum;

					sir = stack[(stackpointer - r + div) % div];

					routsum -= sir[0];
					goutsum -= sir[1];
					boutsum -= sir[2];

					if (y == 0) {
						// Clamped index of the pixel entering the window. It depends only on x, so
						// it is computed on the first row and reused.
						vmin[x] = Math.min(x + r1, widthMinus1);
					}

					p = pixels[yw + vmin[x]];

					sir[0] = (p & 0x00ff0000) >> 16;
					sir[1] = (p & 0x0000ff00) >> 8;
					sir[2] = (p & 0x000000ff);

					rinsum += sir[0];
					ginsum += sir[1];
					binsum += sir[2];

					rAccum += rinsum;
					gAccum += ginsum;
					bAccum += binsum;

					// The sample just right of the centre becomes the centre, so it moves from
					// insum to outsum.
					stackpointer = (stackpointer + 1) % div;
					sir = stack[stackpointer % div];

					routsum += sir[0];
					goutsum += sir[1];
					boutsum += sir[2];

					rinsum -= sir[0];
					ginsum -= sir[1];
					binsum -= sir[2];

					yi++;
				}

				yw += width;
			}

			// blur vertical
			for (int x = 0; x < width; ++x) {
				rAccum = gAccum = bAccum = 0;
				routsum = goutsum = boutsum = 0;
				rinsum = ginsum = binsum = 0;
				// yp starts r rows above the top; Math.max clamps those rows to row 0, so the top
				// edge repeats.
				int yp = -r * width;

				for (int i = -r; i <= r; ++i) {
					yi = Math.max(0, yp) + x;
					sir = stack[i + r];
					sir[0] = rSum[yi];
					sir[1] = gSum[yi];
					sir[2] = bSum[yi];
					rbs = r1 - Math.abs(i);

					rAccum += rSum[yi] * rbs;
					gAccum += gSum[yi] * rbs;
					bAccum += bSum[yi] * rbs;

					if (i > 0) {
						rinsum += sir[0];
						ginsum += sir[1];
						binsum += sir[2];
					} else {
						routsum += sir[0];
						goutsum += sir[1];
						boutsum += sir[2];
					}

					// yp stops advancing at the last row, which clamps the initial window in
					// images shorter than the radius.
					if (i < heightMinus1) {
						yp += width;
					}
				}

				yi = x;
				stackpointer = r;

				for (int y = 0; y < height; ++y) {
					// keep the alpha channel, replace rgb
					pixels[yi] = (0xff000000 & pixels[yi]) | (dv[rAccum] << 16) | (dv[gAccum] << 8) | dv[bAccum];

					rAccum -= routsum;
					gAccum -= goutsum;
					bAccum -= boutsum;

					sir = stack[(stackpointer - r + div) % div];

					routsum -= sir[0];
					goutsum -= sir[1];
					boutsum -= sir[2];

					if (x == 0) {
						// Stored already multiplied by width, as a row offset, and filled only on
						// the first column.
						vmin[y] = Math.min(y + r1, heightMinus1) * width;
					}

					p = x + vmin[y];
					sir[0] = rSum[p];
					sir[1] = gSum[p];
					sir[2] = bSum[p];

					rinsum += sir[0];
					ginsum += sir[1];
					binsum += sir[2];

					rAccum += rinsum;
					gAccum += ginsum;
					bAccum += binsum;

					stackpointer = (stackpointer + 1) % div;
					sir = stack[stackpointer];

					routsum += sir[0];
					goutsum += sir[1];
					boutsum += sir[2];

					rinsum -= sir[0];
					ginsum -= sir[1];
					binsum -= sir[2];

					yi += width;
				}
			}
			
			Logger.info(LOG_TAG, width + " " + height + " " + pixels.length);
			
			dest.setPixels(pixels, 0, width, 0, 0, width, height);
			
			
			return dest;
			
			
		} catch (OutOfMemoryError e) {
			if (e.getMessage() != null) {
				Logger.error("GaussianBlurUtil", e.getMessage());
			}
			// On running out of memory, the partial copy is freed and null is returned instead of
			// the source.
			if (dest != null && !dest.isRecycled()) {
				dest.recycle();
				dest = null;
			}
			System.gc();
			return dest = null;
		}

	}
	
	/**
	 * Returns at once; the result is set on target later, or never if the blur fails or the view
	 * is gone.
	 */
	public static void blurAsync(ImageView target, Bitmap src, int radius) {
		BlurTask task = new BlurTask();
		task.execute(target, src, radius);
	}
	
}
