/*
 * Turns head-image URLs into Drawables for danmaku, backed by an LRU memory cache. checkCache
 * looks up a key made of URL plus shape. On a miss it asks ImageCacheManager for the bitmap,
 * passing this object as listener, and wraps it either as a plain BitmapDrawable or as a
 * ShapedDrawable clipped to a circle. ShapedDrawable scales its bitmap to the drawable bounds with
 * a shader and draws a centred circle or a full ellipse.
 */
package com.tencent.qqlive.mediaplayer.bullet.data;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

import com.tencent.qqlive.mediaplayer.bullet.imagecache.ImageCacheManager;
import com.tencent.qqlive.mediaplayer.bullet.imagecache.ImageCacheRequest;
import com.tencent.qqlive.mediaplayer.bullet.imagecache.ImageCacheRequestListener;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;

public class DanmakuImageCache implements ImageCacheRequestListener {
    private final int SLICE_COUNT = 8;
    private final LruCache cache;

    public DanmakuImageCache() {
        // The cache capacity is counted in kilobytes, at one eighth of the maximum heap. For
        // example, a 256 MB heap gives 262144 KB / 8 = 32768 KB.
        cache = new LruCache<String, Drawable>((int) (Runtime.getRuntime().maxMemory() / 1024L / SLICE_COUNT)) {
            @Override
            protected int sizeOf(String key, Drawable value) {
                // Must use the same unit as the capacity, kilobytes. Drawables of any other type
                // count as 0 and never push out other entries.
                int size = 0;
                if (value instanceof BitmapDrawable) {
                    size = ((BitmapDrawable) value).getBitmap().getByteCount() / 1024;
                } else if (value instanceof ShapedDrawable) {
                    size = ((ShapedDrawable) value).getBitmap().getByteCount() / 1024;
                }
                return size;
            }

            @Override
            protected void entryRemoved(boolean evicted, String key, Drawable oldValue, Drawable newValue) {

            }
        };
    }

    /**
     * The key is the URL with the shape number appended, for example "avatar" and shape 1 give
     * "avatar1". A URL with shape 0 and with shape 1 is cached as two entries. Returns null when
     * ImageCacheManager has no bitmap to give yet.
     */
    public Drawable checkCache(String url, int shape) {
        Drawable drawable = (Drawable) cache.get(url + shape);
        if (drawable == null) {
            Bitmap bitmap = ImageCacheManager.getInstance().getThumbnail(url, 0, this);
            if (bitmap == null) {
                drawable = null;
            } else {
                // Shape 0 keeps the square bitmap. Any other value, not just 1, gives a circle.
                if (shape == 0) {
                    drawable = new BitmapDrawable(TencentVideo.getApplicationContext().getResources(), bitmap);
                    cache.put(url + shape, drawable);
                } else {
                    drawable = new ShapedDrawable(bitmap, TXImageShape.Circle);
                    cache.put(url + shape, drawable);
                }
            }
        }
        return drawable;
    }

    @Override
    public void thumbnailRequestStarted(ImageCacheRequest.Request request) {
    }

    @Override
    public void thumbnailRequestCompleted(ImageCacheRequest.Request request) {
        // Wraps every completed bitmap as a circle and stores it under the request URL.
        if (request != null && request.mBitmap != null) {
            ShapedDrawable shapedDrawable = new ShapedDrawable(request.mBitmap, TXImageShape.Circle);
            cache.put(request.getUrl(), shapedDrawable);
        }
    }

    @Override
    public void thumbnailRequestCancelled(ImageCacheRequest.Request request) {
    }

    @Override
    public void thumbnailRequestFailed(ImageCacheRequest.Request request) {
    }

    /**
     * Paints a bitmap through a CLAMP shader, so drawing the round rect masks it to a circle or
     * ellipse without changing the bitmap itself.
     */
    public static class ShapedDrawable extends Drawable {
        private final Bitmap mBitmap;
        private final BitmapShader mBitmapShader;
        private final TXImageShape mImageShape;

        private final int mBitmapWidth;
        private final int mBitmapHeight;
        private final Paint mPaint;
        private final Matrix mMirrorMatrix;

        private final RectF mRect;
        private int mBoundWidth;
        private int mBoundHeight;
        private int mRadius;

        public ShapedDrawable(Bitmap bitmap, TXImageShape imageShape) {
            mBitmap = bitmap;
            mBitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            mImageShape = imageShape;

            mBitmapWidth = bitmap.getWidth();
            mBitmapHeight = bitmap.getHeight();
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setShader(mBitmapShader);

            mMirrorMatrix = new Matrix();

            mRect = new RectF();
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            mBoundWidth = bounds.width();
            mBoundHeight = bounds.height();

            mMirrorMatrix.reset();
            // Stretches the bitmap to the whole bounds, not to the centred square. A 50x50 bitmap
            // in 100x60 bounds is scaled by 2.0 and 1.2, so circles of non-square bounds show a
            // distorted image.
            mMirrorMatrix.postScale((float) mBoundWidth / mBitmapWidth, (float) mBoundHeight / mBitmapHeight);
            mMirrorMatrix.postTranslate(bounds.left, bounds.top);
            mPaint.getShader().setLocalMatrix(mMirrorMatrix);

            switch (mImageShape) {
                case Ellipse:
                    mRect.set(bounds.left, bounds.top, bounds.left + mBoundWidth, bounds.top + mBoundHeight);
                    break;
                default:
                    // Takes the square side as the shorter edge and centres it. For bounds 100x60
                    // at (0,0), the side is 60 and the rect is (20,0,80,60).
                    mRadius = Math.min(mBoundWidth, mBoundHeight);
                    mRect.set(bounds.left + (mBoundWidth - mRadius) / 2, bounds.top + (mBoundHeight - mRadius) / 2,
                            bounds.left + (mBoundWidth + mRadius) / 2, bounds.top + (mBoundHeight + mRadius) / 2);
            }

        }

        @Override
        public void draw(Canvas canvas) {
            switch (mImageShape) {
                case Ellipse:
                    // Corner radii equal to the full width and height round the whole rect into an
                    // ellipse.
                    canvas.drawRoundRect(mRect, mBoundWidth, mBoundHeight, mPaint);
                    break;
                default:
                    // A corner radius equal to the square's side rounds the square fully into a
                    // circle.
                    canvas.drawRoundRect(mRect, mRadius, mRadius, mPaint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            mPaint.setColorFilter(cf);
        }

        @Override
        public int getOpacity() {
            // Rounded corners leave transparent pixels, so the drawable is never reported as
            // opaque.
            return PixelFormat.TRANSLUCENT;
        }

        /**
         * Reports the bitmap's own size, so unsized bounds fall back to the bitmap dimensions.
         */
        @Override
        public int getIntrinsicWidth() {
            return mBitmapWidth;
        }

        @Override
        public int getIntrinsicHeight() {
            return mBitmapHeight;
        }

        public Bitmap getBitmap() {
            return mBitmap;
        }
    }

    public static enum TXImageShape {
        Default(0), Circle(1), Ellipse(2);
        private final int value;

        TXImageShape(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Matches the numeric value. An unknown number gives Default instead of throwing.
         */
        private static TXImageShape valueOf(int value) {
            TXImageShape[] TXImageShapes = TXImageShape.values();
            for (TXImageShape TXImageShape : TXImageShapes) {
                if (TXImageShape.getValue() == value) {
                    return TXImageShape;
                }
            }
            return Default;
        }
    }
}
