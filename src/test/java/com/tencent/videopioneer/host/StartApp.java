package com.tencent.videopioneer.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import com.tencent.ads.server.AdServiceStandIn;
import com.tencent.oma.push.server.PushServerStandIn;
import com.tencent.videopioneer.backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part of a start, as a phone does it: Robolectric has created the manifest's
 * Application; this launches the LAUNCHER activity with a MAIN intent (or the activity, service or
 * receiver named by -Dstart=CLASS, with -Dextras=key=value,key=value), follows the activities that
 * it starts, prints the visible text of each screen (or what the service or receiver did) and saves
 * a PNG of each screen under target/screens/. Before the Application is created it starts the
 * stand-ins on 127.0.0.1 (the backend with the data folder -Ddata=DIR, the push server, the ad
 * service) and points the app's settings at them.
 *
 * mvn -q test -Dtest=StartApp [-Dstart=CLASS] [-Dextras=k=v,...] [-Dseconds=N] [-Ddata=DIR]
 *     [-Dpush=TEXT: for a service, the push server then sends TEXT]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	private static final BackendServer backend = new BackendServer();
	private static final PushServerStandIn push = new PushServerStandIn();
	private static final AdServiceStandIn ads = new AdServiceStandIn();

	private final Application app = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void startStandIns() throws Exception {
		String data = System.getProperty("data", "");
		backend.start(0, data.isEmpty() ? null : new File(data));
		backend.pointApp();
		System.setProperty("videopioneer.push.host", "127.0.0.1");
		System.setProperty("videopioneer.push.port", String.valueOf(push.start(0)));
		ads.start();
	}

	@Test
	public void start() throws Exception {
		ads.pointApp(app);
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
		for (String pair : System.getProperty("extras", "").split(",")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		Class<?> type = Class.forName(name);
		if (Activity.class.isAssignableFrom(type)) {
			runActivities(intent);
		} else if (Service.class.isAssignableFrom(type)) {
			Service service = Robolectric.buildService(type.asSubclass(Service.class), intent).create()
					.startCommand(0, 1).get();
			idle();
			System.out.println("service started: " + service.getClass().getName());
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
		for (int screen = 1; intent != null && screen <= 8; screen++) {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			// as the platform does, an activity that finishes in onCreate is not started
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
			Activity activity = controller.get();
			if (!activity.isFinishing()) {
				controller.start().postCreate(null).resume().visible();
			}
			idle();
			System.out.println("== screen " + screen + ": " + type.getName()
					+ (activity.isFinishing() ? " (finished)" : ""));
			View root = activity.getWindow().getDecorView();
			StringBuilder text = new StringBuilder();
			collectText(root, text);
			System.out.print(text);
			savePng(root, screen + "-" + type.getSimpleName());
			intent = shadowOf(activity).getNextStartedActivity();
			if (intent != null && intent.getComponent() == null) {
				System.out.println("starts " + intent);
				intent = null;
			}
		}
		report();
	}

	private void idle() {
		long seconds = Long.getLong("seconds", 3);
		for (long i = 0; i < seconds * 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	private void report() {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification n : shadowOf(nm).getAllNotifications()) {
			System.out.println("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
					+ " / " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
		}
		Intent started;
		while ((started = shadowOf(app).getNextStartedService()) != null) {
			System.out.println("service started: " + started);
		}
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			System.out.println("broadcast: " + sent);
		}
		System.out.println("backend requests: " + backend.getHttpRequests());
		System.out.println("push server: registrations " + push.getRegistrations() + ", acks " + push.getAcks());
	}

	private static void collectText(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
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
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		File file = new File(dir, name + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  [picture: " + file + "]");
	}
}
