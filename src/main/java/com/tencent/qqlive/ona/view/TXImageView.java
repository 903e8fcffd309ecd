/*
 * An ImageView that shows cached bitmaps in one of two ways: plainly, with an optional top crop to
 * an aspect ratio and a scale type, or wrapped in a drawable clipped to a circle or ellipse.
 * Memory-cache hits are shown at once and reported to a weakly held listener. Asynchronous cache
 * results are posted to a Handler as message 0. Local resources for shaped images go through the
 * same cache, keyed by the resource id.
 */
package com.tencent.qqlive.ona.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import com.tencent.qqlive.ona.imagecache.ImageCacheManager;
import com.tencent.qqlive.ona.imagecache.ImageCacheLoader;
import com.tencent.qqlive.ona.imagecache.ImageCacheRequestListener;
import com.tencent.videopioneer.ona.manager.MemoryManager;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;

import java.lang.ref.WeakReference;

/**
 * 多用于网络图片的获取和显示
 */
public class TXImageView extends ImageView implements ImageCacheRequestListener {

    protected String imageUrl;
    protected TXImageViewType imageType;
    protected TXImageShape imageShape;

    private Context context;
    private boolean loadedFromCache;
    /**
     * Weakly held so this view does not keep the listener alive; calls stop once it is collected.
     */
    private WeakReference listenerRef;
    private Handler handler;
    private ScaleParams scaleParams;

    protected TXImageView() {
        super(null);
    }

    public static enum TXImageViewType {
        NETWORK_IMAGE_MIDDLE,
        UNKNOWN_IMAGE_TYPE;

        /**
         * Every constant yields code 0, so cache lookups use the same type code for all image
         * types.
         */
        public int getCode() {
            switch (this) {
                default:
                    return 0;
            }
        }
    }

    public static enum TXImageShape {
        Default(0), Circle(1), Ellipse(2);

        private final int value;
        TXImageShape(int value) {
            this.value = value;
        }
    }

    /**
     * Draws a bitmap stretched to its bounds through a shader and clipped to an ellipse, or to a
     * centred circle for the other shapes.
     */
    public static class ShapedBitmapDrawable extends Drawable {
        private final Bitmap bitmap;
        private final BitmapShader shader;
        private final TXImageShape shape;

        private final Paint paint;
        private final Matrix matrix;
        private final RectF drawRect;
        private final int bitmapWidth;
        private final int bitmapHeight;

        private int radius;
        private int width;
        private int height;

        public ShapedBitmapDrawable(Bitmap bitmap, TXImageShape shape) {
            this.bitmap = bitmap;
            // CLAMP repeats edge pixels beyond the bitmap; the local matrix below makes the bitmap
            // cover the bounds exactly.
            this.shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            this.shape = shape;
            this.bitmapWidth = bitmap.getWidth();
            this.bitmapHeight = bitmap.getHeight();

            this.paint = new Paint();
            this.paint.setAntiAlias(true);
            this.paint.setShader(shader);

            this.matrix = new Matrix();
            this.drawRect = new RectF();
        }

        /**
         * Rebuilds the shader mapping and the clip rectangle whenever the bounds change, since
         * draw uses only these cached values.
         */
        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            width = bounds.width();
            height = bounds.height();
            matrix.reset();
            // Scales each axis on its own: a 200x100 bitmap in 100x100 bounds gets 0.5 by 1.0, so
            // the aspect ratio is not kept. The translate comes after the scale so the image
            // starts at the bounds' corner.
            matrix.postScale((float) width / bitmapWidth, (float) height / bitmapHeight);
            matrix.postTranslate(bounds.left, bounds.top);
            this.paint.getShader().setLocalMatrix(matrix);

            switch (shape) {
                // Ellipse uses the full bounds; every other shape, Default included, uses a
                // centred square.
                case Ellipse:
                    this.drawRect.set(bounds.left, bounds.top, bounds.left + width,
                            bounds.top + height);
                    break;

                default:
                    // radius holds the square's side; for bounds 100x60 at the origin it is 60,
                    // giving the rect 20,0,80,60.
                    this.radius = Math.min(width, height);
                    this.drawRect.set(bounds.left + (width - radius) / 2,
                            bounds.top + (height - radius) / 2,
                            bounds.left + (width + radius) / 2,
                            bounds.top + (height + radius) / 2);
                    break;
            }
        }

        @Override
        public void draw(Canvas canvas) {
            switch (shape) {
                case Ellipse:
                    // Corner radii above half the rect are clamped by the canvas, so these calls
                    // draw a full ellipse or circle.
                    canvas.drawRoundRect(this.drawRect, width, height, this.paint);
                    break;

                default:
                    canvas.drawRoundRect(this.drawRect, radius, radius, this.paint);
                    break;
            }
        }

        /**
         * Areas outside the clipped shape stay transparent.
         */
        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            paint.setColorFilter(cf);
        }

        /**
         * The bitmap's pixel size is reported, so wrap_content sizes the view to the source image.
         */
        @Override
        public int getIntrinsicWidth() {
            return bitmapWidth;
        }

        @Override
        public int getIntrinsicHeight() {
            return bitmapHeight;
        }
    }

    public static interface OnBitmapLoadedListener {
        void onBitmapLoaded(TXImageView view, Bitmap bitmap);
    }

    public static class ScaleParams {
        public ScaleType scaleType;
        public CropConfig cropConfig;
    }

    /**
     * 按指定宽高比裁剪Bitmap，保留顶部
     */
    public static class CropConfig {
        public static int MODE_CROP = 1;
        public static int MODE_FILL = 2;

        /**
         * Only MODE_FILL is acted on in cropBitmap; any other mode leaves the bitmap unchanged.
         */
        public int mode;                            // 裁剪模式
        public int targetWidth;                     // 期望的图片宽度
        public int targetHeight;                    // 期望的图片高度
    }

    /**
     * A null shape is ignored and the previous shape is kept.
     */
    public void setImageShape(TXImageShape imageShape) {
        if (imageShape != null) {
            this.imageShape = imageShape;
        }
    }

    /**
     * On a miss nothing changes, and loadedFromCache keeps its old value.
     */
    protected void getImageFromMemCache() {
        Bitmap bitmap = ImageCacheManager.getInstance().getBitmap(imageUrl, imageType.getCode());
        if (isValidBitmap(bitmap)) {
            setImageWithBitmap(bitmap);
            loadedFromCache = true;
            notifyListener(bitmap);
        }
    }

    /**
     * Missing or recycled bitmaps are dropped; a valid result is passed to the handler as message
     * 0 with the result as obj, so display happens on the handler's thread.
     */
    @Override
    public void requestCompleted(ImageCacheLoader.RequestResult msg) {
        if (msg == null || msg.bitmap == null || msg.bitmap.isRecycled()) {
            return;
        }
        handler.obtainMessage(0, msg).sendToTarget();
    }

    /**
     * Failure and cancel only clear the cache flag; the current image stays.
     */
    @Override
    public void requestFailed(ImageCacheLoader.RequestResult msg) {
        loadedFromCache = false;
    }

    @Override
    public void requestCancelled(ImageCacheLoader.RequestResult msg) {
        loadedFromCache = false;
    }

    /**
     * A null listener is ignored, so an existing one is kept.
     */
    public void setListener(OnBitmapLoadedListener listener) {
        if (listener != null) {
            this.listenerRef = new WeakReference(listener);
        }
    }

    /**
     * Silent when the bitmap is null, no listener was set, or the listener was collected.
     */
    private void notifyListener(Bitmap bitmap) {
        if (bitmap == null || listenerRef == null) {
            return;
        }
        OnBitmapLoadedListener listener = (OnBitmapLoadedListener) listenerRef.get();
        if (listener != null) {
            listener.onBitmapLoaded(this, bitmap);
        }
    }

    private boolean isValidBitmap(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    /**
     * Shaped images are decoded once and cached under the id as decimal text plus the type code;
     * Default shape skips the cache.
     */
    private void setImageResourceWithId(int resId) {
        try {
            if (imageShape != TXImageShape.Default) {
                Bitmap bitmap = ImageCacheManager.getInstance().getBitmap(new StringBuilder(resId + "")
                        .toString(), imageType.getCode());
                if (bitmap == null) {
                    try {
                        bitmap = BitmapFactory.decodeResource(getContext().getResources(), resId);
                    } catch (OutOfMemoryError ex) {
                        // Out-of-memory goes to the outer catch, which clears the image and frees
                        // memory; other decode errors are logged and leave the bitmap null, which
                        // then clears the image.
                        throw ex;
                    } catch (Throwable e) {
                        LogUtil.e("TXImageView", e, "setImageResourceWithId");
                    }
                }
                ImageCacheManager.getInstance().putBitmap(bitmap, new StringBuilder(resId + "")
                        .toString(), imageType.getCode());

                setImageWithBitmap(bitmap);
            } else {
                setImageResource(resId);
            }
        } catch (Throwable e) {
            setImageBitmap(null);
            MemoryManager.getInstance().releaseMemory();
        }
    }

    /**
     * Null or recycled bitmaps clear the image; shaped images ignore scaleParams.
     */
    private void setImageWithBitmap(Bitmap bitmap) {
        if (isValidBitmap(bitmap)) {
            // Here a null shape counts as Default, so the bitmap is shown plainly.
            if (imageShape == TXImageShape.Default || imageShape == null) {
                if (scaleParams != null) {
                    if (scaleParams.cropConfig != null) {
                        try {
                            // If cropping throws, the uncropped bitmap is shown, and the scale
                            // type is still applied.
                            bitmap = cropBitmap(bitmap, scaleParams.cropConfig);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    setScaleType(scaleParams.scaleType);
                }
                setImageBitmap(bitmap);
            } else {
                setImageDrawable(new ShapedBitmapDrawable(bitmap, imageShape));
            }
        } else {
            setImageBitmap(null);
        }
    }

    /**
     * Keeps the top of a bitmap taller than the target ratio and drops the bottom rows.
     */
    protected Bitmap cropBitmap(Bitmap bitmap, CropConfig cropConfig) {
        Bitmap cropedBitmap = null;
        if (cropConfig.mode == CropConfig.MODE_FILL) {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            int width = cropConfig.targetWidth;
            int height = cropConfig.targetHeight;
            // Cross-multiplied to avoid division; a bitmap no taller than the target ratio is
            // returned as it is.
            if (bitmapHeight * width <= height * bitmapWidth) {
                return bitmap;
            }
            if (width > 0 && height > 0) {
                // Example: a 400x600 bitmap with target 400x300 gives 300*400/400 = 300 rows, less
                // than 600, so it is cropped to 400x300.
                int mHeight = height * bitmapWidth / width;
                if (mHeight < bitmapHeight) {
                    // Copies rows 0 to mHeight at full width, using an identity matrix and no
                    // filtering.
                    cropedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, mHeight, new Matrix(), false);
                }
            }
        }
        // The original is returned when no crop was made, including for non-positive target sizes.
        return cropedBitmap != null ? cropedBitmap : bitmap;
    }
}
