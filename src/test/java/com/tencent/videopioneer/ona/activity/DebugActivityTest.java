/*
 * Checks that accepting the developer tool's server switch dialog moves the server manager from
 * the release setting to the pre-release one, with a different server address.
 */
package com.tencent.videopioneer.ona.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.protocol.ServerSwitchManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The developer tool's server switch moves the app's requests to another server. */
@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest {

	/**
	 * The manager is reached through getInstance and keeps its state between tests in the same
	 * process, so it is put back on release after each one.
	 */
	@After
	public void backToRelease() {
		ServerSwitchManager.getInstance().switchServer(ServerSwitchManager.Server_Release);
	}

	@Test
	public void serverSwitchChangesWhereRequestsGo() {
		ServerSwitchManager manager = ServerSwitchManager.getInstance();
		// Starting from release gives a known server address to compare against after the switch.
		manager.switchServer(ServerSwitchManager.Server_Release);
		String before = manager.getServerInfo().mServerIp;

		DebugActivity activity = Robolectric.buildActivity(DebugActivity.class).setup().get();
		activity.findViewById(R.id.debug_switch_server).performClick();
		// Running the looper lets the click's posted work show the dialog before it is fetched as
		// the latest one.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.positive_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(ServerSwitchManager.Server_PreRelease, manager.getCurServer());
		assertNotEquals(before, manager.getServerInfo().mServerIp);
	}
}
