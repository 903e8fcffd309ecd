/*
 * Draws heart sprites along a curved path across a transparent surface layered above the window.
 * emitFrom turns a screen start point and the anchor view's screen position into a quadratic
 * Bezier path of PathPoint objects. Each point spawns drifting AnimatObj hearts, and a final point
 * spawns a ring of bursting hearts. A background AnimationThread then redraws the surface every
 * frame, letting in one more path point per frame and dropping points whose hearts have all ended.
 * The builder and the drawing thread share the path list under the surface holder's lock.
 */
package com.tencent.videopioneer.ona.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.tencent.videopioneer.R;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class AnimationSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
	
	/**
	 * Notified when a heart's x first comes within 10 pixels of the path end's x during one
	 * emission.
	 */
	public static interface AnimationListener {
		public void onReachEnd();
	}

	/**
	 * Canvas locked by whichever of the animation thread or surfaceCreated is drawing; held only
	 * between lockCanvas and unlockCanvasAndPost.
	 */
	private Canvas lockedCanvas;
	private SurfaceHolder surfaceHolder;

	private PathPoint endPoint;
	private int screenWidth;
	private int screenHeight = 1000;

	private int statusBarOffset = 100;

	/**
	 * Points of the current path, built in buildPath and shrunk by the animation thread; both
	 * touch it only while holding the surfaceHolder lock.
	 */
	private ArrayList<PathPoint> pathPoints;
	private float arcHeight = 250;
	/**
	 * Number of leading path points drawn this frame; emitFrom resets it to 1 and each frame adds
	 * one, so hearts appear point by point along the path.
	 */
	private int pointsPerFrame = 1;
	private Paint paint = new Paint();

	/**
	 * PorterDuff CLEAR wipes every pixel to transparent; the shared paint is set back to SRC so
	 * later drawing with it doesn't also erase.
	 */
	protected void clearCanvas(Canvas canvas) {
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		canvas.drawPaint(paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
	}

	/**
	 * Posts one fully cleared frame so leftovers from an earlier emission are gone before the loop
	 * starts drawing.
	 */
	protected void drawFrame() {
		synchronized (surfaceHolder) {
			Canvas canvas = surfaceHolder.lockCanvas();
			try {
				clearCanvas(canvas);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (canvas != null) {
					surfaceHolder.unlockCanvasAndPost(canvas);
				}
			}
		}
	}

	private AnimationThread animationThread;

	public class AnimationThread extends Thread {

		public static final int STATE_ANIMATING = 1;
		public static final int STATE_STOP_REQUEST = 3;

		/**
		 * Starts stopped; start switches it to animating, and requestStop or an empty path ends
		 * the loop after the current frame.
		 */
		private int state = STATE_STOP_REQUEST;

		@Override
		public void run() {
			drawFrame();
			while (state == STATE_ANIMATING) {
				synchronized (surfaceHolder) {
					try {
						lockedCanvas = surfaceHolder.lockCanvas();

						if (lockedCanvas != null) {
							clearCanvas(lockedCanvas);
						}
						if (pathPoints != null && pathPoints.size() > 0) {
							if (lockedCanvas != null) {
								lockedCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
							}
							// Walks the drawn window from its end back to index 0 so removing a
							// finished point doesn't shift points still to be visited; later
							// points slide down and the next, wider window reaches them.
							for (int i = Math.min(pointsPerFrame,
									pathPoints.size()) - 1; i >= 0; i--) {
								PathPoint needDrawPoint = pathPoints.get(i);
								if (lockedCanvas != null) {
									if (!needDrawPoint.drawObjects(lockedCanvas)) {
										if (pathPoints != null) {
											pathPoints.remove(needDrawPoint);
										}
									}
								}
							}

							// Widening by one per frame reveals the path gradually, e.g. on the
							// fifth frame up to five points draw at once.
							pointsPerFrame += 1;
						} else {
							if (lockedCanvas != null) {
								clearCanvas(lockedCanvas);
							}

							// With the path empty, the surface is cleared and the thread ends; a
							// new emission creates a fresh thread.
							state = STATE_STOP_REQUEST;
							// nothing left to draw: finish without another frame delay
							return;
						}

					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// Posts the canvas even after an exception so the surface is not left
						// locked.
						if (lockedCanvas != null) {
							try {
								surfaceHolder.unlockCanvasAndPost(lockedCanvas);
							} catch (Exception e) {

							}
						}
					}
				}
				sleepFrame();
			}

		}

		@Override
		public void start() {
			state = STATE_ANIMATING;
			super.start();
		}

		public void requestStop() {
			state = STATE_STOP_REQUEST;
		}

	}

	protected void sleepFrame() {
		try {
			Thread.sleep(frameDelay);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		stopAnimation();
	}

	/**
	 * Any running thread is told to stop before a new one starts; the old one finishes its current
	 * frame and exits, and the holder lock keeps the two from drawing at the same time.
	 */
	public void startAnimation() {
		if (animationThread != null) {
			animationThread.requestStop();
		}
		animationThread = new AnimationThread();
		animationThread.start();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Clears a newly created surface once so it starts transparent.
		lockedCanvas = surfaceHolder.lockCanvas();
		if (lockedCanvas != null) {
			lockedCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
			surfaceHolder.unlockCanvasAndPost(lockedCanvas);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		stopAnimation();
	}

	/**
	 * Only flags the thread; it does not wait for it to exit.
	 */
	private void stopAnimation() {
		if (animationThread != null) {
			animationThread.requestStop();
			animationThread = null;
		}
	}

	public AnimationSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AnimationSurfaceView(Context context) {
		super(context);
		init(context);
	}

	private Bitmap heartBitmap;

	private View anchorView;

	public void setAnchorView(View anchorView) {
		this.anchorView = anchorView;
	}

	private void init(Context context) {
		try {
			heartBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.ic_timeline_anim_heart);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		// Display size replaces the field defaults; the surface goes on top with a transparent
		// format so only the drawn hearts cover the views beneath.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		setZOrderOnTop(true);
		surfaceHolder = getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
		statusBarOffset = getStatusBarHeight(context);
	}

	/**
	 * Reads the status bar height through reflection on the platform's internal dimen class; any
	 * failure returns 0, so no y offset is applied.
	 */
	public static int getStatusBarHeight(Context context) {
		Class<?> c = null;
		Object obj = null;
		Field field = null;
		int dimenId = 0, statusBarHeight = 0;
		try {
			c = Class.forName("com.android.internal.R$dimen");
			obj = c.newInstance();
			field = c.getField("status_bar_height");
			dimenId = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(dimenId);
			return statusBarHeight;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	private int frameDelay = 12;
	private boolean reachedEnd = false;
	public int pointCount = 10;

	/**
	 * startPoints holds a screen x and y, and anchorView must be set first. The path length grows
	 * with distance: pointCount = 10 + 10 * distance / screenHeight, e.g. a 600-pixel trip on a
	 * 2000-pixel screen gives 13, so 14 curve points plus the end point. Both y values are shifted
	 * up by the status bar height.
	 */
	public void emitFrom(int startPoints[]) {
		reachedEnd = false;
		int endPoints[] = new int[2];
		anchorView.getLocationOnScreen(endPoints);
		pointsPerFrame = 1;
		int dx = Math.abs(startPoints[0] - endPoints[0]);
		int dy = Math.abs(startPoints[1] - endPoints[1]);
		distance = Math.sqrt(dx * dx + dy * dy);
		pointCount = (int) (10 + 10 * (distance / screenHeight));
		buildPath(new PathPoint(startPoints[0], startPoints[1]
				- statusBarOffset), new PathPoint(endPoints[0],
				endPoints[1] - statusBarOffset));
	}

	private double distance = 0;

	/**
	 * Points follow B(t) = (1-t)²S + 2t(1-t)C + t²E with control C = (start x, end y), so the
	 * curve leaves the start vertically and reaches the end horizontally. The list is replaced
	 * under the holder lock so a frame in progress never sees a half-built path.
	 */
	private void buildPath(PathPoint startPoint, PathPoint endPoint) {

		stopAnimation();
		synchronized (surfaceHolder) {
			if (pathPoints == null) {
				pathPoints = new ArrayList<AnimationSurfaceView.PathPoint>();
			} else {
				pathPoints.clear();
			}
			Point controlPoint1 = new Point(startPoint.x, endPoint.y);
			for (int i = 0; i <= pointCount; i++) {
				float t = (float) i / (float) pointCount;
				int x = (int) ((1 - t) * (1 - t) * startPoint.x + 2 * t * (1 - t)
						* controlPoint1.x + t * t * endPoint.x);
				int y = (int) ((1 - t) * (1 - t) * startPoint.y + 2 * t * (1 - t)
						* controlPoint1.y + t * t * endPoint.y);
				PathPoint newPoint = new PathPoint(x, y);
				pathPoints.add(newPoint);
			}
			// At t = 1 the loop already placed a plain point here; this extra end point's hearts
			// burst outward instead of rising.
			pathPoints.add(new PathPoint(endPoint.x, endPoint.y, true));
			this.endPoint = endPoint;
		}

		startAnimation();

	}

	/**
	 * objs for animation
	 * 
	 */
	public class AnimatObj extends Point {
		/**
		 * Spawn position; drift on an axis stops once the heart is maxHorizontal or maxVertical
		 * pixels away from it.
		 */
		Point origin;
		Paint paint = new Paint();
		int maxVertical = 500;
		int maxHorizontal = 400;
		long startTime = System.currentTimeMillis();
		float scale = 1;
		boolean isBurst = false;
		int dx = 0;
		int dy = 0;
		long duration = (long) (2500 + Math.random() * 1500);

		public AnimatObj(Point origin, int dx, int dy, boolean isBurst) {
			super(origin);
			this.origin = origin;
			this.dx = dx;
			this.dy = dy;
			this.isBurst = isBurst;
			if (this.isBurst) {
				scale = 0.7f;
				duration = 2500;
			} else {
				scale = (float) Math.random();
			}
			if (scale == 0) {
				scale = 0.5f;
			}
			// The clock starts when the path is built, not when the heart is first drawn, so
			// hearts on later path points are already partly through their lifetime when revealed.
			this.startTime = System.currentTimeMillis();
		}

		public boolean draw(Canvas canvas) {
			// reachedEnd is reset only by emitFrom, so the listener fires at most once per
			// emission.
			if(!reachedEnd && Math.abs(x - endPoint.x) < 10){//reached end
				reachedEnd = true;
				if(listener != null){
					listener.onReachEnd();
				}
			}
			
			Matrix drawMatrix = new Matrix();
			float elapsedTime = System.currentTimeMillis() - startTime;
			float percent = elapsedTime / duration;
			// Burst hearts grow with the elapsed fraction, reaching full size at 2500 ms.
			if (isBurst) {
				scale = percent;
			}
			drawMatrix.postTranslate(x, y);
			// Scales about the bitmap centre so the heart grows or shrinks in place rather than
			// from its corner.
			drawMatrix.postScale(scale, scale, x + heartBitmap.getWidth() / 2,
					y + heartBitmap.getHeight() / 2);
			canvas.drawBitmap(heartBitmap, drawMatrix, paint);

			return updateAlpha(percent);
		}

		/**
		 * Alpha rises over the first half, e.g. percent 0.2 gives 0.3 × 255 = 76, peaks at 153 at
		 * 0.5, then falls as (1 - percent) × 255, e.g. 0.75 gives 63, and is 0 past the duration.
		 * After that the heart moves by dx, dy. It returns false, ending the heart, once it is
		 * fully transparent or has moved past maxVertical.
		 */
		private boolean updateAlpha(float percent) {
			int alpha = 0;
			if (percent <= .5f) {
				alpha = (int) ((percent + .1) * 255);
			} else if (percent > 1) {
				alpha = 0;
			} else {
				alpha = (int) ((1 - percent) * 255);
			}
			if(alpha < 0){
				alpha = 0;
			}
			if (Math.abs(origin.x - x) < maxHorizontal) {
				x += dx;
			}
			paint.setAlpha(alpha);
			if (Math.abs(origin.y - y) < maxVertical) {
				y += dy;
				return alpha != 0;
			} else {
				paint.setAlpha(0);
				return false;
			}

		}

	}

	/**
	 * One stop on the path, owning its hearts; drawObjects returns false once every heart has
	 * ended, and the thread then removes the point.
	 */
	public class PathPoint extends Point {
		private ArrayList<AnimatObj> animObjs;
		boolean isEnd = false;

		public PathPoint(int x2, int y2) {
			super(x2, y2);
			spawnObjects();
		}

		public PathPoint(int x2, int y2, boolean isEnd) {
			super(x2, y2);
			this.isEnd = isEnd;
			spawnObjects();
		}

		/**
		 * new objs
		 */
		private void spawnObjects() {
			// A burst makes 12 hearts at 30° steps moving 8 px per frame, e.g. i = 0 gives (8, 0)
			// and i = 3 gives (0, 8), straight down. A rising point makes 2 to 6 hearts with x
			// speeds spread around zero, e.g. count 4 gives 6, 3, 0 and -3, each rising 7 to 11 px
			// per frame.
			animObjs = new ArrayList<AnimationSurfaceView.AnimatObj>();
			if (isEnd) {
				for (int i = 0; i < 12; i++) {
					int dx = (int) (8 * Math.cos(i * Math.PI / 6));
					int dy = (int) (8 * Math.sin(i * Math.PI / 6));
					AnimatObj oneObj = new AnimatObj(this, dx, dy, true);
					animObjs.add(oneObj);
				}
				
			} else {
				int count = (int) (2 + Math.random() * 5);
				float middle = count / 2.0f;
				for (int i = 0; i < count; i++) {
					int dy = (int) -(7 + Math.random() * 5);
					AnimatObj oneObj = new AnimatObj(this,
							(int) ((middle - i) * 3), dy, false);
					animObjs.add(oneObj);
				}
			}

		}

		public boolean drawObjects(Canvas canvas) {
			// Iterates backwards so removing an ended heart doesn't skip the next one.
			for (int i = animObjs.size() - 1; i >= 0; i--) {
				AnimatObj oneObj = animObjs.get(i);
				if (!oneObj.draw(canvas)) {
					animObjs.remove(oneObj);
				}
			}
			return animObjs.size() != 0;

		}
	}

	private AnimationListener listener;

	public void setAnimationListener(AnimationListener listener) {
		this.listener = listener;
	}

}
