/*
 * Runs UpdateManager's and VersionCheck's update checks against a local BackendServer, whose
 * CheckUpdate reply each test sets. answer builds that reply with a given updateType; check sends
 * it, polls until the completion callback sets finishedCode, and returns the most recent alert
 * dialog. Type 0 must show no dialog, type 1 an optional prompt with update and later, and type 2
 * a forced prompt whose button starts VersionUpdateService. A home check on Wi-Fi with type 1 must
 * start the download with no prompt. setUp drains leftover service starts and resets
 * UpdateManager's static dialog flag, so each case starts fresh.
 */
package com.tencent.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqlive.ona.net.NetworkUtil;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.backend.BackendServer;
import com.tencent.videopioneer.ona.protocol.vidpioneer.CheckUpdateResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The update check asks the backend stand-in; its answer decides the prompt. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {
    private final BackendServer server = new BackendServer();
    private Activity activity;
    private int finishedCode;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server choose a free port, which is read back through getPort(). The
        // null argument gives it no directory of files.
        server.start(0, null);
        server.pointApp();
        // getNextStartedService removes the intent it returns, so the empty loop below drains the
        // queue, and later reads see only starts made by the update flow.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the services that the app's own start asked for (the message service) are not this test's
        while (shadowOf(activity).getNextStartedService() != null) {
        }
        // The flag is static and would carry over between tests, so it is cleared each time.
        UpdateManager.dialogShowing = false;
        // the network state that NetworkUtil keeps is this test's phone's
        NetworkUtil.refreshNetwork();
        // MIN_VALUE marks that the callback has not run yet. check polls until the value changes
        // and then requires it to be 0.
        finishedCode = Integer.MIN_VALUE;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void answer(int updateType) {
        CheckUpdateResponse answer = new CheckUpdateResponse();
        // versionCode 302 is the value the download assertions later read back from the service
        // intent.
        answer.versionCode = 302;
        answer.updateType = updateType;
        // The update URL points back at this same server, so a started download reaches it rather
        // than any outside host.
        answer.updateUrl = "http://127.0.0.1:" + server.getPort() + "/app.apk";
        answer.updateDesc = "fixes";
        answer.appName = "VideoPioneer";
        server.setResponse(BackendServer.cmdId("CheckUpdate"), answer);
    }

    /**
     * Waits up to 30 seconds, sleeping 20 ms and idling the main looper each round, so posted
     * results and the dialog are delivered. On timeout finishedCode is still MIN_VALUE and the
     * assertEquals fails.
     */
    private AlertDialog check(int updateType) throws Exception {
        answer(updateType);
        UpdateManager.fetchAndShowUpdate(activity, (code, checker, response, cached) -> finishedCode = code);
        for (long end = System.currentTimeMillis() + 30000;
                finishedCode == Integer.MIN_VALUE && System.currentTimeMillis() < end;) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, finishedCode);
        // Returns null when no dialog was shown, which is what noNewerVersionShowsNoPrompt relies
        // on.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static TextView text(AlertDialog dialog, int id) {
        return (TextView) dialog.findViewById(id);
    }

    @Test
    public void noNewerVersionShowsNoPrompt() throws Exception {
        assertNull(check(0));
    }

    @Test
    public void optionalUpdatePromptsToUpdateNowOrLater() throws Exception {
        AlertDialog dialog = check(1);

        assertTrue(dialog.isShowing());
        TextView update = text(dialog, R.id.tv_update);
        TextView later = text(dialog, R.id.tv_cancel);
        assertEquals("\u9A6C\u4E0A\u5347\u7EA7", update.getText().toString());
        assertEquals("\u4E0B\u6B21\u518D\u8BF4", later.getText().toString());
        // The texts and the click listener types are both checked, which pins each button's
        // wording and its action.
        assertTrue(shadowOf(update).getOnClickListener() instanceof UpdateNowClickListener);
        assertTrue(shadowOf(later).getOnClickListener() instanceof RemindLaterClickListener);

        later.performClick();
        assertFalse(dialog.isShowing());
        // No service may have started, so choosing later triggers no download.
        assertNull(shadowOf(activity).getNextStartedService());
    }

    @Test
    public void forcedUpdatePromptsOnlyToUpdateAndStartsTheDownload() throws Exception {
        AlertDialog dialog = check(2);

        assertTrue(dialog.isShowing());
        // The forced prompt cannot be dismissed with back or an outside tap, and its later button
        // is gone, so update is the only way out.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, text(dialog, R.id.tv_cancel).getVisibility());
        TextView update = text(dialog, R.id.tv_update);
        assertEquals("\u70B9\u51FB\u5347\u7EA7", update.getText().toString());
        assertTrue(shadowOf(update).getOnClickListener() instanceof ForceUpdateClickListener);

        update.performClick();
        assertFalse(dialog.isShowing());
        // The click must start VersionUpdateService with notify set and the full response
        // attached. That response's versionCode is the 302 set in answer.
        Intent download = shadowOf(activity).getNextStartedService();
        assertEquals(VersionUpdateService.class.getName(), download.getComponent().getClassName());
        // The default of false means a missing extra fails this check.
        assertTrue(download.getBooleanExtra("notify", false));
        assertEquals(302, ((CheckUpdateResponse) download.getSerializableExtra("response")).versionCode);
    }

    @Test
    public void homeCheckOnWifiDownloadsAnOptionalUpdateWithoutAPrompt() throws Exception {
        // This case differs from the optional prompt case in two ways: Wi-Fi is active and
        // refreshed into NetworkUtil, and the check comes through VersionCheck.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        NetworkUtil.refreshNetwork();
        answer(1);

        // as HomeActivity's start checks
        VersionCheck.checkVersionUpdate(activity);
        Intent download = null;
        // Polls up to 30 seconds for a started service. If none arrives, download stays null and
        // the next line fails.
        for (long end = System.currentTimeMillis() + 30000; download == null && System.currentTimeMillis() < end;) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            download = shadowOf(activity).getNextStartedService();
        }
        assertEquals(VersionUpdateService.class.getName(), download.getComponent().getClassName());
        // The default is true here, so both a missing extra and a true value fail. A silent
        // download needs notify false, and no dialog may have appeared.
        assertFalse(download.getBooleanExtra("notify", true));
        assertEquals(302, ((CheckUpdateResponse) download.getSerializableExtra("response")).versionCode);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
