/*
 * Draws floating emoji bursts over a 16:9 area. Each start call decodes one emoji bitmap and adds
 * a GEmotion holding six SEmotion sprites, and upRunnable invalidates every 20 ms while any group
 * remains. Each draw moves every sprite up 5 px, fades it in its upper half, and sways it sideways
 * along a sine curve. A sprite is dropped once it rises above the top quarter, and a group with no
 * sprites left recycles its bitmap and is removed. Detaching clears all groups and stops the
 * refresh loop.
 */
package com.tencent.videopioneer.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.emoticon.EmoticonResources;
import com.tencent.videopioneer.util.DensityUtil;

import java.util.ArrayList;
import java.util.Random;

/**
 * 动画表情面板
 */
public class AnimationEmotionView extends View {
    /**
     * init overwrites this with 50 dp converted to pixels. Because the field is static, every
     * instance shares the last value written.
     */
    private static int EMOTION_OFFSET = 200;
    private static final int GEMOTION_SIZE = 6;
    private static final int REFRESH_INTERVAL = 20;
    private static final int REFRESH_STEP = 5;
    boolean isPlaying;
    ArrayList<GEmotion> mEmotionList;
    private int mHeight;
    private int mWidth;

    public AnimationEmotionView(Context context) {
        super(context);
        init(context);
    }

    public AnimationEmotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AnimationEmotionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        EMOTION_OFFSET = DensityUtil.dipToPx(context, 50.0F);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mEmotionList != null && mEmotionList.size() > 0) {
            // Both loops run backwards so that removing the current element does not skip the next
            // one.
            for (int i = mEmotionList.size() - 1; i >= 0; i--) {
                GEmotion gEmotion = mEmotionList.get(i);

                if (gEmotion.sEmotionList != null && gEmotion.sEmotionList.size() != 0) {
                    for (int j = gEmotion.sEmotionList.size() - 1; j >= 0; j--) {
                        SEmotion sEmotion = (SEmotion) gEmotion.sEmotionList.get(j);
                        boolean figureOutStatus = sEmotion.draw(canvas);
                        if (!figureOutStatus) {
                            gEmotion.sEmotionList.remove(sEmotion);
                        }
                    }
                } else {
                    // A group is recycled and removed on the draw after its last sprite has gone,
                    // not on the same pass.
                    gEmotion.recycle();
                    mEmotionList.remove(gEmotion);
                }
            }
        } else {
            // upRunnable also clears isPlaying when no groups remain.
            isPlaying = false;
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mWidth != getMeasuredWidth()) {
            mWidth = getMeasuredWidth();
            // Height is kept at 9/16 of the width; e.g. 1080 px wide gives 0.5625 × 1080 = 607.5,
            // truncated to 607 px high.
            mHeight = (int) (mWidth * 0.5625F);
        }
        setMeasuredDimension(mWidth, mHeight);
    }

    public void start(int value) {
        isPlaying = true;

        // EmoticonResources maps value to a drawable id. Each call adds a new group on top of any
        // still animating.
        int emotionDrawableId = EmoticonResources.getEmotionDrawableId(value);
        if (mEmotionList == null) {
            mEmotionList = new ArrayList();
        }
        mEmotionList.add(new GEmotion(BitmapFactory.decodeResource(getResources(), emotionDrawableId)));
        // Removing before posting keeps a single pending refresh, so rapid calls do not speed up
        // the animation.
        removeCallbacks(upRunnable);
        postDelayed(upRunnable, REFRESH_INTERVAL);

    }

    public void start() {
        isPlaying = true;
        int res = R.drawable.emoji_0;
        Random mrandom = new Random();
        // Picks one of five emoji drawables with equal chance; case 0 keeps emoji_0.
        switch (mrandom.nextInt(5)) {
            case 0:
                break;
            case 1:
                res = R.drawable.emoji_1;
                break;
            case 2:
                res = R.drawable.emoji_2;
                break;
            case 3:
                res = R.drawable.emoji_3;
                break;
            case 4:
                res = R.drawable.emoji_4;
                break;
        }
        if (mEmotionList == null) {
            mEmotionList = new ArrayList<GEmotion>();
        }
        mEmotionList.add(new GEmotion(BitmapFactory.decodeResource(getResources(), res)));
        removeCallbacks(upRunnable);
        postDelayed(upRunnable, REFRESH_INTERVAL);
    }


    @Override
    protected void onDetachedFromWindow() {
        if(mEmotionList != null){
            mEmotionList.clear();
            mEmotionList = null;
            removeCallbacks(upRunnable);
        }
        isPlaying = false;
        super.onDetachedFromWindow();
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    Runnable upRunnable = new Runnable() {

        @Override
        public void run() {
            // Re-posts itself while any group exists, and stops posting once the list is empty or
            // null.
            if (mEmotionList != null && mEmotionList.size() > 0) {
                invalidate();
                postDelayed(upRunnable, REFRESH_INTERVAL);
            } else {
                isPlaying = false;
            }
        }
    };


    /**
     * 大的表情集合，布满屏幕
     */
    public class GEmotion {

        private Bitmap srcBitmap;
        private ArrayList sEmotionList;

        public GEmotion(Bitmap srcBitmap) {
            this.srcBitmap = srcBitmap;
            if (sEmotionList == null) {
                sEmotionList = new ArrayList();
            }
            for (int i = 0; i < GEMOTION_SIZE; i++) {
                // Each sprite gets a random x offset of 0 to 90 in steps of 10, a start of 0 to
                // 180 px below the bottom in steps of 20, and a sway amplitude of 10 to 14 px. Its
                // wave count is i + 2, so the six sprites get 2 to 7. All six share one bitmap,
                // which recycle frees only once the group is empty.
                sEmotionList.add(new SEmotion(srcBitmap, new Random().nextInt(10) * 10, new
                        Random()
                        .nextInt(10) * 20, new Random().nextInt(5) + 10, i + 2));
            }
        }

        public void recycle() {
            if (srcBitmap != null) {
                srcBitmap.recycle();
                srcBitmap = null;
            }
        }

    }


    /**
     * 小的一个一个的表情
     */
    public class SEmotion {
        private Bitmap srcBitmap;
        private int mLastY;//当前绘画时的Y坐标
        private int startOffsetX;
        private Paint paint;
        private int amplitude;//振幅
        private int step;//步数 表情出现在屏幕上的时间功能频率

        public SEmotion(Bitmap srcBitmap, int startOffsetX, int offsetY, int amplitude, int step) {
            this.srcBitmap = srcBitmap;
            this.startOffsetX = startOffsetX;
            this.amplitude = amplitude;
            this.step = step;
            // mHeight is read when the sprite is built, so a sprite created before the first
            // measure starts at y = offsetY.
            mLastY = mHeight + offsetY;
            paint = new Paint();
        }


        public boolean draw(Canvas canvas) {
            //设置Y坐标要减到的点
            int desY = mLastY - REFRESH_STEP;
            mLastY = desY;

            // Returning false makes onDraw remove this sprite.
            if (desY < mHeight / 4f) {
                //如果这个点已经到了高度的3/4那么就不绘画了
                return false;
            }

            //从将最后的1/4 消失掉
            if (desY < mHeight * 3 / 4) {
                // Alpha rises linearly from 0 at a quarter of the height to 255 at three quarters;
                // e.g. with mHeight 600, desY 300 gives (300 − 150) × 2 / 600 × 255 = 127.
                int alpha = (int) ((desY - mHeight / 4f) * 2f / mHeight * 255);
                paint.setAlpha(alpha);
            } else {
                paint.setAlpha(255);
            }

            // Over the full height the sine covers step half-waves, so a larger step sways more
            // often.
            double OffsetX = amplitude * Math.sin((float) desY / mHeight * Math.PI * step);

            // x starts EMOTION_OFFSET in from the right edge, plus the random offset, so the
            // sprites cluster near the right side.
            canvas.drawBitmap(srcBitmap, (float) (OffsetX + (mWidth - EMOTION_OFFSET + startOffsetX)), desY,
                    paint);
            return true;
        }

    }
}
