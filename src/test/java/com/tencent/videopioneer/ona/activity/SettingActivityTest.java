package com.tencent.videopioneer.ona.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.tencent.oma.push.PushService;
import com.tencent.update.frame.UpdateManager;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.utils.CacheFileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/** The settings screen's switches and its clear-cache job, through the real activity. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private SettingActivity start() {
		return Robolectric.buildActivity(SettingActivity.class).setup().get();
	}

	private static View switchOf(SettingActivity activity, int item) {
		return activity.findViewById(item).findViewById(R.id.right_icon);
	}

	private static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200 && !done.call(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.call());
	}

	@Test
	public void pushSwitchStopsAndStartsPushServiceAndIsKept() {
		View push = switchOf(start(), R.id.item_push);
		assertTrue(push.isSelected());
		push.performClick();
		Intent stopped = shadowOf(app).getNextStoppedService();
		assertEquals(PushService.class.getName(), stopped.getComponent().getClassName());

		View afterRestart = switchOf(start(), R.id.item_push);
		assertFalse(afterRestart.isSelected());
		while (shadowOf(app).getNextStartedService() != null) {
		}
		afterRestart.performClick();
		assertEquals(PushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertTrue(UpdateManager.getInstance(app).isPushEnabled());
	}

	@Test
	public void smallWindowAndWifiOnlySwitchesAreKept() {
		SettingActivity activity = start();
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
		final File cached = new File(CacheFileUtils.getCacheDir(), "page.dat");
		FileOutputStream out = new FileOutputStream(cached);
		out.write(new byte[4096]);
		out.close();

		final SettingActivity activity = start();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return activity.cleanCacheItem.a().getText().length() > 0;
			}
		});
		activity.findViewById(R.id.clean_cache).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !cached.exists() && activity.cleanCacheItem.a().getText().length() == 0;
			}
		});
	}
}
