/*
 * Checks SettingActivity's switches, its offline definition, cache clearing, the update check and
 * logout. A choice is shown to persist by building a second activity and reading its views or
 * UpdateManager. A BackendServer is created with each test instance, started with no data folder
 * before each test and stopped after it; tests that need an answer set it with setResponse.
 * Started and stopped services and activities are read from the application's shadow, and dialogs
 * through ShadowAlertDialog.
 */
package com.tencent.videopioneer.ona.activity;

import static com.tencent.videopioneer.host.Waits.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tencent.oma.push.PushService;
import com.tencent.update.frame.UpdateManager;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.backend.BackendServer;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.component.login.LoginSource;
import com.tencent.videopioneer.component.login.ui.QQEntryActivity;
import com.tencent.videopioneer.download.core.DefinitionUtils;
import com.tencent.videopioneer.ona.manager.JumpUrlUtils;
import com.tencent.videopioneer.ona.protocol.jce.STInnerToken;
import com.tencent.videopioneer.ona.protocol.jce.STLoginResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.CheckUpdateResponse;
import com.tencent.videopioneer.ona.utils.CacheFileUtils;
import com.tencent.videopioneer.ona.view.SettingItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import oicq.wlogin_sdk.request.WtloginHelper;

/**
 * The settings screen's switches, its offline definition, clear cache, the update check and logout,
 * through the real activities, with the backend and sign-in stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final BackendServer backend = new BackendServer();

	@Before
	public void startBackend() throws Exception {
		backend.start(0, null);
		backend.pointApp();
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	private SettingActivity start() {
		return Robolectric.buildActivity(SettingActivity.class).setup().get();
	}

	private static View switchOf(SettingActivity activity, int item) {
		// Each setting row keeps its switch in right_icon, and the switch's selected state is on
		// or off.
		return activity.findViewById(item).findViewById(R.id.right_icon);
	}


	@Test
	public void pushSwitchStopsAndStartsPushServiceAndIsKept() {
		View push = switchOf(start(), R.id.item_push);
		// Push starts switched on, so the first click turns it off and stops PushService.
		assertTrue(push.isSelected());
		push.performClick();
		Intent stopped = shadowOf(app).getNextStoppedService();
		assertEquals(PushService.class.getName(), stopped.getComponent().getClassName());

		View afterRestart = switchOf(start(), R.id.item_push);
		assertFalse(afterRestart.isSelected());
		// Empties the queue of services started so far, so the next read returns only the one the
		// click starts.
		while (shadowOf(app).getNextStartedService() != null) {
		}
		afterRestart.performClick();
		assertEquals(PushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertTrue(UpdateManager.getInstance(app).isPushEnabled());
	}

	@Test
	public void smallWindowAndWifiOnlySwitchesAreKept() {
		SettingActivity activity = start();
		// Both switches start on; one click each turns them off.
		switchOf(activity, R.id.item_small_window).performClick();
		switchOf(activity, R.id.offline_wifi).performClick();
		assertFalse(UpdateManager.getInstance(app).isSmallWindowEnabled());
		assertFalse(UpdateManager.getInstance(app).isOfflineWifiOnly());

		SettingActivity restarted = start();
		assertFalse(switchOf(restarted, R.id.item_small_window).isSelected());
		assertFalse(switchOf(restarted, R.id.offline_wifi).isSelected());
	}

	@Test
	public void clearCacheShowsTheSizeAsksAndFreesIt() throws Exception {
		// A 4096-byte file in the cache folder makes sure there is a size to show and something to
		// delete.
		final File cached = new File(CacheFileUtils.getCacheDir(), "page.dat");
		FileOutputStream out = new FileOutputStream(cached);
		out.write(new byte[4096]);
		out.close();

		final SettingActivity activity = start();
		// Waits until the cache size has been computed and shown.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return activity.cleanCacheItem.getRightTextView().getText().length() > 0;
			}
		});
		activity.findViewById(R.id.clean_cache).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Here the negative button is the one that goes ahead with clearing. Afterwards the file
		// must be gone and the size text empty.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !cached.exists() && activity.cleanCacheItem.getRightTextView().getText().length() == 0;
			}
		});
	}

	@Test
	public void offlineDefinitionIsChosenAndKept() {
		SettingActivity activity = start();
		activity.findViewById(R.id.offline_setting_qingxi).performClick();
		activity.findViewById(R.id.super_definition).performClick();
		// Back closes the definition chooser but not the settings screen.
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		// The label for shd is read from DefinitionUtils rather than written out, so both the row
		// and the restarted screen are compared to the same text.
		String label = DefinitionUtils.getDefinitionLabel("shd");
		assertEquals(label, ((SettingItemView) activity.findViewById(R.id.offline_setting_qingxi)).getRightTextView().getText().toString());

		SettingActivity restarted = start();
		assertEquals(label, ((SettingItemView) restarted.findViewById(R.id.offline_setting_qingxi)).getRightTextView().getText().toString());
		assertEquals("shd", UpdateManager.getInstance(app).getOfflineDefinition());
	}

	@Test
	public void updateCheckAsksTheStandInAndShowsItsAnswer() throws Exception {
		CheckUpdateResponse answer = new CheckUpdateResponse();
		answer.versionCode = 200;
		answer.versionName = "2.0";
		answer.title = "New version 2.0";
		answer.updateDesc = "Faster feed";
		answer.updateUrl = "http://dl.example/videopioneer-2.0.apk";
		answer.updateType = 1;
		// The check-update answer is set before the activity is built, because the check is sent
		// when the screen starts.
		backend.setResponse(BackendServer.cmdId("CheckUpdate"), answer);
		final SettingActivity activity = start();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Waits until upgradeState reaches 3 after the answer comes in; only then does
				// tapping upgrade show the dialog with the answer's title.
				return activity.upgradeState == 3;
			}
		});
		assertFalse(backend.getReceived(BackendServer.cmdId("CheckUpdate")).isEmpty());
		activity.findViewById(R.id.upgrade).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("New version 2.0", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
	}

	@Test
	public void logoutAsksThenEndsLoggedOutOnTheLoginScreen() throws Exception {
		STLoginResponse login = new STLoginResponse();
		login.flag = 1;
		login.innerToken = new STInnerToken();
		login.innerToken.ddwVuser = 123456L;
		login.innerToken.vsessionKey = "session-1";
		// flag 1 and an inner token with a user id and session key form the login answer the app
		// gets back.
		backend.setResponse(BackendServer.cmdId("STLogin"), login);
		WtloginHelper.reset();
		WtloginHelper.setLocalAccount("10001", "QQ user", "http://127.0.0.1/qq_head.png");
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		LoginManager.getInstance().QQLogin(home, LoginSource.USER_CENTER);
		// Creating QQEntryActivity from the intent that QQLogin started is the step that completes
		// the sign-in; waitFor then polls until isLogined() is true.
		Robolectric.buildActivity(QQEntryActivity.class, started(QQEntryActivity.class)).create();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return LoginManager.getInstance().isLogined();
			}
		});

		// the home page's header opens the personal page, whose setting button opens the settings
		JumpUrlUtils.startAction("profile", home, LoginManager.getInstance().getUserId(),
				LoginManager.getInstance().getUserNickname(), "", "HomeActivity");
		shadowOf(Looper.getMainLooper()).idle();
		PersonalPageActivity personal = Robolectric.buildActivity(PersonalPageActivity.class,
				started(PersonalPageActivity.class)).setup().get();
		personal.findViewById(R.id.setting).performClick();
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, started(SettingActivity.class))
				.setup().get();

		// Tapping qq_bind while signed in asks first; the positive button confirms, and the user
		// ends up logged out with LoginActivity started.
		settings.findViewById(R.id.qq_bind).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(ask.isShowing());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !LoginManager.getInstance().isLogined();
			}
		});
		assertNotNull(started(LoginActivity.class));
	}

	/** The next started activity of that class, skipping others. */
	private Intent started(Class<?> type) {
		// Takes started intents off the queue until one names the class. Skipped intents and
		// intents without a component are consumed as well, and null is returned when the queue
		// runs out.
		for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null;) {
			if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
				return intent;
			}
		}
		return null;
	}
}
