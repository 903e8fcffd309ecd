/*
 * Draws a two-colour horizontal bar. The head-colour part covers the done share of done plus
 * remaining, and the end colour fills the rest. setSize computes that share and asks for a redraw
 * only when either number changes.
 */
package com.tencent.videopioneer.download.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.util.ImageLoaderUtils;

public class DownloadBottomOccupyView  extends View {


    /**
     * Ratio of done to done plus remaining, which sets how much of the width is head colour.
     */
    private float progress = 0.0f;

    private Paint paint;
    private int headColor;
    private int endColor;

    private int doneSize = 0;
    private int remainSize = 0;
    public DownloadBottomOccupyView(Context context) {
        super(context);
        initPaint(context);
    }

    public DownloadBottomOccupyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public DownloadBottomOccupyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    private void initPaint(Context context){
        paint = new Paint();
        paint.setAntiAlias(true);
        headColor = context.getResources().getColor(R.color.download_page_bottomebar_head);
        endColor = context.getResources().getColor(R.color.download_page_bottombar_end);
    }

    public void setSize(int doneSize, int remainSize){
        if (doneSize == this.doneSize && remainSize == this.remainSize) return;
        this.doneSize = doneSize;
        this.remainSize = remainSize;
        // For example, 3 done and 1 remaining give 0.75, three quarters of the width;
        // postInvalidate may be called from any thread.
        progress = doneSize * 1.0f / (doneSize + remainSize);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The bar spans the screen width instead of getWidth(), and the view's own height.
        int width = ImageLoaderUtils.AppUtilsHolder.getScreenWidth(getContext());

        int headLength = (int)(width * progress);
        int height = getHeight();

        paint.setColor(headColor);
        canvas.drawRect(0, 0, headLength, height, paint);

        paint.setColor(endColor);
        canvas.drawRect(headLength, 0, width, height, paint);
    }
}
