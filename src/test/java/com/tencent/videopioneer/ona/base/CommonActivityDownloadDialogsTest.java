/*
 * Opens AboutActivity as a CommonActivity, calls each of its three dialog methods directly, then
 * clicks the latest dialog's positive button to see which page it starts. The definition dialog
 * returns false on the first call and true on the next. The wifi dialog returns true while the
 * download switch is off and false once it is on. The storage dialog returns true because no free
 * space is reported.
 */
package com.tencent.videopioneer.ona.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.tencent.update.frame.UpdateManager;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.activity.AboutActivity;
import com.tencent.videopioneer.ona.activity.SettingActivity;
import com.tencent.videopioneer.search.CommonTopBarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The dialogs that the download views ask CommonActivity for, and the pages that they open. */
@RunWith(RobolectricTestRunner.class)
public class CommonActivityDownloadDialogsTest {

	/**
	 * Any CommonActivity can host the dialogs; AboutActivity is the one built, fully set up.
	 */
	private CommonActivity start() {
		return Robolectric.buildActivity(AboutActivity.class).setup().get();
	}

	private static Intent clickPositive(CommonActivity activity) {
		// Pending main-looper work runs first, so the dialog is showing before getLatestDialog
		// reads it.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void definitionDialogShowsOnceAndOpensTheSettings() {
		CommonActivity activity = start();
		assertFalse(activity.showChangeDefinitionDialog(activity));
		assertEquals(SettingActivity.class.getName(), clickPositive(activity).getComponent().getClassName());
		assertTrue(activity.showChangeDefinitionDialog(activity));
	}

	@Test
	public void wifiDialogShowsOnlyWhileDownloadsKeepToWifi() {
		CommonActivity activity = start();
		UpdateManager.getInstance(activity).setDownloadSwitchEnabled(false);
		assertTrue(activity.showChangeDownloadWifiDialog());
		UpdateManager.getInstance(activity).setDownloadSwitchEnabled(true);
		assertFalse(activity.showChangeDownloadWifiDialog());
		assertEquals(SettingActivity.class.getName(), clickPositive(activity).getComponent().getClassName());
	}

	@Test
	public void storageDialogOpensTheOfflineDownloadPage() {
		// Robolectric's storage reports no free space.
		CommonActivity activity = start();
		assertTrue(activity.showStorageDialog());
		Intent page = clickPositive(activity);
		assertEquals(CommonTopBarActivity.class.getName(), page.getComponent().getClassName());
		// 0 is the default read when the extra is absent, so a missing TYPE fails the check
		// against 3.
		assertEquals(3, page.getIntExtra("TYPE", 0));
	}
}
