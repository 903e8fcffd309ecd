/*
 * Draws the view's image as a circle set inside a filled circular border, and darkens it while it
 * is pressed. onMeasure fixes the canvas size and gets the image area by removing borderWidth from
 * each side. onDraw paints a full-size circle with paintBorder, then draws a cached oval
 * ShapeDrawable centered on top, so a ring borderWidth thick stays visible. The ShapeDrawable's
 * BitmapShader holds the image scaled to that area. onTouchEvent records the last touch action in
 * mState and redraws, and onDraw turns that state into a gray multiply filter or clears it.
 */
package com.tencent.videopioneer.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.tencent.videopioneer.VideoPioneerResources;

/**
 * 圆形边框的图片 (带状态背景)
 */
public class CircularBorderImageView extends ImageView {
    /**
     * Ring thickness in pixels. It stays 5 only when no attributes are supplied, because setup
     * otherwise reads it from the styled attributes with a default of 0.
     */
    private int borderWidth = 5; // 边框宽度
    private int viewWidth; // 显示图片宽度
    private int viewHeight; // 显示图片高度
    /**
     * Last bitmap used to build mShader. onDraw compares the current bitmap with it by reference,
     * so the scaled copy and shader are rebuilt only when the image changes.
     */
    private Bitmap mIcon; // 请求的Bitmap图片
    private BitmapShader mShader; // BitmapShader和ShapeDrawable来完成圆形图片的绘制
    private ShapeDrawable mShapeDrawable; // BitmapShader和ShapeDrawable来完成圆形图片的绘制
    private int canvasWidth; // 画布宽度
    private int canvasHeight; // 画布高度
    private Paint paintBorder; // 绘制圆形边框的画笔

    /**
     * Last MotionEvent action seen, -1 before any touch. onDraw reads it to choose the press
     * filter.
     */
    private int mState = -1;

    // 按钮状态
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every action is stored, but only DOWN, UP and CANCEL force a redraw, so a MOVE leaves
        // the filter as it was.
        mState = event.getAction();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                invalidate();
                break;
        }
        return super.onTouchEvent(event);
    }

    public CircularBorderImageView(Context context) {
        super(context);
        setup(context, null);
    }

    public CircularBorderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context, attrs);
    }

    public CircularBorderImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context, attrs);
    }

    private void setup(Context context, AttributeSet attrs) {
        TypedArray tArray = null;
        int bColor = 0x33FFFFFF; // 边框颜色
        if (null != attrs) {
            // Index 0 of the styleable array supplies the border color and index 1 supplies the
            // width.
            tArray = context.obtainStyledAttributes(attrs, VideoPioneerResources.StyleableIds.CircularView);
            bColor = tArray.getColor(0, 0x33FFFFFF);
            borderWidth = tArray.getInt(1, 0);
        }

        paintBorder = new Paint();
        paintBorder.setAntiAlias(true);
        setBorderColor(bColor);
        setBorderWidth(borderWidth);

        if (null != tArray) {
            tArray.recycle();
        }
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        this.invalidate();
    }

    /**
     * Passes 0, which as an ARGB color is fully transparent, so the border circle is painted
     * invisibly.
     */
    public void setBorderColor() {
        this.setBorderColor(0);
    }

    public void setBorderColor(int borderColor) {
        // Guards calls made before setup has created the paint.
        if (null != paintBorder) {
            paintBorder.setColor(borderColor);
        }
        this.invalidate();
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        Drawable drawable = this.getDrawable();
        Bitmap b = null;
        if (drawable instanceof BitmapDrawable) {
            b = ((BitmapDrawable) drawable).getBitmap(); // 获取Bitmap图片
        } else if (drawable instanceof ColorDrawable) {
            b = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            Canvas canvas2 = new Canvas(b);
            drawable.setBounds(0, 0, canvas2.getWidth(), canvas2.getHeight());
            drawable.draw(canvas2);
        }
        if (null == drawable) {
            mShapeDrawable = null;
        } else if (mIcon != b && null != b) {
            mIcon = b;
            try {
                mShader = new BitmapShader(Bitmap.createScaledBitmap(mIcon, viewWidth, viewHeight, true), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                mShapeDrawable = new ShapeDrawable(new OvalShape());
                mShapeDrawable.getPaint().setAntiAlias(true);
                mShapeDrawable.getPaint().setShader(mShader);
                mShapeDrawable.setBounds(0, 0, viewWidth, viewHeight);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                mShapeDrawable = null;
            } catch (Exception er) {
                mShapeDrawable = null;
            }
        }
        // Drawables that are neither a bitmap nor a color leave b null, so the image is skipped
        // instead of drawing the old shader.
        if (null == mIcon || null == b) mShapeDrawable = null;

        // 使用BitmapShader来绘制图像
        canvas.drawCircle(canvasWidth / 2, canvasWidth / 2, canvasWidth / 2, paintBorder);
        if (null != mShapeDrawable) {
            // Offsets the oval by half the size difference, (100-90)/2 = 5, which equals
            // borderWidth. It then translates back so later drawing on the canvas is not shifted.
            canvas.translate(((canvasWidth - viewWidth) / 2), ((canvasHeight - viewHeight) / 2));
            mShapeDrawable.draw(canvas);
            canvas.translate(-((canvasWidth - viewWidth) / 2), -((canvasHeight - viewHeight) / 2));
        }
        // The filter is applied during drawing from the state stored by onTouchEvent: DOWN
        // multiplies by gray, UP or CANCEL clears it, and any other action keeps the current
        // filter.
        switch (mState) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.clearColorFilter();
                break;
            case MotionEvent.ACTION_DOWN: // 按下
                this.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec, widthMeasureSpec);
        this.canvasWidth = width;
        this.canvasHeight = height;
        // The image area is the measured size minus a border on each side, e.g. 100 - 2*5 = 90.
        // onDraw scales the bitmap to exactly this size.
        viewWidth = width - (borderWidth * 2);
        viewHeight = height - (borderWidth * 2);
        setMeasuredDimension(width, height);
    }

    private int measureWidth(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            // When the size isn't exact, this falls back to the width from the previous pass,
            // which is 0 before the first measure.
            result = canvasWidth;
        }
        return result;
    }

    private int measureHeight(int measureSpecHeight, int measureSpecWidth) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpecHeight);
        int specSize = MeasureSpec.getSize(measureSpecHeight);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = canvasHeight;
        }
        return result;
    }
}
