/*
 * Opens ShareActivity with share type 102, a ShareData and a ShareUIData in its Intent, then types
 * a message and presses the title bar action. It checks the ShareRequest that the local
 * BackendServer receives and that the activity finishes. A new server is started and the app
 * pointed at it before each test, and stopped after.
 */
package com.tencent.videopioneer.ona.shareui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.backend.BackendServer;
import com.tencent.videopioneer.ona.protocol.jce.ShareRequest;
import com.tencent.videopioneer.ona.share.ShareData;
import com.tencent.videopioneer.ona.share.ShareUIData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** The share screen sends the video with the message typed through the share stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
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

	@Test
	public void sharesTheVideoWithTheMessage() throws Exception {
		ShareData data = new ShareData("A video", "About it", "", "", "http://v.example/play?vid=v1");
		Intent intent = new Intent().putExtra("SHARE_TYPE_KEY", 102).putExtra("SHARE_DATA_KEY", data)
				.putExtra("SHARE_UI_DATA_KEY", new ShareUIData(ShareUIData.UIType.ActivityEdit, true));
		ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
		((EditText) activity.findViewById(R.id.content)).setText("Look at this");
		activity.findViewById(R.id.titlebar_action).performClick();

		final int cmd = BackendServer.cmdId("Share");
		// Waits up to 200 rounds of 25 ms, about 5 seconds, for the Share request to reach the
		// server. Each round idles the main looper so that work posted after the click can run.
		for (int i = 0; i < 200 && backend.getReceived(cmd).isEmpty(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// get(0) throws if nothing arrived within the wait.
		ShareRequest sent = (ShareRequest) backend.getReceived(cmd).get(0);
		assertEquals("Look at this", sent.content);
		// Only the prefix is checked, because the ptag value appended after the original query is
		// not fixed by this test.
		assertTrue(sent.url.startsWith("http://v.example/play?vid=v1&ptag="));
		// Sending is expected to close the share screen.
		assertTrue(activity.isFinishing());
	}
}
