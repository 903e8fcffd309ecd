package com.tencent.videopioneer.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.support.v4.view.ViewPager;
import android.widget.AbsSeekBar;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.tencent.ads.server.AdServiceStandIn;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXVideoObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXStandIn;
import com.tencent.mm.sdk.openapi.WXWebStandIn;
import com.tencent.oma.push.server.PushServerStandIn;
import com.tencent.tauth.Tencent;
import com.tencent.videopioneer.backend.BackendServer;
import com.tencent.videopioneer.ona.protocol.jce.ShareRequest;

import org.cybergarage.upnp.std.av.controller.MediaController;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part of a start, as a phone does it: Robolectric has created the manifest's
 * Application; this launches the LAUNCHER activity with a MAIN intent (or the activity, service or
 * receiver named by -Dstart=CLASS, with -Dextras=key=value,key=value), follows the activities that
 * it starts, prints the visible text of each screen (or what the service or receiver did) and saves
 * a PNG of each screen under target/screens/. Before the Application is created it starts the
 * stand-ins on 127.0.0.1 (the backend with the data folder -Ddata=DIR, the push server, the ad
 * service) and points the app's settings at them.
 *
 * mvn -q test -Dtest=StartApp [-Dscreen=QUALIFIERS] [-Dstart=CLASS] [-Dextras=k=v,...] [-Daction=ACTION] [-Dseconds=N] [-Ddata=DIR]
 *     [-Dpush=TEXT: for a service, the push server then sends TEXT]
 *     [-Dsteps=STEP;STEP;...: the user's actions on the screen on top, one after another; see act()]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	private static final BackendServer backend = new BackendServer();
	private static final PushServerStandIn push = new PushServerStandIn();
	private static final AdServiceStandIn ads = new AdServiceStandIn();

	private final Application app = RuntimeEnvironment.getApplication();
	private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
	private int screen;
	private final Map<ActivityController<? extends Activity>, Object[]> results = new HashMap<>();
	private int resultRequest = -1;
	private final Set<SurfaceHolder.Callback> surfaced = new HashSet<>();
	private final Set<View> textured = new HashSet<>();
	private final Map<String, Service> services = new HashMap<>();
	/** The app's bound connections seen, and per service the binds not yet met among the starts. */
	private final Set<ServiceConnection> binds = new HashSet<>();
	private final Map<ComponentName, Integer> pendingBinds = new HashMap<>();
	private int startId;
	private int toasts;
	/** What each web view shows: the url it was last asked to load, and the page fetched for it. */
	private final Map<WebView, String[]> pages = new HashMap<>();

	@BeforeClass
	public static void startStandIns() throws Exception {
		String data = System.getProperty("data", "");
		backend.start(0, data.isEmpty() ? null : new File(data));
		backend.pointApp();
		System.setProperty("videopioneer.push.host", "127.0.0.1");
		System.setProperty("videopioneer.push.port", String.valueOf(push.start(0)));
		ads.start();
		System.setProperty("videopioneer.wx.api", WXWebStandIn.start());
		// a run is a new phone: its /data starts empty (a restart: step keeps it)
		File phoneData = new File(System.getenv("ANDROID_DATA"));
		phoneData.mkdirs();
		try (Stream<Path> files = Files.walk(phoneData.toPath())) {
			files.sorted(Comparator.reverseOrder()).map(Path::toFile)
					.filter(file -> !file.equals(phoneData)).forEach(File::delete);
		}
		// as the system does, a service that the app binds (BIND_AUTO_CREATE) is created, bound and connected
		System.setProperty("robolectric.bindRealServices", "true");
	}

	@Test
	public void start() throws Exception {
		ads.pointApp(app);
		// the phone's screen: -Dscreen=QUALIFIERS (w360dp-h640dp: a larger one than Robolectric's w320dp-h470dp)
		if (System.getProperty("screen") != null) {
			RuntimeEnvironment.setQualifiers(System.getProperty("screen"));
		}
		// the phone: on Wi-Fi, with room for downloads (-Dfree=MB: less); every video it plays is a minute long
		setNetwork("wifi");
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		// animations end at once, as UI tests on phones have them (a running one moves the clock on)
		android.animation.ValueAnimator.setDurationScale(0);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// the other apps on the phone (-Dinstalled=PACKAGE,...), QQ's and QZone's for their shares
		for (String installed : System.getProperty("installed", "").split(",")) {
			if (!installed.isEmpty()) {
				PackageInfo info = new PackageInfo();
				info.packageName = installed;
				info.versionName = "5.0";
				shadowOf(app.getPackageManager()).installPackage(info);
			}
		}
		for (File dir : new File[] { Environment.getDataDirectory(), Environment.getExternalStorageDirectory() }) {
			int free = Integer.getInteger("free", 4000) * 256;
			ShadowStatFs.registerStats(dir, 1000000, free, free);
		}
		System.out.println("application: " + app.getClass().getName());
		String name = System.getProperty("start", "");
		Intent intent;
		if (name.isEmpty()) {
			intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setPackage(app.getPackageName());
			List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
			if (found.isEmpty()) {
				System.out.println("no LAUNCHER activity in the manifest");
				return;
			}
			name = found.get(0).activityInfo.name;
		} else {
			intent = new Intent();
		}
		intent.setComponent(new ComponentName(app, name));
		putExtras(intent, System.getProperty("extras", ""));
		if (!System.getProperty("action", "").isEmpty()) {
			intent.setAction(System.getProperty("action"));
		}
		Class<?> type = Class.forName(name);
		if (Activity.class.isAssignableFrom(type)) {
			runActivities(intent);
		} else if (Service.class.isAssignableFrom(type)) {
			startService(intent);
			idle();
			System.out.println("service started: " + name);
			String message = System.getProperty("push", "");
			if (!message.isEmpty()) {
				System.out.println("push server sends message " + push.push(message));
				idle();
			}
			report();
		} else if (BroadcastReceiver.class.isAssignableFrom(type)) {
			BroadcastReceiver receiver = type.asSubclass(BroadcastReceiver.class).getConstructor().newInstance();
			receiver.onReceive(app, intent);
			idle();
			System.out.println("receiver ran: " + name);
			report();
		} else {
			System.out.println(name + " is no activity, service or receiver");
		}
	}

	private void runActivities(Intent intent) throws Exception {
		open(intent);
		String steps = System.getProperty("steps", "");
		for (String step : steps.isEmpty() ? new String[0] : steps.split(";")) {
			if (stack.isEmpty()) {
				System.out.println("-- no screen left for step " + step);
				break;
			}
			System.out.println("-- step: " + step);
			act(stack.peek().get(), step);
			idle();
			ActivityController<? extends Activity> top = stack.peek();
			sweep();
			if (!stack.isEmpty() && stack.peek() != top) {
				orient(stack.peek().get().getComponentName());
				// the window below is laid out again at the screen's size, as the phone turns back
				((ShadowViewRootImpl) Shadow.extract(stack.peek().get().getWindow().getDecorView().getViewRootImpl()))
						.callDispatchResized();
				stack.peek().resume();
				idle();
			}
			String turned = stack.isEmpty() ? null : turn(stack.peek());
			if (turned != null) {
				System.out.println("-- the phone turns to " + turned);
				idle();
			}
			follow(stack.isEmpty() ? null : stack.peek().get());
		}
		report();
	}

	/** Creates the activity of the intent, follows the activities it starts and prints each. */
	private void open(Intent intent) throws Exception {
		while (intent != null && screen < 40) {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			// as the system does, a singleTop activity on top, or a singleTask one in the stack, gets the intent
			int mode = app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
			ActivityController<? extends Activity> reused = null;
			for (ActivityController<? extends Activity> c : stack) {
				if (reused == null && c.get().getClass() == type && (mode == ActivityInfo.LAUNCH_SINGLE_TASK
						|| c == stack.peek() && (mode == ActivityInfo.LAUNCH_SINGLE_TOP
								|| (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0))) {
					reused = c;
				}
			}
			if (reused != null) {
				while (stack.peek() != reused) {
					stack.peek().get().finish();
					sweep();
				}
				reused.newIntent(intent);
				idle();
				show(reused.get());
				intent = next(reused.get());
				continue;
			}
			screen++;
			if (!stack.isEmpty() && stack.peek().get().isResumed()) {
				stack.peek().pause();
			}
			orient(intent.getComponent());
			// as the platform does, an activity that finishes in onCreate is not started
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
			Activity activity = controller.get();
			if (resultRequest >= 0 && !stack.isEmpty()) {
				// started for a result: it goes to the screen below, which started it
				results.put(controller, new Object[] { stack.peek().get(), resultRequest });
				resultRequest = -1;
			}
			if (!activity.isFinishing()) {
				controller.start().postCreate(null).resume().visible();
				stack.push(controller);
				surfaces(activity.getWindow().getDecorView());
			}
			idle();
			sweep();
			show(activity);
			intent = next(activity);
		}
	}

	/** As a phone turns, the screen takes the orientation that the manifest gives the activity on top. */
	private void orient(ComponentName component) throws Exception {
		int orientation = app.getPackageManager().getActivityInfo(component, 0).screenOrientation;
		RuntimeEnvironment.setQualifiers(orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				|| orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE ? "+land" : "+port");
	}

	/**
	 * As a phone turns when the activity on top asks for a landscape or a portrait orientation other than the
	 * screen's: the screen takes it and the activity gets the change (its onConfigurationChanged where the
	 * manifest declares the change, else it is created again). The orientation turned to, or null.
	 */
	public static String turn(ActivityController<? extends Activity> top) {
		int asked = top.get().getRequestedOrientation();
		boolean land = RuntimeEnvironment.getApplication().getResources().getConfiguration().orientation
				== Configuration.ORIENTATION_LANDSCAPE;
		if (land ? !ActivityInfo.isFixedOrientationPortrait(asked) : !ActivityInfo.isFixedOrientationLandscape(asked)) {
			return null;
		}
		RuntimeEnvironment.setQualifiers(land ? "+port" : "+land");
		top.configurationChange();
		return land ? "portrait" : "landscape";
	}

	/** The activities that have finished are destroyed, as the system does. */
	private void sweep() {
		for (ActivityController<? extends Activity> c : new ArrayList<>(results.keySet())) {
			if (c.get().isFinishing()) {
				// as the system does, the result of an activity started for one goes to its caller
				Object[] to = results.remove(c);
				shadowOf((Activity) to[0]).callOnActivityResult((Integer) to[1], shadowOf(c.get()).getResultCode(),
						shadowOf(c.get()).getResultIntent());
			}
		}
		for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
			if (c.get().isFinishing()) {
				stack.remove(c);
				try {
					c.pause().stop().destroy();
				} catch (RuntimeException e) {
					System.out.println("-- " + c.get().getClass().getSimpleName() + " fails to close: " + e);
				}
				// as the system does, the windows that a destroyed activity leaves are closed
				for (Dialog dialog : ShadowDialog.getShownDialogs()) {
					if (dialog.getOwnerActivity() == c.get() && dialog.getWindow().getDecorView().isAttachedToWindow()) {
						System.out.println("-- " + c.get().getClass().getSimpleName() + " has leaked window " + dialog);
						dialog.getWindow().getWindowManager().removeViewImmediate(dialog.getWindow().getDecorView());
					}
				}
			}
		}
	}

	private void follow(Activity current) throws Exception {
		Intent intent = next(current);
		if (intent != null) {
			open(intent);
		} else if (current != null) {
			show(current);
		}
	}

	private Intent next(Activity activity) {
		IntentForResult forResult = activity == null ? null : shadowOf(activity).getNextStartedActivityForResult();
		Intent intent = activity == null ? shadowOf(app).getNextStartedActivity()
				: shadowOf(activity).getNextStartedActivity();
		if (intent != null && intent.getComponent() == null) {
			System.out.println("starts " + intent + " " + intent.getExtras());
			return null;
		}
		resultRequest = forResult == null ? -1 : forResult.requestCode;
		return intent;
	}

	private void show(Activity activity) throws Exception {
		System.out.println("== screen " + screen + ": " + activity.getClass().getName()
				+ (activity.isFinishing() ? " (finished)" : ""));
		View root = activity.getWindow().getDecorView();
		StringBuilder text = new StringBuilder();
		collectText(root, text);
		System.out.print(text);
		savePng(root, screen + "-" + activity.getClass().getSimpleName());
		Dialog dialog = dialogOf(activity);
		if (dialog != null) {
			text.setLength(0);
			collectText(dialog.getWindow().getDecorView(), text);
			System.out.print("  [dialog]\n" + text);
		}
		// a toast shown since the last screen (the latest one)
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("  [toast] " + ShadowToast.getTextOfLatestToast());
		}
	}

	/** The dialog that shows over the activity: the latest one, still in its window, of this activity or none. */
	private static Dialog dialogOf(Activity activity) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() && dialog.getWindow().getDecorView().isAttachedToWindow()
				&& (dialog.getOwnerActivity() == null || dialog.getOwnerActivity() == activity) ? dialog : null;
	}

	/**
	 * One user action on the screen on top: click:TEXT or click:@id_name (a finger's tap through the
	 * window at the view's centre; a view that takes it other than the view, its nearest clickable
	 * parent, a view inside that or the list that holds it is printed), longclick:... (held past the
	 * long-press time), type:@id_name=TEXT, item:@id_name=N (taps position N of a
	 * list), scroll:@id_name (scrolls a list to its end), pull:@id_name (pulls a list down),
	 * page:@id_name=N (turns a pager to page N), seek:@id_name=N (drags a seek bar to N), link:URL
	 * (taps a link of the web page shown), push:TEXT (the push server sends TEXT), notification:N
	 * (taps the N-th notification), network:wifi|mobile|none, back, wait:SECONDS, restart or
	 * restart:k=v,k2=v2 (the LAUNCHER activity again, as a later start, with those extras). A step
	 * acts only on a view that is shown on the screen with an area.
	 */
	private void act(Activity activity, String step) throws Exception {
		int colon = step.indexOf(':');
		String verb = colon < 0 ? step : step.substring(0, colon);
		String arg = colon < 0 ? "" : step.substring(colon + 1);
		String value = null;
		if (arg.startsWith("@") && arg.indexOf('=') > 0) {
			value = arg.substring(arg.indexOf('=') + 1);
			arg = arg.substring(0, arg.indexOf('='));
		}
		View root = activity.getWindow().getDecorView();
		boolean named = verb.equals("click") || verb.equals("longclick") || verb.equals("type")
				|| verb.equals("item") || verb.equals("scroll") || verb.equals("page") || verb.equals("pull")
				|| verb.equals("seek");
		// a dialog that shows is on top of its screen
		Dialog dialog = dialogOf(activity);
		if (named && dialog != null && find(dialog.getWindow().getDecorView(), arg) != null) {
			root = dialog.getWindow().getDecorView();
		}
		View view = !named || arg.isEmpty() ? null : find(root, arg);
		if (named && !arg.isEmpty() && view == null) {
			System.out.println("-- no view " + arg + " on this screen");
			return;
		}
		switch (verb) {
		case "click":
		case "longclick":
			// the view meant: the one named or its nearest clickable parent, a row of a list, or the list
			View meant = view;
			while (!(verb.equals("click") ? meant.isClickable() : meant.isLongClickable())
					&& meant.getParent() instanceof View && !(meant.getParent() instanceof AdapterView)) {
				meant = (View) meant.getParent();
			}
			View taken = Finger.tap(root, view, verb.equals("longclick"));
			if (taken == null) {
				System.out.println("-- " + arg + " is off the window: not tapped");
			} else if (!Finger.inside(taken, meant) && taken != meant.getParent()) {
				System.out.println("-- tap taken by " + taken.getClass().getName() + "#" + (taken.getId() >= 0x01000000
						? app.getResources().getResourceEntryName(taken.getId()) : taken.getId()));
			}
			break;
		case "type":
			((TextView) view).setText(value);
			break;
		case "item":
		case "scroll":
			AdapterView<?> list = findList(view == null ? root : view);
			int position = verb.equals("item") ? Integer.parseInt(value) : list.getCount() - 1;
			if (position >= list.getCount()) {
				System.out.println("-- no item " + position + " in " + arg + " on this screen");
				break;
			}
			if (verb.equals("scroll")) {
				// the user's swipe up over the list, then the list at its end
				drag(view == null ? list : view, 100, 300, 100, 200, 100, 100);
				list.setSelection(position);
				break;
			}
			// the user's scroll brings the row onto the screen, then the tap
			list.setSelection(position);
			shadowOf(Looper.getMainLooper()).idle();
			tapRow(list.getChildAt(position - list.getFirstVisiblePosition()));
			break;
		case "page":
			((ViewPager) view).setCurrentItem(Integer.parseInt(value));
			break;
		case "pull":
			int[] down = new int[20];
			for (int i = 0; i < down.length; i += 2) {
				down[i] = 100;
				down[i + 1] = 10 + 20 * i;
			}
			drag(view, down);
			break;
		case "seek":
			AbsSeekBar bar = (AbsSeekBar) view;
			int x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight())
					* (Integer.parseInt(value) - bar.getMin()) / (bar.getMax() - bar.getMin());
			drag(bar, x, bar.getHeight() / 2, x, bar.getHeight() / 2);
			break;
		case "link":
			WebView web = null;
			for (Map.Entry<WebView, String[]> page : pages.entrySet()) {
				if (page.getKey().isShown() && page.getValue()[1] != null
						&& page.getValue()[1].contains("href=\"" + arg + "\"")) {
					web = page.getKey();
				}
			}
			if (web == null) {
				System.out.println("-- no link " + arg + " on this screen");
			} else if (!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, arg)) {
				web.loadUrl(arg);
			}
			break;
		case "push":
			System.out.println("push server sends message " + push.push(arg));
			break;
		case "notification":
			// the user's tap on the N-th notification shown
			NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
			shadowOf(nm).getAllNotifications().get(Integer.parseInt(arg) - 1).contentIntent.send();
			break;
		case "network":
			setNetwork(arg);
			app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
			break;
		case "back":
			if (dialog != null) { // the phone's back goes to the dialog on top
				dialog.onBackPressed();
			} else {
				activity.onBackPressed();
			}
			break;
		case "wait":
			for (int i = 1; i < Integer.parseInt(arg); i++) {
				idle();
			}
			break;
		case "restart":
			stack.clear();
			Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setComponent(new ComponentName(app, app.getPackageManager().queryIntentActivities(
							new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
									.setPackage(app.getPackageName()), 0).get(0).activityInfo.name));
			putExtras(launch, arg);
			open(launch);
			break;
		default:
			System.out.println("-- unknown step " + step);
		}
	}

	/** As a window does, the surface and texture views shown get their surface. */
	private void surfaces(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof SurfaceView) {
			SurfaceHolder holder = shadowOf((SurfaceView) view).getFakeSurfaceHolder();
			for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf((SurfaceView) view)
					.getFakeSurfaceHolder().getCallbacks())) {
				if (surfaced.add(callback)) {
					callback.surfaceCreated(holder);
					callback.surfaceChanged(holder, PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
				}
			}
		}
		if (view instanceof TextureView && ((TextureView) view).getSurfaceTextureListener() != null
				&& textured.add(view)) {
			((TextureView) view).getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0),
					view.getWidth(), view.getHeight());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				surfaces(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	/** The user's finger on VIEW: down at the first point, moves through the others, up at the last. */
	/** A finger's tap on a row of a list or grid: a row with its own click listener takes it, else the list's item click. */
	private static void tapRow(View row) {
		AdapterView<?> rows = (AdapterView<?>) row.getParent();
		int position = rows.getPositionForView(row);
		if (row.isClickable()) {
			row.performClick();
		} else {
			rows.performItemClick(row, position, rows.getItemIdAtPosition(position));
		}
	}

	private static void drag(View view, int... points) {
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < points.length; i += 2) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN
					: i == points.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 25 * i, action, points[i], points[i + 1], 0));
		}
	}

	/** A service that the app starts runs at once, as on a phone; a later start, or a start of a bound one, reaches the running one. */
	private void startService(Intent started) {
		String name = started.getComponent().getClassName();
		try {
			Object record = ((Map<?, ?>) realBound("records")).get(started.getComponent());
			if (record != null) {
				// a bind's creation of the service is on its way in the main thread's queue
				shadowOf(Looper.getMainLooper()).idle();
			}
			Service service = record == null ? null : ReflectionHelpers.getField(record, "service");
			if (service == null) {
				service = services.get(name);
				if (service == null || shadowOf(service).isStoppedBySelf()) {
					service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), started).create().get();
					services.put(name, service);
				}
			}
			service.onStartCommand(started, 0, ++startId);
		} catch (Exception e) {
			System.out.println("  it fails: " + e);
		}
	}

	/** A field of Robolectric's real bound services: the services bound, by component or by connection. */
	private static Object realBound(String field) {
		return ReflectionHelpers.getField(ReflectionHelpers.getField(
				Shadow.extract(ShadowInstrumentation.getInstrumentation()), "realBoundServices"), field);
	}

	private void runServices() {
		Intent started;
		while ((started = shadowOf(app).getNextStartedService()) != null) {
			// Robolectric lists a bind among the started services: a bind met there is not started
			binds.retainAll(shadowOf(app).getBoundServiceConnections());
			for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
				Object record = ((Map<?, ?>) realBound("recordsByConnection")).get(connection);
				if (record != null && binds.add(connection)) {
					pendingBinds.merge(ReflectionHelpers.getField(record, "component"), 1, Integer::sum);
				}
			}
			if (pendingBinds.getOrDefault(started.getComponent(), 0) > 0) {
				pendingBinds.merge(started.getComponent(), -1, Integer::sum);
				System.out.println("service bound: " + started);
			} else {
				System.out.println("service started: " + started);
				if (started.getComponent() != null) {
					startService(started);
				}
			}
		}
	}

	/** The page that a web view shown was asked to load is loaded (Browser); a javascript: url is the app's answer to the page. */
	private void browse(View view) {
		if (view instanceof WebView && view.isShown()) {
			WebView web = (WebView) view;
			String url = shadowOf(web).getLastLoadedUrl();
			String[] page = pages.get(web);
			if (url != null && (page == null || !url.equals(page[0]))) {
				if (!url.startsWith("http")) {
					System.out.println("  [web view runs " + url + "]");
					pages.put(web, new String[] { url, page == null ? null : page[1] });
					return;
				}
				pages.put(web, new String[] { url, null });
				pages.put(web, new String[] { url, Browser.load(web, url) });
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				browse(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	private static void putExtras(Intent intent, String extras) {
		for (String pair : extras.split(",")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
	}

	private void setNetwork(String kind) {
		NetworkInfo info = kind.equals("none") ? null : ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, kind.equals("wifi") ? ConnectivityManager.TYPE_WIFI
						: ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
		if (info != null) {
			ReflectionHelpers.setField(info, "mTypeName", kind.equals("wifi") ? "WIFI" : "MOBILE");
		}
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
	}

	private View find(View view, String name) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if ((name.startsWith("@") ? view.getId() != View.NO_ID && view.getId()
				== app.getResources().getIdentifier(name.substring(1), "id", app.getPackageName())
				: (view instanceof TextView && name.contentEquals(((TextView) view).getText()))
						|| name.contentEquals(String.valueOf(view.getContentDescription())))
				// as a user sees it: shown, with an area on the screen
				&& view.isShown() && view.getGlobalVisibleRect(new Rect())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), name);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static AdapterView<?> findList(View view) {
		if (view instanceof AdapterView) {
			return (AdapterView<?>) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				AdapterView<?> found = findList(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private void idle() {
		long seconds = Long.getLong("seconds", 3);
		for (long i = 0; i < seconds * 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (!stack.isEmpty()) {
				surfaces(stack.peek().get().getWindow().getDecorView());
				browse(stack.peek().get().getWindow().getDecorView());
			}
			runServices();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	private void report() {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		runServices();
		for (Notification n : shadowOf(nm).getAllNotifications()) {
			System.out.println("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
					+ " / " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
		}
		Intent activity;
		while ((activity = shadowOf(app).getNextStartedActivity()) != null) {
			System.out.println("activity started: " + activity);
		}
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			System.out.println("broadcast: " + sent);
		}
		System.out.println("backend commands: " + backend.getCommands());
		System.out.println("backend requests: " + backend.getHttpRequests());
		System.out.println("ad service requests: " + ads.getRequests());
		System.out.println("push server: registrations " + push.getRegistrations() + ", pings " + push.getPingCount()
				+ ", acks " + push.getAcks());
		System.out.println("WeChat web requests: " + WXWebStandIn.getRequests());
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		System.out.println("phone's music volume: " + audio.getStreamVolume(AudioManager.STREAM_MUSIC) + " of "
				+ audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		for (String cast : MediaController.casts()) {
			System.out.println("TV " + cast);
		}
		// what the share stand-ins would have sent (QZone goes to its app by an intent: see "starts")
		for (BaseReq req : WXStandIn.sentRequests()) {
			if (req instanceof SendMessageToWX.Req) {
				SendMessageToWX.Req share = (SendMessageToWX.Req) req;
				System.out.println("shared to WeChat " + (share.scene == SendMessageToWX.Req.WXSceneTimeline
						? "timeline" : "friend") + ": " + share.message.title + " / " + (share.message.mediaObject
								instanceof WXWebpageObject ? ((WXWebpageObject) share.message.mediaObject).webpageUrl
										: share.message.mediaObject instanceof WXVideoObject
												? ((WXVideoObject) share.message.mediaObject).videoUrl
												: share.message.mediaObject));
			}
		}
		for (Bundle share : Tencent.sharedParams()) {
			System.out.println("shared to QQ: " + share.getString("title") + " / " + share.getString("targetUrl"));
		}
		for (Object share : backend.getReceived(BackendServer.cmdId("Share"))) {
			System.out.println("shared through the backend (dest " + ((ShareRequest) share).dest + "): "
					+ ((ShareRequest) share).title + " / " + ((ShareRequest) share).url
					+ (TextUtils.isEmpty(((ShareRequest) share).sinaAccessToken) ? "" : ", Sina token " + ((ShareRequest) share).sinaAccessToken));
		}
	}

	private void collectText(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String[] page = pages.get(view);
		if (page != null && page[1] != null) {
			out.append("  [web page ").append(page[0]).append("]\n  ")
					.append(page[1].replaceAll("(?s)<title>.*?</title>|<[^>]*>", " ").replaceAll("\\s+", " ").trim())
					.append('\n');
			for (Matcher link = Pattern.compile("href=\"([^\"]*)\"").matcher(page[1]); link.find();) {
				out.append("  link: ").append(link.group(1)).append('\n');
			}
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.length() > 0) {
				out.append("  ").append(text).append('\n');
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collectText(group.getChildAt(i), out);
			}
		}
	}

	private static void savePng(View root, String name) throws Exception {
		if (root.getWidth() <= 0 || root.getHeight() <= 0) {
			return;
		}
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		Finger.draw(root, new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		File file = new File(dir, name + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  [picture: " + file + "]");
	}
}
