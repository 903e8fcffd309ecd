/*
 * Draws floating emotion images on a transparent surface kept above other windows, using a
 * background thread that the surface lifecycle starts and stops. surfaceCreated clears the surface
 * and starts the thread. run then advances every EmotionBullet in the bullets list, clears the
 * canvas and draws them, pausing 10 ms per pass. surfaceDestroyed clears the running flag and
 * joins the thread. Each bullet reads duration and bulletSize from its surface to compute its
 * position and alpha, and removes itself from the shared list when its progress runs out.
 */
package com.tencent.videopioneer.ona.videodetail.bullet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;

/**
 * 自定义surfaceView将表情动画画在上面
 */
public class EmotionSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
	private Thread drawThread;
	private boolean running = true;
	private long lastFrameTime = 0;
	private SurfaceHolder holder;
	private Canvas canvas;
	private boolean surfaceReady;
	private ArrayList bullets;
	private int duration;
	private int bulletSize;

	public EmotionSurfaceView(Context ctx) {
		super(ctx);
		init(ctx);
	}

	public EmotionSurfaceView(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		init(ctx);
	}

	// 初始化view属性
	private void init(Context context) {
		setZOrderOnTop(true);
		holder = getHolder();
		holder.addCallback(this);
		holder.setFormat(PixelFormat.TRANSPARENT);
		// 20 dp in pixels; it is the full horizontal swing of each bullet in draw, e.g. 40 px on a
		// density of 2.0.
		bulletSize = (int) (20 * context.getResources().getDisplayMetrics().density);//如果动画进入和消失的终点改变了这个大小也要随之改变，这里是个固定值凑合着用
	}

	// 画表情动画
	@Override
	public void run() {
		while (running) {
			if (bullets != null && bullets.size() > 0) {
				// Positions are advanced before the canvas is locked, and a bullet whose progress
				// has run out leaves the list here, so it is not drawn this frame.
				for (int i = 0; i < bullets.size(); i++) {
					((EmotionBullet) bullets.get(i)).advance();
				}

				canvas = holder.lockCanvas();
				// lockCanvas returns null when the surface cannot be drawn; the frame is then
				// skipped without posting.
				if (canvas != null) {
					canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);//清空画布一定要有，否则会有重影
					// Let's draw!
					for (int i = 0; i < bullets.size(); i++) {
						((EmotionBullet) bullets.get(i)).draw(canvas);
					}
					holder.unlockCanvasAndPost(canvas);
				}
			}

			try {
				Thread.sleep(10);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceReady = false;
		// Clearing running ends the loop in run after its current pass and sleep; join waits for
		// that, so no frame is drawn after the surface is gone.
		running = false;
		if (drawThread != null) {
			try {
				drawThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			drawThread = null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceReady = true;
		// Clears the surface once before the draw thread starts, so it begins empty.
		canvas = this.holder.lockCanvas();
		if (canvas != null) {
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			this.holder.unlockCanvasAndPost(canvas);
		}

		// Reset because surfaceDestroyed cleared it; otherwise a recreated surface would start a
		// thread that exits at once.
		running = true;
		drawThread = new Thread(this);
		drawThread.start();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		surfaceReady = true;
	}

	// 设置动画播放时间
	public void setDuration(int duration) {
		this.duration = duration;
	}

	// 用于给surfaceview提供表情源
	class EmotionBullet {
		/**
		 * Counts up by 8 on entry or down by 8 when reversed, and is also used as the y coordinate
		 * in draw.
		 */
		private float progress;// 进度
		private Bitmap bitmap;// 表情图片
		private Paint paint;
		EmotionSurfaceView surface;
		private float startX;
		boolean rightward;
		private boolean reversed;

		// 画图
		public void draw(Canvas canvas) {
			float widthXScale = progress;
			if (progress > surface.duration / 2) {// 翻转进度值
				widthXScale = surface.duration - progress;
			}
			// Progress past half the duration is folded back, then mapped through cos((1 +
			// 2p/d)π)/2, which is -0.5 at p = 0, 0 at p = d/4 and 0.5 at p = d/2; e.g. duration
			// 400, progress 100 gives cos(1.5π)/2 = 0.
			float xValue = (float) (Math.cos((1 + widthXScale * 2 / surface.duration) * Math.PI) / 2);// 获取当前动画位移xValue值

			// 算出当前坐标
			float realX;
			if (rightward) {
				// x moves between startX - bulletSize/2 and startX + bulletSize/2, in the
				// direction set by rightward.
				realX = startX + xValue * surface.bulletSize;
			} else {
				realX = startX - xValue * surface.bulletSize;
			}

			// 翻转的时候与进场的时候透明度不一样
			if (progress * 2 > surface.duration) {
				// Alpha rises linearly to 255 at half the duration and falls after it; e.g.
				// duration 400, progress 100 gives 255*100*2/400 = 127.
				paint.setAlpha((int) (255 * (surface.duration - progress) * 2 / surface.duration));
			} else if (reversed) {
				paint.setAlpha((int) (255 * progress * 2 / surface.duration));
			} else {
				paint.setAlpha((int) (255 * progress * 2 / surface.duration));
			}

			// 限制退场时的最大高度
			if (reversed && surface.duration - progress < bitmap.getHeight()) {
				// When reversed and within one bitmap height of duration, the bitmap is scaled,
				// keeping its aspect ratio, into a rect whose bottom edge is duration, so it never
				// reaches below that y.
				Rect src = new Rect((int) realX, (int) progress, (int) (realX + (surface.duration - progress) * bitmap.getWidth() / bitmap.getHeight()), surface.duration);
				canvas.drawBitmap(bitmap, null, src, paint);
			} else {
				canvas.drawBitmap(bitmap, realX, progress, paint);
			}
		}

		// 控制播放还是退场
		public void advance() {
			// A reversed bullet steps down by 8 and is removed once progress is 7 or less; a
			// forward one steps up and is removed once it reaches duration/2 - 7, e.g. duration
			// 400 from 0 climbs to 200, and the next call removes it.
			if (reversed) {
				if (progress > 7) {
					progress -= 8;
				} else {
					surface.bullets.remove(this);
				}

			} else {
				if (progress < surface.duration / 2 - 7) {
					progress += 8;
				} else {
					surface.bullets.remove(this);
				}
			}
		}

	}
}
